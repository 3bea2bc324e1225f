/*
 * Shows the appointment detail screen. newIntent puts the appointment id and type into the extras
 * "arg_rdvId" and "arg_rdvType". The base activity shows AppointmentViewFragment as its pane, and
 * this screen closes when a child activity returns result 112 for request 111.
 */
package com.orange.care.account.ui.appointment.view

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.appointment.R.string as StringIds
class AppointmentViewActivity : BottomNavFragmentActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request and result pair closes the screen, and the base handler still runs in
        // every case.
        if (requestCode == 111 && resultCode == 112) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun newIntent(context: Context?, rdvId: String?, rdvType: String?): Intent {
            val intent = Intent(context, AppointmentViewActivity::class.java)
            intent.putExtra("arg_rdvId", rdvId)
            intent.putExtra("arg_rdvType", rdvType)
            return intent
        }
    }

    override fun onResume() {
        setSelectedTab(4)
        super.onResume()
        setTitle(StringIds.appointmentViewTitle)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment = AppointmentViewFragment()

}
