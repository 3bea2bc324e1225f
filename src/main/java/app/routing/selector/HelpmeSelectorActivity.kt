/*
 * Packs selector filters and link data into an intent, then on a new intent copies them into a
 * bundle for a newly created pane that replaces the current one. buildIntent writes an extra for
 * each argument only when it is non-null, and it always writes DEEPLINK. onNewIntent reads the
 * same keys back, so the two must stay in step.
 */
package app.routing.selector

import android.content.Intent
import android.os.Bundle
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.helpme.business.HelpmeContext
import java.io.Serializable

abstract class HelpmeSelectorActivity : SinglePaneActivity() {

    companion object {
        fun buildIntent(
            intent: Intent,
            deeplink: String,
            brandFilter: String? = null,
            statusFilter: String? = null,
            verticalFilter: String? = null,
            contractSelectorType: String? = null,
            marketTypeFilter: String? = null,
            rawUrl: String?,
            link: Link? = null,
            shouldDisplayFooter: Boolean? = true,
            startForResult: Boolean? = false,
            fromPocPhygital: Boolean? = false
        )
                : Intent {
            // A null filter leaves its key absent, so readers get null rather than an empty
            // string.
            brandFilter?.let {
                intent.putExtra("marque", brandFilter)
            }
            statusFilter?.let {
                intent.putExtra("status", statusFilter)
            }
            contractSelectorType?.let {
                intent.putExtra("universe", contractSelectorType)
            }
            verticalFilter?.let {
                intent.putExtra("verticale", verticalFilter)
            }
            marketTypeFilter?.let {
                intent.putExtra("marketType", marketTypeFilter)
            }
            // Passing null for a Boolean option omits its extra, and readers of DISPLAY_FOOTER
            // then fall back to their own default, which is true in onNewIntent.
            shouldDisplayFooter?.let {
                intent.putExtra("DISPLAY_FOOTER", shouldDisplayFooter)
            }
            link?.let {
                intent.putExtra("LINK", link)
            }
            startForResult?.let {
                intent.putExtra("START_FOR_RESULT", startForResult)
            }
            fromPocPhygital?.let {
                intent.putExtra("FROM_POC_PHYGITAL", fromPocPhygital)
            }

            // rawUrl has no default, so every caller must pass it, even if only as null.
            rawUrl?.let { rawLink ->
                intent.putExtra("RAW_URL", rawLink)
            }
            intent.putExtra("DEEPLINK", deeplink)

            return intent
        }
    }

    override val helpmeContext: HelpmeContext? = HelpmeContext(null)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val deeplink: String? = intent?.getStringExtra("DEEPLINK")
        val brand: String? = intent?.getStringExtra("marque")
        val status: String? = intent?.getStringExtra("status")
        val universe: String? = intent?.getStringExtra("universe")
        val vertical: String? = intent?.getStringExtra("verticale")
        val marketType: String? = intent?.getStringExtra("marketType")
        val linkRaw: String? = intent?.getStringExtra("RAW_URL")
        val linkSerializable: Serializable? = intent?.getSerializableExtra("LINK")
        // Because the default is true, a missing DISPLAY_FOOTER extra still shows the footer; the
        // value is null only when the intent itself is null.
        val displayFooter: Boolean? = intent?.getBooleanExtra("DISPLAY_FOOTER", true)

        val bundle = Bundle().apply {
            putString("DEEPLINK", deeplink)
            putString("RAW_URL", linkRaw)
            // Requires a non-null intent: with a null one, displayFooter is null and this throws
            // NullPointerException.
            putBoolean("DISPLAY_FOOTER", displayFooter!!)
            brand?.let {
                putString("marque", brand)
            }
            status?.let {
                putString("status", status)
            }
            universe?.let {
                putString("universe", universe)
            }
            vertical?.let {
                putString("verticale", vertical)
            }
            marketType?.let {
                putString("marketType", marketType)
            }
            linkSerializable?.let {
                putSerializable("LINK", linkSerializable)
            }
        }
        // A new pane reads the new arguments; it replaces the one the earlier intent set up.
        onCreatePane()?.let { pane ->
            pane.arguments = bundle
            // If onCreatePane returns null, nothing is replaced and the current pane keeps its old
            // arguments.
            currentFragment = pane
            replaceFragment(pane, false)
        }
    }
}
