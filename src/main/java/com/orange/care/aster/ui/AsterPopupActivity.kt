/*
 * Shows the popup fragment in a single-pane activity that takes no extras and sets its title on
 * every resume.
 */
package com.orange.care.aster.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.core.resources.StringIds
import com.orange.care.core.ui.SinglePaneActivity

class AsterPopupActivity : SinglePaneActivity() {
    override fun onResume() {
        super.onResume()
        // Applied again on each resume, so the title is restored after returning to the activity.
        setTitle(StringIds.asterPopupTitle)
    }

    override fun onCreatePane(): Fragment = AsterPopupFragment()

    companion object {
        fun newIntent(context: Context?): Intent {
            return Intent(context, AsterPopupActivity::class.java)
        }
    }
}
