/*
 * Bottom-navigation screen whose single pane is a BillZoomRecapFragment. The launcher passes the
 * BillsAndPayment to it as a serializable extra under "BILL_KEY".
 */
package com.orange.care.bill.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.ui.BottomNavFragmentActivity

class BillZoomRecapActivity: BottomNavFragmentActivity() {

    /* ACTIVITY */

    override fun onCreatePane(): Fragment {
        return BillZoomRecapFragment()
    }

    companion object ZoomRecapLauncher {
        /**
         * Builds an intent with no extras; only start attaches the bill.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, BillZoomRecapActivity::class.java)
        }
        fun start(context: Context, bill: BillsAndPayment) {
            val intent = createIntent(context)
            val args = Bundle().apply {
                putSerializable("BILL_KEY", bill)
            }
            intent.putExtras(args)
            context.startActivity(intent)
        }
    }

}
