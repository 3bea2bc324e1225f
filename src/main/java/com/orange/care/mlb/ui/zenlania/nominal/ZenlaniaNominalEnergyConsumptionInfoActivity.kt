/*
 * Shows the energy consumption info fragment in a bottom-navigation screen, with a title from
 * ResourceIds2 and a back action.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.managers2.ResourceIds2
import com.orange.care.core.ui.BottomNavFragmentActivity
import ui.onboarding.EnergyConsumptionInfoFragment

class ZenlaniaNominalEnergyConsumptionInfoActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds2.zenlaniaNominalInfoTitle)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment {
        return EnergyConsumptionInfoFragment()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, ZenlaniaNominalEnergyConsumptionInfoActivity::class.java)
        }
    }
}
