/*
 * Defines the COORD step screen of the SoldeNix edit flow, built on SoldeNixEditStepActivity, and
 * a createIntent factory that targets this class and attaches the contract id.
 */
package com.orange.care.soldenix.ui.edit

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.common3.ContractIdUtils

import com.orange.care.soldenix.business.SoldeNixProcess

import payment.mean.edit.SoldeNixEditStepActivity

/**
 * Step screen for COORD, which shows SoldeNixEditFilterCoordFragment; keep the step and
 * fragment paired when editing either override.
 */
class SoldeNixEditFilterCoordActivity : SoldeNixEditStepActivity() {

    override val processStep: SoldeNixProcess.SoldeNixProcessStep
        get() = SoldeNixProcess.SoldeNixProcessStep.COORD

    override fun onCreatePane(): Fragment {
        return SoldeNixEditFilterCoordFragment()
    }

    companion object {

        /**
         * The caller supplies the contract id, ContractIdUtils writes it into the intent, and this
         * method sets no other data.
         */
        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, SoldeNixEditFilterCoordActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
