/*
 * Holds app-wide state for the trust badge screens and for the network data-collection badge. init
 * must run first with the Application: it creates the badge factory, loads the badges into
 * TrustBadgeManager and registers the badge listener and the event tagger. Several members
 * dereference pApp or customBadgeFactory with !! and throw if init has not run. When the network
 * badge is toggled, OtbBadgeListener calls handleNetworkPermission, which either turns collection
 * off or runs checkPermissions. checkPermissions then picks a background-location dialog, a
 * settings-changed dialog, a runtime permission request, or direct enabling of collection; dialogs
 * are opened through beginDialogTransaction.
 */
package com.orange.care.core.ui.otb

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.business.equalone.StatusEQ1Pref
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.essentials.otb.event.EventTagger
import com.orange.essentials.otb.event.EventType
import com.orange.essentials.otb.manager.BadgeListener
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.DidomiType
import com.orange.essentials.otb.model.type.GroupType
import com.orange.essentials.otb.model.type.UserPermissionStatus
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.dialog.DataCollectDialog
import app.dialog.OtbUngrantedPermissionsDialogFragment
import app.dialog.PermissionsChangedDialog
import app.dialog.UnsetPermissionsDialog
import app.core.resources.StringIds
import solvevan.CustomBadgeFactory

/**
 * The lint warning concerns the Application held in pApp. Activities are only passed in as
 * parameters and are never stored in this object.
 */
@SuppressLint("StaticFieldLeak")
object OtbManager {

    /** The single instance, as Kotlin callers name it. */
    val INSTANCE: OtbManager
        get() = this

    /**
     * Set by init. allowDataCollect, changeEQ1, updateSolveVanElements and both listener callbacks
     * read it with !!.
     */
    private var pApp: Application? = null
    private var customBadgeFactory: CustomBadgeFactory? = null
    /**
     * Kept so that CustomOTBActivity can register this same instance again after clearing the
     * library's listeners. It is null until init runs.
     */
    var otbBadgeListener : OtbBadgeListener? = null
        private set
    /**
     * While this is true, CustomOTBActivity.onResume skips checkPermissions. The code shown here
     * only reads the flag.
     */
    var permissionsChangedInSettingsDisplayed: Boolean = false
    /**
     * Written by CustomOTBActivity.onRequestPermissionsResult. A true value means the last denied
     * permission can no longer be requested through the system prompt.
     */
    var permissionsLocked: Boolean = false
    /**
     * requestPermissions sets this to false before asking. The permission result callback sets it
     * back to true and then to false again if any entry is denied.
     */
    var permissionsGranted = true

    /**
     * Filled by checkPermissions and read by requestPermissions. requestPermissions therefore has
     * to follow a checkPermissions call, or its !! throws.
     */
    private var permissions: ArrayList<String>? = null

