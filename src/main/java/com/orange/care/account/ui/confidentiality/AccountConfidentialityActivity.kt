/*
 * Shows the confidentiality pane and handles the result of permission request code 1. It records
 * in OtbManager whether every permission was granted and whether a denial is locked. If all were
 * granted, it marks the trust badge's custom-data element as changed and informs EqualOneManager.
 * Otherwise it turns data collection off and shows either the blocked or the ungranted dialog. A
 * dialog that could not be shown stays pending and is retried in onPostResume. On resume,
 * permissions are checked again when data collection is enabled and the settings-change notice has
 * not been displayed.
 */
package com.orange.care.account.ui.confidentiality

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.business.equalone.StatusEQ1Pref
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.core.ui.otb.OtbManager
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.GroupType
import app.common3.AppLogger

class AccountConfidentialityActivity : BottomNavFragmentActivity() {
    /**
     * True while a dialog still has to be shown, set from the negated result of the matching
     * OtbManager show call.
     */
    private var blockedDialogPending = false
    private var ungrantedDialogPending = false

    override fun onCreatePane(): Fragment = AccountConfidentialityFragment()

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent {
            return Intent(context, AccountConfidentialityActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackAction()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Retried after every resume until the show call returns true, which clears the flag.
        if (blockedDialogPending) {
            blockedDialogPending = !OtbManager.showBlockedPermissionsDialog(this)
        }
        if (ungrantedDialogPending) {
            ungrantedDialogPending = !OtbManager.showUngrantedPermissionsDialog(this)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(pRequestCode: Int, pPermissions: Array<String>, pGrantResults: IntArray) {
        when (pRequestCode) {
            1 -> {
                // An empty result, as on a cancelled request, leaves all OtbManager state
                // untouched.
                if (pPermissions.size == 0) {
                    return
                }
                // Starts as granted, and any denied entry below sets it back to false.
                OtbManager.permissionsGranted = true

                for (i in pPermissions.indices) {
                    if (pGrantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        AppLogger.verbose("Permissions", "Permission Granted: " + pPermissions[i])
                    } else if (pGrantResults[i] == PackageManager.PERMISSION_DENIED) {
                        AppLogger.verbose("Permissions", "Permission Denied: " + pPermissions[i])
                        OtbManager.permissionsGranted = false
                        // A denial is locked when no rationale would be shown. With several denied
                        // permissions, the last one checked decides.
                        OtbManager.permissionsLocked = !shouldShowRequestPermissionRationale(pPermissions[i])
                        AppLogger.verbose("Permissions", "mPermissionsLocked" + OtbManager.permissionsLocked)
                    }
                }
                AppLogger.verbose("Permissions", "onRequestPermissionsResult mPermissionsGranted: " + OtbManager.permissionsGranted)
                if (OtbManager.permissionsGranted) {
                    // update trust badge
                    val solveVanElements = TrustBadgeManager.getSolveVanElements()
                    for (solveVanElement in solveVanElements) {
                        // Only the first CUSTOM_DATA element is marked changed, then the loop
                        // stops.
                        if (solveVanElement.groupType === GroupType.CUSTOM_DATA) {
                            TrustBadgeManager.badgeChanged(solveVanElement, true, this)
                            break
                        }
                    }
                    EqualOneManager.informEQ1PermissionChange()
                } else {
                    // Both branches turn data collection off. They differ only in which dialog
                    // they try to show and in the order of the two calls.
                    if (OtbManager.permissionsLocked) {
                        EqualOneManager.setDataCollect(false, this)
                        blockedDialogPending = !OtbManager.showBlockedPermissionsDialog(this)
                    } else {
                        ungrantedDialogPending = !OtbManager.showUngrantedPermissionsDialog(this)
                        EqualOneManager.setDataCollect(false, this)
                    }
                }
            }
        }
    }

    override fun onResume() {
        setSelectedTab(4)
        // Skips the check when collection is not ENABLED or the settings-change notice was already
        // shown.
        if (StatusEQ1Pref.ENABLED == OtbManager.allowDataCollect && !OtbManager.permissionsChangedInSettingsDisplayed) {
            OtbManager.checkPermissions(this)
        }
        super.onResume()
    }
}
