/*
 * Shows a map of stores with address search, voice input and location tracking, and opens a
 * store's details in a sliding side panel on tablets or in a separate activity on phones. Stores
 * come from the view model, or from the store manager's default list when loading fails. They are
 * filtered by the premium flag and reason id from the launch intent and handed to the map
 * fragment. Each camera change runs a background task that keeps only the stores inside the
 * visible region, which drives the list button and the automatic zoom-out. A point from the
 * geocoder, Places autocomplete or a map long press sets searchLatLng, which takes priority over
 * the device location when distances are computed.
 */
package com.orange.care.store.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognizerIntent
import android.text.Html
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
import androidx.fragment.app.FragmentTransaction
import androidx.core.view.MenuItemCompat
import app.common3.AppLogger
import app.common3.GeoPoint
import app.common3.UiUtils
import app.dialog.BlockedPermissionsDialogFragment
import app.dialog.SimpleConfirmDialogFragment
import app.store.map.DistanceFormatter
import app.store.map.GoogleStoreLatLng
import app.store.map.StoreLocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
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
import kotlin.coroutines.CoroutineContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.orange.orangeetmoi.R.string as DialogStrings
import app.res.ids2.DimenIds
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.menu as MenuIds
import app.res.ids2.StoreFeature
import com.orange.orangeetmoi.R.id as ViewIds
import app.dialog2.GmsGeocoderSearcher
import app.dialog2.GmsManyResultsDialogBuilder
import app.dialog2.GmsSearchListener
import app.dialog2.NoResultDialogBuilder
import app.dialog2.PlacesAutocompleteAdapter
import store.SerializableStore
import app.appointment.state.LoadResult
import java.util.Locale

