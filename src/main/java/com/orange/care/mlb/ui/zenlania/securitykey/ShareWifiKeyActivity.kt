/*
 * Hosts the Wi-Fi security key sharing screen in the bottom-navigation activity shell, with
 * ShareWifiKeyRootFragment as its content pane. Callers build the launch intent with newIntent,
 * which puts the contract id into it. On creation the activity sets its title and back action, and
 * on each resume it selects the first tab.
 */
package com.orange.care.mlb.ui.zenlania.securitykey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.managers2.ResourceIds2
import com.orange.care.core.ui.BottomNavFragmentActivity

class ShareWifiKeyActivity : BottomNavFragmentActivity() {
    override fun onCreatePane(): Fragment {
        return ShareWifiKeyRootFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds2.shareWifiKeyTitle)
        setupBackAction()
    }

    override fun onResume() {
        setSelectedTab(0)
        super.onResume()
    }

    // The view model's value, when available, takes precedence over the requested visibility
    override fun setMenuVisible(visible: Boolean) {
        super.setMenuVisible((contentFragment as? ShareWifiKeyRootFragment)?.getViewModel()?.loading ?: visible)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?, cid: String?): Intent {
            return Intent(context, ShareWifiKeyActivity::class.java).also {
                ContractIdUtils.putContractIdInIntent(it, cid)
            }
        }
    }
}
