package com.orange.care.evvalor.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.core.ui.SinglePaneActivity

class BillParamDetailActivity : SinglePaneActivity() {

    companion object {
        /**
         * Creates a new intent for [BillParamDetailActivity].
         * @param context The source.
         * @param contractId The contract ID.
         * @param subscriptFE The subscription settings to pass along, if any.
         * @return The created intent.
         */
        @JvmStatic
        fun newDetailIntent(context: Context?, contractId: String?, subscriptFE: SubscriptFE?): Intent {
            return Intent(context, BillParamDetailActivity::class.java).apply {
                ContractIdUtils.putContractIdInIntent(this, contractId)
                // The extra is only added when present, so the receiver must treat a missing
                // "SubscriptFE" key as no settings.
                if (subscriptFE != null) putExtra("SubscriptFE", subscriptFE)
            }
        }

        /**
         * Starts the activity directly from the given context with the intent built by
         * newDetailIntent.
         */
        @JvmStatic
        fun startContractDetail(context: Context, contractId: String?, subscritpFE: SubscriptFE?) {
            context.startActivity(newDetailIntent(context, contractId, subscritpFE))
        }
    }

    /**
     * The fragment gets no arguments here, so it must read the contract ID and settings from the
     * activity intent.
     */
    override fun onCreatePane(): Fragment = BillParamDetailFragment()

}
