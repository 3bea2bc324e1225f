/*
 * Shows the details of one finished speed test: latency, download and upload figures, the network
 * name and time, a quality rating for each visible usage, and optionally the voice and SMS
 * quality. newInstance stores the result and a history-button flag as arguments, and onCreateView
 * reads them back, looks up the views, fills the results and usages, and then either shows cached
 * bearer statuses or starts location. The host activity must implement OnFragmentListener;
 * restart, delete, history, share and survey actions are handed to it. The fragment is on the
 * event bus only between onResume and onPause, so bearer-status updates refresh the voice and SMS
 * items only in that window.
 */
package com.orange.labs.speedtestui.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.labs.mrusagequality.model.BearerServicesStatus
import com.orange.labs.mrusagequality.model.Quality
import com.orange.labs.mrusagequality.model.Usage
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.orangeetmoi.R
import com.triggertrap.seekarc.SeekArc
import com.orange.labs.usagesqualityui.events.ServicesStatusResultEvent
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemLevel

import app.core.resources.SpeedTestHolder
import app.core.resources.AbstractCoreSettings
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.config4.ServiceHolder
import app.usage.UsageRepository
import app.garsavio.GarsaVioManager
import permission.PermissionChecker
import usageui.UsageIconUtils
import icons.IconUtils
import location.LocationCalculator
import network.NetworkUtils2
import location.LocationService
import speedtest.SpeedTestManager2
import device.TextFormatUtils
import bus.BusProvider
import bus.Subscribe
import map.ConfirmDialogFragment

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements three callbacks: View.OnClickListener for the legend, DialogInterface.OnClickListener
 * for the accessibility confirmation dialog, and OnMapReadyCallback for the static location map.
 */
class TestDetailsFragment : Fragment(), View.OnClickListener, DialogInterface.OnClickListener, OnMapReadyCallback {

    /**
     * Set in onAttach and dereferenced with !! everywhere else, so it must not be used before the
     * fragment is attached.
     */
    private var listener: OnFragmentListener? = null
    /**
     * Read from the arguments in onCreateView. Most methods use it with !!, so a fragment created
     * with a null result fails as soon as its view is built.
     */
    private var testResult: TestResult? = null
    /**
     * Only controls whether the history menu item is made visible in onCreateOptionsMenu.
     */
    private var hasHistoryButton: Boolean = false

    private var contentLayout: LinearLayout? = null
    private var backButton: ImageButton? = null
    private var latencyBackground: AppCompatImageView? = null
    private var downloadBackground: AppCompatImageView? = null
    private var uploadBackground: AppCompatImageView? = null
    /**
     * Kept after onCreateView so that onMapReady, which can run later, can still find the map
     * container.
     */
    private var rootView: View? = null

    /**
     * The voice/SMS section and its two items are shown or hidden together according to the remote
     * config flag.
     */
    private var voiceQualitySection: View? = null
    private var voiceItem: Ob1ListItem? = null
    private var smsItem: Ob1ListItem? = null

    /**
     * The arcs are reset to zero in bindResults and become invisible in release builds.
     */
    private var latencyArc: SeekArc? = null
    private var downloadArc: SeekArc? = null
    private var uploadArc: SeekArc? = null
    private var pingValue: TextView? = null
    private var downloadValue: TextView? = null
    private var uploadValue: TextView? = null
    private var downloadUnit: TextView? = null
    private var uploadUnit: TextView? = null
    private var pingUnit: TextView? = null

    /**
     * A host that does not implement OnFragmentListener fails right away, with a message naming
     * the context, rather than later at the first listener call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as OnFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement TestDetailsFragment.OnFragmentListener")
        }

    }

    /**
     * The legend screen gets true only when the result type is 4. For example, type 4 calls
     * createIntent(activity, true), and every other type calls createIntent(activity, false).
     */
    override fun onClick(v: View) {
        if (4 == testResult!!.type) {
            startActivity(UsagesLegendActivity.createIntent(activity, true))
        } else {
            startActivity(UsagesLegendActivity.createIntent(activity, false))
        }
    }

