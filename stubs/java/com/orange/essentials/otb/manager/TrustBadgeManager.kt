/*
 * Stand-in for the trust badge library of com.orange.essentials.otb (not to be had here): the list of
 * data and permission elements that the app shows to the user, their statuses and the consent
 * purposes, kept in memory, with the listeners that the app registers. The consent purposes are asked
 * and stored by the consent SDK (io.didomi.sdk.Didomi, which hands on to app/consent2): the members named
 * after it hand on to it. Only the members the app calls.
 */
package com.orange.essentials.otb.manager

import android.app.Application
import android.content.Context
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.event.EventTagger
import com.orange.essentials.otb.model.Term
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.DidomiType
import com.orange.essentials.otb.model.type.UserPermissionStatus
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import java.lang.ref.WeakReference

object TrustBadgeManager {

    /** How the consent notice looks. */
    class Customization {
        var abTestVersion: String? = null
            private set
        var useDarkMode: Boolean = false
            private set
        var useSoshTheme: Boolean = false
            private set
        var noticeInformationContent: String? = null
            private set
        var showNoticeDenyButton: Boolean = false

        fun setAbTestVersion(version: String?) { abTestVersion = version }
        fun setUseDarkMode(dark: Boolean) { useDarkMode = dark }
        fun setUseSoshTheme(sosh: Boolean) { useSoshTheme = sosh }
        fun setNoticeInformationContent(content: String?) { noticeInformationContent = content }
    }

    private val customization = Customization()
    private val elements = mutableListOf<TrustBadgeElement>()
    private val terms = mutableListOf<Term>()
    private val listeners = mutableListOf<BadgeListener>()
    private var packageName: String? = null
    private var userId: String? = null
    private var consentActivity: WeakReference<AppCompatActivity>? = null

    /** The key of the app's consent notice (the consent SDK wants 36 characters). */
    private const val DIDOMI_API_KEY = "00000000-0000-0000-0000-000000000000"

    /** Tells the listeners of each purpose once the user's choice is stored. */
    private val consentListener = object : DidomiEventListener {
        override fun consentChanged(event: ConsentChangedEvent) {
            val activity = consentActivity?.get()
            DidomiType.values().forEach { type ->
                val value = getPurposeStatus(type)
                listeners.toList().forEach { it.onDidomiPreferenceChange(type, value, activity) }
            }
        }
    }

    /** The consent SDK, started with the app's notice configuration on first use. */
    private fun didomi(app: Application): Didomi = Didomi.getInstance().also {
        if (!it.isReady) it.initialize(app, DidomiInitializeParameters(DIDOMI_API_KEY))
        it.addEventListener(consentListener)
    }

    var eventTagger: EventTagger? = null
        @JvmName("eventTaggerValue") get
        @JvmName("eventTaggerValue") set

    val applicationPackageName: String?
        @JvmName("applicationPackageNameValue") get() = packageName

    @JvmStatic
    fun initialize(app: Application, badgeElements: List<TrustBadgeElement>, termList: List<Term>?, usingElements: Any?, showDidomi: Boolean) {
        packageName = app.packageName
        elements.clear()
        elements.addAll(badgeElements)
        terms.clear()
        termList?.let { terms.addAll(it) }
        didomi(app)
    }

    @JvmStatic
    fun getCustomization(): Customization = customization

    @JvmStatic
    fun getApplicationPackageName(): String? = packageName

    @JvmStatic
    fun setEventTagger(tagger: EventTagger?) { eventTagger = tagger }

    @JvmStatic
    fun getSolveVanElements(): List<TrustBadgeElement> = elements.toList()

    /** Records the user's choice for an element and tells the listeners. */
    @JvmStatic
    fun badgeChanged(element: TrustBadgeElement, status: Boolean, callingActivity: AppCompatActivity) {
        element.setUserPermissionStatus(if (status) UserPermissionStatus.GRANTED else UserPermissionStatus.NOT_GRANTED)
        listeners.toList().forEach { it.onBadgeChange(element, status, callingActivity) }
    }

    @JvmStatic
    fun addBadgeListener(listener: BadgeListener) { if (listener !in listeners) listeners.add(listener) }

    @JvmStatic
    fun removeBadgeListener(listener: BadgeListener) { listeners.remove(listener) }

    @JvmStatic
    fun clearBadgeListeners() { listeners.clear() }

    /** A new user: the consents given by the previous one no longer hold. */
    @JvmStatic
    fun setCurrentUser(id: String?) {
        if (id != userId) {
            userId = id
            val showNotice = isDidomiHasToCollectConsent()
            listeners.toList().forEach { it.onDidomiMutualizationReceived(id, showNotice) }
        }
    }

    @JvmStatic
    fun isDidomiHasToCollectConsent(): Boolean =
        Didomi.getInstance().let { !it.isReady || it.shouldConsentBeCollected() }

    /** True when the user accepted the purpose of that type (its id is the type's name in lower case). */
    @JvmStatic
    fun getPurposeStatus(type: DidomiType): Boolean =
        Didomi.getInstance().let { it.isReady && it.getUserConsentStatusForPurpose(type.name.lowercase()) == true }

    /** Shows the consent notice. */
    @JvmStatic
    fun launchDidomi(activity: AppCompatActivity) {
        consentActivity = WeakReference(activity)
        didomi(activity.application).showNotice(activity)
    }

    /** Shows the consent preferences; answers true when they were shown. */
    @JvmStatic
    fun showDidomiPreferences(activity: AppCompatActivity, fromSettings: Boolean): Boolean {
        if (activity.isFinishing) return false
        consentActivity = WeakReference(activity)
        didomi(activity.application).showPreferences(activity)
        return true
    }

    @JvmStatic
    fun resetDidomi() {
        Didomi.getInstance().takeIf { it.isReady }?.reset()
        userId = null
    }

    /** Hands the consents to the pages a web view shows. */
    @JvmStatic
    fun setDidomiWebviewConsent(webView: WebView?) {
        val statistics = getPurposeStatus(DidomiType.STATISTICS)
        webView?.evaluateJavascript("window.appConsents = {statistics: $statistics};", null)
    }

    internal fun context(context: Context) = context.applicationContext
}
