/*
 * Runs the post-sign-in step that the authentication configuration hooks in. It loads the user's
 * contracts on the main scope and observes the result against the process lifecycle. A non-null
 * contract list clears the reload flag, runs the identity check, ends the launch and reports
 * success to the stored listener. A null list or a failure logs out and reports failure with a
 * user message, while account removal and SSO disconnect trigger no extra work.
 */
package com.orange.care.core.business.authent

import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.appointment.state.LoadResult
import app.common3.AppLogger
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener
import com.orange.care.core.business.SessionManager
import com.orange.care.portfolio.model.Contracts
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ExtraProcess(private val manager: AuthentManager) : ClientAuthenticationApiExtraProcess {
    /**
     * The listener passed to the success hook; it is notified once contracts succeed or fail.
     */
    private var listener: ClientAuthenticationApiExtraProcessListener? = null
    /**
     * Progress-bar text returned through the getter; the setter can replace it.
     */
    private var message = "Récupération des données en cours..."

    override fun setMessageForProgresssBar(message: String) {
        this.message = message
    }

    override fun getMessageForProgresssBar(): String {
        return this.message
    }

    override fun runExtraProcessOnAuthenticationSuccess(listener: ClientAuthenticationApiExtraProcessListener?) {
        run {
            MainScope().launch {
               val periodicalReloader = SessionManager.contractsManager.loadContracts()
               // Loading states are only logged; Success and Failure finish the flow.
               periodicalReloader.observe(      ProcessLifecycleOwner.get(), Observer<LoadResult<Contracts>> { state ->
                   if (state is LoadResult.Loading) {
                       AppLogger.verbose(AuthentManager.TAG, "waiting for contract response")
                   } else if (state is LoadResult.Success<Contracts>) {
                       onContracts(state.data)
                   } else if (state is LoadResult.Failure) {
                       onContractsError(state.exception)
                   } })
            }
        }
        this.listener = listener
    }

    override fun runExtraProcessOnAccountRemoved(identity: LowLevelAuthenticationIdentity?) {}

    override fun runExtraProcessOnAccountDisconnectedFromSso(identity: LowLevelAuthenticationIdentity?) {}

    private fun onContracts(contracts: Contracts?) {
        if (contracts != null) {
            // Clears the reload flag, since contracts have just arrived.
            SessionManager.contractsManager.shouldReload = false
            completeSuccess()
        } else {
            failWithMessage()
        }
    }

    private fun onContractsError(e: Throwable?) {
        failWithMessage()
    }


    private fun completeSuccess() {
        // The identity check runs before the launch flag clears and before the listener is told of
        // success.
        manager.logoutIfIdentityChanged()
        manager.isLaunchInProgress = false

        listener?.onExtraProcessSuccess()
    }

    private fun failWithMessage() {
        // Logs out before reporting failure, so no half-loaded session remains.
        manager.logout()

        listener?.onExtraProcessFail("Vos identifiants sont corrects, \nCependant les informations de votre contrat sont temporairement indisponibles. Veuillez réessayer ultérieurement.")
    }
}
