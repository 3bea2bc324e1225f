package routingSupport

import android.content.Context
import android.content.Intent
import app.common3.ContractIdUtils

/**
 * Intents of the in-app routes: the screen's class, with the contract id under the key that the
 * screens read it by (ContractIdUtils).
 */
object RoutingOperations {

    @JvmStatic
    fun newIntentWithCid(context: Context, screen: Class<*>, cid: String?): Intent =
        Intent(context, screen).also { ContractIdUtils.putContractIdInIntent(it, cid) }
}
