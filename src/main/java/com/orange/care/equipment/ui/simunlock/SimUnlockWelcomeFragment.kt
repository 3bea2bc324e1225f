/*
 * Shows the SIM unlock welcome page. The layout and titles are set once when the activity is
 * created. Each onResume then rebuilds the content: it parses HTML text, colors a fixed range,
 * puts icons on both step descriptions, wires the button to the edit screen and logs a page view.
 * The page view is therefore sent again on every resume.
 */
package com.orange.care.equipment.ui.simunlock

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import app.common3.UiUtils
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

class SimUnlockWelcomeFragment : BaseFragment() {
    companion object {
        const val TAG = "SimUnlockWelcomeFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setContentLayout(LayoutIds.fragment_sim_unlock_welcome)
        setHeaderTitle(StringIds.sim_unlock_toolbar_title)
        activity?.setTitle(StringIds.sim_unlock_title)
    }

    override fun onResume() {
        super.onResume()
        // The string is parsed as HTML first, so the span offsets below count characters of the
        // parsed text, not of the raw markup.
        val text = getString(StringIds.sim_unlock_welcome_step_1_content2).toSpanned()
        // The end offset is exclusive, so 24 to 29 colors five characters, 24 through 28. Editing
        // the string resource can shift which characters are colored.
        val styleLabel = SpannableString(text)
        // Highlights a fixed character range of the welcome text
        styleLabel.setSpan(
            ForegroundColorSpan(UiUtils.getColorFromAttr(requireContext(), AttrIds.highlightTextColor)),
            24,
            29,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val description1TextView = requireView().findViewById<TextView>(ViewIds.sim_unlock_welcome_description_1)
        requireView().findViewById<TextView>(ViewIds.sim_unlock_welcome_content).text = styleLabel

        DrawableLoader.getDrawable(
            requireContext(),
            UiUtils.getResourceIdFromAttr(requireActivity(), AttrIds.simUnlockStep1Icon)
        )!!.apply {
            // setCompoundDrawables uses the drawable's own bounds, so the icon is sized to its
            // intrinsic dimensions before being placed at the start of the text.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            description1TextView.setCompoundDrawables(this, null, null, null)
        }
        DrawableLoader.getDrawable(
            requireContext(),
            UiUtils.getResourceIdFromAttr(requireActivity(), AttrIds.simUnlockStep2Icon)
        )!!.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            requireView().findViewById<TextView>(ViewIds.sim_unlock_welcome_description_2)
                .setCompoundDrawables(this, null, null, null)
        }

        requireView().findViewById<Button>(ViewIds.sim_unlock_welcome_button).apply {
            // The usage code is read from the fragment arguments once, when the listener is set,
            // not on each click.
            val usageCode = arguments?.getString("extraUsageCode")
            setSafeClickListener {
                SimUnlockEditActivity.start(requireActivity(), usageCode!!)
                // The event is sent after the edit screen is started. It carries the button label
                // as the content name and the session's current contract ID.
                AnalyticsManager.sendSelectContent(
                    "desimlock_accueil",
                    this@apply.text?.toString(),
                    "equip",
                    "equipements",
                    cid = SessionManager.contractsManager.currentContractId()
                )
            }
        }
        AnalyticsManager.sendViewItem(
            itemCategory = "equip",
            itemName = "desimlock_accueil",
            cid = SessionManager.contractsManager.currentContractId()
        )
        setToolbarVisible(true)
    }

    fun String.toSpanned(): Spanned {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    }

}
