/*
 * Hosts AppointmentUpdateFragment as its single pane and retitles itself on each resume. Its
 * createIntent builds the launching intent with extras under the same rdvId and isStore keys that
 * the fragment looks up in its arguments.
 */
package com.orange.care.account.ui.appointment.update

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.appointment.R.string as StringIds
class AppointmentUpdateActivity : SinglePaneActivity() {

    override fun onResume() {
        super.onResume()
        setTitle(StringIds.appointmentUpdateTitle)
    }

    override fun onCreatePane(): Fragment = AppointmentUpdateFragment()

    companion object {
        // A null rdvId adds no rdvId extra at all, while isStore is always put.
        fun createIntent(context: Context?, rdvId: String?, isStore: Boolean): Intent {
            val intent = Intent(context, AppointmentUpdateActivity::class.java)
            if (rdvId != null)
                intent.putExtra("rdvId", rdvId)
            intent.putExtra("isStore", isStore)
            return intent
        }
    }
}
