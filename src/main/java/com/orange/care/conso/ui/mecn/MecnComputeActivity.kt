/*
 * Hosts the carbon calculation-method screen as a single MecnComputeFragment pane with its own
 * title and back action. createIntent packs the contract id, footprint, internet flag and usage
 * code into the launch intent. On back, the activity first lets the fragment send its tracking
 * event and then runs the base back handling.
 */
package com.orange.care.conso.ui.mecn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.conso.model.CarbonFootprint
import com.orange.care.core.ui.BottomNavFragmentActivity
import app.common3.ContractIdUtils
import kotlin.jvm.JvmStatic
import com.orange.orangeetmoi.R.string as StringRes
class MecnComputeActivity : BottomNavFragmentActivity() {
    public override fun onCreatePane(): Fragment {
        return MecnComputeFragment()
    }

    /**
     * Casts contentFragment to MecnComputeFragment, the type onCreatePane returns; any other pane
     * type would throw ClassCastException here.
     */
    public override fun onBackAction() {
        (contentFragment as MecnComputeFragment).trackBack()
        super.onBackAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringRes.mecn_compute_title)
        setupBackAction()
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            cid: String?,
            footprint: CarbonFootprint?,
            isInternet: Boolean?,
            usageCode: String?): Intent {
            // putExtra returns the same intent, so the chain builds one intent. A null isInternet
            // is stored as false.
            return Intent(context, MecnComputeActivity::class.java)
                .apply { ContractIdUtils.putContractIdInIntent(this, cid) }
                .putExtra("FOOTPRINT", footprint)
                .putExtra("IS_INTERNET", isInternet ?: false)
                .putExtra("USAGE_CODE", usageCode)
        }
    }
}
