/*
 * Shared error handling for the authentication flow, kept in a companion object. checkConnectivity
 * either clears pending low-level requests and runs the caller's action, or builds an error and
 * passes it to reportError. reportError resolves the message into the manager's static
 * lastErrorMessage, notifies the web-token and Mobile Connect callbacks, and copies the message
 * into the error. It then ends in reportHighLevelError, which records the error case for analytics
 * and traces the error. Any exception inside checkConnectivity is reported as an internal error
 * and then rethrown.
 */
package com.orange.authentication.manager

import android.content.Context
import android.view.View
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.MobileConnetAvailableApiListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ui.fragment.MobileConnectFragment

// Central error handling
class AuthenticationRequester {
    companion object ErrorReporterCompanion {

        /**
         * Cancels each pending low-level request under the listed request ids. checkConnectivity
         * calls it just before running exec, so a new attempt starts with none of those requests
         * still pending.
         */
        fun cancelOngoingRequests(api: LowLevelAuthenticationUsingVolley) {
            api.cancelOngoingAuthenticationRequest("HighLevelRequestId")
            api.cancelOngoingAuthenticationRequest("HighLevelRequestId")
            api.cancelOngoingAuthenticationRequest("SsoOrStoreRequestId")
            api.cancelOngoingAuthenticationRequest("ElbeDexPuloRequestId")
            api.cancelOngoingAuthenticationRequest("mcAuthenticateId")
            api.cancelOngoingAuthenticationRequest("mcAvailableId")
            api.cancelOngoingAuthenticationRequest("mcAuthenticatePoolingId")
            api.cancelOngoingAuthenticationRequest("mcAuthenticateMethodId")
            api.cancelOngoingAuthenticationRequest("avatarId")
        }

        /**
         * The checks run in order and the first match wins: an empty login, then airplane mode
         * without Wi-Fi, then a missing low-level client. For example, an empty login with
         * airplane mode on reports NOIDENTITY, because the network check is never reached. Only
         * when a low-level client exists are requests cancelled and exec run, with no error
         * reported. currentLogin is used only when a thrown exception is traced.
         */
        fun checkConnectivity(
            currentLogin: String?,
            ctx: Context?,
            clientCallbackWebToken: ClientAuthenticationApiListener?,
            mcAvailableCallback: MobileConnetAvailableApiListener?,
            aux: ClientAuthenticationManager,
            isCurrentLoginEmpty: Boolean,
            exec: () -> Unit,
        ) {
            try {
                val oLowLevelApi = aux.lowLevelAuthentication
                val error: Int
                val errorReported: ClientAuthenticationApiErrorData.HighLevelError
                val errorCase: Int
                // A null ctx matters only past this branch: the airplane check dereferences it
                // with !!, and the exception that follows goes to the catch below.
                if (isCurrentLoginEmpty) {
                    error = R.string.wass_login_error_empty_login
                    errorReported = ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.NOIDENTITY)
                    errorCase = ClientAuthenticationApiTFFeatures.FeatureEventValue.isNoIdentity.value
                } else if (NetworkChecker.isAirplaneModeWithoutWifi(ctx!!)) {
                    error = R.string.wass_dialog_airplane_message
                    errorReported = ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.AIRPLANEMODE)
                    errorCase = ClientAuthenticationApiTFFeatures.FeatureEventValue.isAirplaneMode.value
                } else if (oLowLevelApi != null) {
                    // Returning here skips reportError, so this path neither dismisses the dialog
                    // nor touches lastErrorMessage.
                    cancelOngoingRequests(oLowLevelApi)
                    exec()
                    return
                } else {
                    // Without a low-level client no request can be sent, so this case is reported
                    // as an internal error.
                    error = R.string.wass_password_error_invalid
                    errorReported = ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                    errorCase = ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value
                }

                reportError(ctx, clientCallbackWebToken, mcAvailableCallback, error, errorReported, errorCase, aux)
            } catch (ex: Exception) {
                // The exception's message becomes the high-level error's message. The exception is
                // rethrown only after analytics and tracing have recorded it, so the caller still
                // has to handle it.
                reportHighLevelError(
                    ex.message,
                    currentLogin,
                    ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR),
                    ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value
                )
                throw ex
            }
        }

        /**
         * Dismisses the dialog and stores the resolved message in lastErrorMessage, which is null
         * when ctx is null. It passes the message to both callbacks, copies it into the sub-error
         * that matches typeError, and then traces the error.
         */
        fun reportError(
            ctx: Context?,
            clientCallbackWebToken: ClientAuthenticationApiListener?,
            mcAvailableCallback: MobileConnetAvailableApiListener?,
            errorCode: Int,
            error: ClientAuthenticationApiErrorData,
            errorCase: Int,
            aux: ClientAuthenticationManager,
        ) {
            aux.dismissDialog()
            // Only the empty-login string takes a format argument, filled with the configured
            // account type; every other resource is loaded without arguments. A null ctx leaves
            // lastErrorMessage null.
            ClientAuthenticationManager.lastErrorMessage =
                if (errorCode == R.string.wass_login_error_empty_login) ctx?.getString(errorCode, ClientAuthenticationApiImplTwoScreen.getConfiguration().accountType) else ctx?.getString(errorCode)

            clientCallbackWebToken?.OnAuthenticationError(ClientAuthenticationManager.lastErrorMessage)

            // The Mobile Connect screen shows the error message under its title with the blocked
            // icon, and hides the start and lost buttons.
            mcAvailableCallback?.authentError(
                MobileConnectFragment.VisibilityData(
                    bStart = View.GONE,
                    firstLine = View.VISIBLE,
                    sndLine = View.VISIBLE,
                    bLost = View.GONE,
                    firstLineValue = ClientAuthenticationManager.lastErrorMessage.orEmpty(),
                    sndLineValue = R.string.wass_mc_main_title,
                    iconValue = ThemeResources.blockedIcon()
                )
            )

            // Only the sub-error that matches typeError gets the message, and only when it is set.
            // Every other type, including user cancellation, falls to the last branch.
            if (error.typeError == ClientAuthenticationApiErrorData.TypeOfError.MC_ERROR) {
                if (error.mcError != null)
                    error.mcError!!._message = ClientAuthenticationManager.lastErrorMessage
            } else if (error.typeError == ClientAuthenticationApiErrorData.TypeOfError.WT_API_ERROR) {
                if (error.lowLevelError != null)
                    error.lowLevelError!!._message = ClientAuthenticationManager.lastErrorMessage
            } else if (error.typeError == ClientAuthenticationApiErrorData.TypeOfError.UI_ERROR) {
                if (error.highLevelError != null)
                    error.highLevelError!!._message = ClientAuthenticationManager.lastErrorMessage
            } else {
                if (error.userCancellation != null)
                    error.userCancellation!!._message = ClientAuthenticationManager.lastErrorMessage
            }
            // The login traced here is the manager's static currentLogin, not a parameter of this
            // method.
            reportHighLevelError(ClientAuthenticationManager.lastErrorMessage, ClientAuthenticationManager.currentLogin, error, errorCase)
        }

        /**
         * err must carry a highLevelError, because the !! throws otherwise. Its message is
         * overwritten with the given one, the errorCase goes to the analytics singleton, and only
         * then is the error traced together with the login.
         */
        fun reportHighLevelError(message: String?, currentLogin: String?, err: ClientAuthenticationApiErrorData, errorCase: Int) {
            err.highLevelError!!._message = message
            AnalyticsTracker.getInstance().setUserCancelOrError(errorCase)
            ErrorTracer.traceError(err, currentLogin)
        }

    }
}
