/*
 * Runs the opt-in screen for EqualOne data collection: the user accepts or refuses, and accepting
 * leads to a permission check that either enables collection and finishes, asks for runtime
 * permissions, or shows one of three dialogs. checkEqualOnePermissions is the central step:
 * onAccept, onResume and a fully granted permission result all lead back to it.
 * onRequestPermissionsResult decides between turning collection off with the ungranted dialog and
 * the blocked-permissions dialog. Dialogs that cannot be shown because fragment state is already
 * saved are marked pending, and onPostResume shows them once transactions can commit again.
 */
package com.orange.care.core.ui.panel

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentTransaction
import app.common3.AppLogger
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.dialog.LocationSettingsDialogFragment
import app.dialog.PermissionsChangedDialog
import app.dialog.UngrantedPermissionsDialogFragment
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.otb.OtbManager

class EqualOneOptInActivity : BaseActivity() {

    /**
     * Holds the list last returned by EqualOneManager.buildEqualOnePermissions; requestPermissions
     * reads it, so checkEqualOnePermissions must fill it first.
     */
    private var permissions: List<String> = ArrayList()
    /**
     * Reset at the start of each permission result and set if any denied permission has no
     * rationale to show, which the platform reports once the user has chosen not to be asked
     * again.
     */
    private var permanentlyDenied = false

    /**
     * Each pending flag is set when its dialog could not be shown because state was already saved;
     * onPostResume retries and the flag clears once a transaction is obtained.
     */
    private var pendingUngrantedDialog = false
    private var pendingChangedInSettingsDialog = false
    private var pendingBackgroundLocationDialog = false
    private var pendingBlockedPermissionsDialog = false

    /**
     * Records the button label, then starts the permission check, which asks for permissions,
     * shows a dialog or finishes.
     */
    fun onAccept(view: View) {
        AppLogger.verbose("EqualOneOptInActivity", "onAccept: ")
        AnalyticsManager.sendSelectContent("bouton", (view as Button).text.toString(), "collecte_V3D", "opt_in")
        checkEqualOnePermissions()
    }

    /**
     * Turns collection off and finishes with result 88 without asking for any permission.
     */
    fun onRefuse(view: View) {
        AppLogger.verbose("EqualOneOptInActivity", "onRefuse: ")
        AnalyticsManager.sendSelectContent("bouton", (view as Button).text.toString(), "collecte_V3D", "opt_in")
        EqualOneManager.setDataCollect(false, this)
        OtbManager.updateSolveVanElements()
        setResult(88)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.verbose("EqualOneOptInActivity", "onCreate")

        // apply the light or dark theme before the layout is inflated
        val appCtx = applicationContext
        CoreApplication.setDarkMode(UIUtils.isDarkThemeEnabled(appCtx))
        setTheme(CoreApplication.themeFont)

        // requestWindowFeature has to come before setContentView, so it sits ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.equalOneOptIn)

        val linkTextView = findViewById<TextView>(ViewIds.optInConfidentialityText)
        // The remote confidentiality URL is formatted into the HTML string, and LinkMovementMethod
        // makes its links respond to taps.
        val htmlText = this.getString(
            StringIds.optInConfidentialityHtml,
            AppRemoteConfig.getString("confidentiality_url")
        )
        linkTextView.setText(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY))
        linkTextView.setTextColor(Color.BLACK)
        linkTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    public override fun onResume() {
        super.onResume()

        AnalyticsManager.sendViewItem(null, "collecte_V3D", "opt_in")

        // Re-running the check on each resume while collection is on catches permissions revoked
        // while the screen was away, for example in system settings.
        if (EqualOneManager.isDataCollectEnabled()) {
            checkEqualOnePermissions()
        }
    }

