/*
 * Hosts the recap step of the SoldeNix edit flow: it supplies a SoldeNixEditRecapFragment as its
 * pane and reports RECAP as its process step to the SoldeNixEditStepActivity base. createIntent
 * builds the launch intent.
 */
package com.orange.care.soldenix.ui.edit

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.soldenix.business.SoldeNixProcess
import app.common3.ContractIdUtils
import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditRecapActivity : SoldeNixEditStepActivity() {

    public override fun onCreatePane(): Fragment {
        return SoldeNixEditRecapFragment()
    }

    override val processStep: SoldeNixProcess.SoldeNixProcessStep
        get() = SoldeNixProcess.SoldeNixProcessStep.RECAP

    companion object {
        fun createIntent(context: Context, contractId: String): Intent {
            // The contract id is added inside apply, so the call returns the intent it has just
            // filled.
            return Intent(context, SoldeNixEditRecapActivity::class.java)
                    .apply { ContractIdUtils.putContractIdInIntent(this, contractId) }
        }
    }
}
