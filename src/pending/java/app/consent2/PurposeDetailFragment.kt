/*
 * Shows one purpose's detail screen for D-pad navigation. onViewCreated runs a fixed chain of
 * binders that read the purpose from model.Z1().value and the model's labels, then fill or hide
 * the title, description, additional-info row, consent switch row, legitimate-interest checkbox
 * row and footer. Changes made by the user flow back through model setters from the switch and
 * checkbox listeners. The consent and legitimate-interest rows are kept in lateinit fields, so the
 * footer binder, which must run last, can read their visibility. Focus listeners recolor each row
 * as focus moves.
 */
package app.consent2

import com.orange.orangeetmoi.R.anim as AnimRes
import com.orange.orangeetmoi.R.color as ColorRes

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment

import io.didomi.sdk.Purpose
import io.didomi.sdk.m7_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle

class PurposeDetailFragment : Fragment() {
    /**
     * Both leg-int fields are assigned in bindLegIntViews. bindFooter reads the container's
     * visibility, and applyLegIntFocusStyle tints the checkbox.
     */
    private lateinit var legIntCheckbox: AppCompatCheckBox
    private lateinit var legIntContainer: View

    /**
     * Assigned in bindConsentButton; bindFooter reads its visibility, so bindConsentButton must
     * run before it.
     */
    private lateinit var consentButton: View

    /**
     * Lateinit and read by every binder; if it is still unassigned when the view is created, the
     * first access throws UninitializedPropertyAccessException.
     */
    lateinit var model: ConsentViewModel

    override fun onAttach(context: Context) {
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(LayoutIds.purpose_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: bindFooter reads consentButton and legIntContainer, which only
        // bindConsentButton and bindLegIntViews assign, so calling it earlier throws on the
        // uninitialized fields.
        bindTitle(view)
        bindDescription(view)
        bindOptionalRow(view)
        bindConsentButton(view)
        bindLegIntViews(view)
        bindFooter(view)
    }

    private fun bindTitle(view: View) {
        val titleView = view.findViewById<TextView>(ViewIds.purpose_title)
        // With no selected purpose the title is blank and the view is hidden, as in the other binders.
        val purpose = model.Z1().value as Purpose?
        val title = purpose?.let { model.S1(it) } ?: ""
        if (title.isBlank()) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE

            titleView.text = title

        }
    }

    private fun bindDescription(view: View) {
        val descriptionView = view.findViewById<TextView>(ViewIds.purpose_description)
        val purpose = model.Z1().value
        // A null purpose or a null or blank description hides the view. The text shown comes from
        // model.getPurposeDescription, not from the raw description field.
        if ((purpose?.description ?: "").isBlank()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE

            descriptionView.text = model.getPurposeDescription(purpose)

        }
    }

    private fun bindOptionalRow(view: View) {
        val row = view.findViewById<View>(ViewIds.additional_info_button)
        val separator = view.findViewById<View>(ViewIds.additional_info_separator)
        // The separator is hidden and shown together with the row.
        if (!model.shouldShowAdditionalInfo()) {
            row.visibility = View.GONE
            separator.visibility = View.GONE
        } else {
            row.visibility = View.VISIBLE
            separator.visibility = View.VISIBLE

            val titleView = view.findViewById<TextView>(ViewIds.additional_info_title)
            titleView.text = model.additionalInfoTitle()
            val icon = view.findViewById<ImageView>(ViewIds.additional_info_icon)

            // Focus changes the title color and the icon's visibility; a click and a release of
            // D-pad right both open the additional-info screen.
            row.setOnFocusChangeListener { v, hasFocus ->
                applyFocusHighlight(titleView, view, icon, v, hasFocus)
            }

            row.setOnClickListener { showAdditionalInfo() }
            row.setOnKeyListener { _, keyCode, event ->
                onDpadRightKey(keyCode, event) }

        }
    }

