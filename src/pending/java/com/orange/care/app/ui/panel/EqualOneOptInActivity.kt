/*
 * Runs a full-screen opt-in screen for EqualOne data collection, where the user accepts or refuses
 * through the onAccept and onRefuse view handlers. On Android M and later, accepting checks the
 * runtime permissions and requests any that are missing. onRequestPermissionsResult then either
 * enables collection, shows a retryable warning dialog or shows a blocked-permissions dialog.
 * Dialogs go through beginFragmentTransaction; when fragment state is already saved, the show is
 * deferred by a pending flag and retried from onPostResume. Every exit sets result 88 and
 * finishes, and onResume re-runs the permission check while collection is enabled.
 */
package com.orange.care.app.ui.panel

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentTransaction
import com.orange.care.app.AppRemoteConfig
import com.orange.care.app.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.equalone.EqualOneManager
import com.orange.care.app.otb.OtbManager
import com.orange.care.app.util.UIUtils
import com.orange.care.core.common.utils.NetworkUtils
import shared.mobile.core.app.ui.dialog.EqualOneChangedInSettingsPermissionsDialogFragment
import shared.mobile.core.app.ui.dialog.EqualOneUngrantedPermissionsDialogFragment
import com.orange.orangeetmoi.R.layout as Layouts
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.style as Styles
import com.orange.orangeetmoi.R.id as ViewIds
import java.util.ArrayList

class EqualOneOptInActivity : AppCompatActivity() {


    /**
     * Set while handling a permission result when any denied permission no longer offers a
     * rationale; it selects the blocked-permissions branch over the retryable warning.
     */
    private var neverAskAgain: Boolean = false
    /**
     * Each pending flag marks a dialog that could not be shown because fragment state was saved;
     * onPostResume retries it, and only a successful show clears it.
     */
    private var ungrantedDialogPending: Boolean = false
    private var settingsDialogPending: Boolean = false
    private var blockedDialogPending: Boolean = false
    /**
     * A/B test version read in onCreate; it picks the layout and is passed to every analytics
     * event sent here.
     */
    private var variant: String? = null
    /**
     * Rebuilt on each checkPermissions call and sent as-is by requestMissingPermissions, so it
     * must be filled before a request is made.
     */
    private var missingPermissions: MutableList<String> = ArrayList()

    /**
     * Enables collection, reports the permission change, marks permissions granted in OtbManager
     * and then closes with the same result code as the other exits.
     */
    private fun grantDataCollect() {
        EqualOneManager.setDataCollect(true, this)
        EqualOneManager.informEQ1PermissionChange()
        OtbManager.setPermissionsGranted(true)
        setResult(88)
        finish()
    }