    /**
     * Attached to the information button in bindResults. It does nothing unless both the host
     * provider and its settings are non-null.
     */
    fun onInfoClick(v: View) {
        if (SpeedTestManager2.getInstance().hostProvider != null) {
            val host = SpeedTestManager2.getInstance().hostProvider
            if (host.settings != null) {
                host.settings.onInfoClick()
            }
        }
    }

    /**
     * Sends the analytics event, labelled with the link's string and the current contract id,
     * before opening the information screen.
     */
    fun onInfoLinkClick(v: View) {

        AnalyticsManager.sendSelectContent("pedago", getString(R.string.test_result_qualify_your_connection_link5),
                "resultat_test_debit", "test_debit", cid = SessionManager.getContractsManager().currentContractId())

        openResultInformation()
    }

    /**
     * Casts v to Button so its text can serve as the analytics label, so it may only be wired to a
     * Button. intentFactory() is used with !!, which throws if no factory is set.
     */
    fun onNetworkLinkClick(v: View) {

        AnalyticsManager.sendSelectContent("depanner_reseau_mobile", (v as Button).text.toString(),
                "resultat_test_debit", "test_debit", cid = SessionManager.getContractsManager().currentContractId())

        // Opens the contract details screen for the contract that is current when the button is
        // pressed.
        val intentContractDetails = SpeedTestHolder.intentFactory()!!.intentContractDetails(requireContext(), SessionManager.getContractsManager().currentContractId())
        startActivity(intentContractDetails)
    }

    /**
     * The back button opens the result information screen; it does not pop this fragment.
     */
    fun onBackClick(v: View) {
        openResultInformation()
    }

    /**
     * When touch exploration is on, a single tap on the map could be accidental, so a confirmation
     * dialog is shown first. Its buttons come back through onClick(dialog, which). Without touch
     * exploration the test restarts straight away.
     */
    fun onMapClick(v: View) {
        val accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {

            val dialogFragment = ConfirmDialogFragment.newInstance(null, getString(R.string.test_map_body_touchexploration), R.string.test_map_dialog_ok, R.string.test_map_dialog_cancel)
            dialogFragment.setClickListener(this)

            // The dialog is shown on the parent fragment manager under a fixed tag.
            dialogFragment.show(requireFragmentManager(), "AlertDialogFragment")
        } else {
            listener!!.restartTest()
        }
    }

    /**
     * Only the positive button restarts the test; cancel or any other button does nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener!!.restartTest()
        }
    }

    /**
     * Unregistering here, in step with the register call in onResume, stops bus events from
     * reaching a paused fragment.
     */
    override fun onPause() {
        super.onPause()
        BusProvider.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
    }

