/*
 * Groups the dialogs and view binding used when adding a contract. showCloseConfirmation logs a
 * view event and asks before leaving. Its buttons route to finishOnConfirm or dismissOnCancel,
 * each of which logs a select-content event, and only the confirm path finishes the activity.
 * showError logs a failure view, falls back to default strings, and shows either a full-screen
 * error fragment or an alert.
 */
package app.ui.views

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.common3.UiUtils
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.portfolio.model.ContractItem

object ContractDialogs {

    @JvmStatic
    fun bindContractView(context: Context?, view: View, contractItem: ContractItem) {
        view.findViewById<TextView>(ViewIds.offerName).text = contractItem.offerName
        val numberView = view.findViewById<TextView>(ViewIds.publicNumber)
        numberView.text = UiUtils.formatPhoneNumber(contractItem.telco!!.publicNumber!!)
    }

    @JvmStatic
    fun showCloseConfirmation(activity: Activity) {
        AnalyticsManager.sendViewItem(null, "ajouter_contrat_popin_fermer", "contrat_ajout")

        // The second Builder argument is the dialog theme resource id.
        AlertDialog.Builder(activity, CoreApplication.themeDialog)
                .setCancelable(true)
                .setTitle(activity.getString(StringIds.addContractCloseTitle))
                .setMessage(activity.getString(StringIds.addContractCloseMessage))
                .setNegativeButton(StringIds.cancel) { dialog, id -> ContractDialogs.dismissOnCancel(dialog, id) }
                .setPositiveButton(StringIds.continueAction) { dg, id -> finishOnConfirm(activity, dg, id) }
                .show()
    }

    /**
     * Logs the continue choice, then finishes the activity.
     */
    private fun finishOnConfirm(activity: Activity, dg: DialogInterface?, id: Int) {
        AnalyticsManager.sendSelectContent("popin_fermer", "continuer", "ajouter_contrat_popin_fermer", "contrat_ajout")
        activity.finish()
    }

    /**
     * Only logs the cancel choice; AlertDialog's button handling dismisses the dialog itself.
     */
    private fun dismissOnCancel(dialog: DialogInterface, id: Int) {
        AnalyticsManager.sendSelectContent("popin_fermer", "annuler", "ajouter_contrat_popin_fermer", "contrat_ajout")
    }

    @JvmStatic
    fun showError(fragment: BaseFragment, activity: FragmentActivity?, title: String?, content: String?, fullScreen: Boolean) {

        AnalyticsManager.sendViewItem(null, "ajouter_contrat_KO", "contrat_ajout")

        // TextUtils.isEmpty treats null and "" alike, so either value falls back to the default.
        // For example, a null title gives the addContractErrorTitle text.
        val errorTitle = if (TextUtils.isEmpty(title))
            fragment.getString(StringIds.addContractErrorTitle)
        else
            title
        val errorContent = if (TextUtils.isEmpty(content))
            fragment.getString(StringIds.addContractErrorMessage)
        else
            content

        fragment.setLoading(true)
        if (fullScreen) {
            val ef = GenericErrorFragment.newInstance(errorTitle, errorContent)
            // Full-screen mode hands a GenericErrorFragment to UiUtils.setFragment under the tag
            // "ErrorFragment". Both branches need a non-null activity, or the !! throws.
            UiUtils.setFragment(activity!!, ef, "ErrorFragment");

        } else {
            // The positive button has a null listener, so tapping it only dismisses the alert.
            AlertDialog.Builder(activity!!, CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(errorTitle)
                    .setMessage(errorContent)
                    .setPositiveButton(StringIds.dismiss, null)
                    .show()
        }
    }

}
