package com.orange.care.equipment.ui.simunlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity

/**
 * Hosts the SIM unlock form. It keeps the extras (the contract) of the screen that opens it and
 * adds the usage code of the line to unlock.
 */
class SimUnlockEditActivity : BottomNavFragmentActivity() {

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }
}
