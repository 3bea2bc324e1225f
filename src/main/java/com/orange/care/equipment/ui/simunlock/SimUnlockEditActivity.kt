package com.orange.care.equipment.ui.simunlock

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity

/**
 * Hosts the SIM unlock form. It keeps the extras (the contract) of the screen that opens it and
 * adds the usage code of the line to unlock. A single pane: the form puts its confirmation in the
 * pane's fragment_container (UiUtils.setFragment), as the other request forms do.
 */
class SimUnlockEditActivity : SinglePaneActivity() {

    companion object {
        fun start(activity: Activity, usageCode: String) {
            activity.startActivity(Intent(activity, SimUnlockEditActivity::class.java).apply {
                activity.intent?.extras?.let { putExtras(it) }
                putExtra("extraUsageCode", usageCode)
            })
        }
    }

    override fun onCreatePane(): Fragment {
        return SimUnlockEditFragment()
    }
}
