/*
 * Hosts the comment-editing fragment in a single-pane screen: it supplies a new fragment as the
 * pane, sets up the navigation button on each resume, and offers a static helper that builds the
 * launch intent.
 */
package com.orange.care.account.ui.appointment.editcomment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentEditCommentActivity : SinglePaneActivity() {
    override fun onResume() {
        super.onResume()
        setupNavigationButton()
    }

    override fun onCreatePane(): Fragment? {
        return AppointmentEditCommentFragment()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, AppointmentEditCommentActivity::class.java)
        }
    }
}
