/*
 * Shows the speed test launch screen and decides whether and how a test may start. onCreate reads
 * the fair-use, offer label and send-result extras written by buildIntent, picks the start button
 * for the build type and leaves it disabled. onResume registers for bus events and starts network
 * monitoring, and each connectivity event rebuilds the button, texts and title through
 * updateUiForNetwork. A start click may first pass through a roaming dialog or a zero-rating
 * dialog, and startTestRunning then opens the running screen and closes this one. Host app
 * settings are told of launch, history, footer, confirm and cancel actions.
 */
package com.orange.labs.speedtestui.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R
import app.ui.permissions.PermissionsActivity
import bus.BusProvider
import bus.Subscribe
import app.connectivity.events.ConnectivityChangeEvent
import app.network2.ConnectivityChecker
import app.network2.NetworkStateMonitor
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.labs.speedtestui.connectivity.events.ConnectivityCheckerEvent
import com.orange.labs.speedtestcore.model.model.MRMobileInfo
import com.orange.labs.speedtestcore.model.model.MRNetworkInfo
import com.orange.labs.speedtestui.model.SpeedTestManager
import device.TextFormatUtils
import connectivity.ConnectivityUtils
import network.NetworkUtils2
import permission.PermissionChecker
import map.ConfirmDialogFragment
import speedtest.SpeedTestManager2

/**
 * This activity is the SpeedTest entry point
 * It starts the SpeedTest
 *
 */
class LaunchSpeedTestActivity : PermissionsActivity(), View.OnClickListener {

    /***************************************************
     *
     *
     * ATTRIBUTES
     *
     *
     */

    private var zeroRatingDialogDisplayed: Boolean = false
    /**
     * Holds either btn_start or btn_start_admissible, depending on the build type; onClick matches
     * clicks against this button's id.
     */
    private var speedTestButton: Button? = null
    private var fairUseText: TextView? = null
    private var rootLayout: ConstraintLayout? = null
    private var descriptionText: TextView? = null
    private var iconImage: ImageView? = null
    /**
     * fairUse, offerLabel and sendTestResult come from the launch intent and are passed unchanged
     * to the running test screen.
     */
    private var fairUse: Boolean = false
    private var offerLabel = ""
    private var sendTestResult: Boolean = false

