/*
 * Defines the CONFIRM step screen of the SoldeNix edit flow by overriding
 * SoldeNixEditStepActivity, which pairs that step with SoldeNixEditConfirmFragment as its pane,
 * and offers createIntent to launch it for one contract.
 */
package com.orange.care.soldenix.ui.edit

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.common3.ContractIdUtils

import com.orange.care.soldenix.business.SoldeNixProcess

import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditConfirmActivity : SoldeNixEditStepActivity() {

    override val processStep: SoldeNixProcess.SoldeNixProcessStep
        get() = SoldeNixProcess.SoldeNixProcessStep.CONFIRM

    override fun onCreatePane(): Fragment {
        return SoldeNixEditConfirmFragment()
    }

    companion object {

        /**
         * Stores contractId in the new intent through ContractIdUtils before returning it.
         */
        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, SoldeNixEditConfirmActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
