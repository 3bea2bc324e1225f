/*
 * Base fragment for screens that track analytics events on back, resume and stop, and that can
 * show a shared waiting dialog. By default the stop event falls back to the resume event, which
 * falls back to the back event, and an empty event is never tracked. Calling execute reloads this
 * fragment's view by detaching and reattaching it in one transaction.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.orange.authentication.manager.ActionCallback
import com.orange.authentication.manager.R
import com.orange.authentication.manager.dismissDialog
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.trackEvent
import androidx.navigation.fragment.NavHostFragment

abstract class WassupFragment : Fragment(), ActionCallback {

    open val backEvent: EventName = EventName.empty
    open val resumeEvent: EventName get() = backEvent
    open val stopEvent: EventName get() = resumeEvent

    override fun execute() {
        view?.postInvalidate()
        view?.requestFocus()
        // Detaching and then attaching in one committed transaction destroys and recreates this
        // fragment's view. The commit is asynchronous.
        parentFragmentManager.beginTransaction().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setReorderingAllowed(false)
            }
            detach(this@WassupFragment)
            attach(this@WassupFragment)
            commit()
        }
    }

    fun showWaitDialog() {
        // Running on the UI thread lets callers on background threads use this. The tag must match
        // the one in hideWaitDialog.
        requireActivity().runOnUiThread {
            val message = getString(R.string.wass_login_loading)
            val dialog = WasSimpleDialogFragment.newWaitingDialog(message)
            showDialog(dialog, "authenticate_with_wait")
        }
    }

    fun hideWaitDialog() {
        requireActivity().runOnUiThread {
            dismissDialog("authenticate_with_wait")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and replaces the default back action
        // with event tracking followed by navigateUp.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (backEvent != EventName.empty) trackEvent(backEvent)
            NavHostFragment.findNavController(this@WassupFragment).navigateUp()
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumeEvent != EventName.empty) trackEvent(resumeEvent)
    }

    override fun onStop() {
        super.onStop()
        // The waiting dialog is closed when the screen stops, so it cannot outlive the screen.
        hideWaitDialog()
        if (stopEvent != EventName.empty) trackEvent(stopEvent)
    }


}
