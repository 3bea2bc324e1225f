package app.appointment.navigation

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.account.business.AccountManager
import com.orange.care.core.context.AppRequestContext
import navigation.ReloadableModule

/**
 * Module holding the lazily created [AccountManager].
 */
object AccountModule : ReloadableModule {

    private var accountManager: AccountManager? = null

    /**
     * Created on first use from the service context and kept until cleanAllData clears it; the
     * service must be available by then or the assertion throws.
     */
    fun getAccountManager(): AccountManager {
        if (accountManager == null) {
            val context = SpeedTestHolder.getService()!!.context
            accountManager = AccountManager(context)
        }
        return accountManager!!
    }

    override fun getName(): String {
        return "account"
    }

    override fun mustReload() {
        accountManager?.forceReload()
    }

    /**
     * Only rebuilds the HTTP client of a manager that already exists, using the account base URL.
     */
    override fun reloadApi() {
        accountManager?.let {
            val context = SpeedTestHolder.getService()!!.context
            it.resetService(HttpClientFactory(context, AppRequestContext.appErbCompteBaseUrl))
        }
    }

    /**
     * Pending requests are cancelled before the instance is dropped, so the next getAccountManager
     * call builds a fresh one.
     */
    override fun cleanAllData() {
        accountManager?.cancelAllRequests()
        accountManager = null
    }
}
