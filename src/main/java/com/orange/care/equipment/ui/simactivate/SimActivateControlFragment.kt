/*
 * Asks the user to confirm that the shown line number is the one whose SIM they are activating.
 * onCreateView reads the contract id and usage code from the arguments and restores any saved
 * answer. onResume builds the screen, looks up the matching usage and wires every button. Yes
 * enables the validate button, which opens SimActivateActivity. No shows a message whose action
 * depends on how many usages of code 31 the session holds. The answer survives recreation through
 * the saved instance state.
 */
package com.orange.care.equipment.ui.simactivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.LinkProvider
import com.orange.care.equipment.databinding.FragmentSimActivateControlBinding
import app.common3.ContractIdUtils
import app.common3.PreferencesUtils
import app.common3.UiUtils
import app.consent2.toSpanned
import app.core.resources.StringIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BottomNavigationActivity

class SimActivateControlFragment : BaseFragment() {

    companion object {}

    private lateinit var viewBinding: FragmentSimActivateControlBinding

    private var contractId: String? = null
    private var usageCode: String? = null
    /**
     * Saved answer is 1 for Yes, 2 for No and 0 for none; it becomes null when there is no saved
     * state, and then nothing is restored.
     */
    private var checkedRadio: Int? = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        usageCode = arguments?.getString("extraUsageCode")
        // Marks this usage code as the selected one in the session's contracts manager before the
        // view is built.
        SessionManager.getContractsManager().setSelectedUsageCode(usageCode)

        viewBinding = FragmentSimActivateControlBinding.inflate(inflater, container, false)
        checkedRadio = savedInstanceState?.getInt("CHECKED_RADIO")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // analytics
        AnalyticsManager.sendViewItem("gestion", "verification_numero_ligne", "equipement",
                null, null, null, contractId)

        // The content view and all listeners are set again on every resume, so coming back
        // rebuilds the screen from current session data.
        setContentView(viewBinding.root)

        val contracts = SessionManager.getContractsManager().getUsages("31")
        // Takes the last usage matching both usage code and contract id; with no match or no list,
        // contract is null and the line text gets a null number.
        val contract = contracts?.findLast { it.usageCode == usageCode && it.cid == contractId }

        setHomeUpEnabled(true)
        activity?.setTitle(StringIds.sim_activate_control_title)
        viewBinding.messageView.setTitle(StringIds.sim_activate_control_message_title)
        viewBinding.lineNumberText.text = getString(StringIds.sim_activate_control_line, contract?.usageLine?.let { UiUtils.formatPhoneNumber(it) })
        viewBinding.messageView.setFirstBulletLabel(getString(StringIds.sim_activate_control_message_first_bullet).toSpanned())
        // Only exactly one usage takes the single-line branch; zero, several or a null list take
        // the multi-line branch.
        if (contracts != null && contracts.size == 1) {
            viewBinding.messageView.setSecondBulletLabel(getString(StringIds.sim_activate_control_message_second_bullet_mono).toSpanned())
            viewBinding.messageView.btAction.text = getString(StringIds.sim_activate_control_message_button_mono)
            viewBinding.messageView.btAction.setSafeOnClickListener {
                // Stores a pending in-app destination and a logging-out flag, then shows the
                // authentication dialog; the cast requires the host to be a
                // BottomNavigationActivity.
                PreferencesUtils.putString(requireContext(), "IS_DEEPLINK_WAITING", "activer-sim")
                PreferencesUtils.putBoolean(requireContext(), "IS_LOGGING_OUT", true)
                (context as BottomNavigationActivity).buildDefaultAuthentDialog(UIUtils.getLoggedUserName(), BaseActivity.DISPLAY_SOURCE.DASHBOARD)
            }
        } else {
            viewBinding.messageView.setSecondBulletLabel(getString(StringIds.sim_activate_control_message_second_bullet_multi).toSpanned())
            viewBinding.messageView.btAction.text = getString(StringIds.sim_activate_control_message_button_multi)
            viewBinding.messageView.btAction.setSafeOnClickListener {
                // With several lines, the button opens the same in-app destination directly.
                LinkProvider(Link(inApp = "activer-sim")).launchWithAnalyticsDefaults(requireContext())
            }
        }

        // restore checked radio
        when (checkedRadio) {
            // Calls the select methods directly rather than through the click listeners, so
            // restoring sends no analytics.
            1 -> selectYes()
            2 -> selectNo()
        }

        // Runs even when nothing was restored, so validation starts disabled and the message
        // starts hidden.
        updateValidateButton()

        viewBinding.simActivateControlFragmentYes.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("activer_votre_carte_sim", "verification_ligne_oui", "verification_numero_ligne",
                    "verification_ligne_oui", null, null, contractId)
            selectYes()
        }
        viewBinding.simActivateControlFragmentNo.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("activer_votre_carte_sim", "verification_ligne_non", "verification_numero_ligne",
                    "verification_ligne_non", null, null, contractId)
            selectNo()
        }
        viewBinding.btValidate.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("activer_votre_carte_sim", "continuer", "verification_numero_ligne",
                    "continuer", null, null, contractId)
            // Without a contract id, a validate tap only sends analytics and opens nothing.
            contractId?.let { contractId ->
                startActivity(SimActivateActivity.createIntent(requireContext(), contractId, usageCode))
            }
        }
        viewBinding.btCancel.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("activer_votre_carte_sim", "annuler", "verification_numero_ligne",
                    "annuler", null, null, contractId)
            activity?.finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Encodes the same 1/2/0 values that the restore in onResume expects; Yes wins if both are
        // checked.
        val checkedRadio =
            when {
                viewBinding.simActivateControlFragmentYes.checked -> 1
                viewBinding.simActivateControlFragmentNo.checked -> 2
                else -> 0
            }
        outState.putInt("CHECKED_RADIO", checkedRadio)
    }

    private fun selectYes() {
        viewBinding.simActivateControlFragmentYes.checked = true
        viewBinding.simActivateControlFragmentNo.checked = false
        viewBinding.messageView.isVisible = false
        updateValidateButton()
    }

    private fun selectNo() {
        viewBinding.simActivateControlFragmentYes.checked = false
        viewBinding.simActivateControlFragmentNo.checked = true
        viewBinding.messageView.isVisible = true
        updateValidateButton()
    }

    private fun updateValidateButton() {
        // Validation is enabled only for Yes, and the message is shown only for No, so with
        // neither checked the button is disabled and the message hidden.
        viewBinding.btValidate.isEnabled = viewBinding.simActivateControlFragmentYes.checked
        if (viewBinding.simActivateControlFragmentNo.checked) viewBinding.messageView.isVisible = true
        else viewBinding.messageView.isVisible = false
    }
}