    /**
     * Dialogs deferred while state was saved are retried here, after the activity has resumed and
     * fragment transactions can commit again.
     */
    public override fun onPostResume() {
        super.onPostResume()
        if (pendingUngrantedDialog) {
            showUngrantedPermissionsDialog()
        }
        if (pendingChangedInSettingsDialog) {
            showChangedInSettingsDialog()
        }
        if (pendingBackgroundLocationDialog) {
            showBackgroundLocationDialog()
        }
        if (pendingBlockedPermissionsDialog) {
            // A false return keeps the flag set so the next onPostResume tries again.
            pendingBlockedPermissionsDialog = !OtbManager.showBlockedPermissionsDialog(this)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        pRequestCode: Int,
        pPermissions: Array<String>,
        pGrantResults: IntArray
    ) {
        // 14 matches the request code in requestPermissions; an empty array, which the platform
        // delivers when the request is interrupted, is ignored.
        if (pRequestCode == 14) {
            if (pPermissions.isEmpty()) {
                return
            }
            var allPermGranted = true
            permanentlyDenied = false
            // track each result and check whether every permission was granted
            for (i in pPermissions.indices) {
                if (pGrantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsManager.sendViewItem(null, "collecte_V3D", "permission_" + pPermissions[i])
                    AnalyticsManager.sendSelectContent("bouton", "autoriser", "collecte_V3D", "permission_" + pPermissions[i])
                } else if (pGrantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // Example: A granted, B denied with no rationale: permanentlyDenied becomes
                    // true and allPermGranted false, so collection is turned off and the
                    // blocked-permissions dialog replaces the ungranted one.
                    permanentlyDenied = permanentlyDenied || !shouldShowRequestPermissionRationale(pPermissions[i])
                    if (shouldShowRequestPermissionRationale(pPermissions[i])) {
                        AnalyticsManager.sendViewItem(null, "collecte_V3D", "permission_" + pPermissions[i])
                        AnalyticsManager.sendSelectContent("bouton", "refuser", "collecte_V3D", "permission_" + pPermissions[i])
                    } else {
                        AnalyticsManager.sendViewItem(null, "collecte_V3D", "refus_permissions_" + pPermissions[i])
                        AnalyticsManager.sendSelectContent(
                            "bouton",
                            "refuser",
                            "collecte_V3D",
                            "refus_permissions_" + pPermissions[i]
                        )
                    }
                    allPermGranted = false
                }
            }

            // When all were granted the list is rebuilt, so either further permissions are handled
            // or the empty-list path grants collection.
            if (allPermGranted) {
                checkEqualOnePermissions()
            } else {
                if (permanentlyDenied) {
                    EqualOneManager.setDataCollect(false, this)
                    pendingBlockedPermissionsDialog = !OtbManager.showBlockedPermissionsDialog(this)
                } else {
                    EqualOneManager.setDataCollect(false, this)
                    showUngrantedPermissionsDialog()
                }
            }
        }
    }

    /**
     * Enables collection, tells EqualOneManager the permissions changed, marks OtbManager
     * permissions granted and finishes with result 88.
     */
    private fun grantDataCollection() {
        EqualOneManager.setDataCollect(true, this)
        EqualOneManager.informEQ1PermissionChange()
        OtbManager.permissionsGranted = true
        setResult(88)
        finish()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkEqualOnePermissions() {
        // A list holding only ACCESS_BACKGROUND_LOCATION gets the location settings dialog; any
        // other non-empty list shows the changed-in-settings dialog if collection is already on,
        // or triggers a runtime request otherwise.
        permissions = EqualOneManager.buildEqualOnePermissions(this)
        if (permissions.isNotEmpty()) {
            AppLogger.verbose("Permissions", "checkEqualOnePermissions PermissionsGranted: false")
            if (permissions.size == 1 && permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                showBackgroundLocationDialog()
            } else {
                if (EqualOneManager.isDataCollectEnabled()) {
                    showChangedInSettingsDialog()
                } else {
                    requestPermissions()
                }
            }
        } else {
            // With nothing left to request, collection is granted only when testOperator accepts;
            // otherwise the setting is reset. Either way the screen finishes with 0x58, which is
            // 88.
            if (NetworkUtils.getInstance().testOperator(this)) {
                grantDataCollection()
            } else {
                EqualOneManager.resetDataCollect()
            }
            setResult(0x58)
            finish()
        }
    }

    /**
     * Returns null once state is saved, because committing after onSaveInstanceState throws
     * IllegalStateException; callers then keep their pending flag. A fragment tagged with
     * localClassName is removed in the same transaction, which goes on the back stack.
     */
    private fun beginFragmentTransaction(): FragmentTransaction? {
        if (supportFragmentManager.isStateSaved) {
            return null
        }
        val ft = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag(localClassName)
        if (fragment != null) {
            ft.remove(fragment)
        }
        ft.addToBackStack(null)
        return ft
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissions() {
        // Does nothing while the list is empty; the answer arrives in onRequestPermissionsResult
        // with request code 14.
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissions.toTypedArray(),
                14
            )
        }
    }

    private fun showBackgroundLocationDialog() {
        // Set first and cleared only when a transaction is obtained, so a saved state leaves it
        // for onPostResume.
        pendingBackgroundLocationDialog = true
        val ft = beginFragmentTransaction()
        if (ft != null) {
            pendingBackgroundLocationDialog = false
            val dialog = LocationSettingsDialogFragment.newInstance()
            dialog.isCancelable = false
            // An existing dialog with the same tag is dismissed so only one copy stays on screen.
            if (supportFragmentManager.findFragmentByTag("EqualOneBackgroundLocationDialogFragment") != null) {
                (supportFragmentManager.findFragmentByTag("EqualOneBackgroundLocationDialogFragment") as LocationSettingsDialogFragment).dismiss()
            }
            dialog.show(ft, "EqualOneBackgroundLocationDialogFragment")
        }
    }

    private fun showChangedInSettingsDialog() {

        pendingChangedInSettingsDialog = true
        val ft = beginFragmentTransaction()
        if (ft != null) {
            pendingChangedInSettingsDialog = false
            val dialog = PermissionsChangedDialog.newInstance()
            dialog.isCancelable = false
            if (supportFragmentManager.findFragmentByTag("EqualOneChangedInSettingsPermissionsDialogFragment") != null) {
                (supportFragmentManager.findFragmentByTag("EqualOneChangedInSettingsPermissionsDialogFragment") as PermissionsChangedDialog).dismiss()
            }
            dialog.show(ft, "EqualOneChangedInSettingsPermissionsDialogFragment")
        }
    }

    private fun showUngrantedPermissionsDialog() {
        val ft = beginFragmentTransaction()

        // Set after the transaction is requested, with the same effect: it stays true only when ft
        // is null.
        pendingUngrantedDialog = true

        if (ft != null) {
            pendingUngrantedDialog = false
            val dialog = UngrantedPermissionsDialogFragment.newInstance()
            dialog.isCancelable = false
            if (supportFragmentManager.findFragmentByTag("EqualOneUngrantedPermissionsDialogFragment") != null) {
                (supportFragmentManager.findFragmentByTag("EqualOneUngrantedPermissionsDialogFragment") as UngrantedPermissionsDialogFragment).dismiss()
            }
            dialog.show(ft, "EqualOneUngrantedPermissionsDialogFragment")
        }
    }

    fun onDataRefresh() {
        // void
    }

    override fun redirectOnStartup() {
        // void
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, EqualOneOptInActivity::class.java)
        }
    }
}
