package com.orange.care.conso.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import app.common3.ContractIdUtils

import com.orange.care.core.ui.BottomNavFragmentActivity

/**
 * Activity displaying the consumption fragment
 * This activity should be launched with the newIntent(...) method
 */
class ConsumptionActivity : BottomNavFragmentActivity() {

    /**
     * The back action is set up before the first tab is selected, right after the base class has
     * built the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackAction()
        setSelectedTab(0)
    }

    override fun onCreatePane(): Fragment {
        return ConsumptionFragment()
    }

    companion object {

        /**
         * Retrieves an Intent for this activity
         *
         * @param context         the Intent's calling context
         * @param contractId      the contract id
         * @param equipmentId     the equipment id, if any
         * @return Intent instance for ConsumptionActivity
         */
        fun newIntent(context: Context?, contractId: String?, equipmentId: String?): Intent {
            // The contract id is always written, even when null; how a null is stored is left to
            // ContractIdUtils.
            val intent = Intent(context, ConsumptionActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)

            // TextUtils.isEmpty treats null and "" alike, so both take the bypass branch and set
            // no "EquipmentKey" extra.
            if (!TextUtils.isEmpty(equipmentId)) {
                intent.putExtra("EquipmentKey", equipmentId)
            } else {
                // No equipment id given: flag the intent to bypass it
                intent.putExtra("BypassId", true)
            }

            return intent
        }

    }
}
