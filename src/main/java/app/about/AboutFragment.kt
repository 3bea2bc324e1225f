/*
 * Builds the about screen: it inflates the layout, fills in the app name and a version line, and
 * wires each entry to a handler that either opens a child page or launches the privacy link. The
 * three child pages are created lazily and kept in fields, so repeated clicks reuse the same
 * instances. The version line lives in a StringBuilder shared with the tap handler, which counts
 * taps in a field and, on the fifth, appends diagnostic values to that builder and renders it
 * again as HTML. A view event is sent on every resume, and click events only when the session has
 * an identity.
 */
package app.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.PreferencesUtils
import app.common3.UiUtils
import app.common3.UiUtils.appendColored
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.SpeedTestHolder
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager

/**
 * A page to show the application provided information
 */
class AboutFragment : Fragment() {
    companion object {
        /**
         * JvmField exposes this as a static field, so Java callers read it as AboutFragment.TAG;
         * it is also the logging tag.
         */
        @JvmField
        val TAG: String = "AboutFragment"
    }

    /**
     * Counts taps on the tappable image across every view this instance creates; it is never
     * reset, so once the fifth tap has passed, later taps do nothing.
     */
    private var versionTapCount = 0
    /**
     * Child page instances, each created on its first click and reused afterwards for as long as
     * this fragment instance lives.
     */
    private var legalFragment: Fragment? = null
    private var conditionsFragment: Fragment? = null
    private var accessibilityFragment: Fragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(LayoutIds.Q, container, false)

        AppLogger.verbose(TAG, "onCreateView")

        // prepare data
        requireActivity().setTitle(StringIds.e7)
        layout.findViewById<ImageView>(ViewIds.a)
            .setImageResource(UiUtils.getResourceIdFromAttr(requireContext(), AttrIds.x0))
        layout.findViewById<TextView>(ViewIds.m).text = CommonUtils.getAppName(requireActivity())

        val aboutVersion = layout.findViewById<TextView>(ViewIds.n)
        // The builder itself is kept, not just its string, because the tap handler appends to it
        // later.
        val sb = StringBuilder("Version : ${CommonUtils.loadVersionInfo(activity)}")
        // When service is null, the safe call yields null and the template prints the word null as
        // the build number.
        sb.append(" buildNumber ${SpeedTestHolder.service?.version}")
        // Parsed as HTML in legacy mode, so markup in the text is rendered rather than shown
        // literally.
        aboutVersion.text = HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // handle links
        val legalMentions: View = layout.findViewById(ViewIds.m4)
        val generalConditions: View = layout.findViewById(ViewIds.f4)
        val dataProtected: View = layout.findViewById(ViewIds.g4)
        val preAccessibilityStatement: View = layout.findViewById(ViewIds.d4)

        legalMentions.setOnClickListener { view: View -> onLegalClicked(view) }
        generalConditions.setOnClickListener { view: View -> onConditionsClicked(view) }
        dataProtected.setOnClickListener { view: View -> onPrivacyClicked(view) }
        preAccessibilityStatement.setOnClickListener { view: View -> onAccessibilityClicked(view) }
        // The same builder and TextView are captured here, so the fifth tap extends the text
        // already shown instead of starting a new one.
        layout.findViewById<ImageView>(ViewIds.a).setOnClickListener { view: View ->
            onVersionClicked(sb, aboutVersion, view)
        }

