/*
 * Holds the state of one password authentication attempt: configuration, UI visibility, enabled,
 * cancelled and locked flags, and two LiveData values for observers. publishResult reports the
 * outcome as an analytics event through the given callback, stores the message, unblocks events
 * and posts the success flag. The companion keeps one shared instance and two process-wide flags.
 * getInstance blocks events, resets authenticated and marks a login in progress.
 * updateAuthenticated clears loggingIn, and publishResult clears eventsBlocked.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.ui.fragment.MobileConnectFragment

class PasswordViewModel : ViewModel() {
    var config: ClientAuthenticationApiConfigurationImpl? = null

    var visibilityData: MobileConnectFragment.VisibilityData? = null

    var errorMessage: String? = null
    /**
     * Starts false and is reset to false on each getInstance call.
     */
    private val authenticated = MutableLiveData(false)
    /**
     * Set only by publishResult and not reset by getInstance, so a new observer first receives the
     * previous attempt's result.
     */
    private val authSuccess = MutableLiveData(false)

    private var enabled = false

    private var cancelled = false

    private var locked = false

    /**
     * Defaults to the user-cancel text and is overwritten by publishResult's message, which may be
     * empty.
     */
    var statusMessage = ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_PWD.toString()

    open fun publishResult(isConfirmed: Boolean, message: String = "",
                           fireEvent: (ClientAuthenticationApiAnalyticsEvent.EventName, Bundle) -> Unit =
                                   { _, _ -> }) {
        val data = Bundle()
        // The status is ok even when isConfirmed is false; only the event name tells success from
        // error.
        data.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.status.name,
                ClientAuthenticationApiAnalyticsEvent.EventAuthenticationStatus.ok.name)
        // An empty message adds no message key, but statusMessage below still becomes empty.
        if (message.isNotEmpty()) {
            data.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.message.name, message)
        }
        fireEvent.invoke(
                if (isConfirmed)
                    ClientAuthenticationApiAnalyticsEvent.EventName.was_auth_success
                else
                    ClientAuthenticationApiAnalyticsEvent.EventName.was_auth_error, data)
        statusMessage = message
        setEventsBlocked(false)
        // Set last, after the flags, so observers reacting to it already see events unblocked.
        authSuccess.value = isConfirmed
    }

    open fun updateAuthenticated(value: Boolean) {
        // Any update, true or false, ends the attempt that getInstance marked as logging in.
        setLoggingIn(false)
        // setValue must run on the main thread, so this method and getInstance must be called
        // there.
        authenticated.value = value
    }

    open fun getAuthenticated(): LiveData<Boolean> {
        return authenticated
    }

    open fun setEnabled(value: Boolean) {
        enabled = value
    }

    open fun setCancelled(value: Boolean) {
        cancelled = value
    }

    open fun getAuthSuccess(): LiveData<Boolean> {
        return authSuccess
    }

    open fun setLocked(value: Boolean) {
        locked = value
    }

    open fun isEnabled(): Boolean {
        return enabled
    }

    open fun isCancelled(): Boolean {
        return cancelled
    }

    open fun isLocked(): Boolean {
        return locked
    }

    companion object PasswordViewModelCompanion {
        /**
         * Companion state is shared by all instances and outlives any single ViewModel.
         */
        private var eventsBlocked = false
        fun setEventsBlocked(value: Boolean) {
            eventsBlocked = value
        }

        private var loggingIn = false
        fun setLoggingIn(value: Boolean) {
            loggingIn = value
        }

        fun isLoggingIn(): Boolean {
            return loggingIn
        }

        fun isEventsBlocked(): Boolean {
            return eventsBlocked
        }

        /**
         * Created lazily and never cleared, so every factory call gets this same object.
         */
        private var instance: PasswordViewModel? = null

        // Shared instance; each request starts a new login attempt and resets the authenticated state
        @Synchronized
        fun getInstance(): PasswordViewModel? {
            if (instance == null) {
                instance = PasswordViewModel()
            }
            // Stays blocked until publishResult unblocks events.
            setEventsBlocked(true)
            instance?.updateAuthenticated(false)
            // Marked after that reset, which ends any earlier attempt.
            setLoggingIn(true)
            return instance
        }
    }


}
