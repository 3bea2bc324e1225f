/*
 * Builds the launch Intent for one installed option's detail screen and hosts that screen:
 * newIntent stores the option code and contract id as extras, and onCreatePane supplies
 * O2OptionFragment as the content pane.
 */
package com.orange.care.o2.ui.o2.option

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class O2OptionActivity: BottomNavFragmentActivity() {

    companion object {

        fun newIntent(context: Context?, contractId: String?, optionCode: String?) : Intent {
            val intent = Intent(context, O2OptionActivity::class.java)
            // O2OptionFragment reads this same key from its arguments, so the two strings must
            // match.
            intent.putExtra("INSTALLED_OPTION_KEY", optionCode)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }

    override fun onCreatePane(): Fragment  = O2OptionFragment()
}