    /**
     * The order of steps matters: arguments first, then view lookups, then bindResults and
     * populateUsages, which use the arc and value fields with !!, then the toolbar and menu, then
     * voice/SMS placeholders and refresh, and the release-build restyling last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast to TestResult? turns a missing argument into null instead of a cast error; the
        // later !! uses would still throw.
        testResult = requireArguments().getSerializable(TEST_RESULT) as TestResult?
        hasHistoryButton = requireArguments().getBoolean(HISTORY_BUTTON, false)

        //inflate the view
        rootView= inflater.inflate(R.layout.fragment_test_details, container, false)
        // The header gets the 100 shade as its background and its three labels get the 500 shade,
        // both read from theme attributes.
        val header = rootView?.findViewById<LinearLayout>(R.id.header_content_container)
        val labelPrecision = rootView?.findViewById<TextView>(R.id.label_precision)
        val labelDebit = rootView?.findViewById<TextView>(R.id.label_debit)
        val labelLatence = rootView?.findViewById<TextView>(R.id.label_latence)

        voiceQualitySection = rootView?.findViewById<View>(R.id.voice_quality_section)
        voiceItem = rootView?.findViewById<Ob1ListItem>(R.id.voice_quality)
        smsItem = rootView?.findViewById<Ob1ListItem>(R.id.sms_quality)

        latencyArc = rootView?.findViewById<SeekArc>(R.id.latency_arc)
        downloadArc = rootView?.findViewById<SeekArc>(R.id.download_arc)
        uploadArc = rootView?.findViewById<SeekArc>(R.id.upload_arc)
        pingValue = rootView?.findViewById<TextView>(R.id.latency_value)
        downloadValue = rootView?.findViewById<TextView>(R.id.download_value)
        uploadValue = rootView?.findViewById<TextView>(R.id.upload_value)
        downloadUnit = rootView?.findViewById<TextView>(R.id.download_unit)
        uploadUnit = rootView?.findViewById<TextView>(R.id.upload_unit)
        pingUnit = rootView?.findViewById<TextView>(R.id.latency_unit)

        // Hide voice/sms quality if it is not activated
        if (AppRemoteConfig.INSTANCE.isVoiceQuality() == true) {
            voiceQualitySection?.visibility = View.VISIBLE
            voiceItem?.visibility = View.VISIBLE
            smsItem?.visibility = View.VISIBLE
        } else {
            // A null or false answer from the remote config lands here, since the check compares
            // with true.
            voiceQualitySection?.visibility = View.GONE
            voiceItem?.visibility = View.GONE
            smsItem?.visibility = View.GONE
        }

        // Every background first gets the default drawable. In release builds this is later
        // replaced with a tinted one.
        latencyBackground = rootView?.findViewById<AppCompatImageView>(R.id.background_latency)
        downloadBackground = rootView?.findViewById<AppCompatImageView>(R.id.background_download)
        uploadBackground = rootView?.findViewById<AppCompatImageView>(R.id.background_upload)
        latencyBackground?.setImageResource(R.drawable.speedtest_background)
        downloadBackground?.setImageResource(R.drawable.speedtest_background)
        uploadBackground?.setImageResource(R.drawable.speedtest_background)

        header?.setBackgroundColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary100))

        labelPrecision?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))
        labelDebit?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))
        labelLatence?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))

        // bindResults must run after the arc and value fields are found above, because it
        // dereferences them with !!.
        bindResults(rootView)
        populateUsages(rootView)
        // The host gets the whole root view so it can attach a survey to it.
        listener!!.onDisplaySurvey(rootView)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setTitle(R.string.speedtest_meta_title)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)

        if (voiceItem != null) {
            // -1 is a placeholder level. It maps to LEVEL_0 and the quality_0 text, which stay in
            // place until showBearerStatuses finds a status.
            voiceItem?.setLevel(getQualityLevel(-1))
            voiceItem?.setDescription(getQualityDescription(-1))
        }
        if (voiceItem != null) {
            smsItem?.setLevel(getQualityLevel(-1))
            smsItem?.setLevel(getQualityLevel(-1))
            smsItem?.setDescription(getQualityDescription(-1))
        }

        // Update voice/sms quality status if it is shown

        if (AppRemoteConfig.INSTANCE.isVoiceQuality() == true) {

            // The whole refresh is skipped when there is no service holder or no service, and the
            // items keep their placeholder.
            if (ServiceHolder.getInstance() != null && ServiceHolder.getInstance().getService() != null) {
                // The cached status is used only while its timestamp plus the refresh delay is
                // still in the future. For example, cached at 1000 ms with a 600 ms delay, it is
                // used until 1600 ms: at 1500 it is shown, at 1700 location is started instead.
                // With a null delay the cache counts only if its timestamp is ahead of now.
                val cachedTime = GarsaVioManager.getInstance().getServicesStatusTime()
                // Use the cached status while it is recent enough
                if (cachedTime + (AppRemoteConfig.INSTANCE.getNetworkQualityRefreshDelay() ?: 0L) > Date().time) {
                    showBearerStatuses()
                } else {
                    // Here the items keep the placeholder; they change only if a
                    // SERVICE_STATUS_UPDATED event reaches onServicesStatusResultEvent while the
                    // fragment is resumed.
                    LocationService.getInstance(context).startLocation()
                }
            }
        }

        // In release builds the three backgrounds get a drawable tinted from the 700 theme shade
        // and the arcs are hidden. INVISIBLE keeps their layout space. Values and units are
        // recoloured with the 500 shade.
        if (AbstractCoreSettings.isReleaseBuild()) {
            val mBackgroundLatency = rootView!!.findViewById<AppCompatImageView>(R.id.background_latency)
            val mBackgroundDownload = rootView!!.findViewById<AppCompatImageView>(R.id.background_download)
            val mBackgroundUpload = rootView!!.findViewById<AppCompatImageView>(R.id.background_upload)
            val attrIslandIconPrimary = R.attr.orBluePrimary700
            mBackgroundLatency.setImageDrawable(PermissionChecker.tintDrawable(requireContext(),UiUtils.getResourceIdFromAttr(requireContext(),attrIslandIconPrimary)))
            mBackgroundDownload.setImageDrawable(PermissionChecker.tintDrawable(requireContext(),UiUtils.getResourceIdFromAttr(requireContext(),attrIslandIconPrimary)))
            mBackgroundUpload.setImageDrawable(PermissionChecker.tintDrawable(requireContext(),UiUtils.getResourceIdFromAttr(requireContext(),attrIslandIconPrimary)))

            latencyArc?.visibility = View.INVISIBLE
            downloadArc?.visibility = View.INVISIBLE
            uploadArc?.visibility = View.INVISIBLE
            pingValue?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))
            downloadValue?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))
            uploadValue?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))
            downloadUnit?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))
            uploadUnit?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))
            pingUnit?.setTextColor(UiUtils.getColorFromAttr(requireContext(),R.attr.orBluePrimary500))

        }

        return rootView
    }

    /**
     * menu_item_history must already be in the menu when this runs, because findItem's result is
     * used without a null check. The item stays in its default visibility when the flag is false.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (hasHistoryButton) {
            menu.findItem(R.id.menu_item_history).isVisible = true
        }
    }

    /**
     * History and share pass the current result straight to the host. Delete first asks for
     * confirmation. The method returns the super result for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_history) {
            listener!!.showHistory(testResult)
        } else if (item.itemId == R.id.menu_item_share) {
            listener!!.shareResult(testResult)
        } else
            if (item.itemId == R.id.menu_item_date_selection) {
                // The dialog cannot be cancelled, so the user has to choose delete or cancel.
                val builder = AlertDialog.Builder(requireActivity()).setCancelable(false)
                builder.setTitle(R.string.speedtest_title_delete_result)

                // Only the positive button deletes; the negative button just closes the dialog.
                builder.setPositiveButton(R.string.delete) { dialog, id ->
                    listener!!.deleteResult(testResult)
                }
                builder.setNegativeButton(R.string.cancel) { dialog, id ->
                }
                val dialog = builder.create()

                dialog.show()
            }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Get the quality description from the quality level
     *
     * @param qualityVoiceLevel The quality level
     */
    private fun getQualityDescription(qualityVoiceLevel: Int): String {
        // Levels fall into buckets: 0 to 2 give quality_1, 3 gives quality_3, 4 and 5 give
        // quality_5, and anything else, such as the -1 placeholder or 7, gives quality_0.
        return if (qualityVoiceLevel == 0
                || qualityVoiceLevel == 1
                || qualityVoiceLevel == 2)
            getString(R.string.mobile_network_home_quality_1)
        else
            if (qualityVoiceLevel == 3)
                getString(R.string.mobile_network_home_quality_3)
            else
                if (qualityVoiceLevel == 4
                        || qualityVoiceLevel == 5)
                    getString(R.string.mobile_network_home_quality_5)
                else
                    getString(R.string.mobile_network_home_quality_0)
    }