class GMSStoreLocatorActivity : BottomNavigationActivity(),
    GMSStoreLocatorMapFragment.OnStoreActivityListener,
    StoreDetailFragment.OnStoreActivityListener,
    StoreLocationManager.Listener,
    GmsSearchListener,
    OnMapsSdkInitializedCallback,
    CoroutineScope {

    /**
     * True only once filtered stores reached a map that already existed; while false, every
     * onResume asks the view model to load again.
     */
    private var storesLoaded: Boolean = false

    // Selected store to restore detail view when rotating tablet device
    private var selectedStore: Store? = null

    // Search result latlng
    private var searchLatLng: LatLng? = null

    // permission management
    private var requestingLocationPermission: Boolean = false
    /**
     * Set when the blocked-permission dialog could not be shown because fragment state was already
     * saved; onPostResume retries it.
     */
    private var showPermissionBlockedDialog: Boolean = false
    /**
     * Same deferral as the flag above, for the denied-permission dialog.
     */
    private var showPermissionDeniedDialog: Boolean = false

    // Zoom out automatically when no store is visible
    private var autoZoom: Boolean = false

    // places client
    private var placesClient: PlacesClient? = null

    /**
     * Null until onCreateOptionsMenu runs; updateListButton returns early in that case.
     */
    private var listMenuItem: MenuItem? = null
    private var searchMenuItem: MenuItem? = null

    /**
     * Only looked up on tablets; every dereference sits behind a tablet check or inside
     * mapPadding's tablet branch.
     */
    private var slidingLayer: SlidingLayer? = null
    /**
     * Tablet-only label filled by updateDistanceLabel.
     */
    private var distanceView: TextView? = null

    private var mapFragment: GMSStoreLocatorMapFragment? = null
    private var searchView: ClearableAutoCompleteTextView? = null

    /**
     * Only dialogs passed through showDialog are tracked here, so at most one of them is on screen
     * at a time.
     */
    private var currentDialog: AlertDialog? = null

    /**
     * Stays 0.0 on phones; on tablets it is read from a dimension and halved by mapPadding while
     * the panel is open.
     */
    private var bottomPadding: Double = 0.0

    /**
     * Created in onCreate; onStart and onStop forward to it, and any store selection turns its
     * tracking off.
     */
    private var locationTracker: StoreLocationManager? = null

    /**
     * Last known camera, updated on each visible-region change and store selection, saved in
     * onSaveInstanceState and reapplied in onStart.
     */
    private var cameraPosition: CameraPosition? = null

    /**
     * When true, setStores keeps only stores whose isPremium is true.
     */
    private var premiumFilter: Boolean = false    // Filtre d'affichage des boutiques à retenir en mode premium
    /**
     * Forwarded to the detail fragment or activity; defaults to true when the intent has no such
     * extra.
     */
    private var rdvMode: Boolean = true
    private var reasonId: String? = null          // Motif de RDV. Ex. si renouvellement ALU, filter les boutiques ayant cette raison.
                                                  // si null, on affiche tous les stores.

    private var shopPicturesUrl: String? = null
    
    /**
     * Main-thread scope that backs coroutineContext for this CoroutineScope.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The filtered stores given to the map; it starts empty rather than null so size checks before
     * the first load see zero.
     */
    private var stores: List<Store>? = ArrayList()

    /**
     * Stores inside the current visible region, replaced by each UpdateVisibleStoreTask; the list
     * button shows only when this is non-empty.
     */
    private var aroundStores = ArrayList<Store>()
    
    private val storeViewModel: StoreViewModel by viewModels()
    /**
     * Sets autoZoom so the first camera change after loading zooms out until a store is visible.
     * storeList must be non-null. Filters apply in order: premium, then reason. For example, 10
     * stores with 4 premium, 2 of which carry the reason, leave 2 stores.
     */
    private fun setStores(storeList: StoreList?) {
        autoZoom = true
        // setStoreImageUrls changes the Store objects in place, giving any store without an image
        // the shop pictures URL.
        stores = setStoreImageUrls(storeList!!.stores, shopPicturesUrl)
        AppLogger.warning(TAG, "Initial storeList : ${storeList.stores?.size}, STORE premiumFilter: $premiumFilter, reason $reasonId")
        if (premiumFilter) {
            stores = stores!!.filter { store -> store.isPremium }
        }

        // A null reasonId keeps every store that survived the premium filter.
        if (reasonId != null) {
            stores =  stores!!.filter { store -> store.hasReason(reasonId!!) }
        }
        AppLogger.warning(TAG, "Filtered storeList : ${stores?.size}, STORE premiumFilter: $premiumFilter, reason $reasonId")
        // Without a map, storesLoaded stays false and the list is not pushed, so the next onResume
        // loads and tries again.
        if (mapFragment!!.getGoogleMap() == null) return
        storesLoaded = true
        mapFragment!!.replaceStores(stores!!)
    }

    /**
     * Fallback for a failed load. With no list in the store manager, it shows the no-GPS dialog,
     * which closes the screen when confirmed.
     */
    private fun setCachedStores() {
        val storeFeature = StoreFeature
        val storeList = storeFeature.getStoreManager().storesList
        if (storeList == null) {
            showNoGpsDialog()
        } else {
            setStores(storeFeature.getStoreManager().produceDefaultStoreList())
        }
    }

    /**
     * Observers are removed before observing again so that repeated onResume calls do not stack
     * observers that would each call setStores. Loading states are ignored, Success goes to
     * setStores, and Failure goes to the cached fallback.
     */
    private fun loadStoresIfNeeded() {
        if (!storesLoaded) {
            storeViewModel.storeList.removeObservers(this)
            storeViewModel.loadStoreList()
            storeViewModel.storeList.observe(this) { result ->
                if (result !is LoadResult.Loading) {
                    if (result is LoadResult.Success<*>) {
                        setStores(result.data as StoreList?)
                    } else if (result is LoadResult.Failure) {
                        setCachedStores()
                    }
                }
            }
        }
    }

    /**
     * Handles a pick returned by the list activity (request 3). It disables tracking so location
     * updates stop pulling the camera away. Tablets open the panel, swap in a detail fragment,
     * show the distance already carried by the AroundStore and centre the map with panel padding.
     * Phones launch the detail activity with request code 1.
     */
    fun onStoreListItemSelected(store: AroundStore?) {
        AppLogger.verbose(TAG, "onStoreListItemSelected $store")
        locationTracker!!.disableTracking()
        selectedStore = store
        if (UiUtils.isTablet(this)) {
            if (!slidingLayer!!.isOpened) {
                slidingLayer!!.open(true)
            }
            val typeParent = ViewIds.fragmentContainer
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(typeParent, StoreDetailFragment.newInstance(store, rdvMode))
            transaction.commit()
            updateDistanceLabel(store)
            mapFragment!!.moveTo(GoogleStoreLatLng.toLatLng(store), mapPadding, false)
            mapFragment!!.selectStore(store)
        } else {
            startActivityForResult(StoreDetailActivity.newIntent(this, store, rdvMode), 1)
        }
    }

    /**
     * A distance of -1 marks a store with no reference point, as built by buildAroundStores or
     * onStoreSelected, so the label is hidden. Tablet only, because distanceView is null on
     * phones.
     */
    private fun updateDistanceLabel(store: AroundStore?) {
        if (store!!.distance != -1) {
            val distanceView = distanceView
            distanceView!!.visibility = View.VISIBLE
            distanceView.text = "${getString(DialogStrings.distanceLabel)} ${DistanceFormatter.formatDistance(this, store.distance)}"
        } else {
            distanceView!!.visibility = View.GONE
        }
    }

    /**
     * Reached from the geocoder search and from the Places fetch in the autocomplete listener.
     * autoZoom lets the region check zoom out step by step if the new area holds no store. A
     * viewport, when known, is framed as a whole; otherwise the camera moves to the point with no
     * padding.
     */
    override fun onLocationFound(latLng: LatLng, viewport: LatLngBounds?) {
        AppLogger.verbose(TAG, "onPlaceFound latLng=$latLng viewport=$viewport")

        searchLatLng = latLng
        autoZoom = true

        if (viewport != null) {
            mapFragment!!.animateToBounds(viewport)
        } else {
            mapFragment!!.moveTo(searchLatLng!!, 0.0, true)
        }

        // move the search result to the map
        mapFragment!!.setSearchLocation(searchLatLng)
        // Hides the field and keyboard and brings the search and list menu items back.
        hideSearch()
    }

    /**
     * Uses request code 2; onActivityResult puts the first recognised phrase into the search
     * field.
     */
    private fun startVoiceSearch() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())

        try {
            startActivityForResult(intent, 2)
        } catch (e: ActivityNotFoundException) {
            // A device without a speech recogniser throws ActivityNotFoundException here, which
            // only shows a short toast.
            Toast.makeText(applicationContext, "Fonctionnalité indisponible", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * onResume skips this while a permission request is pending. The back action is set up again
     * when the search field is still open.
     */
    private fun onResumeRefresh() {
        loadStoresIfNeeded()
        AppLogger.verbose(TAG, "onResume()")
        AppLogger.verbose(TAG, "Number of stores =" + stores!!.size)
        // The back action is set up again while the search field is open.
        if (isSearchVisible()) {
            setupBackAction()
        }

        hideBottomNavigation()
    }

    /**
     * Called when the detail screen returns result code 2. On phones it only stores a camera at
     * zoom 14 for onStart to reapply when this activity comes back to the front. Tablets move and
     * select the marker at once.
     */
    override fun showStoreOnMap(store: Store?) {
        AppLogger.verbose(TAG, "onStoreLocalized $store")
        cameraPosition = CameraPosition(GoogleStoreLatLng.toLatLng(store), 14.0f, 0.0f, 0.0f)

        if (UiUtils.isTablet(this)) {
            mapFragment!!.moveTo(GoogleStoreLatLng.toLatLng(store), mapPadding, true)
            mapFragment!!.selectStore(store)
        }
    }

    /**
     * Show one dailog
     */
    private fun showDialog(alertDialog: AlertDialog?) {
        // Dismisses the previous tracked dialog before showing the new one; alertDialog must not
        // be null.
        if (currentDialog != null) {
            currentDialog!!.dismiss()
        }
        currentDialog = alertDialog
        alertDialog!!.show()
    }

    /**
     * The flag is raised first and cleared only when a transaction is available. If state was
     * already saved, the dialog waits for onPostResume. The transaction is added to the back
     * stack.
     */
    private fun showBlockedPermissionsDialog() {
        val transaction = beginTransactionIfSafe()
        showPermissionBlockedDialog = true
        if (transaction != null) {
            showPermissionBlockedDialog = false
            val dialog = BlockedPermissionsDialogFragment.newInstance()
            dialog.isCancelable = false
            dialog.show(transaction, "GenericDialogBlockedPermissionsFragment")
        }
    }

    /**
     * Once the field is visible, updateListButton sees the search state and hides the list item.
     * The map selection is cleared and the tablet panel is closed so the panel and the search do
     * not overlap.
     */
    private fun showSearch() {
        AppLogger.verbose(TAG, "showSearch()")
        searchView!!.visibility = View.VISIBLE
        searchView!!.requestFocus()
        setTitle("")
        searchMenuItem!!.isVisible = false
        searchView!!.setTextAndRefresh("")
        updateListButton()
        mapFragment!!.clearSelection()

        // close any opening UI
        if (UiUtils.isTablet(this) && slidingLayer!!.isOpened) {
            slidingLayer!!.close(true)
        }

        // show keyboard
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Same deferral pattern as showBlockedPermissionsDialog, for a plain confirmation dialog.
     */
    private fun showUngrantedPermissionsDialog() {
        val transaction = beginTransactionIfSafe()
        showPermissionDeniedDialog = true
        if (transaction != null) {
            showPermissionDeniedDialog = false
            val dialog = SimpleConfirmDialogFragment.newInstance()
            dialog.isCancelable = false
            dialog.show(transaction, "GenericUngrantedPermissionsDialogFragment")
        }
    }

    /**
     * Copies the first min(size, max) entries into a new list; 150 stores with max 100 give 100,
     * and 30 give 30.
     */
    private fun limitStores(stores: ArrayList<AroundStore>, max: Int): ArrayList<AroundStore> {
        val count = if (stores.size < max) stores.size else max
        val cs = ArrayList<AroundStore>()
        for (aroundStore in stores.subList(0, count)) {
            cs.add(aroundStore)
        }
        return cs
    }

    /**
     * The list item is visible only when the search field is hidden and at least one store lies in
     * the visible region.
     */
    private fun updateListButton() {
        AppLogger.verbose(TAG, "update ListButton")
        AppLogger.verbose(TAG, "search=" + isSearchVisible())
        AppLogger.verbose(TAG, "empty=" + aroundStores.isEmpty())
        if (listMenuItem == null) {
            AppLogger.debug(TAG, "should not happen!")
            return
        }
        listMenuItem!!.isVisible = !isSearchVisible() && !aroundStores.isEmpty()
    }

    private fun isSearchVisible(): Boolean {
        return searchView != null && searchView!!.visibility == View.VISIBLE
    }

    /**
     * Does nothing without the fine location permission. With location on, it enables the
     * my-location layer and button if the map exists. With location off, it offers the system
     * location settings and turns the layer off. That dialog does not go through showDialog, so
     * currentDialog does not track it.
     */
    private fun updateLocationLayer(locationEnabled: Boolean) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationEnabled) {
                autoZoom = true
                if (mapFragment!!.getGoogleMap() != null) {
                    mapFragment!!.getGoogleMap()!!.isMyLocationEnabled = true
                    mapFragment!!.getGoogleMap()!!.uiSettings.isMyLocationButtonEnabled = true
                }
            } else {
                AlertDialog.Builder(this, CoreApplication.themeDialog)
                        .setCancelable(true)
                        .setMessage(DialogStrings.locationDisabledMessage)
                        .setPositiveButton(DialogStrings.settingsButtonText) { dialogInterface, i -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }.show()
                if (mapFragment!!.getGoogleMap() != null) {
                    mapFragment!!.getGoogleMap()!!.isMyLocationEnabled = false
                }
            }
        }
    }

    /**
     * Back closes the search field first, then the open tablet panel, and only then leaves the
     * screen. The analytics event is sent on every press, including those that only close the
     * search.
     */
    override fun handleBackPressed() {
        AppLogger.verbose(TAG, "onBackPressed")
        AnalyticsManager.sendSelectContent("header", "retour", "nous_trouver", "retour")
        if (searchView != null && searchView!!.visibility == View.VISIBLE) {
            hideSearch()
        } else if (UiUtils.isTablet(this)) {
            if (slidingLayer!!.isOpened) {
                slidingLayer!!.close(true)
            } else {
                super.handleBackPressed()
            }
        } else {
            super.handleBackPressed()
        }
    }

    /**
     * Geocoder callback for zero matches; the dialog replaces any tracked one.
     */
    override fun onNoResults() {
        AppLogger.verbose(TAG, "onNoPlaceFound")
        showDialog(NoResultDialogBuilder.createDialog(this))
    }

    /**
     * Geocoder callback for several matches, shown as a choice dialog.
     */
    override fun onMultipleResults(addresses: List<Address>) {
        AppLogger.verbose(TAG, "onManyPlacesFound")
        showDialog(GmsManyResultsDialogBuilder.buildDialog(this, addresses))
    }

    /**
     * Called by StoreLocationManager when the location setting changes; it re-applies the
     * my-location layer.
     */
    override fun onLocationUpdated() {
        AppLogger.verbose(TAG, "onLocationProviderChanged")
        updateLocationLayer(StoreLocationManager.isLocationEnabled(this))
    }

    /**
     * Marker tap. It keeps the current zoom and needs a ready map. The distance comes from the
     * search point or the last device location, or is -1 when neither exists. Phones select the
     * marker before starting the detail activity with request code 1, so the marker is already
     * selected on return.
     */
    override fun onStoreSelected(store: Store?) {
        AppLogger.verbose(TAG, "onStoreMarkerSelected $store")
        locationTracker!!.disableTracking()
        val selectedLatLng = GoogleStoreLatLng.toLatLng(store)
        val zoom = mapFragment!!.getGoogleMap()!!.cameraPosition.zoom
        cameraPosition = CameraPosition(selectedLatLng, zoom, 0.0f, 0.0f)

        selectedStore = store

        val distance = getDistanceCalculator()?.distanceMeters(selectedLatLng.latitude, selectedLatLng.longitude) ?: -1

        val aroundStore = AroundStore(store!!, distance)

        if (UiUtils.isTablet(this)) {
            if (!slidingLayer!!.isOpened) {
                slidingLayer!!.open(true)
            }
            val type = ViewIds.fragmentContainer
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(type, StoreDetailFragment.newInstance(store, rdvMode))
            transaction.commit()
            updateDistanceLabel(aroundStore)
            mapFragment!!.moveTo(GoogleStoreLatLng.toLatLng(store), mapPadding, false)
            mapFragment!!.selectStore(store)
        } else {
            mapFragment!!.selectStore(store)
            startActivityForResult(StoreDetailActivity.newIntent(this, aroundStore, rdvMode), 1)
        }
    }

    /**
     * The search or long-press point wins over the device location. For example, after a long
     * press, distances are measured from that point even with GPS on. It returns null when there
     * is no search point and either location is off or no fix exists.
     */
    private fun getDistanceCalculator(): GeoPoint? {
        AppLogger.verbose(TAG, "Search Result=$searchLatLng")
        if (searchLatLng != null) {
            return GeoPoint(searchLatLng!!.latitude, searchLatLng!!.longitude)
        }
        if (StoreLocationManager.isLocationEnabled(this)) {
            val location = locationTracker!!.lastLocation
            if (location != null) {
                return GeoPoint(location.latitude, location.longitude)
            }
        }
        return null
    }

    /**
     * Set number of stores displayed on list to 100
     */
    private fun buildAroundStores(distanceCalculator: GeoPoint?): ArrayList<AroundStore> {
        // Without a reference point, every filtered store is listed with distance -1 and left
        // unsorted. With one, only the stores in the visible region get distances, are sorted by
        // AroundStore's natural order, and are then capped at 100. Each storeLocation must be
        // non-null.
        val aroundStores = ArrayList<AroundStore>()
        if (distanceCalculator == null) {
            for (store in stores!!) {
                aroundStores.add(AroundStore(store, -1))
            }
        } else {
            for (store in this.aroundStores) {
                val distance = distanceCalculator.distanceMeters(store.storeLocation!!.latitude, store.storeLocation!!.longitude)
                aroundStores.add(AroundStore(store, distance))
            }
        }
        if (distanceCalculator != null) {
            aroundStores.sort()
        }
        return limitStores(aroundStores, 100)
    }

    /**
     * Request 1 is the detail screen: 2400 copies storeData into SerializableStore and finishes
     * with the same code, while 2 shows the returned store on the map. Request 3 is the list pick
     * and request 2 is voice input.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(TAG, "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> if (resultCode == 2400) {
                if (null != data) {
                    val extra = data.getSerializableExtra("storeData")
                    SerializableStore.value = extra
                }
                setResult(2400)
                finish()
            } else if (resultCode == 2) {
                val bundle = data!!.extras
                showStoreOnMap(bundle!!.getSerializable("extra_store") as Store?)
            }
            3 -> if (null != data) {
                onStoreListItemSelected(data.getSerializableExtra("store") as AroundStore?)
            }
            2 -> if (null != data) {
                val speechMatches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                AppLogger.verbose(TAG, "Speech to Text matches=$speechMatches")
                // Only the first recognition match is used, and it is run through
                // setTextAndRefresh.
                searchView!!.setTextAndRefresh(speechMatches!![0])
            }
        }

    }

    /**
     * The Places key is read from the manifest meta-data, and a failed lookup is only logged.
     * mapFragment must resolve from the layout, because later callbacks dereference it without
     * checks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The renderer request reports back through onMapsSdkInitialized on this activity.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this)
        AppLogger.verbose(TAG, "onCreate $savedInstanceState")
        var apiKey = ""
        try {
            val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            apiKey = appInfo.metaData.getString("com.google.android.geo.API_KEY", "")
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.error(TAG, "Error when getting apiKey :", e)
        }

        // The Places client created here serves the autocomplete item fetch in
        // onCreateOptionsMenu.
        Places.initialize(applicationContext, apiKey)
        placesClient = Places.createClient(this)
        setContentView(LayoutIds.storeLocator)
        setupToolbar()
        setTitle(DialogStrings.storeLocatorTitle)
        setupBackAction()
        selectedTab = 2
        locationTracker = StoreLocationManager(this)

        AppLogger.verbose(TAG, "isTablet=${UiUtils.isTablet(this)}")

        // Looked up from the inflated layout.
        mapFragment = supportFragmentManager.findFragmentById(ViewIds.mapFragmentId) as GMSStoreLocatorMapFragment?

        if (savedInstanceState != null) {
            // Restores the camera, turns tracking off if it was off before, and restores the
            // selection that onStart re-applies.
            cameraPosition = savedInstanceState.getParcelable(STATE_CAMERA_POSITION)
            if (!savedInstanceState.getBoolean(STATE_TRACKING)) {
                locationTracker!!.disableTracking()
            }
            if (savedInstanceState.getSerializable(STATE_STORE_SELECTED) != null) {
                selectedStore = savedInstanceState.getSerializable(STATE_STORE_SELECTED) as Store
            }
        }

        // Panel, distance label and bottom padding exist only on tablets.
        if (UiUtils.isTablet(this)) {
            slidingLayer = findViewById<View>(ViewIds.slidingLayerId) as SlidingLayer?
            distanceView = findViewById<View>(ViewIds.distanceViewId) as TextView?
            slidingLayer?.setOnInteractListener(object : SlidingLayer.OnInteractListener {
                override fun onOpen() {

                }

                override fun onOpened() {

                }

                override fun onClose() {
                    AppLogger.verbose(TAG, "SlidingLayer onClose()")
                    // Closing the panel also drops the highlighted marker.
                    mapFragment!!.clearSelection()
                }

                override fun onClosed() {
                    AppLogger.verbose(TAG, "SlidingLayer onClosed()")
                }

            })
            // Only tablets need this padding, for the panel covering part of the map.
            bottomPadding = resources.getDimension(DimenIds.storeLocatorBottomPadding).toDouble()
        }

        // Extras written by createIntent; they feed the filters in setStores and the rdvMode given
        // to detail screens.
        shopPicturesUrl = intent.getStringExtra(ARG_URL_SHOP_PICTURES)
        premiumFilter = intent.getBooleanExtra(ARG_FILTER_PREMIUM, false)
        rdvMode = intent.getBooleanExtra(ARG_RDV_MODE, true)
        reasonId = intent.getStringExtra(ARG_ID_REASON)

        // Forces the first onResume to load stores.
        storesLoaded = false

        // Routes system back through handleBackPressed, so it first closes the search field, then the
        // tablet panel, before leaving.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })

        AnalyticsManager.sendViewItem("boutique", "nous_trouver", "boutique")
    }

    /**
     * The search field lives inside the search item's action view. The IME search action starts a
     * geocoder search whose results arrive through the GmsSearchListener callbacks. The
     * autocomplete adapter is biased to FRANCE_BOUNDS.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AppLogger.verbose(TAG, "onCreateOptionsMenu")
        menuInflater.inflate(MenuIds.storeLocator, menu)
        val searchItem = menu.findItem(ViewIds.searchActionItemId)

        // List and Search menu
        listMenuItem = menu.findItem(ViewIds.listMenuItemId)
        searchMenuItem = menu.findItem(ViewIds.searchMenuItemId)

        // SearchView/SearchAutoComplete
        val searchViewContainer = MenuItemCompat.getActionView(searchItem)
        if (searchViewContainer != null) {
            searchView = searchViewContainer.findViewById<View>(ViewIds.searchViewId) as ClearableAutoCompleteTextView?
        }
        if (searchView != null) {
            searchView!!.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppLogger.verbose(TAG, "onEditorAction IME_ACTION_SEARCH")
                    val finder = GmsGeocoderSearcher(this@GMSStoreLocatorActivity)
                    finder.searchAddress("" + v.text)
                }
                // Returning false leaves the default editor action handling in place.
                false
            }
            searchView!!.setOnMicrophoneListener(object : ClearableAutoCompleteTextView.MicrophoneListener {
                override fun onMicrophoneClicked() {
                    startVoiceSearch()
                }

                override fun onMicrophoneShown() {

                }

                override fun onClearShown() {
                }
            })
            val adapter = PlacesAutocompleteAdapter(this, android.R.layout.simple_list_item_1, FRANCE_BOUNDS)
            searchView!!.setAdapter(adapter)
            searchView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                AppLogger.verbose(TAG, "OnItemClickListener/onItemClick")
                // A picked suggestion is resolved through Places to get coordinates, asking only
                // for id, name and location.
                val prediction = adapter.getItem(position)!!
                AppLogger.info(TAG, "Autocomplete item selected: " + prediction.description)
                val placeFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
                val request = FetchPlaceRequest.builder(prediction.placeId, placeFields)
                        .build()

                placesClient!!.fetchPlace(request)
                        .addOnSuccessListener { response ->
                            val place = response.place
                            // A place without coordinates is ignored, leaving the search open.
                            val latLng = place.latLng ?: return@addOnSuccessListener
                            onLocationFound(latLng, place.viewport)
                            AppLogger.info(TAG, "Place found: " + place.name)
                        }
                        .addOnFailureListener { exception ->
                            if (exception is ApiException) {
                                // A failed fetch is only logged; the user gets no dialog.
                                val statusCode = exception.statusCode
                                AppLogger.debug(TAG, "Place not found: " + exception.message)
                            }
                        }
            }
        }
        return true
    }

    override fun onDestroy() {
        AppLogger.verbose(TAG, "onDestroy")
        super.onDestroy()
        // Dismisses the tracked dialog after super.onDestroy.
        currentDialog?.dismiss()
    }

    /**
     * The camera follows updates only while tracking is on; a marker or list selection turns it
     * off.
     */
    override fun onLocationChanged(location: Location?) {
        AppLogger.verbose(TAG, "onLocationChanged location=$location")
        if (locationTracker!!.isTrackingEnabled()) {
            mapFragment!!.moveTo(LatLng(location!!.latitude, location.longitude), mapPadding, true)
        }
    }

    /**
     * Search opens the inline field and still falls through to the superclass. The list computes
     * the reference point once and passes both the stores and whether distances are known to the
     * list activity, using request code 3.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            ViewIds.searchMenuItemId -> {
                AnalyticsManager.sendSelectContent("header", "recherche", "nous_trouver", null)
                showSearch()
            }
            ViewIds.listMenuItemId -> {
                AnalyticsManager.sendSelectContent("header", "liste", "nous_trouver", "liste")
                val convertedLatLng = getDistanceCalculator()
                val intent = StoreListActivity.newIntent(this, buildAroundStores(convertedLatLng), convertedLatLng != null)
                startActivityForResult(intent, 3)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The permission request uses code 1 and raises requestingLocationPermission, so onResume
     * skips its refresh until the result arrives.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupBottomNavigation()

        // - Demander ACCESS_FINE_LOCATION si pas déjà autorisé
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestingLocationPermission = true
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 1)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Retries dialogs deferred because fragment state was saved when they were requested.
        if (showPermissionDeniedDialog) {
            showUngrantedPermissionsDialog()
        }
        if (showPermissionBlockedDialog) {
            showBlockedPermissionsDialog()
        }
    }

    /**
     * With the permission denied and no rationale to show, the blocked dialog appears; otherwise
     * the plain denied dialog appears. When granted, the location layer is updated, but only if
     * the map is already ready.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestingLocationPermission = false
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showBlockedPermissionsDialog()
            } else {
                showUngrantedPermissionsDialog()
            }
        } else {
            if (mapFragment != null && mapFragment!!.isMapReady) {
                updateLocationLayer(StoreLocationManager.isLocationEnabled(this))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The store load and menu refresh wait while a permission request is pending.
        if (!requestingLocationPermission) {
            onResumeRefresh()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved before the map exists, so a recreated activity starts with default
        // camera, tracking and selection.
        if (mapFragment!!.getGoogleMap() != null) {
            outState.putParcelable(STATE_CAMERA_POSITION, cameraPosition)
            outState.putBoolean(STATE_TRACKING, locationTracker!!.isTrackingEnabled())

            if (selectedStore != null) {
                outState.putSerializable(STATE_STORE_SELECTED, selectedStore)
            }
        }
        AppLogger.verbose(TAG, "onSaveInstanceState outState=$outState")
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        AppLogger.verbose(TAG, "onStart()")
        // The camera source is chosen in order: the last tracked location, then the saved
        // cameraPosition, then the default view. Any selected store is highlighted again
        // afterwards.
        locationTracker!!.onStart()
        AppLogger.verbose(TAG, "location tracking=" + locationTracker!!.isTrackingEnabled() + " lastLocation=" + locationTracker!!.lastLocation + " CameraPosition=" + cameraPosition)
        if (locationTracker!!.isTrackingEnabled() && locationTracker!!.lastLocation != null) {
            val location = locationTracker!!.lastLocation
            mapFragment!!.zoomToLocation(LatLng(location!!.latitude, location.longitude))
        } else {
            if (cameraPosition != null) {
                mapFragment!!.moveToCameraPosition(cameraPosition!!)
            } else {
                mapFragment!!.moveToDefault()
            }
        }
        if (selectedStore != null) {
            mapFragment!!.selectStore(selectedStore!!)
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.verbose(TAG, "onStop()")
        // Lets the tracker stop its location work while the screen is hidden.
        locationTracker!!.onStop()
    }

    /**
     * Returns null once state is saved, because showing a dialog then would commit a transaction
     * after onSaveInstanceState and throw. The transaction is put on the back stack.
     */
    private fun beginTransactionIfSafe(): FragmentTransaction? {
        if (supportFragmentManager.isStateSaved) {
            return null
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        return transaction
    }

    /**
     * Clears the text so the next showSearch starts empty, restores the title and menu items, and
     * hides the keyboard.
     */
    private fun hideSearch() {
        AppLogger.verbose(TAG, "hideSearch()")
        searchView!!.visibility = View.GONE
        searchView!!.setText("")
        setTitle(DialogStrings.storeLocatorTitle)
        searchMenuItem!!.isVisible = true
        updateListButton()

        // hide keyboard
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchView!!.windowToken, 0)
    }

    /**
     * The bounds come from the map's projection rather than the parameter. autoZoom is handed to
     * the task and then reset, so only the camera change right after a load, search or enabled
     * location can start a zoom-out. Also records the camera for state saving.
     */
    override fun onVisibleRegionChanged(location: LatLng?, zoom: Float, latLngBounds: LatLngBounds?) {
        AppLogger.verbose(TAG, "onCameraChange()")
        if (stores != null && !stores!!.isEmpty()) {
            val newLatLngBounds = mapFragment!!.getGoogleMap()!!.projection.visibleRegion.latLngBounds
            UpdateVisibleStoreTask(newLatLngBounds, autoZoom).execute()
        }

        autoZoom = false
        cameraPosition = CameraPosition(location!!, zoom, 0.0f, 0.0f)
    }

    /**
     * Display a dialog that closes the screen when confirmed.
     */
    fun showNoGpsDialog() {
        // Cancelable with back but not by touching outside; confirming closes the activity.
        val alertDialog = AlertDialog.Builder(this, CoreApplication.themeDialog)
                .setCancelable(true)
                .setMessage(Html.fromHtml(resources.getString(DialogStrings.noGpsMessage)))
                .setPositiveButton(DialogStrings.closeButtonText) { dialog, which -> finish() }.create()

        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * Sets the distance reference point and marker without moving the camera or closing the
     * search.
     */
    override fun onMapLongPress(latLng: LatLng?) {
        AppLogger.verbose(TAG, "onLongClick")
        searchLatLng = latLng

        // move the search result to the map
        mapFragment!!.setSearchLocation(searchLatLng)
    }

    /**
     * Called by the map fragment to stop the camera following the device.
     */
    override fun stopLocationTracking() {
        locationTracker!!.disableTracking()
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
    }

    /**
     * For example, bottomPadding 200 gives 100 while the tablet panel is open, and 0.0 otherwise
     * or on phones.
     */
    private val mapPadding: Double
        get() = if (UiUtils.isTablet(this)) {
            if (slidingLayer!!.isOpened) {
                bottomPadding / 2
            } else 0.0
        } else {
            0.0
        }

    /**
     * Filters stores against the visible bounds off the main thread, locking on the activity while
     * it reads the stores list, then updates aroundStores and the list button on the main thread.
     */
    @Suppress("DEPRECATION")
    inner class UpdateVisibleStoreTask(val latLngBounds: LatLngBounds, val autoZoom: Boolean) : AsyncTask<Void, Void, ArrayList<Store>>() {

        /**
         * Returns only the stores inside latLngBounds, and onPostExecute replaces aroundStores
         * with that list.
         */
        override fun doInBackground(vararg params: Void): ArrayList<Store>? {
            synchronized(this@GMSStoreLocatorActivity) {
                val newStoreList = ArrayList<Store>()
                for (store in stores.orEmpty()) {
                    if (latLngBounds.contains(GoogleStoreLatLng.toLatLng(store))) {
                        newStoreList.add(store)
                    }
                }
                return newStoreList
            }
        }

        /**
         * When zooming out is allowed and no store is visible, the camera drops one zoom level and
         * autoZoom is raised again. The resulting camera change starts another task, so 12 with
         * nothing visible goes to 11, then 10, until a store appears or the zoom falls below 1.
         */
        override fun onPostExecute(stores: ArrayList<Store>?) {
            if (stores != null) {
                AppLogger.verbose(TAG, "onPostExecute()")
                AppLogger.verbose(TAG, "stores " + stores.size + " " + aroundStores.size)
                aroundStores = stores
                updateListButton()

                if (autoZoom && aroundStores.isEmpty()) {
                    // auto zoom out if no store is visible
                    val cameraPosition = mapFragment!!.getGoogleMap()!!.cameraPosition
                    val zoom = cameraPosition.zoom
                    if (zoom >= 1) {
                        val update = CameraUpdateFactory.newLatLngZoom(cameraPosition.target, zoom - 1)
                        this@GMSStoreLocatorActivity.autoZoom = true
                        mapFragment!!.getGoogleMap()!!.moveCamera(update)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Log tag for every AppLogger call in this file.
         */
        private val TAG = "GMSStoreLocatorActivity"

        /* State keys */
        private val STATE_TRACKING = "state_tracking"
        private val STATE_CAMERA_POSITION = "state_camera_position"
        private val STATE_STORE_SELECTED = "state_store_selected"

        /* Permissions */
        private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        /**
         * Southwest and northeast corners of the area that biases autocomplete predictions.
         */
        private val FRANCE_BOUNDS = RectangularBounds.newInstance(LatLng(36.087677854411915, -6.948420703411102), LatLng(55.074861081004116, 10.252724848687649))

        /**
         * Changes the given stores in place, giving a store the base URL only when its urlImage is
         * null, and returns the same list; stores must be non-null.
         */
        private fun setStoreImageUrls(stores: ArrayList<Store>?, photoBaseUrl: String?): ArrayList<Store>? {
            for (store in stores!!) {
                if (store.urlImage == null) {
                    store.urlImage = photoBaseUrl
                }
            }
            return stores
        }

        const val ARG_TITLE = "arg_title"
        const val ARG_URL_SHOP_PICTURES = "arg_url_shop_pictures"
        const val ARG_FILTER_PREMIUM = "arg_filter_premium"
        const val ARG_RDV_MODE = "arg_rdv_mode"
        const val ARG_ID_REASON = "arg_id_reason"


        /**
         * Builds the launch intent; onCreate reads the picture URL, premium filter, mode and
         * reason extras back.
         */
        fun createIntent(context: Context?, title: String?, urlShopPictures: String?, filterPremium : Boolean, rdvMode : Boolean, idReason: String?): Intent {
            AppLogger.warning(TAG, "store filterPremium: $filterPremium, idReason $idReason")
            val intent = Intent(context, GMSStoreLocatorActivity::class.java)
            intent.putExtra(ARG_TITLE, title)
            intent.putExtra(ARG_URL_SHOP_PICTURES, urlShopPictures)
            intent.putExtra(ARG_FILTER_PREMIUM, filterPremium)
            intent.putExtra(ARG_RDV_MODE, rdvMode)
            intent.putExtra(ARG_ID_REASON, idReason)

            return intent
        }
    }
}