    /***************************************************
     *
     *
     * ACTIVITY METHODS
     *
     *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            // Missing extras default to false, and a null offer label becomes an empty string.
            fairUse = intent.getBooleanExtra(FAIR_USE_EXTRA, false)
            offerLabel = intent.getStringExtra(OFFER_LABEL_EXTRA) ?: ""
            sendTestResult = intent.getBooleanExtra(SEND_TEST_RESULT_EXTRA, false)
        }

        setContentView(R.layout.activity_launch)

        rootLayout = findViewById(R.id.root)
        // Release builds keep btn_start and hide the other button; every other build uses
        // btn_start_admissible. Only the kept button gets the click listener.
        if (AbstractCoreSettings.isReleaseBuild) {
            findViewById<View>(R.id.btn_start_admissible).visibility = View.GONE
            speedTestButton = findViewById(R.id.btn_start)
        } else {
            findViewById<View>(R.id.btn_start).visibility = View.GONE
            speedTestButton = findViewById(R.id.btn_start_admissible)
        }
        speedTestButton?.setOnClickListener(this)
        findViewById<Button>(R.id.historyBtn).setOnClickListener(this)



        val extraButton = findViewById<Button>(R.id.extra_btn)
        val hostProvider = SpeedTestManager2.getInstance()?.hostProvider
        // The footer button appears only when a host provider gives both an icon and an app name;
        // otherwise it is hidden and gets no listener.
        if (SpeedTestManager2.getInstance() != null && hostProvider
                != null && hostProvider.getIcon() != null && hostProvider.getAppName() != null) {
            extraButton.setOnClickListener(this)
            extraButton.text = hostProvider.getAppName()
            extraButton.setCompoundDrawablesWithIntrinsicBounds(hostProvider.getIcon(), null, null, null)
        } else {
            extraButton.visibility = View.GONE
        }

        fairUseText = findViewById(R.id.fairuse_txt)
        descriptionText = findViewById(R.id.description)
        iconImage = findViewById(R.id.icon)

        // toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        setTitle(R.string.st_main_title)

        // Update color
        if (AbstractCoreSettings.isReleaseBuild) {
            // Release builds recolour the background and texts from theme attributes; other builds
            // keep the layout colours.
            rootLayout?.setBackgroundColor(UiUtils.getColorFromAttr(this@LaunchSpeedTestActivity, R.attr.st_background_color))
            fairUseText?.setTextColor(UiUtils.getColorFromAttr(this@LaunchSpeedTestActivity, R.attr.st_text_color))
            descriptionText?.setTextColor(UiUtils.getColorFromAttr(this@LaunchSpeedTestActivity, R.attr.st_text_color))
        }
        // The start button stays disabled until updateUiForNetwork finds a usable connection.
        speedTestButton?.isEnabled = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        // The toolbar up arrow acts like the back button.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                handled = true
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onResume() {
        super.onResume()

        // Registering here lets the @Subscribe handlers receive connectivity events while the
        // screen is visible; onPause undoes both the registration and the monitoring, keeping the
        // pair balanced.
        BusProvider.register(this)

        NetworkStateMonitor.getInstance(this).startMonitoring()

        // Refreshes the UI once on resume, because events sent while paused were not received,
        // then passes onResume on to the host settings.
        if (SpeedTestManager2.getInstance() != null && SpeedTestManager2.getInstance().hostProvider != null) {
            updateUiForNetwork(SpeedTestManager2.getInstance().contextProvider.context)
            SpeedTestManager2.getInstance().hostProvider.settings?.onResume()
        }
    }


    override fun onPause() {
        super.onPause()

        BusProvider.unregister(this)
        NetworkStateMonitor.getInstance(this).stopMonitoring()

        if (SpeedTestManager2.getInstance() != null && SpeedTestManager2.getInstance().hostProvider != null) {
            SpeedTestManager2.getInstance().hostProvider.settings?.onPause()
        }
    }

    override fun onRestoreInstanceState(pSavedInstanceState: Bundle) {
        // Removes the zero rating dialog if it is already displayed
        super.onRestoreInstanceState(pSavedInstanceState)

        // The saved flag is read first, then cleared if a zero-rating dialog was restored, because
        // that dialog is removed and the user must tap start again.
        zeroRatingDialogDisplayed = pSavedInstanceState.getBoolean(ZERO_RATING_DIALOG_DISPLAYED)
        val previousZeroRatingFragment = supportFragmentManager.findFragmentByTag(REQUEST_CODE_ZERO_RATING)
        if (previousZeroRatingFragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(previousZeroRatingFragment)
            ft.commit()
            zeroRatingDialogDisplayed = false
        }
    }

    override fun onSaveInstanceState(pSavedInstanceState: Bundle) {
        super.onSaveInstanceState(pSavedInstanceState)

        pSavedInstanceState.putBoolean(ZERO_RATING_DIALOG_DISPLAYED, zeroRatingDialogDisplayed)
    }

    /***************************************************
     *
     *
     * LISTENERS METHODS
     *
     *
     */

    @Subscribe
    fun onConnectivityChangeEvent(pConnectivityChangeEvent: ConnectivityChangeEvent?) {
        // Both bus handlers ignore the event payload and recompute the UI from the current monitor
        // state.
        updateUiForNetwork(SpeedTestManager2.getInstance().contextProvider.context)
    }

    @Subscribe
    fun onConnectivityCheckerEvent(pConnetivityCheckerEvent: ConnectivityCheckerEvent?) {
        updateUiForNetwork(SpeedTestManager2.getInstance().contextProvider.context)
    }

    override fun onClick(v: View) {
        // Every click first resets the legacy HTTP flag, so only the old-HTTP button below turns
        // it back on for its own launch.
        SpeedTestManager.getInstance(SpeedTestManager2.getInstance().contextProvider).isUseOldHttpSpeedTest = false

        val mInfo  = NetworkStateMonitor.getInstance(SpeedTestManager2.getInstance().contextProvider.context).mrNetworkInfo
        when (v.id) {
            R.id.extra_btn -> onExtraButtonClick()
            // The start button's id is compared at run time because it depends on the build type;
            // if the button is null, this branch cannot match.
            speedTestButton?.id -> onStartButtonClick()
            // The legacy HTTP path checks for roaming but skips the zero-rating dialog.
            R.id.btn_start_old_http -> {
                SpeedTestManager.getInstance(SpeedTestManager2.getInstance().contextProvider).isUseOldHttpSpeedTest = true
                if (PermissionChecker.isGranted(this@LaunchSpeedTestActivity) && ConnectivityUtils.isRoaming(this@LaunchSpeedTestActivity)) {
                    showRoamingDialog()
                } else {
                    startTestRunning()
                }
            }
            R.id.historyBtn -> {
                var isWifi = false
                // History opens in Wi-Fi mode only when the monitor reports WIFI as the active
                // network; missing info counts as not Wi-Fi.
                if (mInfo != null && MRNetworkInfo.ActiveNetworkType.WIFI == mInfo!!.activeNetworkType) {
                    isWifi = true
                }
                SpeedTestManager2.getInstance().hostProvider?.settings?.onHistoryClick()
                startActivity(HistoryActivity.newIntent(this, isWifi))
            }
            else -> return
        }
    }