    /**
     * Collects the required permissions not yet granted. With none missing, it sets or resets
     * collection according to the operator test and finishes. Otherwise it either shows the
     * settings dialog or requests the missing permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun checkPermissions() {
        // Build a compound list of not granted but required permissions
        missingPermissions = ArrayList()
        if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        // WRITE_CALL_LOG is only required above O_MR1, that is from API 28.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && this.checkSelfPermission(Manifest.permission.WRITE_CALL_LOG) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.WRITE_CALL_LOG)
        }

        // If collection is already enabled while permissions are missing, they were removed
        // outside this screen, so the user gets the dialog instead of a new system prompt.
        if (!missingPermissions.isEmpty()) {
            // in case of the user manually changed some permissions from the phone application settings while the the opt int fragment was still displayed
            if (EqualOneManager.isDataCollectEnabled() ) {
                showChangedInSettingsDialog()
            } else {
                requestMissingPermissions()
            }
        } else {

            // check current operator
            if ( NetworkUtils.getInstance().testOperator(this) ) {
                // set data collect to true
                EqualOneManager.setDataCollect(true, this)
            } else {
                // reset data collect
                EqualOneManager.resetDataCollect()
            }

            setResult(88)
            finish()
        }
    }

    /**
     * Returns null when the fragment manager has saved its state, because committing then would
     * throw; callers treat null as "show later".
     */
    fun beginFragmentTransaction(): FragmentTransaction? {
        if (supportFragmentManager.isStateSaved) {
            // if the fragment state is saved we cannot apply any fragment transaction so we return null
            return null
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Removes any fragment under the activity's class name or either dialog tag, so at most
        // one of these dialogs is on screen after the commit.
        for (tag in listOf(this.localClassName, "EqualOneChangedInSettingsPermissionsDialogFragment", "EqualOneUngrantedPermissionsDialogFragment")) {
            val currentFragment = supportFragmentManager.findFragmentByTag(tag)
            if (currentFragment != null) {
                transaction.remove(currentFragment)
            }
        }
        transaction.addToBackStack(null)
        return transaction
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestMissingPermissions() {
        // Request code 14 must match the case handled in onRequestPermissionsResult, which ignores
        // every other code.
        ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 14)
    }

    /**
     * The flag is raised first and cleared only when a transaction is available, so a failed
     * attempt stays queued for onPostResume.
     */
    fun showChangedInSettingsDialog() {
        settingsDialogPending = true
        val transaction = beginFragmentTransaction()
        if (transaction != null) {
            settingsDialogPending = false
            val dialog = EqualOneChangedInSettingsPermissionsDialogFragment.newInstance()
            dialog.isCancelable = false
            dialog.show(transaction, "EqualOneChangedInSettingsPermissionsDialogFragment")
        }
    }

    fun showUngrantedPermissionsDialog() {
        val transaction = beginFragmentTransaction()
        // The flag is raised after the transaction attempt here, with the same net effect: it
        // stays true only when the transaction was null.
        ungrantedDialogPending = true
        if (transaction != null) {
            ungrantedDialogPending = false
            val dialog = EqualOneUngrantedPermissionsDialogFragment.newInstance()
            dialog.isCancelable = false
            dialog.show(transaction, "EqualOneUngrantedPermissionsDialogFragment")
        }
    }


    /**
     * The view must be a Button, since its label is cast and tracked. Below M, permissions are
     * granted at install time, so collection is enabled directly; from M on, the runtime check
     * decides.
     */
    fun onAccept(view: View) {

        /* tracking -------- */
        AnalyticsManager.sendSelectContent("bouton", (view as Button).text.toString(), "collecte_V3D", "opt_in", null, variant)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.checkPermissions()
        } else {
            this.grantDataCollect()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Theme and window feature are applied before super.onCreate and before any content is
        // set, as requestWindowFeature requires.
        CoreApplication.setDarkModeEnabled(UIUtils.isDarkThemeEnabled(this.applicationContext))
        this.setTheme(CoreApplication.getMainThemeResId())

        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Only "collecte_V3D_variante" selects the A/B layout; any other value, null included,
        // uses the default layout with the styled subtitle.
        variant = AppRemoteConfig.getAbTestVersion()

        when (variant) {
            "collecte_V3D_variante" -> {
                setContentView(Layouts.equal_one_opt_in_fragment_abtest)
            }
            else -> {
                setContentView(Layouts.equal_one_opt_in_fragment)
                val subtitle = findViewById<TextView>(ViewIds.equal_one_opt_in_fragment_subtitle)
                val subtext: SpannableString = SpannableString(getString(StringIds.equal_one_opt_in_subtitle))
                // The fixed offsets split the subtitle into body, bold and body ranges. The string
                // must be at least 65 characters long, or setSpan throws.
                subtext.setSpan(TextAppearanceSpan(this, Styles.textstyle_oBody), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                subtext.setSpan(TextAppearanceSpan(this, Styles.textstyle_oBodyBold), 47, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                subtext.setSpan(TextAppearanceSpan(this, Styles.textstyle_oBody), 65, getString(StringIds.equal_one_opt_in_subtitle).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                subtitle.text = subtext
                val bopttext = findViewById<TextView>(ViewIds.tutorial_page_opt_in_bottom_text_3)
                bopttext.text = Html.fromHtml(getString(StringIds.equal_one_opt_in_bottom_text_3))
            }
        }

        // Make the links of the bottom text clickable
        val bottomText = findViewById<TextView>(ViewIds.tutorial_page_opt_in_bottom_text_2)
        // Parsing the HTML and setting LinkMovementMethod make the anchors in this text respond to
        // taps; both layouts must contain this view.
        bottomText.text = Html.fromHtml(getString(StringIds.equal_one_opt_in_bottom_text_2))
        bottomText.setTextColor(Color.BLACK)
        bottomText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Runs after fragment state is restored, so deferred dialogs can now be committed.
     */
    override fun onPostResume() {
        super.onPostResume()

        if (ungrantedDialogPending) {
            showUngrantedPermissionsDialog()
        }
        if (settingsDialogPending) {
            showChangedInSettingsDialog()
        }
        if (blockedDialogPending) {
            // Stays pending while showBlockedPermissionsDialog returns false, so the dialog is
            // tried again on the next resume.
            blockedDialogPending = !OtbManager.showBlockedPermissionsDialog(this)
        }
    }

    /**
     * Disables collection and updates OtbManager before finishing with the shared result code; no
     * permission check is made.
     */
    fun onRefuse(view: View) {
        /* tracking -------- */
        AnalyticsManager.sendSelectContent("bouton", (view as Button).text.toString(), "collecte_V3D", "opt_in", null, variant)

        EqualOneManager.setDataCollect(false, this)
        OtbManager.updateSolveVanElements()

        setResult(88)
        finish()
    }

    companion object {

        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, EqualOneOptInActivity::class.java)
        }
    }

    override fun onBackPressed() {
        // Back navigation is ignored on this screen
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(pRequestCode: Int, pPermissions: Array<String>, pGrantResults: IntArray) {
        when (pRequestCode) {
            14 -> {
                // Empty arrays arrive when the request was interrupted; returning early leaves
                // collection unchanged and shows no dialog.
                if (pPermissions.isEmpty()) {
                    return
                }

                // test if all is ok

                var allGranted = true
                this.neverAskAgain = false
                // pPermissions and pGrantResults are paired by index. A denial without a rationale
                // is tracked under a "refus_permissions_" prefix instead of "permission_".
                for (i in pPermissions.indices) {
                    if (pGrantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        AnalyticsManager.sendViewItem(null, "collecte_V3D", "permission_" + pPermissions[i], null, null, variant)
                        AnalyticsManager.sendSelectContent("bouton", "autoriser", "collecte_V3D", "permission_" + pPermissions[i], null, variant)
                    } else if (pGrantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Denied without rationale means the system will not show the prompt
                        // again. Any such permission in the loop sets the flag.
                        this.neverAskAgain = this.neverAskAgain || !shouldShowRequestPermissionRationale(pPermissions[i])
                        if (shouldShowRequestPermissionRationale(pPermissions[i])) {
                            AnalyticsManager.sendViewItem(null, "collecte_V3D", "permission_" + pPermissions[i], null, null, variant)
                            AnalyticsManager.sendSelectContent("bouton", "refuser", "collecte_V3D", "permission_" + pPermissions[i], null, variant)
                        }
                        else {
                            AnalyticsManager.sendViewItem(null, "collecte_V3D", "refus_permissions_" + pPermissions[i], null, null, variant)
                            AnalyticsManager.sendSelectContent("bouton", "refuser", "collecte_V3D", "refus_permissions_" + pPermissions[i], null, variant)
                        }

                        allGranted = false
                    }
                }

                // Example: phone state granted and location denied with a rationale still
                // available give allGranted false and neverAskAgain false. Collection is then
                // disabled and the ungranted warning is shown. Without the rationale, the blocked
                // dialog path would run instead.
                if (allGranted) {
                    // in this case no dialog is diplosed to the user so we can automatically enable the equal one data collect and close the opt in activity
                    this.grantDataCollect()
                } else if (neverAskAgain) {
                    // permission denied with never ask again - ask to go to App info in settings
                    EqualOneManager.setDataCollect(false, this)
                    // A false return leaves the blocked dialog pending for onPostResume.
                    blockedDialogPending = !OtbManager.showBlockedPermissionsDialog(this)
                } else {
                    // permission not granted, but we still can ask again next time - so we simply show a warning message
                    EqualOneManager.setDataCollect(false, this)
                    showUngrantedPermissionsDialog()
                }
            }
            else -> {
            }
        }// Nothing to do
    }

    override fun onResume() {
        super.onResume()

        /* tracking -------- */
        AnalyticsManager.sendViewItem(null,"collecte_V3D", "opt_in", null, null, variant)

        // While collection is enabled, each resume re-checks permissions. Missing ones lead to the
        // settings dialog, and a complete set finishes the screen at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && EqualOneManager.isDataCollectEnabled())
            this.checkPermissions()
    }
}
