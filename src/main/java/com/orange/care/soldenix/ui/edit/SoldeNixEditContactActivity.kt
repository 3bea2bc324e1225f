/*
 * Defines the CONTACT step screen of the SoldeNix edit flow on top of SoldeNixEditStepActivity,
 * with SoldeNixEditContactFragment as its pane.
 */
package com.orange.care.soldenix.ui.edit

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.common3.ContractIdUtils

import com.orange.care.soldenix.business.SoldeNixProcess

import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditContactActivity : SoldeNixEditStepActivity() {

    override val processStep: SoldeNixProcess.SoldeNixProcessStep
        get() = SoldeNixProcess.SoldeNixProcessStep.CONTACT

    /**
     * Returns a new fragment on each call rather than a shared instance.
     */
    override fun onCreatePane(): Fragment {
        return SoldeNixEditContactFragment()
    }

    companion object {

        /**
         * Builds an explicit intent for this activity and stores contractId in it through
         * ContractIdUtils.
         */
        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, SoldeNixEditContactActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }

}
