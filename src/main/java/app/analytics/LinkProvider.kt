package app.analytics

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.common3.AppLogger
import app.common3.CommonUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.StringIds

import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.BrowserIntent
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.link.WebViewTunnelActivity

import uri.replaceQueryParameter

/**
 * Provides convenient call of multiple [BasicLink], with instrumentation
 */
class LinkProvider {

    /** The link(s) to configure */
    var links: MutableList<BasicLink>? = null

    /**
     * Constructor
     *
     * @param link to use
     */
    constructor(link: BasicLink?) {
        // A null link leaves links null, so openLinks and buildFirstIntent do nothing.
        if (link != null) {
            links = mutableListOf()
            links!!.add(link)
        }
    }

    /**
     * Constructor
     *
     * @param chainedLinks to use
     */
    constructor(chainedLinks: List<BasicLink>?) {
        // A null list leaves links null. An empty list gives a non-null list that opens nothing.
        if (chainedLinks != null) {
            links = mutableListOf()
            links!!.addAll(chainedLinks)
        }
    }

    /**
     * Opens links
     * @param context current context
     * @param forceRefresh Optional parameter to force a refresh on target destination
     * @param fromDeeplink whether the link was opened from a deep link
     * @param contentType of the link
     * @param itemId of the link
     * @param itemName of the link
     * @param itemCategory of the link
     * @param params of the link
     * @param cid passed to the analytics events
     */
    fun openLinks(
        context: Context,
        forceRefresh: Boolean = false,
        fromDeeplink: Boolean = false,
        contentType: String? = null,
        itemId: String? = null,
        itemName: String? = null,
        itemCategory: String? = null,
        params: HashMap<String, String>? = null,
        cid: String? = null
    ) {
        // This local copy lets the null check smart-cast the mutable property.
        val links: MutableList<BasicLink>? = this@LinkProvider.links
        if (links != null) {
            // Analytics go out before each link starts. sendAnalytics emits only for the last
            // index, so a chain of 3 reports once, at index 2.
            links.forEachIndexed { index, link ->
                // add analytics events before start link action
                sendAnalytics(
                    link,
                    index,
                    fromDeeplink,
                    links.size,
                    contentType,
                    itemId,
                    itemName,
                    itemCategory,
                    params,
                    cid
                )
                startLink(
                    link,
                    context,
                    forceRefresh,
                    link.isDeeplink,
                    contentType,
                    itemId,
                    itemName,
                    itemCategory
                )
            }
        }
    }

    fun startLink(
        link: BasicLink,
        context: Context,
        forceRefresh: Boolean,
        fromDeeplink: Boolean?,
        contentType: String?,
        itemId: String?,
        itemName: String?,
        itemCategory: String?
    ) {
        AppLogger.verbose(TAG, "executing Link $link")
        // A null deep-link flag is treated as false.
        val intent = buildIntent(link, context, forceRefresh, fromDeeplink ?: false)
        AppLogger.verbose(TAG, "intent generated is $intent")

        if (intent is BrowserIntent) {
            // The source parameter is rewritten only when at least one analytics field was given,
            // so untracked browser links keep their URL unchanged.
            if (contentType != null || itemId != null || itemName != null || itemCategory != null) {

                val browserIntent = intent as BrowserIntent

                // Only hosts whose name contains one of the two listed domain strings are tagged.
                // Because this is a substring test, subdomains and any host with that text inside
                // also match.
                if (browserIntent.data?.host?.contains("orange.fr") == true || browserIntent.data?.host?.contains(
                        "sosh.fr"
                    ) == true
                ) {

                    // The new value is built from the two formatted fields. In a release build,
                    // with itemName "Foo" and itemId "12", it reads myh_<formatted
                    // Foo>_separator_<formatted 12>. A null field shows up as the text "null"
                    // through the string template.
                    AppLogger.verbose(TAG, "Adding source param to browser ext : ${browserIntent.data}")

                    // Replaces the source parameter with the format: myh|oem_itemName_separator_itemId
                    browserIntent.data = Uri.parse(
                        LinkUtils.removeUriParameter(browserIntent.data!!, "source")
                            .replaceQueryParameter(
                                "source",
                                "${if (AbstractCoreSettings.isReleaseBuild()) "myh" else "oem"}_${
                                    itemName?.let { AnalyticsManager.sanitizeForKey(it) }
                                }_separator_${itemId?.let { AnalyticsManager.sanitizeForKey(it) }}"
                            ).toString()
                    )

                    AppLogger.verbose(TAG, "Source param added to browser ext : ${browserIntent.data}")
                }
            }
        }

