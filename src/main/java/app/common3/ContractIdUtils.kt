package app.common3

import android.content.Intent
import android.os.Bundle

/**
 * Carries the selected contract id from screen to screen: an activity's intent extras become its
 * fragment's arguments, so intents and bundles use the same key.
 */
object ContractIdUtils {

    const val EXTRA_CONTRACT_ID = "contractId"

    @JvmStatic
    fun putContractIdInIntent(intent: Intent, contractId: String?): Intent? =
        intent.putExtra(EXTRA_CONTRACT_ID, contractId)

    @JvmStatic
    fun getContractIdFromIntent(intent: Intent?): String? = intent?.getStringExtra(EXTRA_CONTRACT_ID)

    /**
     * Reads the id without expecting one: an intent that carries none gives null.
     */
    @JvmStatic
    fun peekContractIdFromIntent(intent: Intent?): String? =
        if (intent?.hasExtra(EXTRA_CONTRACT_ID) == true) intent.getStringExtra(EXTRA_CONTRACT_ID) else null

    @JvmStatic
    fun putContractIdInBundle(bundle: Bundle, contractId: String?) {
        bundle.putString(EXTRA_CONTRACT_ID, contractId)
    }

    @JvmStatic
    fun getContractIdFromBundle(bundle: Bundle?): String? = bundle?.getString(EXTRA_CONTRACT_ID)

    @JvmStatic
    fun getContractId(arguments: Bundle?): String? = getContractIdFromBundle(arguments)
}

/** Keeps the contract (SIM) id of the current screen in the intent of the next one. */
fun Intent.keepSimId(contractId: String?) {
    ContractIdUtils.putContractIdInIntent(this, contractId)
}

/** The contract id of the arguments, or null when it is missing or empty. */
fun Bundle?.getValidItemContractId(): String? =
    ContractIdUtils.getContractIdFromBundle(this)?.takeIf { it.isNotEmpty() }

fun String.capitalizeFirst(): String = with(UiUtils) { capitalizeFirstLetter() }
