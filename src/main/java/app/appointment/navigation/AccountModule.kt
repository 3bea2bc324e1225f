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
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: AccountModule
        get() = this


    private var accountManagerInstance: AccountManager? = null
    /** The callers read the manager as a property as well as through getAccountManager(). */
    val accountManager: AccountManager
        @JvmName("accountManager") get() = getAccountManager()

    /**
     * Created on first use from the service context and kept until cleanAllData clears it; the
     * service must be available by then or the assertion throws.
     */
    fun getAccountManager(): AccountManager {
        if (accountManagerInstance == null) {
            val context = SpeedTestHolder.getService()!!.context
            accountManagerInstance = AccountManager(context)
        }
        return accountManagerInstance!!
    }

    override fun getName(): String {
        return "account"
    }

    override fun mustReload() {
        accountManagerInstance?.forceReload()
    }

    /**
     * Only rebuilds the HTTP client of a manager that already exists, using the account base URL.
     */
    override fun reloadApi() {
        accountManagerInstance?.let {
            val context = SpeedTestHolder.getService()!!.context
            it.resetService(HttpClientFactory(context, AppRequestContext.appErbCompteBaseUrl))
        }
    }

    /**
     * Pending requests are cancelled before the instance is dropped, so the next getAccountManager
     * call builds a fresh one.
     */
    override fun cleanAllData() {
        accountManagerInstance?.cancelAllRequests()
        accountManagerInstance = null
    }
}
