package com.orange.care.soldenix.ui.edit

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.common3.ContractIdUtils

import com.orange.care.soldenix.business.SoldeNixProcess

import payment.mean.edit.SoldeNixEditStepActivity

/**
 * Step screen for TYPE; the step value tells the shared base class which stage of
 * SoldeNixProcess this screen stands for.
 */
class SoldeNixEditFilterTypeActivity : SoldeNixEditStepActivity() {

    override val processStep: SoldeNixProcess.SoldeNixProcessStep
        get() = SoldeNixProcess.SoldeNixProcessStep.TYPE

    override fun onCreatePane(): Fragment {
        return SoldeNixEditFilterTypeFragment()
    }

    companion object {

        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, SoldeNixEditFilterTypeActivity::class.java)
            // Same contract id handoff as the other steps, so navigation between steps keeps one
            // contract throughout.
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
