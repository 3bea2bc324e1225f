/*
 * Shows ZenlaniaNominalWifiFragment as the only pane inside the bottom-navigation base activity.
 * Callers launch it with the Intent from createIntent, which carries the contract id added by
 * ContractIdUtils. On creation it sets the Wi-Fi title and the back action.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.managers2.ResourceIds2
import com.orange.care.core.ui.BottomNavFragmentActivity

/**
 * Activity which hosts ZenlaniaNominalWifiFragment
 */
class ZenlaniaNominalWifiActivity : BottomNavFragmentActivity() {

    companion object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context?, cid: String?): Intent {
            val intent = Intent(context, ZenlaniaNominalWifiActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, cid)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds2.zenlaniaNominalWifiTitle)
        setupBackAction()
    }

    override fun onResume() {
        // Tab 0 is reselected before super.onResume, on every return to the foreground.
        setSelectedTab(0)
        super.onResume()
    }

    /**
     * Builds a new fragment on each call instead of reusing one.
     */
    override fun onCreatePane(): Fragment {
        return ZenlaniaNominalWifiFragment()
    }
}
