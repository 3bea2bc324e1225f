/*
 * Hosts OnboardingStandbyFragment as the single pane of an activity titled for standby mode
 * selection; createIntent builds the intent that starts it and stores the optional contract id in
 * it.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.mlb.R
import app.common3.ContractIdUtils
import ui.onboarding.OnboardingStandbyFragment

class ZenlaniaNominalStandbyReasonActivity : SinglePaneActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, cid: String? = null): Intent {
            val intent = Intent(context, ZenlaniaNominalStandbyReasonActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, cid)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.selectionner_mode_veille_avec_nominal)
    }

    override fun onCreatePane(): Fragment {
        return OnboardingStandbyFragment()
    }
}
