/*
 * Hosts the main carbon footprint screen as a single MecnMainFragment pane with its title and back
 * action, and builds its launch intent. Unlike the advice, calculation-method and history screens,
 * it does not override onBackAction, so pressing back sends no analytics event from this class.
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
class MecnMainActivity : BottomNavFragmentActivity() {
    public override fun onCreatePane(): Fragment {
        return MecnMainFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringRes.mecn_main_title)
        setupBackAction()
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            cid: String?,
            footprint: CarbonFootprint?,
            isInternet: Boolean?,
            usageCode: String?,
            usageLine : String?): Intent {
            // The intent carries the contract id through ContractIdUtils, plus the footprint,
            // internet flag, usage code and usage line under the same keys the history screen
            // uses.
            return Intent(context, MecnMainActivity::class.java)
                .apply {
                    ContractIdUtils.putContractIdInIntent(this, cid)
                    putExtra("FOOTPRINT", footprint)
                    // A null isInternet is stored as false, so getBoolean reads give a definite
                    // value.
                    putExtra("IS_INTERNET", isInternet ?: false)
                    putExtra("USAGE_CODE", usageCode)
                    putExtra("USAGE_LINE", usageLine)
                }

        }
    }
}
