/*
 * Tracks whether the notice and the preferences screen are shown, using two boolean flows that
 * implementers supply. Readers get read-only StateFlow views of the same state. The default show
 * and hide methods only flip those flags.
 */
package app.consent2

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface ConsentStateHolder {
    val preferencesState: MutableStateFlow<Boolean>
    val preferencesFlow: StateFlow<Boolean>
        get() = preferencesState
    fun isPreferencesVisible(): Boolean {
        return preferencesState.value
    }
    val noticeState: MutableStateFlow<Boolean>
    val noticeFlow: StateFlow<Boolean>
        get() = noticeState
    fun isNoticeVisible(): Boolean {
        return noticeState.value
    }

    /**
     * The default ignores both arguments and only sets the flag.
     */
    fun showNotice(activity: FragmentActivity, appConfiguration: io.didomi.sdk.config.app.AppConfiguration) {
        noticeState.value = true
    }

    fun showPreferences(activity: FragmentActivity, fromSettings: Boolean) {
        preferencesState.value = true
    }

    fun hideNotice() {
        noticeState.value = false
    }

    fun hidePreferences() {
        preferencesState.value = false
    }
}
