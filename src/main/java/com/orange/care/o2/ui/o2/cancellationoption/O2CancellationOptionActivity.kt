/*
 * Hosts the option-cancellation flow in a single pane. It picks either the option screen or the
 * programmed-cancellation confirm screen from the REDIRECT_CONFIRM extra. createIntent packs the
 * contract id, the installed option code and that flag, and onCreate reads the first two back into
 * fields. A later intent carrying the flag pushes the confirm screen onto the back stack. The
 * user's selected choice survives recreation through the saved instance state. The toolbar back
 * arrow goes back and also sends an analytics event tagged with the contract id.
 */
package com.orange.care.o2.ui.o2.cancellationoption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import app.common3.UiUtils
import app.common3.ContractIdUtils.getContractIdFromIntent
import app.common3.ContractIdUtils.putContractIdInIntent
import app.managers.AdvantageType
import app.managers.StringIds
import app.managers.ViewIds

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation

class O2CancellationOptionActivity : SinglePaneActivity() {

    companion object {
        private const val EXTRA_INSTALLED_OPTION_KEY = "INSTALLED_OPTION_KEY"
        private const val SAVED_CHOICE = "SAVED_CHOICE"
        private const val EXTRA_REDIRECT_CONFIRM = "REDIRECT_CONFIRM"

        /**
         * redirectConfirm defaults to false, so callers get the option screen unless they
         * explicitly ask for the confirm screen.
         */
        fun createIntent(context: Context?, contractId: String?, optionCode: String?, redirectConfirm: Boolean = false) =
            Intent(context, O2CancellationOptionActivity::class.java).apply {

                putExtra(EXTRA_INSTALLED_OPTION_KEY, optionCode)
                putExtra(EXTRA_REDIRECT_CONFIRM, redirectConfirm)
                putContractIdInIntent(this, contractId)
            }
    }

    var contractId: String? = null
    var installedOptionKey: String? = null
    /**
     * Only this field is saved and restored; selectedOption is not, so it is null after recreation
     * until something sets it again.
     */
    var selectedChoice: ProgrammedCancellation.Choice? = null
    var selectedOption: O2CancellationOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read contract id and installed option code from the intent
        contractId = getContractIdFromIntent(intent)
        // With no extras at all, installedOptionKey stays null.
        intent.extras?.let { installedOptionKey = it.getString(EXTRA_INSTALLED_OPTION_KEY) }

        // Toolbar
        setupToolbar("resiloption_conditions", "resilier_option", "retour", "navigation")
    }

    /**
     * The four strings are used only as analytics labels sent when the navigation icon is tapped.
     */
    fun setupToolbar(
        itemName: String?, itemCategory: String?, itemId: String?, contentType: String?
    ) {
        val navigationClickListener = { view: View ->
            handleNavigationClick(contentType, itemId, itemName, itemCategory, view)
        }

        // If the layout has no view with this toolbar id, no icon, click listener or description
        // is set.
        findViewById<Toolbar>(ViewIds.toolbar)?.let {
            it.setNavigationIcon(
                UiUtils.getResourceIdFromAttr(
                    applicationContext,
                    AdvantageType.backIcon
                )
            )
            it.setNavigationOnClickListener(navigationClickListener)
            it.setNavigationContentDescription(StringIds.backDescription)
        }
    }

    private fun handleNavigationClick(
        contentType: String?, itemId: String?, itemName: String?, itemCategory: String?, view: View
    ) {
        // Back navigation runs first, and the event is still sent afterwards using the contractId
        // read in onCreate.
        onBackPressed()
        AnalyticsManager.sendSelectContent(
            itemName = itemName,
            itemCategory = itemCategory,
            itemId = itemId,
            contentType = contentType,
            cid = contractId
        )
    }

    /**
     * Only an extra that is exactly true selects the confirm screen; a false or missing extra
     * gives O2CancellationOptionFragment.
     */
    override fun onCreatePane(): Fragment =
        if (this.intent?.getBooleanExtra(EXTRA_REDIRECT_CONFIRM, false) == true)
            O2ProgrammedCancellationOptionConfirmFragment() else O2CancellationOptionFragment()

    // Show the confirm screen when the new intent asks for it
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent?.getBooleanExtra(EXTRA_REDIRECT_CONFIRM, false) == true) {
            val confirmFragment = O2ProgrammedCancellationOptionConfirmFragment()

            // The fragment is tagged and stacked under its class name, so pressing back returns to
            // the previous pane. A new intent without the flag leaves the screen unchanged.
            supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .addToBackStack(O2ProgrammedCancellationOptionConfirmFragment::class.java.name)
                .replace(ViewIds.fragmentContainer, confirmFragment, O2ProgrammedCancellationOptionConfirmFragment::class.java.name)
                .commit()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The cast targets a nullable type, so a bundle with no saved choice restores null instead
        // of throwing.
        selectedChoice = savedInstanceState.getSerializable(SAVED_CHOICE) as ProgrammedCancellation.Choice?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Choice must be Serializable for this call; when nothing has been chosen, null is stored.
        outState.putSerializable(SAVED_CHOICE, selectedChoice)
    }

}
