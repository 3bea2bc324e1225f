/*
 * Holds contract and session identifiers, the user's first and last name, and loading and dialog
 * state as LiveData for observers to share.
 */
package app.session

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ContractViewModel : ViewModel() {
    val contractId = MutableLiveData<String>()
    val authCode = MutableLiveData<String>()
    val visitorId = MutableLiveData<String>()
    val campaignId = MutableLiveData<String>()
    val sessionId = MutableLiveData<String>()
    val interactionId = MutableLiveData<String>()
    val engagementId = MutableLiveData<String>()
    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val dialogVisible = MutableLiveData<Boolean>()
    val canCancel = MutableLiveData<Boolean>()
    val canValidate = MutableLiveData<Boolean>()

    /**
     * The four flags start as false so observers get a defined value at once. The string fields
     * stay unset until a value is posted to them.
     */
    init {
        loading.value = false
        dialogVisible.value = false
        canCancel.value = false
        canValidate.value = false
    }
}
