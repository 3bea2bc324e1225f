/*
 * Runs the store locator screen on an HMS map. It loads stores through StoreViewModel, filters
 * them, hands them to the map fragment and reacts to the map, search, location and detail
 * callbacks it registers for. The camera, the selected store and the tracking flag are kept in
 * fields, saved in the instance state, restored in onCreate and applied in onStart. Each camera
 * change recomputes the stores inside the visible region on a background task, which drives the
 * list button and an automatic zoom-out when a fresh search or load shows no store. Selecting a
 * store opens a sliding detail pane on tablets and a separate detail activity on phones; results
 * come back through onActivityResult by request code.
 */
package com.orange.care.store.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.speech.RecognizerIntent
import android.text.Html
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction

import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.GeoPoint
import app.common3.UiUtils
import app.dialog.BlockedPermissionsDialogFragment
import app.dialog.SimpleConfirmDialogFragment
import app.dialog2.HmsGeocoderSearcher
import app.dialog2.HmsManyResultsDialogBuilder
import app.dialog2.HmsSearchListener
import app.dialog2.HmsSiteAutocompleteAdapter
import app.dialog2.NoResultDialogBuilder
import app.res.ids2.DimenIds
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.menu as MenuIds
import com.orange.orangeetmoi.R.string as StringIds
import app.res.ids2.StoreFeature
import com.orange.orangeetmoi.R.id as ViewIds
import app.store.map.DistanceFormatter
import app.store.map.HmsLocationManager
import app.store.map.HuaweiStoreLatLng

import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.site.api.SearchResultListener
import com.huawei.hms.site.api.SearchServiceFactory
import com.huawei.hms.site.api.model.Coordinate
import com.huawei.hms.site.api.model.CoordinateBounds
import com.huawei.hms.site.api.model.DetailSearchRequest
import com.huawei.hms.site.api.model.DetailSearchResponse
import com.huawei.hms.site.api.model.SearchStatus
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.ClearableAutoCompleteTextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.rdv.model.store.AroundStore
import com.orange.care.rdv.model.store.Store
import com.orange.care.rdv.model.store.StoreList
import com.orange.care.store.ui.detail.StoreDetailActivity
import com.orange.care.store.ui.detail.StoreDetailFragment
import com.orange.care.store.ui.list.StoreListActivity
import com.orange.care.store.ui.viewModel.StoreViewModel
import com.orange.care.store.ui.widget.SlidingLayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import store.SerializableStore