        return layout
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on first display, so each return to this screen sends
        // another view event.
        AnalyticsManager.sendViewItem(null, "a_propos", "menu")
    }

    private fun onLegalClicked(view: View) {
        val authentManager = AuthentManager.peekInstance()
        // The click event is sent only for a session with an identity; navigation happens either
        // way.
        if (authentManager.hasSessionIdentity()) {
            // Analytics
            AnalyticsManager.sendSelectContent(
                "a_propos",
                "informations légales",
                "a_propos",
                "menu"
            )
        }

        // The first click builds the page; later clicks hand the same instance to the back-stack
        // replace call under a fixed tag.
        if (legalFragment == null) {
            legalFragment = LegalFragment()
        }
        UiUtils.replaceFragmentWithBackStack(requireActivity(), legalFragment, "LegalFragment")
    }

    private fun onConditionsClicked(view: View) {
        val authentManager = AuthentManager.peekInstance()
        if (authentManager.hasSessionIdentity()) {
            // Analytics
            AnalyticsManager.sendSelectContent(
                "a_propos",
                "cgu",
                "a_propos",
                "menu"
            )
        }

        // Same lazy creation and reuse as the legal page.
        if (conditionsFragment == null) {
            conditionsFragment = ConditionsFragment()
        }
        UiUtils.replaceFragmentWithBackStack(requireActivity(), conditionsFragment, "ConditionsFragment")
    }

    private fun onAccessibilityClicked(view: View) {
        val authentManager = AuthentManager.peekInstance()
        if (authentManager.hasSessionIdentity()) {
            // Analytics
            AnalyticsManager.sendSelectContent(
                "a_propos",
                "déclaration d'accessibilité",
                "a_propos",
                "menu"
            )
        }

        if (accessibilityFragment == null) {
            accessibilityFragment = AccessibilityFragment()
        }
        UiUtils.replaceFragmentWithBackStack(requireActivity(), accessibilityFragment, "AccessibilityFragment")
    }

    private fun onPrivacyClicked(view: View) {
        val link: BasicLink = Link()
        // The URL is read from remote config at click time, so a changed value applies on the next
        // click.
        link.browser = Browser(AppRemoteConfig.getString("confidentiality_url"))

        val authentManager = AuthentManager.peekInstance()
        // Both branches launch the same link; only an identified session passes the analytics
        // labels, the other uses the provider's defaults.
        if (authentManager.hasSessionIdentity()) {
            val linkProvider = LinkProvider(link)
            linkProvider.launchWithAnalyticsDefaults(
                requireContext(),
                "a_propos",
                "règles de confidentialite",
                "a_propos",
                "menu")
        } else {
            val linkProvider = LinkProvider(link)
            linkProvider.launchWithAnalyticsDefaults(requireContext())
        }
    }

    /**
     * Receives the builder and TextView captured in onCreateView; sb is changed in place, so the
     * appended entries stay in it.
     */
    private fun onVersionClicked(sb: StringBuilder, aboutVersion: TextView, view: View) {
        // Example: taps one to four return early, tap five appends and renders again, and tap six
        // and later return because the count has passed five.
        versionTapCount++
        // the diagnostic details are shown once, on the fifth tap
        if (versionTapCount != 5) {
            return
        }

        // One highlight color, taken from a theme attribute, is used for every appended entry.
        val colorHighLight = UiUtils.getColorFromAttr(requireContext(), AttrIds.b)
        sb.appendColored(colorHighLight, "", "")
        sb.appendColored(colorHighLight, "Version SDK EQ1 : ", EqualOneManager.agentVersion)
        sb.appendColored(colorHighLight, "Status Core EQ1 : ", EqualOneManager.status)
        sb.appendColored(colorHighLight, "Agent Activé (isReportDataEnabled) : ", EqualOneManager.isDataCollectEnabled())
        // This entry and the last one come from stored preferences rather than from the agent
        // manager.
        sb.appendColored(colorHighLight, "Data Collect : ", PreferencesUtils.getString(requireContext(), "allow_data_collectEQ1"))
        sb.appendColored(colorHighLight, "Cluster Status EQ1 : ", EqualOneManager.clusterStatus)
        sb.appendColored(colorHighLight, "Cluster Id EQ1 : ", EqualOneManager.getClusterId())
        sb.appendColored(colorHighLight, "LicenceActive EQ1 : ", EqualOneManager.isLicenseActive)
        sb.appendColored(colorHighLight, "DQA Id EQ1 : ", EqualOneManager.DQAID)
        sb.appendColored(colorHighLight, "Folder EQ1 : ", EqualOneManager.folder)
        sb.appendColored(colorHighLight, "Configuration ID EQ1 : ", EqualOneManager.configurationId)
        sb.appendColored(colorHighLight, "Configuration date EQ1 : ", EqualOneManager.configurationTimeStamp)
        sb.appendColored(colorHighLight, "Battery Protection Enabled EQ1 : ", EqualOneManager.isBatteryProtectionEnabled())
        sb.appendColored(colorHighLight, "Server URL EQ1 : ", EqualOneManager.serverURL)
        sb.appendColored(colorHighLight, "FCM token : ", PreferencesUtils.getString(requireContext(), "registrationId"))

        // Rendered from the whole builder, so the original version line stays first with the
        // diagnostic entries after it.
        aboutVersion.text = HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Made selectable so the diagnostic values can be copied from the screen.
        aboutVersion.setTextIsSelectable(true)
    }
}