    private fun showAdditionalInfo() {
        // Replaces whatever is in secondary_container with a new m7_2 and adds the transaction to
        // the back stack under that tag, so Back pops it with the pop animations.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.pop_enter, AnimRes.pop_exit)
            .replace(ViewIds.secondary_container, m7_2())
            .addToBackStack("io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT")
            .commit()
    }

    private fun bindConsentButton(view: View) {
        consentButton = view.findViewById(ViewIds.purpose_consent)
        val purpose = model.Z1().value

        // Only a non-null purpose reaches bindConsentToggle, which may itself hide the row; with
        // no purpose the row is hidden here.
        purpose?.let { bindConsentToggle(view, it) }

        if (purpose == null) {
            consentButton.visibility = View.GONE
        }
    }

    private fun bindFooter(view: View) {
        val footerView = view.findViewById<TextView>(ViewIds.purpose_footer)
        // Only GONE counts as hidden, so an INVISIBLE row still shows the footer. Example: a null
        // purpose makes both rows GONE, which hides the footer; essential consent with visible
        // legitimate interest keeps the footer shown.
        if (consentButton.visibility != View.GONE || legIntContainer.visibility != View.GONE) {
            footerView.visibility = View.VISIBLE
            footerView.text = model.footerText()
        } else {
            footerView.visibility = View.GONE
        }
    }

    private fun bindConsentToggle(view: View, purpose: Purpose) {
        // Essential consent gets no switch: the whole consent row is hidden and no listeners are
        // set.
        if (!purpose.isConsentNotEssential) {
            consentButton.visibility = View.GONE
            return
        }

        val switch = view.findViewById<DidomiTVSwitch>(ViewIds.purpose_consent_switch)
        val onLabel = view.findViewById<TextView>(ViewIds.purpose_consent_status)

        val toggleState = model.consentState().value
        // This label is set from the stored consent state, matching the switch once it is synced.
        onLabel?.text = if (toggleState == DidomiToggle.State.ENABLED) model.getConsentOnLabel() else model.getConsentOffLabel()
        // The callback is detached while the stored state is copied into the switch and attached
        // afterwards, so only later changes call setSelectedPurposeConsent and update the label.
        switch.setCallback(null)
        switch.isChecked = toggleState == DidomiToggle.State.ENABLED
        switch.setCallback(object : DidomiTVSwitch.SwitchListener {
            override fun onSwitchChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
                model.setSelectedPurposeConsent(isChecked)
                onLabel?.text = if (isChecked) model.getConsentOnLabel() else model.getConsentOffLabel()
            }
        })

        val consentLabel = view.findViewById<TextView>(ViewIds.purpose_consent_title)
        consentLabel.text = model.consentLabel()
        // Focus recolors both the row label and the status label; a click on the row is forwarded
        // to the switch through callOnClick.
        consentButton.setOnFocusChangeListener { v, hasFocus ->
            applyFocusHighlightPair(consentLabel, view, onLabel, v, hasFocus) }

