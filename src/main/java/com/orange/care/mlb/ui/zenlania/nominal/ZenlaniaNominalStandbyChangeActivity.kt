/*
 * Single-pane screen hosting the standby change fragment. createIntent puts an optional contract
 * id and an onboarding flag into the launch Intent. Unlike the other screens here, it sets no back
 * action.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.managers2.ResourceIds2
import app.common3.ContractIdUtils
import com.orange.care.core.ui.SinglePaneActivity

class ZenlaniaNominalStandbyChangeActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds2.zenlaniaStandbyChangeTitle)
    }

    override fun onCreatePane(): Fragment {
        return ZenlaniaNominalStandbyChangeFragment()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, cid: String? = null, fromOnboarding: Boolean = false): Intent {
            val intent = Intent(context, ZenlaniaNominalStandbyChangeActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, cid)
            // The flag is always written, so when the default is used a reader gets false rather
            // than a missing extra.
            intent.putExtra(extraKey, fromOnboarding)
            return intent
        }

        /**
         * Kept public, so any code reading the flag can use the same key.
         */
        val extraKey: String = "onboard"
    }
}
