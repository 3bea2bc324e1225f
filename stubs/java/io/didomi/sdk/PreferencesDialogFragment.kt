/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the preferences screen: one switch
 * per purpose that the vendors use (texts in the user's language), agree to all, disagree to all,
 * and save. The choices are made in app/consent2's ConsentViewModel (kept in DidomiConfig) and the
 * saved choice goes to Didomi.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.consent2.ConsentViewModel
import app.consent2.DidomiConfig
import app.consent2.LocalizedResources
import app.consent2.UserRepository
import app.consent2.UserStatusBuilder
import com.orange.orangeetmoi.R

class PreferencesDialogFragment : DialogFragment() {

    private val switches = mutableMapOf<Purpose, SwitchCompat>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.didomi_preferences, container, false)
        val didomi = Didomi.getInstance()
        val model = createModel(requireContext(), didomi)
        val list = view.findViewById<LinearLayout>(R.id.didomi_preferences_list)
        for (purpose in model.getDisplayedPurposes()) {
            val switch = SwitchCompat(requireContext())
            switch.text = model.S1(purpose)
            list.addView(switch)
            switches[purpose] = switch
        }
        showChoices(model)
        switches.forEach { (purpose, switch) ->
            switch.setOnCheckedChangeListener { _, checked -> model.setPurposeConsent(purpose, checked) }
        }
        view.findViewById<Button>(R.id.didomi_preferences_agree_all).setOnClickListener {
            model.k0()
            showChoices(model)
        }
        view.findViewById<Button>(R.id.didomi_preferences_disagree_all).setOnClickListener {
            model.m0()
            showChoices(model)
        }
        view.findViewById<Button>(R.id.didomi_preferences_save).setOnClickListener {
            didomi.saveUserChoices(model.A2())
            dismiss()
        }
        return view
    }

    private fun showChoices(model: ConsentViewModel) {
        switches.forEach { (purpose, switch) ->
            val enabled = model.isPurposeEnabled(purpose)
            if (switch.isChecked != enabled) switch.isChecked = enabled
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Didomi.getInstance().hidePreferences()
    }

    companion object {
        private const val TAG = "io.didomi.dialog.PREFERENCES"

        /** The view model on the objects that Didomi.initialize built, with the user's stored choice. */
        @JvmStatic
        fun createModel(context: Context, didomi: Didomi): ConsentViewModel {
            val consent = didomi.consentRepository ?: throw IllegalStateException("Didomi is not initialized")
            val vendors = didomi.vendorRepository!!
            val choices = DidomiConfig.instance
            choices.reset()
            choices.restoreFromToken(consent.getConsentToken(), true, vendors.consentPurposes, vendors.legitimateInterestPurposes)
            return ConsentViewModel(
                l_2(), didomi.configurationRepository!!, consent, didomi.contextHelper!!, didomi.eventsRepository,
                didomi.languagesHelper!!, LocalizedResources(context), choices,
                UserStatusBuilder(consent, UserRepository(didomi.sharedPreferences!!), vendors), didomi.uiProvider!!, vendors
            ).also { it.V0() }
        }

        /** Shows the preferences unless they are shown already. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, ignoreNotice: Boolean) {
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            PreferencesDialogFragment().show(fragmentManager, TAG)
        }
    }
}