    /**
     * Get the list item level from the quality level
     *
     * @param qualityVoiceLevel The quality level
     */
    private fun getQualityLevel(qualityVoiceLevel: Int): Ob1ListItemLevel {
        // Uses the same buckets as getQualityDescription; for example, level 4 gives LEVEL_5 here
        // and quality_5 there. Changing one without the other would make an item's level and text
        // disagree.
        return if (qualityVoiceLevel == 0
                || qualityVoiceLevel == 1
                || qualityVoiceLevel == 2)
            Ob1ListItemLevel.LEVEL_1
        else
            if (qualityVoiceLevel == 3)
                Ob1ListItemLevel.LEVEL_3
            else
                if (qualityVoiceLevel == 4
                        || qualityVoiceLevel == 5)
                    Ob1ListItemLevel.LEVEL_5
                else
                    Ob1ListItemLevel.LEVEL_0
    }

    /**
     * Makes the map static, with no zoom controls or gestures, centred at zoom 15 on the location
     * captured with the test, with one marker there. testResult and its user location must be
     * non-null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.setAllGesturesEnabled(false)

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(testResult!!.userLocation.locationCapture.latitude, testResult!!.userLocation.locationCapture.longitude), 15f))

        googleMap.addMarker(MarkerOptions().position(LatLng(testResult!!.userLocation.locationCapture.latitude, testResult!!.userLocation.locationCapture.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_google_base)))

        // The tap listener is added only once the map is ready, so taps before that do nothing. A
        // tap may restart the test through onMapClick.
        rootView!!.findViewById<FrameLayout>(R.id.test_map).setOnClickListener { this.onMapClick(it) }
    }

    /**
     * Fills the latency, download and upload blocks and the network header from testResult, and
     * wires the information buttons. The container lookups use !! and throw if the layout lacks
     * them.
     */
    private fun bindResults(view: View?) {
        val group = view!!.findViewById<ViewStub>(R.id.section_speedtest)

        val networkNameTextView = view.findViewById<TextView>(R.id.network_name)
        val typeImageView = view.findViewById<ImageView>(R.id.network_type)
        val connectionImageView = view.findViewById<ImageView>(R.id.status_connection)
        val dateTextView = view.findViewById<TextView>(R.id.test_date)
        val latencyExtraTextView = view.findViewById<TextView>(R.id.latency_extra)
        val downloadExtraTextView = view.findViewById<TextView>(R.id.download_extra)
        val uploadExtraTextView = view.findViewById<TextView>(R.id.upload_extra)
        val viewLatencyContainer = view.findViewById<ConstraintLayout>(R.id.layout_latency_container)!!
        val viewDownloadContainer = view.findViewById<ConstraintLayout>(R.id.layout_download_container)!!
        val viewUploadContainer = view.findViewById<ConstraintLayout>(R.id.layout_upload_container)!!

        val informationButton = view.findViewById<FrameLayout>(R.id.information_button)

        // All three arcs are set to zero progress; their progress is not changed anywhere else in
        // this class.
        latencyArc!!.setProgress(0)
        downloadArc!!.setProgress(0)
        uploadArc!!.setProgress(0)

        // By default the name is the network the device is on when the screen opens. For results
        // whose type string is "Wifi", it is replaced by the SSID stored with the test, passed
        // through TextFormatUtils.unquote.
        var networkName = NetworkUtils2.getNetworkInfo(context).getNetworkName()

        if("Wifi" == testResult!!.getStringType()){
            networkName = TextFormatUtils.unquote(testResult!!.getTestCapture().ssid)
        }

        networkNameTextView.text = networkName
        typeImageView.setImageResource(UsageIconUtils.getTypeIcon(context, testResult!!.type))
        // SimpleDateFormat with "HH'h'mm" uses the default time zone. For example, a result at
        // 14:05 formats as "14h05", which goes into the mesure_done_at_prefix string.
        dateTextView.text = resources.getString(R.string.mesure_done_at_prefix,SimpleDateFormat("HH'h'mm").format(Date(testResult!!.date)))

        val hostActivity = activity
        latencyExtraTextView.visibility = View.GONE
        pingValue!!.visibility = View.VISIBLE
        // The ping is shown as its plain number; the string concatenation just converts it to
        // text.
        pingValue!!.text = "" + testResult!!.getPing()

        downloadExtraTextView.visibility = View.GONE
        downloadValue!!.visibility = View.VISIBLE
        // The value and the unit are formatted separately from the same rate, so both must come
        // from one call site to stay consistent.
        downloadValue!!.text = LocationCalculator.formatRateValue(hostActivity, testResult!!.getDownloadRate())
        downloadUnit!!.text = LocationCalculator.formatRateUnit(hostActivity, testResult!!.getDownloadRate())

        uploadExtraTextView.visibility = View.GONE
        uploadValue!!.visibility = View.VISIBLE
        uploadValue!!.text = LocationCalculator.formatRateValue(hostActivity, testResult!!.getUploadRate())
        uploadUnit!!.text = LocationCalculator.formatRateUnit(hostActivity, testResult!!.getUploadRate())

        val latencyLabel = getString(R.string.speedtest_latency_text)
        // The content descriptions join each label with its value text for screen readers; the
        // unit is not included.
        viewLatencyContainer.contentDescription = latencyLabel + " " + pingValue!!.text
        val downloadLabel = getString(R.string.speedtest_download_text)
        viewDownloadContainer.contentDescription = downloadLabel + " " + downloadValue!!.text
        val uploadLabel = getString(R.string.speedtest_upload_text)
        viewUploadContainer.contentDescription = uploadLabel + " " + uploadValue!!.text

        informationButton.setOnClickListener { onInfoClick(it) }
        // Both link buttons use DebouncedClickListener, while the information button uses a plain
        // listener.
        view.findViewById<Ob1LinkButton>(R.id.information_link_button).setOnClickListener(DebouncedClickListener { v: View -> onInfoLinkClick(v) })
        view.findViewById<Button>(R.id.test_details_network_link_button).setOnClickListener(DebouncedClickListener { v: View -> onNetworkLinkClick(v) })
    }