        consentButton.setOnClickListener { switch.callOnClick() }
        consentButton.visibility = View.VISIBLE
    }

    private fun bindLegIntViews(view: View) {
        legIntContainer = view.findViewById(ViewIds.purpose_leg_int)
        legIntCheckbox = view.findViewById(ViewIds.purpose_leg_int_checkbox)

        // Starts visible; bindLegIntSection or the null check below may then hide it, and
        // bindFooter reads the final state.
        legIntContainer.visibility = View.VISIBLE

        val purpose = model.Z1().value
        if (purpose != null) {
            bindLegIntSection(view, purpose)

            // A click anywhere on the container is forwarded to the checkbox, which toggles and
            // runs its own click listener.
            legIntContainer.setOnClickListener { legIntCheckbox.performClick() }
        }

        if (purpose == null) {
            legIntContainer.visibility = View.GONE
        }
    }

    private fun bindLegIntSection(
        view: View,
        purpose: Purpose
    ) {
        // All three conditions must hold. If TCF is off, the purpose has no legitimate interest,
        // or the model asks to hide it, the container is GONE and nothing else is bound.
        val isLegIntVisible = model.K2().isTcfEnabled() && purpose.isLegitimateInterest &&
            !model.shouldHideLegitimateInterest()

        if (!isLegIntVisible) {
            legIntContainer.visibility = View.GONE
        } else {

            val label = view.findViewById<TextView>(ViewIds.purpose_leg_int_title)
            val onLabel = view.findViewById<TextView>(ViewIds.purpose_leg_int_status)

            // The listener is set before the initial isChecked assignment; this is harmless
            // because setting isChecked in code does not fire an OnClickListener.
            legIntCheckbox.setOnClickListener {
                // The checkbox has already toggled itself; the new value is pushed to the model and
                // label.
                model.setSelectedPurposeEnabled(legIntCheckbox.isChecked)
                onLabel.text =
                    if (legIntCheckbox.isChecked) model.getLegitimateInterestOnLabel() else model.getLegitimateInterestOffLabel()
            }

            // Checked means not objected: when isLegitimateInterestObjected returns true, the box
            // is left unchecked and the label shows the off text.
            legIntCheckbox.isChecked = !model.isLegitimateInterestObjected(model.Z1().value)
            onLabel.text = if (legIntCheckbox.isChecked) model.getLegitimateInterestOnLabel() else model.getLegitimateInterestOffLabel()
            label.text = model.getLegitimateInterestLabel()

            legIntContainer.setOnFocusChangeListener { v, hasFocus ->
                applyLegIntFocusStyle(label, view, onLabel, v, hasFocus) }
        }
    }

    private fun onDpadRightKey(keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of D-pad right opens the screen and is consumed. The key press itself
        // and every other key return false and go to default handling.
        return when {
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP -> {
                showAdditionalInfo()
                true
            }
            else -> false
        }
    }

    private companion object {
        /**
         * The icon becomes INVISIBLE rather than GONE, so the row layout does not shift as focus
         * moves.
         */
        private fun applyFocusHighlight(
            label: TextView,
            root: View,
            icon: ImageView,
            target: View,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                label.setTextColor(ContextCompat.getColor(root.context, ColorRes.focused))

                icon.visibility = View.VISIBLE
            } else {
                label.setTextColor(ContextCompat.getColor(root.context, ColorRes.unfocused))

                icon.visibility = View.INVISIBLE
            }
        }

        /**
         * Used by the consent row to give both its labels the same focused or unfocused color.
         */
        private fun applyFocusHighlightPair(
            label1: TextView,
            root: View,
            label2: TextView,
            target: View,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                label1.setTextColor(ContextCompat.getColor(root.context, ColorRes.focused))

                label2.setTextColor(ContextCompat.getColor(root.context, ColorRes.focused))
            } else {
                label1.setTextColor(ContextCompat.getColor(root.context, ColorRes.unfocused))

                label2.setTextColor(ContextCompat.getColor(root.context, ColorRes.unfocused))
            }
        }
    }

    /**
     * Kept outside the companion because it tints the instance field legIntCheckbox. Focus applies
     * the focused color list; losing focus applies checkbox_unfocused, while both labels switch
     * between the focused and unfocused colors.
     */
    private fun applyLegIntFocusStyle(
        label: TextView,
        root: View,
        toggle: TextView,
        target: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            CompoundButtonCompat.setButtonTintList(
                legIntCheckbox,
                ContextCompat.getColorStateList(legIntCheckbox.context, ColorRes.focused)
            )

            label.setTextColor(ContextCompat.getColor(root.context, ColorRes.focused))

            toggle.setTextColor(ContextCompat.getColor(root.context, ColorRes.focused))
        } else {
            CompoundButtonCompat.setButtonTintList(
                legIntCheckbox,
                ContextCompat.getColorStateList(legIntCheckbox.context, ColorRes.checkbox_unfocused)
            )

            label.setTextColor(ContextCompat.getColor(root.context, ColorRes.unfocused))

            toggle.setTextColor(ContextCompat.getColor(root.context, ColorRes.unfocused))
        }
    }
}
