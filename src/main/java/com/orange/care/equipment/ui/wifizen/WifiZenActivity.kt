/*
 * Opens the WifiZen screen as a single-pane activity whose only pane is a new WifiZenFragment,
 * titled from a string resource. Callers build the launching intent with createIntent, which adds
 * the contract id and usage code only when each is non-null.
 */
package com.orange.care.equipment.ui.wifizen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.res.ids.StringIds
import com.orange.care.core.ui.SinglePaneActivity

/**
 *
 * Activity for WifiZen.
 * Its implementation is single pane: onCreatePane creates its fragment.
 *
 */
class WifiZenActivity : SinglePaneActivity() {

    public override fun onCreatePane(): Fragment {
        return WifiZenFragment()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(StringIds.wifiZenTitle)
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context?, cid: String?, usageCode: String?): Intent {
            val intent = Intent(context, WifiZenActivity::class.java)

            // A null cid or usageCode leaves that extra out of the intent entirely rather than
            // storing a null value.
            cid?.run {
                ContractIdUtils.putContractIdInIntent(intent, this)
            }
            usageCode?.run {
                // Key in intent containing current usage code
                intent.putExtra("USAGE_CODE", this)
            }
            return intent
        }

    }
}
