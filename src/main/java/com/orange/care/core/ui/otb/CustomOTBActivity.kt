/*
 * Connects the trust badge library's screen to the shared OtbManager singleton, so that resume
 * events and runtime permission results update its state. onResume rebuilds the badge list. It may
 * also start a permission check, and it adds back the manager's badge listener that onCreate
 * cleared. onRequestPermissionsResult writes the outcome into OtbManager's permissionsGranted and
 * permissionsLocked flags. It then either switches on the custom-data badge or turns data
 * collection off and shows one of two dialogs. If a dialog cannot be shown because the fragment
 * state is already saved, a flag is set and onPostResume tries again.
 */
package com.orange.care.core.ui.otb

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.business.equalone.StatusEQ1Pref
import com.orange.essentials.otb.OtbActivity
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.GroupType
import app.common3.AppLogger

class CustomOTBActivity : OtbActivity() {

    // true while the dialog could not be shown yet and has to be retried in onPostResume
    @JvmField
    var ungrantedDialogShown = false
    /**
     * Works the same way as ungrantedDialogShown, but for the blocked-permissions dialog.
     */
    @JvmField
    var blockedDialogShown = false

    /**
     * The clear removes the listener that OtbManager.init registered as well; onResume adds
     * OtbManager's listener back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // clear all listener to avoid multiple listener
        TrustBadgeManager.clearBadgeListeners()
    }

    override fun onPostResume() {
        super.onPostResume()

        // The show methods return true only when a fragment transaction could be started. While
        // the state is saved the flag stays set, and the dialog is tried again on the next resume.
        if (blockedDialogShown) {
            blockedDialogShown = !OtbManager.INSTANCE.showBlockedPermissionsDialog(this)
        }
        if (ungrantedDialogShown) {
            ungrantedDialogShown = !OtbManager.INSTANCE.showUngrantedPermissionsDialog(this)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        pRequestCode: Int,
        pPermissions: Array<String>, pGrantResults: IntArray
    ) {
        when (pRequestCode) {
            // Only the request code used by OtbManager.requestPermissions is handled. An empty
            // permissions array, which Android delivers when the request is interrupted, leaves
            // both flags unchanged.
            OtbManager.permissionsRequest -> if (pPermissions.isNotEmpty()) {
                // The flag starts as true, and any single denial sets it to false. For example,
                // [GRANTED, DENIED] ends as false. permissionsLocked is overwritten by each denied
                // entry, so the last denied permission decides its value.
                OtbManager.INSTANCE.permissionsGranted = true
                for (i in pPermissions.indices) {
                    when (pGrantResults[i]) {
                        PackageManager.PERMISSION_GRANTED -> AppLogger.verbose(
                            "Permissions",
                            "Permission Granted: " + pPermissions[i]
                        )
                        PackageManager.PERMISSION_DENIED -> {
                            AppLogger.verbose("Permissions", "Permission Denied: " + pPermissions[i])
                            OtbManager.INSTANCE.permissionsGranted = false
                            // After a denial, a false rationale result means the system will no
                            // longer show the prompt, so the user can only change the permission
                            // in the system settings.
                            OtbManager.INSTANCE.permissionsLocked =
                                !shouldShowRequestPermissionRationale(pPermissions[i])
                            AppLogger.verbose(
                                "Permissions",
                                "mPermissionsLocked" + OtbManager.INSTANCE.permissionsLocked
                            )
                        }
                    }
                }
                AppLogger.verbose("Permissions", "onRequestPermissionsResult mPermissionsGranted: " + OtbManager.INSTANCE.permissionsGranted)
                if (OtbManager.INSTANCE.permissionsGranted) {
                    // update trust badge permission badge
                    for (solveVanElement in TrustBadgeManager.getSolveVanElements()) {
                        // Only the first badge in the CUSTOM_DATA group is switched on, and the
                        // loop stops there.
                        if (solveVanElement.groupType == GroupType.CUSTOM_DATA) {
                            TrustBadgeManager.badgeChanged(solveVanElement, true, this)
                            break
                        }
                    }
                    EqualOneManager.informEQ1PermissionChange()
                } else {
                    // Both branches turn data collection off. A locked result leads to the
                    // blocked-permissions dialog and any other result to the ungranted one. A
                    // false return from either dialog sets the matching retry flag.
                    if (OtbManager.INSTANCE.permissionsLocked) {
                        EqualOneManager.setDataCollect(false, this)
                        blockedDialogShown = !OtbManager.INSTANCE.showBlockedPermissionsDialog(this)
                    } else {
                        ungrantedDialogShown = !OtbManager.INSTANCE.showUngrantedPermissionsDialog(this)
                        EqualOneManager.setDataCollect(false, this)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The badge list is rebuilt before the status check below, so the check sees the current
        // elements.
        OtbManager.INSTANCE.updateSolveVanElements()
        AppLogger.verbose("CustomOTBActivity", "onResume: OtbManager.INSTANCE.getAllowDataCollect()=${OtbManager.INSTANCE.allowDataCollect}")
        // Runs after updateSolveVanElements so the check uses the rebuilt badge list. It only
        // runs while collection is enabled and the settings-changed dialog has not been displayed
        // yet.
        if (StatusEQ1Pref.ENABLED == OtbManager.INSTANCE.allowDataCollect
            && !OtbManager.INSTANCE.permissionsChangedInSettingsDisplayed) {
            OtbManager.INSTANCE.checkPermissions(this)
        }
        // Adds back the listener that onCreate cleared. The !! throws if OtbManager.init has not
        // run.
        TrustBadgeManager.addBadgeListener(OtbManager.INSTANCE.otbBadgeListener!!)
    }
}
