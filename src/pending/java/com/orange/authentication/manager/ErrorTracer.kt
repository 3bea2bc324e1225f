package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import r70.g_2
import r70.z0_2

class ErrorTracer {
    companion object {
        /**
         * Does nothing if no error listener is registered.
         */
        fun traceError(error: ClientAuthenticationApiErrorData, login: String?) {
            // Runs the listener call through this dispatcher, not inline on the caller's thread.
            g_2.d(z0_2.a) {
                ClientAuthenticationApiImplTwoScreen.errorListener?.traceError(
                    error,
                    login
                )
            }
        }
    }
}
