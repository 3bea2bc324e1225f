/*
 * Hosts the discount-removal fragment in the bottom-navigation shell. It reads the DeleteAction
 * extra when the pane is created, and the fragment later fetches it through getDeleteAction.
 */
package com.orange.care.o2.ui.o2.discountremove

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.o2.model.o2.DeleteAction

class O2DiscountRemoveActivity : BottomNavFragmentActivity() {

    private var deleteAction: DeleteAction? = null

    override fun onCreatePane(): Fragment {
        // The non-null cast means this extra must be present before the pane is created.
        deleteAction = intent?.getSerializableExtra("BENEFICIARY_DELETE_ACTION") as DeleteAction
        return O2DiscountRemoveFragment()
    }

    /**
     * Null until onCreatePane has run; the fragment reads it in its own onCreateView.
     */
    fun getDeleteAction(): DeleteAction? {
        return deleteAction
    }

    companion object {

        fun createIntent(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, O2DiscountRemoveActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
