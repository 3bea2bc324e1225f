package app.session

import androidx.lifecycle.b0_2
import androidx.lifecycle.n0_2

/**
 * Only the four flags get a value up front; the string fields have none until something sets them.
 */
class ContractViewModel : n0_2() {
    val authCode = b0_2<String>()
    val visitorId = b0_2<String>()
    val campaignId = b0_2<String>()
    val sessionId = b0_2<String>()
    val interactionId = b0_2<String>()
    val engagementId = b0_2<String>()
    val firstName = b0_2<String>()
    val lastName = b0_2<String>()
    val loading = b0_2<Boolean>()
    val dialogVisible = b0_2<Boolean>()
    val canCancel = b0_2<Boolean>()
    val canValidate = b0_2<Boolean>()

    /**
     * Flags start false so anything reading them before the first update sees a defined state.
     */
    init {
        loading.o(false)
        dialogVisible.o(false)
        canCancel.o(false)
        canValidate.o(false)
    }
}