    private fun onExtraButtonClick() {
        if (SpeedTestManager2.getInstance() != null) {
            SpeedTestManager2.getInstance().hostProvider.settings?.onFooterClick()
        }
    }

    /**
     * Tells the host about the launch, then takes one path: the roaming dialog when permission is
     * granted and the device is roaming, else the zero-rating dialog if it applies, else an
     * immediate start. Roaming is checked only with permission, so without it a roaming device
     * goes straight to the zero-rating check.
     */
    private fun onStartButtonClick() {
        SpeedTestManager2.getInstance().hostProvider?.settings?.onLaunchClick()

        // If permission granted check if roaming status
        if (PermissionChecker.isGranted(this@LaunchSpeedTestActivity) && ConnectivityUtils.isRoaming(this@LaunchSpeedTestActivity)) {
            // Start roaming dialog
            showRoamingDialog()
        } else  if (!showZeroRatingDialogIfNeeded()) {
            startTestRunning()
        }
    }

    private fun startTestRunning() {
        // Passes the intent extras and the current network to the running screen; finish closes
        // this screen, so back navigation from the test does not return here.
        startActivity(TestRunningActivity.newIntent(this@LaunchSpeedTestActivity, fairUse, offerLabel, NetworkUtils2.getNetworkInfo(this@LaunchSpeedTestActivity).network, sendTestResult))
        finish()
    }

    /***************************************************
     *
     *
     * INTERNAL METHODS
     *
     *
     */