    /**
     * The order matters: the factory must exist before updateSolveVanElements uses it, and the
     * listener is created only after the badges are loaded.
     */
    fun init(app: Application?) {
        this.pApp = app

        this.customBadgeFactory = CustomBadgeFactory(pApp)

        updateSolveVanElements()

        // register badge listener
        otbBadgeListener = OtbManager.OtbBadgeListener()
        TrustBadgeManager.addBadgeListener(otbBadgeListener!!)
        // register eventTagger
        TrustBadgeManager.setEventTagger(OtbManager.OtbEventTagger())
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun checkPermissions(callingActivity: AppCompatActivity) {
        permissions = EqualOneManager.buildEqualOnePermissions(callingActivity)
        // For a non-empty list there are three outcomes. A list holding only
        // ACCESS_BACKGROUND_LOCATION shows the background-location dialog. Otherwise, if
        // collection is already ENABLED the settings-changed dialog opens, and if not the runtime
        // prompt is raised. For example, [ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION] with
        // status NA goes to requestPermissions.
        if (permissions!!.isNotEmpty()) {
            if (permissions!!.size == 1 && permissions!!.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                showBackgroundLocationDialog(callingActivity)
            } else {
                if (StatusEQ1Pref.ENABLED == allowDataCollect) {
                    showChangedInSettingsPermissionsDialog(callingActivity)
                } else {
                    requestPermissions(callingActivity)
                }
            }
        } else if (NetworkUtils.getInstance().testOperator(callingActivity)) {
            EqualOneManager.setDataCollect(true, callingActivity)
        } else {
            TrustBadgeManager.getSolveVanElements().find{ it.groupType== GroupType.CUSTOM_DATA}?.apply {
                TrustBadgeManager.badgeChanged(this, false, callingActivity)
            }

        }
    }

    fun showBackgroundLocationDialog(callingActivity: AppCompatActivity) {
        // Unlike the two show methods below, this one returns nothing, so a dialog skipped because
        // the state is saved is not retried.
        val fragmentTransaction = beginDialogTransaction(callingActivity)
        if (null != fragmentTransaction) {
            val backgroundLocationAccessDialogFragment = DataCollectDialog.newInstance()
            backgroundLocationAccessDialogFragment.isCancelable = false
            // An earlier copy under the same tag is dismissed before the new dialog is shown.
            if (null != callingActivity.supportFragmentManager.findFragmentByTag(
                    "EqualOneBackgroundLocationDialogFragment")) {
                callingActivity.supportFragmentManager.findFragmentByTag(
                    "EqualOneBackgroundLocationDialogFragment")?.apply {
                    this as DataCollectDialog
                    dismiss()
                }
            }
            backgroundLocationAccessDialogFragment.show(
                fragmentTransaction,
                "EqualOneBackgroundLocationDialogFragment"
            )
        }
    }

    val isNetworkAllowed: Boolean
        get() = EqualOneManager.isDataCollectEnabled()

    /**
     * Read from preferences again on every access, so the value always reflects the latest stored
     * choice; an absent or empty value maps to NA.
     */
    val allowDataCollect: StatusEQ1Pref
        get() = parseAllowDataCollect(
            PreferencesUtils.getString(
                pApp!!, "allow_data_collectEQ1"
            )
        )

    /**
     * A non-empty value must match an enum constant name exactly, because valueOf throws
     * IllegalArgumentException otherwise. For example, "ENABLED" gives ENABLED, while "" or null
     * gives NA.
     */
    fun parseAllowDataCollect(pAllowDateCollect: String?): StatusEQ1Pref {
        return if (TextUtils.isEmpty(pAllowDateCollect)) StatusEQ1Pref.NA else {
            StatusEQ1Pref.valueOf(
                pAllowDateCollect!!
            )
        }
    }

    /**
     * Updates the user permission status of the network badge
     *
     * @param pValue true for granted, false for not granted
     */
    fun changeEQ1(pValue: Boolean, callingActivity: AppCompatActivity?) {
        // The badges are rebuilt first, so the status is set on the elements TrustBadgeManager
        // holds after this rebuild.
        updateSolveVanElements()
        val badgeList = TrustBadgeManager.getSolveVanElements()
        // With a null activity the list is still rebuilt, but no status changes.
        if (callingActivity != null) {
            for (element in badgeList) {
                // The match uses the localized name of the network badge, and only the first
                // matching element is updated.
                if (pApp!!.getString(StringIds.networkBadgeName) == element.nameKey) {
                    element.setUserPermissionStatus(
                        if (pValue) UserPermissionStatus.GRANTED else UserPermissionStatus.NOT_GRANTED
                    )
                    return
                }
            }
        }
    }

    /**
     * Returns false without showing anything when the state is saved. CustomOTBActivity keeps its
     * retry flag set while this returns false.
     */
    fun showUngrantedPermissionsDialog(callingActivity: AppCompatActivity) : Boolean {
        val fragmentTransaction = beginDialogTransaction(callingActivity)
        if (null != fragmentTransaction) {
            val dialogFragment = OtbUngrantedPermissionsDialogFragment.newInstance()
            dialogFragment.isCancelable = false
            dialogFragment.show(
                fragmentTransaction, "OtbEqualOneDialogUngrantedPermissionsFragment"
            )
            return true
        }
        return false
    }

    /**
     * Same contract as showUngrantedPermissionsDialog, but for the dialog about permissions the
     * system no longer prompts for.
     */
    fun showBlockedPermissionsDialog(callingActivity: AppCompatActivity) : Boolean {
        val fragmentTransaction = beginDialogTransaction(callingActivity)
        if (null != fragmentTransaction) {
            val dialogFragment = UnsetPermissionsDialog.newInstance()
            dialogFragment.isCancelable = false
            dialogFragment.show(
                fragmentTransaction, "OtbEqualOneDialogUnsetPermissionsFragment"
            )
            return true
        }
        return false
    }

    /**
     * Returns nothing, so the caller cannot tell whether the dialog was shown.
     */
    fun showChangedInSettingsPermissionsDialog(callingActivity: AppCompatActivity) {
        val fragmentTransaction = beginDialogTransaction(callingActivity)
        if (null != fragmentTransaction) {
            val dialogFragment = PermissionsChangedDialog.newInstance()
            dialogFragment.isCancelable = false
            dialogFragment.show(
                fragmentTransaction, "OtbEqualOneDialogChangedInSettingsPermissionsFragment"
            )
        }
    }

    /**
     * Handle the callback of the network otb badge
     *
     * @param value  new value of the badge
     * @param callingActivity activity calling the change
     */
    fun handleNetworkPermission(value: Boolean, callingActivity: AppCompatActivity) {
        // Switching the badge on does not enable collection directly; checkPermissions decides,
        // possibly after a permission prompt. Switching it off disables collection at once. Each
        // branch sends its own analytics event.
        if (value) {
            checkPermissions(callingActivity)
            AnalyticsManager.INSTANCE.sendSelectContent(null, "contribution_reseau_active", "badge_de_confiance_vos_usages", "menu")
        } else {
            EqualOneManager.setDataCollect(false, callingActivity)
            AnalyticsManager.INSTANCE.sendSelectContent(null, "contribution_reseau_desactive", "badge_de_confiance_vos_usages", "menu")
        }
    }

    /**
     * Begin dialog transaction
     *
     * @param pActivity the activity
     * @return the fragmentTransaction
     */
    fun beginDialogTransaction(pActivity: AppCompatActivity): FragmentTransaction? {
        val fragmentTransaction: FragmentTransaction
        // Committing a transaction after onSaveInstanceState throws. Callers therefore get null
        // here and must skip their dialog or defer it.
        if (pActivity.supportFragmentManager.isStateSaved) {
            return null
        }
        fragmentTransaction = pActivity.supportFragmentManager.beginTransaction()
        // Any fragment tagged with the activity's localClassName is removed in the same
        // transaction that adds the dialog.
        val prev: Fragment? =
            pActivity.supportFragmentManager.findFragmentByTag(pActivity.localClassName)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        // The transaction is added to the back stack, so back navigation reverses it.
        fragmentTransaction.addToBackStack(null)
        return fragmentTransaction
    }

    /**
     * Reinitializes TrustBadgeManager with newly built badge elements and the factory's terms. It
     * needs init to have set both pApp and the factory.
     */
    fun updateSolveVanElements() {
        // build Trust List
        TrustBadgeManager.initialize(
            pApp!!,
            customBadgeFactory!!.buildBadgeElements(),
            customBadgeFactory!!.termList,
            null,
            false
        )
    }

    /**
     * Marks permissions as not granted until the answers are evaluated. The result arrives in the
     * calling activity's onRequestPermissionsResult under permissionsRequest, which
     * CustomOTBActivity handles.
     */
    fun requestPermissions(callingActivity: AppCompatActivity) {
        permissionsGranted = false
        AppLogger.verbose("Permissions", "checkPermissions permissionsGranted: false")
        callingActivity.requestPermissions(
            permissions!!.toTypedArray(), permissionsRequest
        )
    }

    /**
     * The request code that CustomOTBActivity.onRequestPermissionsResult matches.
     */
    const val permissionsRequest = 1


    /**
     * Class handling the callbacks of the badges
     */
    class OtbBadgeListener : BadgeListener {

        /**
         * Only the STATISTICS purpose is handled. It switches analytics on or off and stores the
         * choice. The Crashlytics user id becomes the current contract id when statistics are
         * allowed and empty otherwise. With a null activity, only the analytics switch changes.
         */
        override fun onDidomiPreferenceChange(didomiType: DidomiType, value: Boolean, callingActivity: AppCompatActivity?) {
            when (didomiType) {
                DidomiType.STATISTICS -> {
                    AnalyticsManager.INSTANCE.setConfigured(value)
                    if (callingActivity != null) {
                        PreferencesUtils.putBoolean(callingActivity, AnalyticsManager.getStatsSource(), value)
                        if (value) {
                            FirebaseCrashlytics.getInstance().setUserId(SessionManager.contractsManager.currentContractId().toString())
                        } else {
                            FirebaseCrashlytics.getInstance().setUserId("")
                        }
                    }
                }
                else ->{}
            }
        }

        override fun onDidomiPreferenceChangeTemporary(didomiType: DidomiType, value: Boolean, callingActivity: AppCompatActivity?) {}

        /**
         * Applies the library's stored STATISTICS status in the same way as
         * onDidomiPreferenceChange. It writes through the Application instead of an activity, so
         * init must have run.
         */
        override fun onDidomiMutualizationReceived(userId: String?, showDidomiNotice: Boolean) {
            AppLogger.verbose("OtbManager", "onDidomiMutualizationReceived")
            val isAnalyticsAllowed = TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS)
            AnalyticsManager.INSTANCE.setConfigured(isAnalyticsAllowed)
            PreferencesUtils.putBoolean(OtbManager.INSTANCE.pApp!!, AnalyticsManager.getStatsSource(), isAnalyticsAllowed)
            if (isAnalyticsAllowed) {
                FirebaseCrashlytics.getInstance().setUserId(SessionManager.contractsManager.currentContractId().toString())
            } else {
                FirebaseCrashlytics.getInstance().setUserId("")
            }
        }

        override fun onBadgeChange(
            solveVanElement: TrustBadgeElement, value: Boolean, callingActivity: AppCompatActivity
        ) {
            AppLogger.verbose(
                "OtbManager",
                "onBadgeChange $solveVanElement, value : $value, calling $callingActivity"
            )
            // Only the network badge in the CUSTOM_DATA group triggers an action; any other badge
            // change is only logged.
            if (GroupType.CUSTOM_DATA == solveVanElement.groupType) {
                if (OtbManager.INSTANCE.pApp!!.getString(StringIds.networkBadgeName) == solveVanElement.nameKey) {
                    OtbManager.INSTANCE.handleNetworkPermission(value, callingActivity)
                }
            }
        }
    }