        if (intent != null) {
            try {
                // A deep-link start or a non-activity context needs a new task. Starting an
                // activity from a non-activity context without this flag throws.
                if (fromDeeplink == true || context !is AppCompatActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                // Each link in openLinks reaches this call in list order, so with chained links
                // the last one ends up on top.
                context.startActivity(intent)
            } catch (err: ActivityNotFoundException) {
                // Only a missing handler is caught. The user sees a short toast, and openLinks
                // goes on with the remaining links.
                AppLogger.error("Link", "ActivityNotFound", err)
                Toast.makeText(
                    context,
                    StringIds.activityNotFound,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Generate first intent
     * @param context current context
     * @param forceRefresh Optional parameter to force a refresh on target destination
     * @param fromDeeplink whether the link was opened from a deep link
     * @param track whether analytics are sent for the first link
     */
    fun buildFirstIntent(
        context: Context,
        forceRefresh: Boolean = false,
        fromDeeplink: Boolean = false,
        track: Boolean = false
    ): Intent? {
        val linksLocal = links
        // A null or empty list yields no intent.
        if (linksLocal != null && linksLocal.isNotEmpty()) {
            if (track) {
                // Index 0 with size 1 makes the first link count as the last one, so its events
                // fire.
                sendAnalytics(linksLocal[0], 0, fromDeeplink, 1)
            }
            return buildIntent(linksLocal[0], context, forceRefresh, fromDeeplink)
        }
        return null
    }


    /**
     * Builds the intent to start the given link
     *
     */
    fun buildIntent(
        link: BasicLink?,
        context: Context,
        forceRefresh: Boolean,
        fromDeeplink: Boolean
    ): Intent? = when {
        // A referenced link takes precedence over the android variant. Both recurse into a new
        // provider, and only the first element of that list is turned into an intent.
        link is Link && link.getLinkFromReference() != null -> LinkProvider(link.getLinkFromReference()!!).buildFirstIntent(
            context,
            forceRefresh,
            fromDeeplink
        )
        link is Link && link.android != null -> LinkProvider(link.android!!).buildFirstIntent(
            context,
            forceRefresh,
            fromDeeplink
        )
        // The remaining kinds are checked in this fixed order, and the first non-null one wins. A
        // null link or a link with no kind gives null.
        link?.app != null -> link.app!!.getIntent(context, fromDeeplink)
        link?.browser != null -> link.browser!!.getIntent()
        link?.inApp != null -> InAppRouter.INSTANCE.buildIntent(link.inApp!!, context)
        link?.webview != null -> buildWebIntent(link, context, forceRefresh)
        link?.phone != null -> buildPhoneIntent(link, context)
        else -> null
    }

    /**
     * Append the Tel directive to the phone number, creates and returns an intent with that URI and
     * the directive to use the device phone ui
     *
     * @param link the phone link
     * @param context the start context, used to check the call permission
     * @return [Intent] to use the device phone ui with the link phone number
     */
    fun buildPhoneIntent(link: BasicLink?, context: Context): Intent {
        // A missing number produces a bare "tel:" URI. ACTION_CALL places the call directly and
        // needs the call permission; without it ACTION_DIAL opens the dialer with the number.
        val formattedUri = "tel:" + (link?.phone?.phoneNumber?.trim() ?: "")
        val canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        val callIntent = Intent(if (canCall) Intent.ACTION_CALL else Intent.ACTION_DIAL)
        callIntent.data = Uri.parse(formattedUri)
        return callIntent
    }

    /**
     * Builds an intent to the webview tunnel activity
     *
     * @param link the webview link
     * @param context the start context
     * @return [Intent] to start webview
     */
    fun buildWebIntent(link: BasicLink, context: Context, forceRefresh: Boolean): Intent? {
        // Both the webview and its url are forced non-null here, so a link without a url throws
        // before any intent is built.
        AppLogger.warning(Webview.TAG, "webview url : ${link.webview!!.url!!}")
        var webViewIntent: Intent? = null
        // When offline, null is returned and startLink launches nothing.
        if (CommonUtils.isOnline()) {

            // Defaulting to false writes back into the link itself and keeps the forced read below
            // from throwing.
            if (link.webview!!.messaging == null) {
                link.webview!!.messaging = false
            }

            webViewIntent = createWebViewIntent(
                link,
                context,
                link.webview!!.title,
                link.webview!!.url,
                link.webview!!.cid,
                link.webview!!.displayMode,
                link.webview!!.helpmeContext,
                link.webview!!.messaging!!,
                forceRefresh,
                link.webview?.isAtolWebView ?: false,
            )
        }
        return webViewIntent
    }

    /**
     * Creates the intent for the webview
     *
     * @param link the webview link
     * @param context the current context
     * @param title the webview title
     * @param url the webview url
     * @param cid the associated cid for the link
     * @param displayMode could be [Webview.DisplayMode.simple] or [Webview.DisplayMode.alert]
     * @param contextHelpMe the page context for the helpMe header
     * @param isMessaging whether the webview is a messaging one
     * @param forceRefresh Optional parameter to force a refresh on target destination
     * @return [Intent] to start the webview
     */
    fun createWebViewIntent(
        link: BasicLink,
        context: Context,
        title: String?,
        url: String?,
        cid: String?,
        displayMode: Webview.DisplayMode?,
        contextHelpMe: String?,
        isMessaging: Boolean,
        forceRefresh: Boolean,
        isAtolWebView: Boolean,
    ) = when (displayMode) {
        // The simple and alert modes differ only in the alert flag passed (false or true). Any
        // other or null mode gives no intent.
        Webview.DisplayMode.simple -> WebViewTunnelActivity.createIntent(
            context,
            title,
            url,
            cid,
            false,
            contextHelpMe,
            isMessaging,
            forceRefresh,
            link.webview!!.displaySize == Webview.DisplaySize.fullScreen,
            isAtolWebView
        )
        Webview.DisplayMode.alert -> WebViewTunnelActivity.createIntent(
            context,
            title,
            url,
            cid,
            true,
            contextHelpMe,
            isMessaging,
            forceRefresh,
            link.webview!!.displaySize == Webview.DisplaySize.fullScreen,
            isAtolWebView
        )
        else -> null
    }

    /** Sends view item and select content analytics for the last link */
    fun sendAnalytics(
        link: BasicLink,
        index: Int,
        fromDeeplink: Boolean,
        linkSize: Int,
        contentType: String? = null,
        itemId: String? = null,
        itemName: String? = null,
        itemCategory: String? = null,
        params: HashMap<String, String>? = null,
        cid: String? = null
    ) {
        val intra = link.inApp
        // The in-app view item is sent only for the last link, and never when opened from a deep
        // link.
        if (intra != null && index == linkSize - 1 && !fromDeeplink) {
            LinkUtils.sendViewItem(
                "intraapp",
                LinkUtils.getItemCategoryInAppLink(intra),
                Uri.parse(intra),
                cid = cid
            )
        }
        // Select content needs at least one analytics field, and it follows the same last-link and
        // non-deep-link rule.
        if (contentType != null || itemId != null || itemName != null || itemCategory != null) {
            if (index == linkSize - 1 && !fromDeeplink) {
                AnalyticsManager.sendSelectContent(
                    contentType = contentType,
                    itemId = itemId,
                    itemName = itemName,
                    itemCategory = itemCategory,
                    params = params,
                    cid = cid
                )
            }
        }
    }

    /**
     * Opens the links with the default options.
     * See : [openLinks]
     */
    fun launch(
        context: Context,
        contentType: String? = null,
        itemId: String? = null,
        itemCategory: String? = null,
        itemName: String? = null,
        params: HashMap<String, String>? = null,
        cid: String? = null
    ) {
        // forceRefresh and fromDeeplink keep their false defaults here.
        openLinks(
            context = context,
            contentType = contentType,
            itemId = itemId,
            itemCategory = itemCategory,
            params = params,
            itemName = itemName,
            cid = cid
        )
    }

    /**
     * Opens the links with the default options, as [launch] does; the name most screens call it
     * by.
     */
    fun launchWithAnalyticsDefaults(
        context: Context,
        contentType: String? = null,
        itemId: String? = null,
        itemCategory: String? = null,
        itemName: String? = null,
        params: HashMap<String, String>? = null,
        cid: String? = null
    ) = launch(context, contentType, itemId, itemCategory, itemName, params, cid)

    /** Opens the links with the default options and no analytics, as [launch] does. */
    fun launchDefaults(context: Context) = launch(context)

    companion object {
        private const val TAG = "LinkProvider"
    }
}
