/*
 * Forwards an authentication error and the login it concerns to the error listener registered on
 * the two-screen client API. The call runs on the main thread, inside a coroutine in a new scope.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorTracer {
    companion object {
        fun traceError(error: ClientAuthenticationApiErrorData, login: String?) {
            CoroutineScope(Dispatchers.Main).launch {
                // The listener is looked up when the coroutine runs, and the safe call means the
                // error is dropped if no listener is set.
                ClientAuthenticationApiImplTwoScreen.getErrorListener()?.traceError(
                    error,
                    login
                )
            }
        }
    }
}