    /**
     * Class handling the events of the otb lib
     */
    class OtbEventTagger : EventTagger {
        /**
         * Screen entries map to view events, and "learn more" or settings taps map to select
         * events. Any other event type sends nothing.
         */
        override fun tag(eventType: EventType) {
            when (eventType) {
                EventType.SOLVEVAN_ENTER ->
                    AnalyticsManager.INSTANCE.sendViewItem(null, "badge_de_confiance", "menu")
                EventType.SOLVEVAN_PERMISSION_ENTER ->
                    AnalyticsManager.INSTANCE.sendViewItem(null, "badge_de_confiance_vos_donnees", "menu")
                EventType.SOLVEVAN_TERMS_ENTER ->
                    AnalyticsManager.INSTANCE.sendViewItem(null, "badge_de_confiance_engagement_orange", "menu")
                EventType.SOLVEVAN_USAGE_ENTER ->
                    AnalyticsManager.INSTANCE.sendViewItem(null, "badge_de_confiance_vos_usages", "menu")
                EventType.SOLVEVAN_GO_TO_PERMISSION ->
                    AnalyticsManager.INSTANCE.sendSelectContent("vos_donnees", "en savoir plus", "badge_de_confiance", "menu")
                EventType.SOLVEVAN_GO_TO_TERMS ->
                    AnalyticsManager.INSTANCE.sendSelectContent("engagement_orange", "en savoir plus", "badge_de_confiance", "menu")
                EventType.SOLVEVAN_GO_TO_USAGE ->
                    AnalyticsManager.INSTANCE.sendSelectContent("vos_usages", "en savoir plus", "badge_de_confiance", "menu")
                EventType.SOLVEVAN_GO_TO_SETTINGS ->
                    AnalyticsManager.INSTANCE.sendSelectContent("parametres", "aller dans les param\u00e8tres", "badge_de_confiance_vos_donnees", "menu")
                else -> {}
            }
        }

        /**
         * Only the collapse tap is tracked, reported as the network contribution item being
         * opened.
         */
        override fun tagElement(eventType: EventType, solveVanElement: TrustBadgeElement) {
            AppLogger.verbose("OtbManager", "Tag element event : $eventType, $solveVanElement")
            when (eventType) {
                EventType.SOLVEVAN_ELEMENT_TAPPED_COLLAPSE -> {
                    AnalyticsManager.INSTANCE.sendSelectContent(null, "contribution_reseau_ouvert", "badge_de_confiance_vos_usages", "menu")
                }
                else -> {}
            }
        }
    }

}
