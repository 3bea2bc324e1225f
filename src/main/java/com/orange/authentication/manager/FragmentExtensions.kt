/*
 * Fragment-side versions of the activity helpers, plus analytics tracking. Keyboard hiding, tagged
 * dialogs and network checks all go through the host activity, so a dialog tag used here and in
 * the activity names the same dialog. Analytics events are sent through AnalyticsEvent with the
 * fragment's context.
 */
package com.orange.authentication.manager

import android.app.Activity
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.addMessage
import com.orange.authentication.manager.ui.AnalyticsEvent

fun Fragment.hideKeyboard() {
    // requireActivity throws if the fragment is not attached, so these helpers need an attached
    // fragment.
    val activity = requireActivity()
    val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val v = activity.currentFocus
    if (v != null) {
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

fun Fragment.showDialog(dialog: DialogFragment, tag: String) {
    FragmentDialogHelper.showDialog(requireActivity().supportFragmentManager, dialog, tag)
}

fun Fragment.dismissDialog(tag: String) {
    FragmentDialogHelper.dismissDialog(requireActivity().supportFragmentManager, tag)
}

fun Fragment.trackEvent(event: ClientAuthenticationApiAnalyticsEvent.EventName) {
    // With no context, for a detached fragment, the event is dropped without an error.
    context?.let { AnalyticsEvent.sendEvent(event, it) }
}

fun Fragment.trackEventWithBundle(event: ClientAuthenticationApiAnalyticsEvent.EventName, bundle: Bundle) {
    context?.let { AnalyticsEvent.sendEvent(event, it, bundle) }
}

fun Fragment.trackEventWithMessage(event: ClientAuthenticationApiAnalyticsEvent.EventName, message: String) {
    // addMessage on the event packs the message into a Bundle, which is then sent like any bundled
    // event.
    trackEventWithBundle(event, event.addMessage(message))
}

fun Fragment.checkNetwork(nonetwork: () -> Unit = NoOpFragmentAction, exec: () -> Unit) {
    FragmentDialogHelper.runWithNetworkCheck(
        requireActivity().supportFragmentManager,
        requireContext(),
        exec,
        nonetwork
    )
}