    /**
     * Rebuilds the usage list: each visible usage gets one Ob1ListItem whose level and text come
     * from rating this test's ping and rates against that usage's criteria. It also wires the back
     * button.
     */
    fun populateUsages(view: View?) {
        backButton = view!!.findViewById<View>(R.id.back_button) as ImageButton
        backButton!!.setContentDescription(getString(R.string.back))
        backButton!!.setOnClickListener { onBackClick(it) }

        var list: List<Usage>
        contentLayout = view.findViewById<View>(R.id.header_content_container) as LinearLayout
        val layoutUsageResultContainer = view.findViewById<LinearLayout>(R.id.layout_usage_result_container)
        // Clearing the container first means a second call replaces the items instead of appending
        // duplicates.
        if (layoutUsageResultContainer != null) {
            layoutUsageResultContainer.removeAllViews()
        }

        testResult!!.usageMap
        // Usages are listed only when the speed test manager instance exists; otherwise the
        // container stays empty.
        if (SpeedTestManager2.getInstance() != null) {
            list = UsageRepository.getInstance(context).getVisibleUsages()
            for (i in list.indices) {
                val usage = list[i]

                // Ping, download and upload are converted to Long and checked against the usage's
                // good and medium criteria.
                val quality = UsageRepository.getInstance(context).computeQuality(usage.speedtest.goodCriterias, usage.speedtest.mediumCriterias, testResult!!.getPing().toLong(), testResult!!.downloadRate.toLong(), testResult!!.uploadRate.toLong())
                val item = Ob1ListItem(requireContext())
                item.setTitle(usage.name)
                // -1 from getIdResource means no built-in attribute for this usage id, so the icon
                // is loaded from the usage's own icon value. Otherwise the attribute is resolved
                // to a drawable id.
                if(UsageIconUtils.getIdResource(usage.id) == -1){
                    item.setDrawableLeft(IconUtils.loadDrawable(resources, usage.icon))
                }
                else{
                    item.setDrawableLeft(resources.getDrawable(UiUtils.getResourceIdFromAttr(requireContext(),UsageIconUtils.getIdResource(usage.id))))
                }
                // Only the last item has its separator hidden, so the list does not end with a
                // line.
                if (i == list.size - 1) {
                    item.showSeparator(false)
                }
                if (quality != null) {
                    // BAD, MEDIUM and GOOD map to LEVEL_1, LEVEL_3 and LEVEL_5, the same levels
                    // and texts that getQualityLevel gives for 1, 3 and 5. UNKNOW, any other value
                    // and null all show LEVEL_0.
                    when (quality) {
                        Quality.BAD -> {
                            item.setLevel(Ob1ListItemLevel.LEVEL_1)
                            item.setDescription(getString(R.string.mobile_network_home_quality_1))
                        }
                        Quality.MEDIUM -> {
                            item.setLevel(Ob1ListItemLevel.LEVEL_3)
                            item.setDescription(getString(R.string.mobile_network_home_quality_3))
                        }
                        Quality.GOOD -> {
                            item.setLevel(Ob1ListItemLevel.LEVEL_5)
                            item.setDescription(getString(R.string.mobile_network_home_quality_5))
                        }
                        Quality.UNKNOW -> {
                            item.setLevel(Ob1ListItemLevel.LEVEL_0)
                            item.setDescription(resources.getString(R.string.mobile_network_home_quality_0))
                        }
                        else -> {
                            item.setLevel(Ob1ListItemLevel.LEVEL_0)
                            item.setDescription(resources.getString(R.string.mobile_network_home_quality_0))
                        }
                    }
                } else {
                    item.setLevel(Ob1ListItemLevel.LEVEL_0)
                    item.setDescription(resources.getString(R.string.mobile_network_home_quality_0))
                }

                // If the container is missing, each item is built but never shown.
                layoutUsageResultContainer?.addView(item)
            }
        }

    }

