/*
 * Caches the payment-means manager and the per-contract managers, and drives them through the
 * reloadable-module lifecycle. cleanAllData cancels pending requests and drops every instance so
 * later calls rebuild them. mustReload forces reloads in place, and reloadApi gives each live
 * manager a new client factory on appErbFacturesBaseUrl.
 */
package app.payment

import app.core.resources.SpeedTestHolder
import navigation.ReloadableModule
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.soldenix.business.SoldeNixManager
import com.orange.care.soldenix.business.PaymentMeansManager

/**
 * Holds one PaymentMeansManager plus one SoldeNixManager per contractId, each built on first
 * use.
 */
object SoldeNixRegistry : ReloadableModule {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: SoldeNixRegistry
        get() = this

    override fun getName(): String = "soldenix"

    private var paymentMeansManagerInstance: PaymentMeansManager? = null
    /** The callers read the manager as a property as well as through getPaymentMeansManager(). */
    val paymentMeansManager: PaymentMeansManager
        /**
         * The JvmName keeps this getter from compiling to getPaymentMeansManager(), which would
         * clash on the JVM with the function of that name below.
         */
        @JvmName("paymentMeansManager") get() = getPaymentMeansManager()
    private val soldeNixManagers = hashMapOf<String, SoldeNixManager>()

    /**
     * Creating a manager needs the speed-test service context, and a missing service or context
     * makes the !! throw.
     */
    fun getSoldeNixManager(contractId: String): SoldeNixManager {
        if (soldeNixManagers[contractId] == null) {
            soldeNixManagers[contractId] = SoldeNixManager(SpeedTestHolder.service?.context!!, contractId)
        }
        return soldeNixManagers[contractId]!!
    }

    fun getPaymentMeansManager(): PaymentMeansManager {
        if (paymentMeansManagerInstance == null) {
            paymentMeansManagerInstance = PaymentMeansManager(SpeedTestHolder.service?.context!!)
        }
        return paymentMeansManagerInstance!!
    }

    /**
     * After this call both getters build new managers, since the instance field is nulled and the
     * map emptied.
     */
    override fun cleanAllData() {
        paymentMeansManagerInstance?.cancelAllRequests()
        paymentMeansManagerInstance = null
        soldeNixManagers.forEach { (_, m) ->
            m.cancelAllRequests()
        }
        soldeNixManagers.clear()
    }

    override fun mustReload() {
        paymentMeansManagerInstance?.forceReload()
        soldeNixManagers.forEach { (_, m) ->
            m.forceReload()
        }
    }

    override fun reloadApi() {
        paymentMeansManagerInstance?.resetService(HttpClientFactory(
            SpeedTestHolder.service!!.context,
            AppRequestContext.appErbFacturesBaseUrl
        ))
        soldeNixManagers.forEach { (_, m) ->
            m.resetService(HttpClientFactory(
                SpeedTestHolder.service!!.context,
                AppRequestContext.appErbFacturesBaseUrl
            ))
        }
    }
}