import java.net.URLEncoder
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class HMSStoreLocatorActivity : BottomNavigationActivity(), HMSStoreLocatorMapFragment.OnStoreActivityListener, StoreDetailFragment.OnStoreActivityListener, HmsLocationManager.LocationListener, HmsSearchListener, CoroutineScope by MainScope() {
    companion object {
        /**
         * Only the first entry is requested and checked; every permission test in this class reads
         * index 0.
         */
        private val LOCATION_PERMISSIONS = arrayOf("android.permission.ACCESS_FINE_LOCATION")
        /**
         * Bounds handed to the autocomplete adapter, which decides how they limit or weight the
         * suggestions.
         */
        private val FRANCE_BOUNDS = CoordinateBounds(Coordinate(55.074861081004116, 10.252724848687649), Coordinate(36.087677854411915, -6.948420703411102))

        /**
         * Sets the given base URL on each store whose urlImage is null and leaves stores that
         * already have one untouched. The list is changed in place and the same instance is
         * returned, so it must not be null.
         */
        private fun setPhotoBaseUrl(stores: ArrayList<Store>?, photoBaseUrl: String?): ArrayList<Store> {
            for (store in stores!!) {
                if (store.urlImage == null) {
                    store.urlImage = photoBaseUrl
                }
            }
            return stores
        }

        /**
         * Builds the launch intent. onCreate reads the picture URL, premium filter, appointment
         * mode and reason extras back under the same keys.
         */
        fun createIntent(context: Context?, title: String?, shopPictureUrl: String?, filterPremium: Boolean, rdvMode: Boolean, reason: String?): Intent {
            AppLogger.warning("HMSStoreLocatorActivity", "store filterPremium: $filterPremium")
            val intent = Intent(context, HMSStoreLocatorActivity::class.java)
            intent.putExtra("arg_title", title)
            intent.putExtra("arg_url_shop_pictures", shopPictureUrl)
            intent.putExtra("arg_filter_premium", filterPremium)
            intent.putExtra("arg_rdv_mode", rdvMode)
            intent.putExtra("arg_id_reason", reason)
            return intent
        }
    }

    /**
     * The single alert dialog owned by showAlertDialog, dismissed when replaced or in onDestroy.
     */
    private var dialog: AlertDialog? = null
    /**
     * Stores left after the premium and reason filters. onStoresLoaded replaces it, and the
     * visible-store task and the list builder read it.
     */
    var stores: List<Store>? = ArrayList()
    private var searchView: ClearableAutoCompleteTextView? = null
    private var listMenuItem: MenuItem? = null
    private var searchMenuItem: MenuItem? = null
    private var mapFragment: HMSStoreLocatorMapFragment? = null
    private var locationTracker: HmsLocationManager? = null
    private var slidingLayer: SlidingLayer? = null
    private var distanceView: TextView? = null
    private var cameraPosition: CameraPosition? = null
    /**
     * Loaded stores inside the last computed visible map bounds. It decides whether the list
     * button shows and feeds the distance-sorted list.
     */
    private var visibleStores = ArrayList<Store>()
    /**
     * Tablet-only width of the sliding detail pane, read from a dimension resource. Half of it is
     * used as map padding.
     */
    private var slidingLayerWidth = 0.0
    private var filterPremium = false
    private var rdvMode = false
    private var idReason: String? = null
    private var urlShopPictures: String? = null
    private val viewModel: StoreViewModel by viewModels()
    /**
     * True between the permission request in onPostCreate and its result, so onResume skips
     * loading while the system prompt is up.
     */
    private var locationPermissionRequested = false
    /**
     * Pending flags for permission dialogs that could not be shown because state was already
     * saved; onPostResume retries them.
     */
    private var showBlockedPermissionsDialog = false
    private var showUngrantedPermissionsDialog = false
    /**
     * Set when a search, a store load or enabled location may need the camera to zoom out. The
     * next onCameraChanged consumes it.
     */
    private var autoZoom = false
    private var selectedStore: Store? = null
    /**
     * Point from a search or a long press. When set, it outranks the device location as the
     * distance reference.
     */
    private var searchLocation: LatLng? = null

    /**
     * Back is handled in priority order. An open search field closes first, then an open sliding
     * pane on tablets, and only then does the default back action run.
     */
    override fun onBackAction() {
        AppLogger.verbose("HMSStoreLocatorActivity", "onBackPressed")
        AnalyticsManager.sendSelectContent("header", "retour", "nous_trouver", "retour")
        if (searchView!!.getVisibility() == View.VISIBLE) {
            hideSearch()
        } else if (UiUtils.isTablet(this)) {
            if (slidingLayer!!.isOpened) {
                slidingLayer!!.close(true)
            } else {
                super.onBackAction()
            }
        } else {
            super.onBackAction()
        }
    }

    /**
     * Runs after onCreate, so the bottom navigation is set up on a built view. A missing location
     * permission is requested here with request code 1.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super<BottomNavigationActivity>.onPostCreate(savedInstanceState)
        setupBottomNavigation()
        // 0 is PackageManager.PERMISSION_GRANTED, so any other value means the permission is not
        // held.
        if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSIONS[0]) != 0) {
            locationPermissionRequested = true
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 1)
        }
    }

    /**
     * While the permission prompt is pending, the refresh is skipped; onRequestPermissionsResult
     * clears the flag.
     */
    override fun onResume() {
        super<BottomNavigationActivity>.onResume()
        if (!locationPermissionRequested) {
            refreshOnResume()
        }
    }

    /**
     * Starts observing store loading and sets the back action up again if the search field is
     * still open. The bottom navigation is always hidden on this screen.
     */
    fun refreshOnResume() {
        observeStoreViewModel()
        AppLogger.verbose("HMSStoreLocatorActivity", "onResume()")
        AppLogger.verbose("HMSStoreLocatorActivity", "Number of stores =" + stores!!.size)
        if (isSearchVisible) {
            setupBackAction()
        }
        hideBottomNavigation()
    }

    /**
     * Pending permission dialogs that were flagged while state was saved are shown here.
     */
    override fun onPostResume() {
        super<BottomNavigationActivity>.onPostResume()
        if (showUngrantedPermissionsDialog) {
            showUngrantedPermissionsFragment()
        }
        if (showBlockedPermissionsDialog) {
            showBlockedPermissionsFragment()
        }
    }

    /**
     * The camera start point is chosen in priority order: the last tracked location if tracking is
     * on and a fix exists, else the saved camera position, else the default centre. A restored or
     * chosen store is then selected again on the map.
     */
    override fun onStart() {
        super.onStart()
        AppLogger.verbose("HMSStoreLocatorActivity", "onStart()")
        locationTracker!!.onStart()
        val tracking = locationTracker!!.trackingEnabled
        AppLogger.verbose("HMSStoreLocatorActivity", "location tracking=" + tracking + " lastLocation=" + locationTracker!!.location + " CameraPosition=" + cameraPosition)
        if (locationTracker!!.trackingEnabled && locationTracker!!.location != null) {
            val lastLocation = locationTracker!!.location
            mapFragment!!.moveToLocation(LatLng(lastLocation!!.latitude, lastLocation.longitude))
        } else if (cameraPosition != null) {
            mapFragment!!.moveToPosition(cameraPosition!!)
        } else {
            mapFragment!!.moveToDefaultCenter()
        }
        if (selectedStore != null) {
            mapFragment!!.selectStore(selectedStore)
        }
    }

    override fun onStop() {
        AppLogger.verbose("HMSStoreLocatorActivity", "onStop()")
        // Location updates stop before the superclass runs its own onStop.
        locationTracker!!.onStop()
        super.onStop()
    }

    /**
     * Any result clears the pending flag. If the permission is still denied and the system won't
     * show a rationale, it is treated as blocked and the blocked dialog is shown; otherwise the
     * ungranted dialog is shown. If it is granted and the map is ready, the my-location layer is
     * turned on or the settings prompt appears.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationPermissionRequested = false
        if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSIONS[0]) != 0) {
            if (!shouldShowRequestPermissionRationale(LOCATION_PERMISSIONS[0])) {
                showBlockedPermissionsFragment()
            } else {
                showUngrantedPermissionsFragment()
            }
        } else if (mapFragment != null && mapFragment!!.isMapInitialized) {
            updateLocationTracking(HmsLocationManager.isLocationEnabled(this))
        }
    }

    override fun onDestroy() {
        AppLogger.verbose("HMSStoreLocatorActivity", "onDestroy")
        // The owned dialog is dismissed so it does not outlive the activity window.
        super.onDestroy()
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Camera, tracking and selection are saved only once the map exists. Before that, none of
        // the three keys is written.
        if (mapFragment!!.huaweiMap != null) {
            outState.putParcelable("state_camera_position", cameraPosition)
            outState.putBoolean("state_tracking", locationTracker!!.trackingEnabled)
            if (selectedStore != null) {
                outState.putSerializable("state_store_selected", selectedStore)
            }
        }
        AppLogger.verbose("HMSStoreLocatorActivity", "onSaveInstanceState outState=$outState")
        super<BottomNavigationActivity>.onSaveInstanceState(outState)
    }

    /**
     * Reached from the geocoder search and from autocomplete detail results. The point becomes the
     * distance reference, and autoZoom lets the next camera change zoom out if no store is in
     * view. A viewport frames the result; without one, the camera centres on the point with no
     * padding.
     */
    override fun onLocationFound(latLng: LatLng, viewport: LatLngBounds?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onPlaceFound latLng=$latLng viewport=$viewport")
        searchLocation = latLng
        autoZoom = true
        if (viewport != null) {
            mapFragment!!.animateToViewport(viewport)
        } else {
            mapFragment!!.animateTo(searchLocation!!, 0.0, true)
        }
        mapFragment!!.showSearchMarker(searchLocation)
        hideSearch()
    }

    /**
     * Geocoder callback for a query with no match. It goes through showAlertDialog, so it replaces
     * any open dialog.
     */
    override fun onNoResults() {
        AppLogger.verbose("HMSStoreLocatorActivity", "onNoPlaceFound")
        showAlertDialog(NoResultDialogBuilder.createDialog(this))
    }

    /**
     * Geocoder callback when several addresses match. It is shown through showAlertDialog like the
     * no-result case.
     */
    override fun onMultipleResults(addresses: List<Address>) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onManyPlacesFound")
        showAlertDialog(HmsManyResultsDialogBuilder.buildDialog(this, addresses))
    }

    /**
     * Marker tap. Tracking stops so the camera is not pulled back to the device. The saved camera
     * moves to the store at the current zoom. The distance is measured from the search point or
     * the device location, or is -1 when neither exists.
     */
    override fun onStoreSelected(store: Store?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onStoreMarkerSelected $store")
        locationTracker!!.disableTracking()
        val storeLatLng = HuaweiStoreLatLng.toHuaweiLatLng(store)
        cameraPosition = CameraPosition(storeLatLng, mapFragment!!.huaweiMap!!.getCameraPosition().zoom, 0f, 0f)
        selectedStore = store
        val distanceCalculator: GeoPoint? = createDistanceCalculator()
        val distance = if (distanceCalculator != null) distanceCalculator.distanceMeters(storeLatLng.latitude, storeLatLng.longitude) else -1
        val aroundStore = AroundStore(store!!, distance)
        // Tablets show the detail in the sliding pane beside the map and pad the camera by half
        // the pane width. Phones open the detail activity with request code 1, which
        // onActivityResult handles.
        if (UiUtils.isTablet(this)) {
            if (!slidingLayer!!.isOpened) {
                slidingLayer!!.open(true)
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Replace rather than add, so the container holds one detail fragment at a time.
            fragmentTransaction.replace(ViewIds.storeDetailContainer, StoreDetailFragment.newInstance(store, rdvMode))
            fragmentTransaction.commit()
            updateDistanceLabel(aroundStore)
            mapFragment!!.animateTo(HuaweiStoreLatLng.toHuaweiLatLng(store), bottomPadding, false)
            mapFragment!!.selectStore(store)
        } else {
            mapFragment!!.selectStore(store)
            val intent: Intent? = StoreDetailActivity.newIntent(this, aroundStore, rdvMode)
            startActivityForResult(intent, 1)
        }
    }

    /**
     * A long press sets a search point without moving the camera. Distances and the list then use
     * that point.
     */
    override fun onMapLongPress(latLng: LatLng?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onLongClick")
        searchLocation = latLng
        mapFragment!!.showSearchMarker(searchLocation)
    }

    /**
     * Each camera change recomputes the visible stores off the main thread. The task captures
     * autoZoom when it is created, so resetting the field afterwards only affects later changes.
     * The position is kept for onSaveInstanceState and onStart.
     */
    override fun onCameraChanged(target: LatLng?, zoom: Float, viewport: LatLngBounds?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onCameraChange()")
        if (stores != null && !stores!!.isEmpty()) {
            val latLngBounds = mapFragment!!.huaweiMap!!.projection.visibleRegion.latLngBounds
            val task = UpdateVisibleStoreTask(latLngBounds, autoZoom)
            task.execute()
        }
        autoZoom = false
        cameraPosition = CameraPosition(target, zoom, 0f, 0f)
    }

    /**
     * A user gesture on the map stops location following, so the map stays where the user moved
     * it.
     */
    override fun onUserCameraMove() {
        locationTracker!!.disableTracking()
    }

    /**
     * Follows the device only while tracking is on, padded for an open tablet pane.
     */
    override fun onLocationChanged(location: Location?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onLocationChanged location=$location")
        if (locationTracker!!.trackingEnabled) {
            mapFragment!!.animateTo(LatLng(location!!.latitude, location.longitude), bottomPadding, true)
        }
    }

    /**
     * When the location provider turns on or off, this re-applies the my-location layer or prompts
     * for the settings.
     */
    override fun onLocationUpdate() {
        AppLogger.verbose("HMSStoreLocatorActivity", "onLocationProviderChanged")
        updateLocationTracking(HmsLocationManager.isLocationEnabled(this))
    }

    /**
     * Runs on each resume until stores have been applied. Old observers are removed first so
     * repeated resumes don't stack duplicates that would apply the list more than once. Success
     * applies the list; failure falls back to loadStores.
     */
    private fun observeStoreViewModel() {
        if (!storesLoaded) {
            viewModel.storeList.removeObservers(this)
            viewModel.loadStoreList()
            viewModel.storeList.observe(this) { storeListResult ->
                when (storeListResult) {
                    is LoadResult.Loading -> {}
                    is LoadResult.Success<*> -> {
                        onStoresLoaded(storeListResult.data as StoreList?)
                    }
                    is LoadResult.Failure -> {
                        loadStores()
                    }
                }
            }
        }
    }

    /**
     * Half the pane width when the tablet pane is open, else zero. Example: a pane 400 wide gives
     * 200.0 to animateTo.
     */
    private val bottomPadding: Double
        get() = if (UiUtils.isTablet(this) && slidingLayer!!.isOpened) {
            slidingLayerWidth / 2
        } else {
            0.0
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BottomNavigationActivity>.onCreate(savedInstanceState)
        // The map SDK is initialised before setContentView inflates the layout that holds the map
        // fragment.
        MapsInitializer.initialize(this.getApplicationContext())
        AppLogger.verbose("HMSStoreLocatorActivity", "onCreate $savedInstanceState")
        setContentView(LayoutIds.storeLocatorActivity)
        setupToolbar()
        setTitle(StringIds.storeLocatorTitle)
        setupBackAction()
        selectedTab = 2
        // Created before the restored state is read, because a saved tracking value of false
        // disables it right away.
        locationTracker = HmsLocationManager(this)
        AppLogger.verbose("HMSStoreLocatorActivity", "isTablet=" + UiUtils.isTablet(this))
        // The map fragment comes from the layout, and every later mapFragment!! relies on it being
        // there.
        mapFragment = supportFragmentManager.findFragmentById(ViewIds.mapFragment) as HMSStoreLocatorMapFragment?
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState wrote; onStart then applies the camera and the
            // selection.
            cameraPosition = savedInstanceState.getParcelable<Parcelable>("state_camera_position") as CameraPosition?
            val tracking = savedInstanceState.getBoolean("state_tracking")
            if (!tracking) {
                locationTracker!!.disableTracking()
            }
            if (savedInstanceState.getSerializable("state_store_selected") != null) {
                selectedStore = savedInstanceState.getSerializable("state_store_selected") as Store
            }
        }
        // The sliding pane and the distance label exist only in the tablet layout. Phones leave
        // them null, and each use sits behind an isTablet check.
        if (UiUtils.isTablet(this)) {
            slidingLayer = findViewById<View>(ViewIds.slidingLayer) as SlidingLayer?
            distanceView = findViewById<View>(ViewIds.distanceText) as TextView?
            if (slidingLayer != null) {
                slidingLayer!!.setOnInteractListener(object : SlidingLayer.OnInteractListener {
                    override fun onOpen() {}
                    // Closing the pane, whether by back, by opening search or by the layer itself,
                    // clears the store highlight on the map.
                    override fun onClose() {
                        AppLogger.verbose("HMSStoreLocatorActivity", "SlidingLayer onClose()")
                        mapFragment!!.clearSelection()
                    }

                    override fun onOpened() {}
                    override fun onClosed() {
                        AppLogger.verbose("HMSStoreLocatorActivity", "SlidingLayer onClosed()")
                    }
                })
            }
            // The pane width is read once here; bottomPadding halves it.
            slidingLayerWidth = resources.getDimension(DimenIds.storeLocatorBottomPadding).toDouble()
        }
        val intent = intent
        urlShopPictures = intent.getStringExtra("arg_url_shop_pictures")
        filterPremium = intent.getBooleanExtra("arg_filter_premium", false)
        rdvMode = intent.getBooleanExtra("arg_rdv_mode", false)
        idReason = intent.getStringExtra("arg_id_reason")
        // Back presses are routed to onBackAction, so its search and pane handling applies to
        // them.
        this.getOnBackPressedDispatcher().addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackAction()
            }
        })
        AnalyticsManager.sendViewItem("boutique", "nous_trouver", "boutique")
    }

    /**
     * Wires up the search field inside the menu's action view. Pressing the keyboard Search key
     * runs a geocoder lookup. Picking an autocomplete suggestion fetches that site's location and
     * viewport and moves the map there.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AppLogger.verbose("HMSStoreLocatorActivity", "onCreateOptionsMenu")
        menuInflater.inflate(MenuIds.storeLocatorMenu, menu)
        val searchItem = menu.findItem(ViewIds.menuSearchField)
        listMenuItem = menu.findItem(ViewIds.menuList)
        searchMenuItem = menu.findItem(ViewIds.menuSearch)
        val searchActionView = MenuItemCompat.getActionView(searchItem)
        if (searchActionView != null) {
            searchView = searchActionView.findViewById<View>(ViewIds.searchAutoComplete) as ClearableAutoCompleteTextView?
        }
        if (searchView != null) {
            searchView!!.setMicrophoneDrawable(null)
            var hmsKey = ""
            try {
                // The API key is URL-encoded before the site search service is built. An encoding
                // error is logged and leaves the key unset.
                hmsKey = URLEncoder.encode(getString(StringIds.hmsApiKey), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.error("HMSStoreLocatorActivity", "Error when encoding key", e)
            }
            val searchService = SearchServiceFactory.create(this, hmsKey)
            searchView!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppLogger.verbose("HMSStoreLocatorActivity", "onEditorAction IME_ACTION_SEARCH")
                    val placesSearcher = HmsGeocoderSearcher(this@HMSStoreLocatorActivity)
                    val queryString = "" + v.getText()
                    placesSearcher.searchAddress(queryString)
                }
                false
            })
            searchView!!.setOnMicrophoneListener(object : ClearableAutoCompleteTextView.MicrophoneListener {
                override fun onMicrophoneShown() {}
                override fun onMicrophoneClicked() {
                    startSpeechRecognition()
                }

                override fun onClearShown() {}
            })
            val adapter = HmsSiteAutocompleteAdapter(this, android.R.layout.simple_list_item_1, FRANCE_BOUNDS)
            searchView!!.setAdapter(adapter)
            // Suggestion clicks are wired only when encoding produced a key.
            if (!TextUtils.isEmpty(hmsKey)) {
                searchView!!.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
                    AppLogger.verbose("HMSStoreLocatorActivity", "OnItemClickListener/onItemClick")
                    val item = adapter.getItem(position)
                    AppLogger.info("HMSStoreLocatorActivity", "Autocomplete item selected: " + item!!.description)
                    val placeId = item.placeId
                    val request = DetailSearchRequest()
                    request.setSiteId(placeId)
                    // Details are requested in French. The place's viewport becomes the
                    // LatLngBounds passed to onLocationFound, so the camera frames the whole
                    // place.
                    request.setLanguage("fr")
                    searchService.detailSearch(request, object : SearchResultListener<DetailSearchResponse> {
                        override fun onSearchResult(searchResult: DetailSearchResponse) {
                            val place = searchResult.getSite()
                            val southwest = place.getViewport().getSouthwest()
                            val northeast = place.getViewport().getNortheast()
                            val southwestLatLng = LatLng(southwest.getLat(), southwest.getLng())
                            val northeastLatLng = LatLng(northeast.getLat(), northeast.getLng())
                            this@HMSStoreLocatorActivity.onLocationFound(
                                    LatLng(place.getLocation().getLat(), place.getLocation().getLng()),
                                    LatLngBounds(southwestLatLng, northeastLatLng))
                        }

                        // A failed detail search is only logged, and the search field stays open.
                        override fun onSearchError(searchStatus: SearchStatus) {
                            AppLogger.info("TAG", "Error : " + searchStatus.getErrorCode() + " " + searchStatus.getErrorMessage())
                        }
                    })
                })
            }
        }
        return true
    }

    /**
     * Does nothing without the permission. With location on, it sets autoZoom and shows the
     * my-location layer and button. With location off, a dialog offers the location settings
     * screen and the layer is turned off. Each map call is skipped until the map exists.
     */
    fun updateLocationTracking(isLocationEnabled: Boolean) {
        if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            if (isLocationEnabled) {
                autoZoom = true
                if (mapFragment!!.huaweiMap != null) {
                    mapFragment!!.huaweiMap!!.setMyLocationEnabled(true)
                    mapFragment!!.huaweiMap!!.getUiSettings().setMyLocationButtonEnabled(true)
                }
            } else {
                val alertDialogBuilder = AlertDialog.Builder(this, CoreApplication.themeDialog)
                alertDialogBuilder.setCancelable(true).setMessage(StringIds.locationDisabledMessage).setPositiveButton(StringIds.locationSettingsButton) { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }.show()
                if (mapFragment!!.huaweiMap != null) {
                    mapFragment!!.huaweiMap!!.setMyLocationEnabled(false)
                }
            }
        }
    }

    /**
     * Search opens the search field. List opens the store list with request code 3 and passes
     * whether a distance reference exists.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == ViewIds.menuSearch) {
            AnalyticsManager.sendSelectContent("header", "recherche", "nous_trouver", null)
            showSearch()
        } else if (itemId == ViewIds.menuList) {
            AnalyticsManager.sendSelectContent("header", "liste", "nous_trouver", "liste")
            val distanceCalculator: GeoPoint? = createDistanceCalculator()
            val intent = StoreListActivity.newIntent(this, buildAroundStores(distanceCalculator), distanceCalculator != null)
            startActivityForResult(intent, 3)
            return true
        }
        return super<BottomNavigationActivity>.onOptionsItemSelected(item)
    }

    /**
     * Search counts as visible only once the menu has created the field and the field is shown.
     */
    private val isSearchVisible: Boolean
        get() = searchView != null && searchView!!.getVisibility() == View.VISIBLE

    /**
     * The search field replaces the title and the search icon. Opening it also clears the map
     * selection, closes an open tablet pane, hides the list button through updateListButton and
     * raises the keyboard.
     */
    private fun showSearch() {
        AppLogger.verbose("HMSStoreLocatorActivity", "showSearch()")
        searchView!!.setVisibility(View.VISIBLE)
        searchView!!.requestFocus()
        setTitle("")
        searchMenuItem!!.setVisible(false)
        searchView!!.setTextAndRefresh("")
        updateListButton()
        mapFragment!!.clearSelection()
        if (UiUtils.isTablet(this) && slidingLayer!!.isOpened) {
            slidingLayer!!.close(true)
        }
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Reverses showSearch: the field is hidden and emptied, the title and search icon come back,
     * the list button is re-evaluated and the keyboard closes.
     */
    private fun hideSearch() {
        AppLogger.verbose("HMSStoreLocatorActivity", "hideSearch()")
        searchView!!.setVisibility(View.GONE)
        searchView!!.setText("")
        setTitle(StringIds.storeLocatorTitle)
        searchMenuItem!!.setVisible(true)
        updateListButton()
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchView!!.getWindowToken(), 0)
    }

    /**
     * The list button shows only while search is hidden and at least one store is in view.
     * listMenuItem is null until the menu is created, so earlier calls return early.
     */
    private fun updateListButton() {
        AppLogger.verbose("HMSStoreLocatorActivity", "update ListButton")
        AppLogger.verbose("HMSStoreLocatorActivity", "search=$isSearchVisible")
        AppLogger.verbose("HMSStoreLocatorActivity", "empty=" + visibleStores.isEmpty())
        if (listMenuItem == null) {
            AppLogger.debug("HMSStoreLocatorActivity", "should not happen!")
            return
        }
        listMenuItem!!.setVisible(!isSearchVisible && !visibleStores.isEmpty())
    }

    /**
     * -1 is the no-reference value used by the distance code; it hides the label instead of
     * showing a distance.
     */
    private fun updateDistanceLabel(store: AroundStore) {
        if (store.distance != -1) {
            distanceView!!.setVisibility(View.VISIBLE)
            distanceView!!.setText(resources.getString(StringIds.distanceLabel) + " " + DistanceFormatter.formatDistance(this, store.distance))
        } else {
            distanceView!!.setVisibility(View.GONE)
        }
    }

    /**
     * Store picked in the list activity. It is handled like a marker tap, but the distance already
     * comes inside the AroundStore. On phones it opens the detail activity with request code 1,
     * and tracking stops in both cases.
     */
    fun onStoreListItemSelected(store: AroundStore?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onStoreListItemSelected $store")
        locationTracker!!.disableTracking()
        selectedStore = store
        if (UiUtils.isTablet(this)) {
            if (!slidingLayer!!.isOpened) {
                slidingLayer!!.open(true)
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(ViewIds.storeDetailContainer, StoreDetailFragment.newInstance(store, rdvMode))
            fragmentTransaction.commit()
            updateDistanceLabel(store!!)
            mapFragment!!.animateTo(HuaweiStoreLatLng.toHuaweiLatLng(store), bottomPadding, false)
            mapFragment!!.selectStore(store)
        } else {
            startActivityForResult(StoreDetailActivity.newIntent(this, store, rdvMode), 1)
        }
    }

    /**
     * Called from the tablet detail fragment and from a detail activity result. The saved camera
     * moves to the store at zoom 14. Only tablets animate and select right away; phones just
     * update the saved position.
     */
    override fun showStoreOnMap(store: Store?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onStoreLocalized $store")
        cameraPosition = CameraPosition(HuaweiStoreLatLng.toHuaweiLatLng(store), 14f, 0f, 0f)
        if (UiUtils.isTablet(this)) {
            mapFragment!!.animateTo(HuaweiStoreLatLng.toHuaweiLatLng(store), bottomPadding, true)
            mapFragment!!.selectStore(store)
        }
    }

    /**
     * Applies a store list in order: the base picture URL fills missing images, then the premium
     * filter runs, then the reason filter. Example: 10 stores, 4 premium and 2 of those with the
     * reason give 2 markers. If the map isn't ready, storesLoaded stays false, so the next resume
     * loads and filters again.
     */
    private fun onStoresLoaded(storeList: StoreList?) {
        autoZoom = true
        stores = setPhotoBaseUrl(storeList!!.stores, urlShopPictures)
        AppLogger.warning("HMSStoreLocatorActivity", "STORE premiumFilter: $filterPremium")
        if (filterPremium) {
            val premiumStoreList = ArrayList<Store>()
            for (store in stores!!) {
                if (store.isPremium) {
                    premiumStoreList.add(store)
                }
            }
            stores = premiumStoreList
        }
        if (idReason != null) {
            val filteredList = ArrayList<Store>()
            for (store in stores!!) {
                if (store.hasReason(idReason)) {
                    filteredList.add(store)
                }
            }
            stores = filteredList
        }
        if (mapFragment!!.huaweiMap == null) {
            return
        }
        // Marking the stores loaded stops observeStoreViewModel from reloading on later resumes.
        storesLoaded = true
        mapFragment!!.replaceStores(stores!!)
    }

    /**
     * Fallback after a failed load. The store manager's default list is used when the manager
     * holds stores; otherwise an error dialog is shown.
     */
    private fun loadStores() {
        if (StoreFeature.getStoreManager().storesList == null) {
            showErrorDialog()
        } else {
            val storeList = StoreFeature.getStoreManager().produceDefaultStoreList()
            onStoresLoaded(storeList)
        }
    }

    /**
     * The message is HTML from resources. The close button finishes the activity, and taps outside
     * don't dismiss the dialog.
     */
    private fun showErrorDialog() {
        val builder = AlertDialog.Builder(this, CoreApplication.themeDialog)
        builder.setCancelable(true).setMessage(Html.fromHtml(resources.getString(StringIds.storeErrorMessage))).setPositiveButton(StringIds.closeButton) { _, _ -> finish() }.create().apply {
            this.setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Becomes true only once a list has reached a ready map.
     */
    private var storesLoaded = false

    /**
     * Starts free-form speech recognition in the device language with request code 2. When no
     * recogniser exists, a short toast is shown instead.
     */
    private fun startSpeechRecognition() {
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        try {
            startActivityForResult(speechIntent, 2)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, "Fonctionnalité indisponible", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Request codes: 1 is the store detail, 3 the store list and 2 speech. A detail result code 2
     * shows the returned store on the map. A result code 2400 puts the returned store into
     * SerializableStore, passes 2400 on as this activity's result and finishes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose("HMSStoreLocatorActivity", "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> if (resultCode == 2) {
                val bundle = data!!.extras
                showStoreOnMap(bundle!!.getSerializable("extra_store") as Store?)
            } else if (resultCode == 2400) {
                if (data != null) {
                    val store = data.getSerializableExtra("storeData")
                    SerializableStore.instance.value = store
                }
                setResult(2400)
                finish()
            }
            // The list returns the picked AroundStore, which is handled as a list selection.
            3 -> if (data != null) {
                val selectedStore = data.getSerializableExtra("store") as AroundStore?
                onStoreListItemSelected(selectedStore)
            }
            2 -> if (resultCode == RESULT_OK && data != null) {
                val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                AppLogger.verbose("HMSStoreLocatorActivity", "Speech to Text matches=$matches")
                // The first entry is the recognizer's best match. It becomes the search text and
                // refreshes suggestions; no match leaves the search text as it is.
                matches?.firstOrNull()?.let { searchView!!.setTextAndRefresh(it) }
            }
        }
    }

    /**
     * Without a distance reference, all loaded stores go in with distance -1, in load order. With
     * one, only visible stores are measured and then sorted in AroundStore's natural order. Either
     * way, the result is capped at 100.
     */
    private fun buildAroundStores(distanceCalculator: GeoPoint?): ArrayList<AroundStore> {
        val aroundStores = ArrayList<AroundStore>()
        if (distanceCalculator == null) {
            for (store in stores!!) {
                aroundStores.add(AroundStore(store, -1))
            }
        } else {
            for (visibleStore in visibleStores) {
                val result = distanceCalculator.distanceMeters(visibleStore.storeLocation!!.latitude, visibleStore.storeLocation!!.longitude)
                aroundStores.add(AroundStore(visibleStore, result))
            }
        }
        if (distanceCalculator != null) {
            Collections.sort(aroundStores)
        }
        return limitStores(aroundStores, 100)
    }

    /**
     * The distance reference is chosen in priority order: the search point, else the last device
     * location when location is enabled, else null. Callers turn null into a distance of -1.
     */
    private fun createDistanceCalculator(): GeoPoint? {
        AppLogger.verbose("HMSStoreLocatorActivity", "Search Result=$searchLocation")
        if (searchLocation != null) {
            return GeoPoint(searchLocation!!.latitude, searchLocation!!.longitude)
        } else if (HmsLocationManager.isLocationEnabled(this)) {
            val lastLocation = locationTracker!!.location
            if (lastLocation != null) {
                return GeoPoint(lastLocation.latitude, lastLocation.longitude)
            }
        }
        return null
    }

    /**
     * Copies the first min(size, max) entries. Example: 150 stores with max 100 keep 100, 30
     * stores keep all 30, and an empty list stays empty.
     */
    private fun limitStores(aroundStores: ArrayList<AroundStore>, max: Int): ArrayList<AroundStore> {
        val limitCount = if (aroundStores.size < max) aroundStores.size else max
        val limitedList = ArrayList<AroundStore>()
        for (store in aroundStores.subList(0, limitCount)) {
            limitedList.add(store)
        }
        return limitedList
    }

    /**
     * Returns null once state is saved, since committing a transaction then throws; callers keep a
     * pending flag instead. The dialog goes on the back stack.
     */
    private fun beginDialogTransaction(): FragmentTransaction? {
        val fragmentManager = supportFragmentManager
        return if (fragmentManager.isStateSaved) {
            null
        } else {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction
        }
    }

    /**
     * The pending flag is set before the check and cleared only if the dialog is shown, so
     * onPostResume retries when state was saved. The dialog cannot be cancelled.
     */
    private fun showBlockedPermissionsFragment() {
        val fragmentTransaction = beginDialogTransaction()
        showBlockedPermissionsDialog = true
        if (fragmentTransaction != null) {
            showBlockedPermissionsDialog = false
            val dialog: DialogFragment = BlockedPermissionsDialogFragment.newInstance()
            dialog.isCancelable = false
            dialog.show(fragmentTransaction, "GenericDialogBlockedPermissionsFragment")
        }
    }

    /**
     * Same deferral as the blocked dialog, used for a denied permission that can still be asked
     * for again.
     */
    private fun showUngrantedPermissionsFragment() {
        val fragmentTransaction = beginDialogTransaction()
        showUngrantedPermissionsDialog = true
        if (fragmentTransaction != null) {
            showUngrantedPermissionsDialog = false
            val dialog: DialogFragment = SimpleConfirmDialogFragment.newInstance()
            dialog.isCancelable = false
            dialog.show(fragmentTransaction, "GenericUngrantedPermissionsDialogFragment")
        }
    }

    /**
     * Keeps at most one owned dialog: the previous one is dismissed before the new one is stored
     * and shown. The argument must not be null.
     */
    fun showAlertDialog(alertDialog: AlertDialog?) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog = alertDialog
        alertDialog!!.show()
    }

    /**
     * Filters the loaded stores against map bounds on a background thread and applies the result
     * on the main thread. Each instance carries the autoZoom value from when it was created.
     */
    inner class UpdateVisibleStoreTask(private val bounds: LatLngBounds, private val autoZoom: Boolean) : AsyncTask<Void, Void, ArrayList<Store>?>() {
        override fun doInBackground(vararg params: Void): ArrayList<Store>? {
            // Only the loaded stores inside the visible bounds are returned.
            val visible = ArrayList<Store>()
            // Uses the bounds captured when the task was created, not the map's current region.
            for (store in stores!!) {
                if (bounds.contains(HuaweiStoreLatLng.toHuaweiLatLng(store))) {
                    visible.add(store)
                }
            }
            return visible
        }

        /**
         * The result replaces visibleStores, and the list button is refreshed.
         */
        override fun onPostExecute(stores: ArrayList<Store>?) {
            if (stores != null) {
                AppLogger.verbose("HMSStoreLocatorActivity", "onPostExecute()")
                AppLogger.verbose("HMSStoreLocatorActivity", "stores " + stores.size + " " + visibleStores.size)
                visibleStores = stores
                updateListButton()
                // Auto zoom-out: when a search, a load or enabled location leaves no store in
                // view, the camera zooms out one level. Example: at zoom 12 with none visible, it
                // moves to 11. autoZoom is set again so the next onCameraChanged creates its task
                // with it, repeating until a store shows or the zoom is below 1.
                if (autoZoom && visibleStores.isEmpty()) {
                    val map = mapFragment!!.huaweiMap
                    val cameraPosition = map!!.getCameraPosition()
                    val zoom = cameraPosition.zoom
                    if (zoom >= 1f) {
                        val camera = CameraUpdateFactory.newLatLngZoom(cameraPosition.target, zoom - 1)
                        this@HMSStoreLocatorActivity.autoZoom = true
                        mapFragment!!.huaweiMap!!.moveCamera(camera)
                    }
                }
            }
        }
    }
}
