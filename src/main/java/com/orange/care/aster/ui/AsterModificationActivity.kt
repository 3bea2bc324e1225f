/*
 * Opens the modification screen in a single-pane activity, with newIntent packing the selected
 * item, category, equipment and contract id as extras for the fragment to read.
 */
package com.orange.care.aster.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterCategory
import com.orange.care.aster.model.AsterEquipment
import com.orange.care.core.ui.SinglePaneActivity

class AsterModificationActivity : SinglePaneActivity() {
    override fun onCreatePane(): Fragment? {
        return AsterModificationFragment()
    }

    companion object {
        fun newIntent(context: Context?, aster: Aster?, asterCategory: AsterCategory?, equipment: AsterEquipment?, contractId: String?): Intent {
            val intent = Intent(context, AsterModificationActivity::class.java)
            // These keys must match the ones read back by AsterModificationFragment; the contract
            // id here is a plain extra, unlike AsterActivity, which goes through ContractIdUtils.
            intent.putExtra("param_aster", aster)
            intent.putExtra("param_category", asterCategory)
            intent.putExtra("param_equipment", equipment)
            intent.putExtra("param_contract_id", contractId)
            return intent
        }
    }
}
