/*
 * Hosts the new-IBAN step of the SoldeNix edit flow: it supplies a SoldeNixEditNewIbanFragment as
 * its pane and reports NEW_IBAN as its process step to the SoldeNixEditStepActivity base. Each
 * time the activity resumes, it wires the toolbar's navigation button to the back action and sets
 * the step title. Callers start it through createIntent, which carries the contract id.
 */
package com.orange.care.soldenix.ui.edit

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.orange.care.soldenix.business.SoldeNixProcess
import app.common3.ContractIdUtils
import app.core.resources.StringIds
import app.core.resources.ViewIds
import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditNewIbanActivity : SoldeNixEditStepActivity() {

    public override fun onCreatePane(): Fragment {
        return SoldeNixEditNewIbanFragment()
    }

    override val processStep: SoldeNixProcess.SoldeNixProcessStep
        get() = SoldeNixProcess.SoldeNixProcessStep.NEW_IBAN

    override fun onResume() {
        super.onResume()
        // The toolbar lookup is nullable, so a layout without that view simply gets no navigation
        // handler.
        val toolbar = findViewById<Toolbar?>(ViewIds.toolbar)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setTitleAndSubtitle(StringIds.newIbanTitle, 0)
    }

    companion object {
        /**
         * The explicit intent carries only the contract id, stored through ContractIdUtils.
         */
        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, SoldeNixEditNewIbanActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }

}