    /**
     * Refresh UI regarding the network type
     * @param pContext the context
     */
    private fun updateUiForNetwork(pContext: Context) {
        val info = NetworkStateMonitor.getInstance(pContext).mrNetworkInfo
        // Only the checker's IS_CONNECTED_TO_INTERNET global state counts as online.
        val isConnectedToInternet = ConnectivityCheckerEvent.State.IS_CONNECTED_TO_INTERNET == ConnectivityChecker.getInstance().globalState
        val isAirplaneModeOn = info!!.isAirPlaneMode

        // The branches run in order. Offline only sets the airplane text when that mode is on and
        // changes nothing else. Mobile without fair use just enables start. Mobile with fair use
        // fades the icon and text to 0.3 alpha and disables start. Any other connected case resets
        // the screen, enables start and builds the title.
        var text = getString(R.string.st_main_title)
        val SpeedTestManager: MRNetworkInfo? = NetworkStateMonitor.getInstance(SpeedTestManager2.getInstance().contextProvider.context).mrNetworkInfo
        if (!isConnectedToInternet) {
            if (isAirplaneModeOn)
                speedTestButton?.setText(R.string.error_airplanemode)
        } else if (!fairUse && SpeedTestManager != null && MRNetworkInfo.ActiveNetworkType.MOBILE == SpeedTestManager!!.activeNetworkType) {
            speedTestButton?.isEnabled = true
        } else if (fairUse && SpeedTestManager != null
                && MRNetworkInfo.ActiveNetworkType.MOBILE == SpeedTestManager!!.activeNetworkType) {
            fairUseText?.setText(R.string.launchtest_fairuse_excedeed)
            fairUseText?.visibility = View.VISIBLE
            iconImage?.alpha = 0.3f
            descriptionText?.alpha = 0.3f
            speedTestButton?.isEnabled = false
            speedTestButton?.setText(R.string.btn_launch_test)

        } else {
             // Example: fairUse true on Wi-Fi reaches this branch, so the test is enabled, because
             // fair use only blocks mobile networks.
             fairUseText?.visibility = View.GONE
            iconImage?.alpha = 1f
            descriptionText?.alpha = 1f
            speedTestButton?.isEnabled = true
            speedTestButton?.setText(R.string.btn_launch_test)

            // On Wi-Fi the title adds the unquoted SSID, and on mobile it adds the mobile type
            // name; any other network keeps st_main_title.
            if (MRNetworkInfo.ActiveNetworkType.WIFI == info!!.activeNetworkType && info!!.mrWifiInfo != null) {
                text = getString(R.string.st_network_name) + TextFormatUtils.unquote(info!!.mrWifiInfo?.getSSID())
            } else if (MRNetworkInfo.ActiveNetworkType.MOBILE == info!!.activeNetworkType && info!!.mrMobileInfo != null) {
                text = getString(R.string.st_mobiltetype) + MRMobileInfo.getStringType(info!!.mrMobileInfo!!.mobileType)
            }
        }
        title = text
    }
    /**
     * Returns true when it shows the dialog, so the caller does not start the test, which then
     * starts only from the positive button. The dialog is shown only when remote config enables
     * the alert and the current network is not zero rated.
     */
    private fun showZeroRatingDialogIfNeeded(): Boolean {
        val zeroRatingAlertRemoteConfigEnabled = AppRemoteConfig.INSTANCE.getBoolean(KEY_REMOTE_CONFIG_ZERO_RATING_ALERT_ENABLE)
        if (zeroRatingAlertRemoteConfigEnabled && !ConnectivityUtils.isZeroRated(SpeedTestManager2.getInstance().contextProvider.context)) {
            // Initialize the fragment
            val f = ConfirmDialogFragment.newInstance("", getString(R.string.st_zerorating_alerte),
                    R.string.CONTINUE, R.string.CANCEL)
            f.setClickListener( DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                when (i) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Both buttons log an analytics event; cancel does nothing else and leaves
                        // this screen open.
                        AnalyticsManager.sendSelectContent("test_debit_rating", "ok_rating", "accueil_test_debit", "test_debit")
                        startTestRunning()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        AnalyticsManager.sendSelectContent("test_debit_rating", "annuler_rating", "accueil_test_debit", "test_debit")
                    }
                }
            })

            // Start the dialog
            f.show(supportFragmentManager, REQUEST_CODE_ZERO_RATING)

            // The flag is saved across recreation and read back in onRestoreInstanceState.
            zeroRatingDialogDisplayed = true
            return true
        }
        return false;
    }

    //region ROAMING DIALOG

    /**
     * Show the roaming dialog
     */
    private fun showRoamingDialog() {
        // Initialize the fragment
        val f = ConfirmDialogFragment.newInstance(
                getString(R.string.GENERIC_WARNING),
                getString(R.string.NETWORK_TEST_WARNING_ROAMING),
                R.string.CONFIRM,
                R.string.CANCEL)
        // The listener is attached to this dialog instance, and its results go to
        // onRoamingDialogResult.
        f.setClickListener(DialogInterface.OnClickListener { dialogInterface, which -> onRoamingDialogResult(dialogInterface, which) })

        // Start the dialog
        f.show(supportFragmentManager, REQUEST_CODE_ROAMING)
    }

    /**
     * Callback when choice (confirm or cancel) is made in the roaming dialog
     * @param pDialog the dialog
     * @param pWhich the id of the selected button
     */
    private fun onRoamingDialogResult(pDialog: DialogInterface, pWhich: Int) {
        // Confirm notifies the host and starts the test directly, skipping the zero-rating check;
        // cancel only notifies the host. Both notify the host only when the manager has a context
        // provider.
        when (pWhich) {
            DialogInterface.BUTTON_POSITIVE -> {
                // Notify the host app
                if (SpeedTestManager2.getInstance().contextProvider != null) SpeedTestManager2.getInstance().hostProvider.settings?.onConfirm()

                // Start test activity
                startTestRunning()
            }
            DialogInterface.BUTTON_NEGATIVE // Notify the host app
            -> if (SpeedTestManager2.getInstance().contextProvider != null)
                SpeedTestManager2.getInstance().hostProvider.settings?.onCancel()
        }
    }

    companion object {

        /**
         * Extra keys shared by buildIntent and onCreate; ZERO_RATING_DIALOG_DISPLAYED keys the
         * saved state, and the REQUEST_CODE values are fragment tags.
         */
        private val FAIR_USE_EXTRA = "fairuse"
        private val OFFER_LABEL_EXTRA = "offerlabel"
        private val SEND_TEST_RESULT_EXTRA = "sendTestResult"
        private val ZERO_RATING_DIALOG_DISPLAYED = "ZERO_RATING_DIALOG_DISPLAYED"
        private val KEY_REMOTE_CONFIG_ZERO_RATING_ALERT_ENABLE = "zero_rating_alert_enabled"

        private val REQUEST_CODE_ROAMING = "REQUEST_CODE_ROAMING"
        private val REQUEST_CODE_ZERO_RATING = "REQUEST_CODE_ZERO_RATING"

        @JvmStatic
        fun buildIntent(context: Context?, fairuse: Boolean, offer: String?, sendTestResultToBackend: Boolean): Intent {
            val intent = Intent(context, LaunchSpeedTestActivity::class.java)
            intent.putExtra(FAIR_USE_EXTRA, fairuse)
            intent.putExtra(OFFER_LABEL_EXTRA, offer)
            intent.putExtra(SEND_TEST_RESULT_EXTRA, sendTestResultToBackend)
            return intent
        }
    }
}