    /**
     * Shared by the back button and the information link. Any exception while starting the
     * activity is caught, so the tap then has no visible effect.
     */
    fun openResultInformation() {
        val intent = Intent(context, TestResultInformationActivity::class.java)
        try {
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            // the information screen could not be opened
        }
    }


    /**
     * Delivered through the bus only while the fragment is registered, between onResume and
     * onPause. Every state other than SERVICE_STATUS_UPDATED is ignored.
     */
    @Subscribe
    fun onServicesStatusResultEvent(servicesStatusResultEvent: ServicesStatusResultEvent) {
        if (servicesStatusResultEvent.state === ServicesStatusResultEvent.State.SERVICE_STATUS_UPDATED) {
            showBearerStatuses()
        }
    }

    /** Shows the voice and SMS quality that the bearer status gives, level and description. */
    private fun showBearerStatuses() {
        // The statuses are looked up by fixed keys. When one is not found, its item keeps whatever
        // level and text it already shows.
        var bearerServicesStatusVoice : BearerServicesStatus? = GarsaVioManager.getInstance().findBearerStatus("voix")
        var bearerServicesStatusSMS : BearerServicesStatus? = GarsaVioManager.getInstance().findBearerStatus("sms")

        if (bearerServicesStatusVoice != null) {
            voiceItem?.setLevel(getQualityLevel(bearerServicesStatusVoice.level))
            voiceItem?.setDescription(getQualityDescription(bearerServicesStatusVoice.level))
        }
        if (bearerServicesStatusSMS != null) {
            smsItem?.setLevel(getQualityLevel(bearerServicesStatusSMS.level))
            smsItem?.setDescription(getQualityDescription(bearerServicesStatusSMS.level))
        }
    }



    /**
     * The host activity's side of the contract. The result arguments may be null, matching the
     * nullable testResult field.
     */
    interface OnFragmentListener {
        fun restartTest()
        fun deleteResult(testResult: TestResult?)
        fun showHistory(testResult: TestResult?)
        fun onDisplaySurvey(view: View?)
        fun shareResult(testResult: TestResult?)
    }

    companion object {

        private val TAG = TestDetailsFragment::class.java.simpleName

        /**
         * These keys are shared by newInstance, which writes the arguments, and onCreateView,
         * which reads them; changing one side alone loses the value.
         */
        private val TEST_RESULT = "test_result"
        private val HISTORY_BUTTON = "history_button"

        /**
         * Passing data through the arguments bundle, rather than the constructor, lets the
         * framework restore it when it recreates the fragment. The result must be Serializable to
         * go into the bundle.
         */
        @JvmStatic
        fun newInstance(testResult: TestResult?, hasHistoryButton: Boolean): TestDetailsFragment {
            val fragment = TestDetailsFragment()
            val args = Bundle()
            args.putSerializable(TEST_RESULT, testResult)
            args.putBoolean(HISTORY_BUTTON, hasHistoryButton)
            fragment.arguments = args
            return fragment
        }

    }
}
