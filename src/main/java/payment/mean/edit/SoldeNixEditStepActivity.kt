/*
 * Base screen for one step of a payment-mean edit flow. On each resume it looks up the contract's
 * SoldeNixManager, marks the process as being at the subclass's processStep and wires the toolbar
 * back arrow. startProcess opens the process's next screen for a result. A resultBack coming back
 * is forwarded to this screen's caller before it finishes, so one back press unwinds the whole
 * chain of steps.
 */
package payment.mean.edit

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.Toolbar

import app.common3.AppLogger
import app.common3.getContractIdFromIntent
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.payment.SoldeNixRegistry

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.soldenix.business.SoldeNixManager
import com.orange.care.soldenix.business.SoldeNixProcess

abstract class SoldeNixEditStepActivity : SinglePaneActivity() {

    companion object {
        private const val TAG = "SoldeNixEditStepActivity"
        private const val REQUEST_CODE_EDIT = 1337

        /**
         * This result code means the user left through the toolbar back arrow; onActivityResult
         * passes it up one screen at a time.
         */
        val resultBack = 1338

        private fun onToolbarBackClicked(contractId:String, activity: SoldeNixEditStepActivity): (View) -> Unit {
            return {
                AnalyticsManager.sendSelectContent(
                    "page_choix_modification_prel_mobile",
                    "retour",
                    "choix_modification_prel_mobile",
                    "retour",
                    cid = contractId)

                activity.setResult(resultBack)
                activity.onBackPressed()
            }
        }
    }

    abstract val processStep: SoldeNixProcess.SoldeNixProcessStep

    var soldeNixManager: SoldeNixManager? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(TAG, "onActivityResult, requestCode $requestCode, resultCode $resultCode, data $data")
        // Only results of steps launched by startProcess are forwarded; any other code just
        // reaches the superclass.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == resultBack) {
            // Pass the back result on to the calling activity
            setResult(resultBack)
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // This throws if the intent carries no contract id.
        val contractId = intent.getContractIdFromIntent()!!

        setTitleAndSubtitle(StringIds.payment_mean_edit_title, StringIds.payment_mean_edit_subtitle)
        soldeNixManager = SoldeNixRegistry.instance.getSoldeNixManager(contractId)

        val process = soldeNixManager?.soldeNixProcess
        // The step is set on every resume, so returning to an earlier step moves the process back
        // before buildNextIntent runs again.
        process?.step = processStep

        val toolbar: Toolbar? = findViewById(ViewIds.toolbar)
        toolbar?.setNavigationOnClickListener(onToolbarBackClicked(contractId = contractId, activity = this))
    }

    fun startProcess() {
        // This throws if onResume found no manager or process for the contract.
        val process = soldeNixManager?.soldeNixProcess!!
        startActivityForResult(process.buildNextIntent(this), REQUEST_CODE_EDIT)
    }

}
