/*
 * Defines the IBAN step screen of the SoldeNix edit flow, built on SoldeNixEditStepActivity, with
 * a factory intent that names this class as its target.
 */
package com.orange.care.soldenix.ui.edit

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.common3.ContractIdUtils

import com.orange.care.soldenix.business.SoldeNixProcess

import payment.mean.edit.SoldeNixEditStepActivity

/**
 * Step screen for IBAN, showing SoldeNixEditIbansFragment; the base class relies on processStep
 * matching this pane.
 */
class SoldeNixEditIbansActivity : SoldeNixEditStepActivity() {

    override val processStep: SoldeNixProcess.SoldeNixProcessStep
        get() = SoldeNixProcess.SoldeNixProcessStep.IBAN

    override fun onCreatePane(): Fragment {
        return SoldeNixEditIbansFragment()
    }

    companion object {

        /**
         * Each call returns a new intent holding the contract id that ContractIdUtils writes in,
         * with no other data set here; start it from the given context to open the IBAN step.
         */
        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, SoldeNixEditIbansActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
