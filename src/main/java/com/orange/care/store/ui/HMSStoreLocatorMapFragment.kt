/*
 * Shows stores as clustered markers on a Huawei map and reports camera and selection events to the
 * host activity through OnStoreActivityListener. onCreateView starts an async map request, and
 * setUpMap then wires the cluster manager, the marker renderer and the map listeners, marks the
 * map ready, loads the activity's stores and applies any buffered camera position. Camera requests
 * made before the map is ready are kept in pendingLatLng and pendingZoom. The selected store and
 * its marker are shared by selectStore, the renderer callbacks and handleCameraChange. The
 * cameraMoved flag separates moves started here from other camera moves.
 */
package com.orange.care.store.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common3.AppLogger
import app.res.ids2.ArrayIds
import app.res.ids2.AttrIds
import app.store.map.HmsLocationManager
import app.store.map.HuaweiInfoWindowAdapter
import app.store.map.HuaweiStoreLatLng
import app.map.icon.MarkerBitmapBuilder
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.MapStyleOptions
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.rdv.model.store.Store
import com.orange.ob1.utils.Ob1CoreUIUtils
import kotlin.math.pow
import map.cluster.Cluster2
import map.cluster.ClusterManager2
import map.cluster.renderer.DefaultClusterRenderer

/**
 * The map sends camera-idle events here, and the cluster manager sends cluster and item clicks
 * here.
 */
class HMSStoreLocatorMapFragment : SupportMapFragment(), HuaweiMap.OnCameraIdleListener, ClusterManager2.OnClusterClickListener<HMSStoreClusterItem>, ClusterManager2.OnClusterItemClickListener<HMSStoreClusterItem> {

    private var map: HuaweiMap? = null
    /**
     * Set to true only at the end of setUpMap. Until then, setCameraPosition buffers positions,
     * and replaceStores and showSearchMarker do nothing.
     */
    private var mapInitialized = false
    /**
     * True when this class started the camera move. handleCameraChange reads it after each idle
     * event and then resets it to false.
     */
    private var cameraMoved: Boolean = false
    private var listener: OnStoreActivityListener? = null

    private var clusterManager: ClusterManager2<HMSStoreClusterItem>? = null
    /**
     * Can be null while selectedStore is set, because the store's marker may not be rendered yet
     * (for example, while it sits inside a cluster). Later lookups fill it in.
     */
    private var selectedMarker: Marker? = null
    private var selectedStore: Store? = null
    private var searchMarker: Marker? = null

    /**
     * Both icons stay null until StoreClusterRenderer is built in setUpMap. Until then, setting a
     * marker icon uses null.
     */
    private var defaultIcon: BitmapDescriptor? = null
    private var selectedIcon: BitmapDescriptor? = null

    /**
     * Written only before the map is ready, applied once in setUpMap, and never cleared.
     */
    private var pendingLatLng: LatLng? = null
    private var pendingZoom: Float? = null

    interface OnStoreActivityListener {
        fun onMapLongPress(latLng: LatLng?)
        fun onCameraChanged(location: LatLng?, zoom: Float, latLngBounds: LatLngBounds?)
        fun onUserCameraMove()
        fun onStoreSelected(store: Store?)
    }

    /**
     * Fails fast with a RuntimeException if the host activity does not implement the listener
     * interface.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity !is OnStoreActivityListener) {
            throw RuntimeException("Activity must implements OnStoreActivityListener")
        }
        listener = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose(TAG, "onCreateView")
        // Starts the async map request before the view is created, so setUpMap can run as soon as
        // the map is available.
        initMap()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun initMap() {
        if (!mapInitialized) {
            getMapAsync{ setUpMap(this, it) }
        }
    }

    /**
     * Only the target and zoom are used; the bearing and tilt of the given position are dropped.
     */
    fun moveToPosition(cameraPosition: CameraPosition) {
        setCameraPosition(cameraPosition.target, cameraPosition.zoom)
    }

    fun moveToLocation(latLng: LatLng) {
        setCameraPosition(latLng, DEFAULT_ZOOM_LEVEL)
    }

    // Moves the camera now, or keeps the position until the map is ready
    fun setCameraPosition(latLng: LatLng, zoom: Float) {
        AppLogger.verbose(TAG, "init latlng=$latLng zoom=$zoom")
        if (mapInitialized) {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        } else {
            pendingLatLng = latLng
            pendingZoom = zoom
        }
    }

    val huaweiMap: HuaweiMap?
        get() = map

    val isMapInitialized: Boolean
        get() = mapInitialized

