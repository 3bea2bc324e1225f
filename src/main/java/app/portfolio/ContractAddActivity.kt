/*
 * Base screen for adding a contract. The toolbar home button and the back press both go through
 * one close decision. If the confirmation or error fragment is visible, the screen sends an
 * analytics event and finishes; otherwise the user is asked to confirm leaving.
 */
package app.portfolio

import com.orange.orangeetmoi.R

import android.content.Intent
import android.view.MenuItem
import app.common3.AppLogger
import app.feedback.FeedbackFragment2
import app.ui.views.ContractDialogs
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.SinglePaneActivity

abstract class ContractAddActivity : SinglePaneActivity() {

    fun attemptToCloseActivity() {
        AppLogger.warning("PortfolioAddActivity", "attemptToCloseActivity")
        // The confirmation fragment is checked before the error fragment, so only one analytics
        // event is ever sent per close attempt.
        val fragment = supportFragmentManager.findFragmentByTag("ConfirmationFragment") as FeedbackFragment2?
        if (fragment != null && fragment.isVisible) {
            AnalyticsManager.sendSelectContent("bandeau", "fermer", "ajouter_contrat_confirmation", "contrat_ajout")
            this.finish()
        } else {
            val fragmentTwo = supportFragmentManager.findFragmentByTag("ErrorFragment") as GenericErrorFragment?
            if (fragmentTwo != null && fragmentTwo.isVisible) {
                AnalyticsManager.sendSelectContent("bandeau", "fermer", "ajouter_contrat_KO", "contrat_ajout")
                this.finish()
            } else {
                ContractDialogs.showCloseConfirmation(this)
            }
        }
    }

    /**
     * A null id sets nothing and leaves the activity result unchanged; otherwise result code 88
     * carries the id under added_contract_id.
     */
    fun returnContractId(contractId: String?) {
        contractId?.let {
            val intent = Intent()
            intent.putExtra("added_contract_id", it)
            setResult(88, intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item is consumed here; every other item falls through to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                attemptToCloseActivity()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleBackPressed() {
        attemptToCloseActivity()
    }

    companion object
}