    // Move camera center (does not show marker info if selected)
    fun animateTo(latLng: LatLng, shift: Double, zoomIn: Boolean) {
        AppLogger.verbose(TAG, "moveTo latLng=$latLng shift=$shift zoom=$zoomIn")
        if (map != null) {
            val currentZoom = map?.cameraPosition?.zoom!!
            // The zoom is raised only when zoomIn is true. For example, with zoomIn true, a
            // current zoom of 10 becomes 14, while 16 stays 16. With zoomIn false, the current
            // zoom is kept.
            val zoom = if (!zoomIn || currentZoom >= ZOOM_THRESHOLD_DETAILS) currentZoom else ZOOM_THRESHOLD_DETAILS

            var moveLatLng = latLng
            if (shift > 0) {
                // The longitude offset is shift × scale. At zoom 14 with density 2, scale =
                // 1.40625 / 16384 / 2 ≈ 0.0000429, so a shift of 100 moves the center about
                // 0.00429° east.
                val scale: Double = calculateScale(this.resources.displayMetrics.density, zoom)
                val lat = latLng.latitude
                val lng = latLng.longitude + (shift * scale)
                moveLatLng = LatLng(lat, lng)
            }
            // Flags the move as started here, so the idle event that follows is not reported
            // through onUserCameraMove.
            cameraMoved = true
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(moveLatLng, zoom))
        }
    }

    fun animateToViewport(viewport: LatLngBounds?) {
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(viewport, 0))
    }

    fun moveToDefaultCenter() {
        setCameraPosition(FRANCE_CENTER, DEFAULT_FRANCE_ZOOM)
    }

    fun removeSearchMarker() {
        if (searchMarker != null) searchMarker!!.remove()
    }

    fun selectStore(store: Store?) {
        AppLogger.verbose(TAG, "selectStore")
        // The analytics event is sent on every call, including when store is null.
        AnalyticsManager.sendSelectContent("carte", "boutique", "nous_trouver", "boutique")
        // Clearing first puts the default icon back on the previously selected marker before the
        // new one is chosen.
        clearSelection()
        selectedStore = store
        // The lookup only searches rendered markers. If the store is hidden inside a cluster, this
        // returns null, and handleCameraChange and the renderer look for the marker again later.
        selectedMarker = findMarker(HuaweiStoreLatLng.toHuaweiLatLng(store))
        if (selectedMarker != null) selectedMarker!!.showInfoWindow()
        setIconSafely(selectedMarker, selectedIcon)
        if (selectedMarker == null) {
            AppLogger.debug(TAG, "could not select marker")
        }
    }

    fun clearSelection() {
        // The icon is reset only when a store was selected. setIconSafely ignores a null marker.
        if (selectedStore != null) {
            setIconSafely(selectedMarker, defaultIcon)
        }
        selectedMarker = null
        selectedStore = null
    }

    fun showSearchMarker(latLng: LatLng?) {
        // The old search marker is removed even when the map is not ready, in which case no new
        // marker is added.
        removeSearchMarker()
        if (mapInitialized) {
            searchMarker = map?.addMarker(MarkerOptions().position(latLng))
            searchMarker?.showInfoWindow()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private inner class StoreClusterRenderer internal constructor(map: HuaweiMap?) : DefaultClusterRenderer<HMSStoreClusterItem>(activity!!, map!!, clusterManager!!) {

        init {
            val builderDefault = MarkerBitmapBuilder(activity)
            builderDefault.setDrawable(resources.getDrawable(Ob1CoreUIUtils.getRessourceValue(requireContext(), AttrIds.firstAttrId)))
            // The icons are stored on the fragment so that selectStore and clearSelection can swap
            // a marker between its default and selected icon.
            defaultIcon = BitmapDescriptorFactory.fromBitmap(builderDefault.build())

            val builderSelected = MarkerBitmapBuilder(activity)
            builderSelected.setDrawable(resources.getDrawable(Ob1CoreUIUtils.getRessourceValue(requireContext(), AttrIds.thirdAttrId)))
            selectedIcon = BitmapDescriptorFactory.fromBitmap(builderSelected.build())

            val builderCurrentLocation = MarkerBitmapBuilder(activity)
            builderCurrentLocation.setDrawable(resources.getDrawable(Ob1CoreUIUtils.getRessourceValue(requireContext(), AttrIds.thirdAttrId)))
            BitmapDescriptorFactory.fromBitmap(builderCurrentLocation.build())

            val builderSearch = MarkerBitmapBuilder(activity)
            builderSearch.setDrawable(resources.getDrawable(Ob1CoreUIUtils.getRessourceValue(requireContext(), AttrIds.secondAttrId)))
            BitmapDescriptorFactory.fromBitmap(builderSearch.build())
        }

        private fun isSelectedStore(storeClusterItem: HMSStoreClusterItem): Boolean {
            // This compares coordinates by exact double equality, unlike findMarker, which rounds
            // them. It requires the selected store to have a non-null storeLocation, or it throws.
            return selectedStore != null && selectedStore!!.storeLocation!!.latitude == storeClusterItem.position.latitude && selectedStore!!.storeLocation!!.longitude == storeClusterItem.position.longitude
        }

        override fun onBeforeClusterItemRendered(storeClusterItem: HMSStoreClusterItem, markerOptions: MarkerOptions) {
            super.onBeforeClusterItemRendered(storeClusterItem, markerOptions)
            markerOptions.title(storeClusterItem.name)
            if (isSelectedStore(storeClusterItem)) {
                markerOptions.icon(selectedIcon)
                // The marker for this item does not exist yet at this point, so the lookup may
                // return null. onClusterItemRendered repeats the lookup once the marker exists.
                selectedMarker = findMarker(storeClusterItem.position)
            } else {
                markerOptions.icon(defaultIcon)
            }
        }

        override fun onClusterItemRendered(storeClusterItem: HMSStoreClusterItem, marker: Marker) {
            super.onClusterItemRendered(storeClusterItem, marker)
            marker.title = storeClusterItem.name
            // Applies the same selection check to the created marker, so the selected icon
            // survives re-clustering.
            if (isSelectedStore(storeClusterItem)) {
                marker.setIcon(selectedIcon)
                selectedMarker = findMarker(storeClusterItem.position)
            } else {
                marker.setIcon(defaultIcon)
            }
        }
    }

    /**
     * Does a linear scan of the cluster manager's rendered markers and returns the first one at
     * the same position. It returns null when nothing matches or clusterManager is not set up yet.
     */
    private fun findMarker(latLng: LatLng): Marker? {
        if (clusterManager != null) {
            val markers = clusterManager?.markerCollection?.markers
            for (marker in markers!!) {
                if (marker == null) continue
                val position = marker.position
                // A precision of 1000000 compares the coordinates to six decimal places. For
                // example, 48.8566141 and 48.8566139 both round to 48856614, so they match.
                if (isSameLocation(latLng, position, 1000000)) {
                    return marker
                }
            }
        } else {
            AppLogger.debug(TAG, "Check NPE for Crahlytics #73")
        }
        return null
    }

    private fun isSameLocation(latLng1: LatLng, latLng2: LatLng, precision: Int): Boolean {
        return (Math.round(latLng1.latitude * precision) == Math.round(latLng2.latitude * precision)
                && Math.round(latLng1.longitude * precision) == Math.round(latLng2.longitude * precision))
    }

    override fun onCameraIdle() {
        handleCameraChange()
    }

    private fun handleCameraChange() {
        AppLogger.verbose(TAG, "moved=$cameraMoved")
        AppLogger.verbose(TAG, "selectedMarker=$selectedMarker")
        // Re-clusters for the new zoom before the selected marker is looked up, so the lookup sees
        // the current markers.
        clusterManager?.onCameraIdle()
        if (selectedMarker == null && selectedStore != null) {
            selectedMarker = findMarker(HuaweiStoreLatLng.toHuaweiLatLng(selectedStore))
        }
        if (selectedMarker != null) selectedMarker!!.showInfoWindow()
        // A false flag means this class did not start the move, so it is reported as a user move.
        if (!cameraMoved) {
            listener?.onUserCameraMove()
        }
        cameraMoved = false
        // Once the map is ready, each idle event reports the camera target, the zoom and the
        // visible bounds.
        if (mapInitialized) {
            val visibleRegion = map?.projection?.visibleRegion
            AppLogger.verbose(TAG, "mMapInitialized,  mListener.onCameraChange...")
            listener?.onCameraChanged(map?.cameraPosition?.target, map?.cameraPosition?.zoom!!, visibleRegion?.latLngBounds)
        }
    }

    override fun onClusterClick(cluster: Cluster2<HMSStoreClusterItem>?): Boolean {
        AppLogger.verbose(TAG, "onCluster Click")
        // Returning true consumes the click, so tapping a cluster does nothing beyond logging.
        return true
    }

    override fun onClusterItemClick(storeClusterItem: HMSStoreClusterItem): Boolean {
        AppLogger.verbose(TAG, "onClusterItemClick $storeClusterItem")
        // The cluster item itself is passed as the Store. The fragment does not select it; the
        // listener decides whether to call selectStore.
        listener?.onStoreSelected(storeClusterItem)
        return true
    }

    fun replaceStores(stores: List<Store>) {
        // Calls made before the map is ready are dropped. setUpMap loads the activity's stores
        // instead.
        if (!mapInitialized) {
            return
        }
        clusterManager?.clearItems()
        AddStoresTask().execute(*stores.toTypedArray())
    }

    private fun addStores(stores: List<Store>) {
        AddStoresTask().execute(*stores.toTypedArray())
    }

    private inner class AddStoresTask : AsyncTask<Store, Void, Void>() {
        override fun doInBackground(vararg stores: Store): Void? {
            // The items are cleared again inside the task, so the stores of the latest task
            // replace any earlier ones.
            if (clusterManager != null) clusterManager!!.clearItems()
            for (store in stores) {
                clusterManager?.addItem(HMSStoreClusterItem(store))
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            // Runs on the main thread after the background adds finish, and triggers the
            // clustering that renders the markers.
            if (clusterManager != null) clusterManager!!.cluster()
        }
    }

    companion object {
        private const val TAG = "HMSStoreLocatorMapFragment"

        private val FRANCE_CENTER = LatLng(46.227638, 2.213749)
        /**
         * The minimum zoom that animateTo applies when it is asked to zoom in.
         */
        private const val ZOOM_THRESHOLD_DETAILS = 14f
        private const val DEFAULT_ZOOM_LEVEL = 14f
        private const val DEFAULT_FRANCE_ZOOM = 5f

        /**
         * Runs once the async map request completes. The ready flag is set near the end, after the
         * cluster manager and all listeners are in place.
         */
        private fun setUpMap(fragment: HMSStoreLocatorMapFragment, map: HuaweiMap) {
            AppLogger.verbose(TAG, "setUpMap")
            fragment.map = map
            map.mapType = HuaweiMap.MAP_TYPE_NORMAL

            // Keeps the first idle event after setup from being reported as a user move.
            fragment.cameraMoved = true
            val context = fragment.requireContext()
            if (UIUtils.isDarkThemeEnabled(context)) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(fragment.context, ArrayIds.storeLocatorMapStyle))
            }
            fragment.clusterManager = ClusterManager2(fragment.activity, map)
            fragment.clusterManager!!.renderer = fragment.StoreClusterRenderer(map)

            fragment.clusterManager?.setOnClusterClickListener(fragment)
            fragment.clusterManager?.setOnClusterItemClickListener(fragment)

            map.setOnCameraIdleListener(fragment)
            // Marker and info-window clicks are routed through the cluster manager, which then
            // calls the fragment's cluster click callbacks.
            map.setOnMarkerClickListener(fragment.clusterManager)
            map.setOnInfoWindowClickListener(fragment.clusterManager)

            map.uiSettings.setMyLocationButtonEnabled(true)
            map.setOnMapClickListener { _ ->
                AppLogger.debug(TAG, "onMapClick")
                // Re-opens the selected marker's info window when the map is tapped.
                if (fragment.selectedMarker != null && fragment.selectedMarker != null) {
                    fragment.selectedMarker!!.showInfoWindow()
                }
            }
            map.setOnMapLongClickListener{ latlng ->
                if (fragment.listener != null) {
                    fragment.listener!!.onMapLongPress(latlng)
                }
            }
            map.setInfoWindowAdapter(HuaweiInfoWindowAdapter(fragment.activity))
            // The flag is set before the activity is called, so any camera or store calls the
            // activity makes back into the fragment act on the map directly instead of being
            // buffered or dropped.
            fragment.mapInitialized = true
            AppLogger.verbose(TAG, "mMapInitialized = true")
            // A null activity skips this block, but an activity of any other type makes the cast
            // throw.
            val activity = fragment.activity as HMSStoreLocatorActivity?
            if (activity != null) {
                activity.updateLocationTracking(HmsLocationManager.isLocationEnabled(fragment.requireContext()))
                val initialStoresList = activity.stores
                if (initialStoresList != null) {
                    fragment.addStores(initialStoresList)
                }
            }
            // The buffered position is applied last, so it overrides no other camera move made
            // during setup.
            if (fragment.pendingLatLng != null && fragment.pendingZoom != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(fragment.pendingLatLng, fragment.pendingZoom!!))
            }
        }

        // Longitude span of one screen pixel at the given zoom
        private fun calculateScale(density: Float, zoomLevel: Float): Double {
            // At zoom 0 and density 1, this gives 1.40625° per pixel. Each zoom step halves the
            // value.
            return 1.40625 / 2.0.pow(zoomLevel.toDouble()) / density
        }

        /**
         * A null marker is a no-op. An IllegalArgumentException from setIcon is logged instead of
         * being thrown.
         */
        private fun setIconSafely(marker: Marker?, bmpDescriptor: BitmapDescriptor?) {
            if (marker == null) return
            try {
                marker.setIcon(bmpDescriptor)
            } catch (iae: IllegalArgumentException) {
                AppLogger.error(TAG, "exception with marker setIcon", iae)
            }
        }
    }
}
