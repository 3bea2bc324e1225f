package com.orange.care.store.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common3.AppLogger
import app.map.icon.MarkerBitmapBuilder
import app.store.map.GoogleStoreLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.orange.care.rdv.model.store.Store
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.orangeetmoi.R.attr as AttrIds
import kotlin.math.pow

/**
 * Google map of the stores, clustered; the Google counterpart of [HMSStoreLocatorMapFragment].
 * The host activity is told of store clicks, long presses and camera moves.
 */
class GMSStoreLocatorMapFragment : SupportMapFragment(), GoogleMap.OnCameraIdleListener,
    ClusterManager.OnClusterItemClickListener<GMSStoreClusterItem> {

    interface OnStoreActivityListener {
        fun onVisibleRegionChanged(location: LatLng?, zoom: Float, latLngBounds: LatLngBounds?)
        fun onMapLongPress(latLng: LatLng?)
        fun stopLocationTracking()
        fun onStoreSelected(store: Store?)
    }

    private var googleMap: GoogleMap? = null
    private var listener: OnStoreActivityListener? = null
    private var clusterManager: ClusterManager<GMSStoreClusterItem>? = null
    private var selectedStore: Store? = null
    private var selectedMarker: Marker? = null
    private var searchMarker: Marker? = null
    private var defaultIcon: BitmapDescriptor? = null
    private var selectedIcon: BitmapDescriptor? = null
    private var pendingStores: List<Store>? = null
    private var pendingCamera: CameraPosition? = null

    val isMapReady: Boolean
        get() = googleMap != null

    fun getGoogleMap(): GoogleMap? = googleMap

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity !is OnStoreActivityListener) {
            throw RuntimeException("Activity must implements OnStoreActivityListener")
        }
        listener = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        getMapAsync { setUpMap(it) }
        return view
    }

    private fun setUpMap(map: GoogleMap) {
        googleMap = map
        val context = requireContext()
        defaultIcon = markerIcon(AttrIds.firstAttrId)
        selectedIcon = markerIcon(AttrIds.thirdAttrId)
        val manager = ClusterManager<GMSStoreClusterItem>(context, map)
        manager.renderer = StoreClusterRenderer(map, manager)
        manager.setOnClusterItemClickListener(this)
        clusterManager = manager
        map.setOnCameraIdleListener(this)
        map.setOnMarkerClickListener(manager)
        map.setOnMapLongClickListener { latLng -> listener?.onMapLongPress(latLng) }
        // A user drag stops the location tracking so the camera stays where the user put it.
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) listener?.stopLocationTracking()
        }
        pendingCamera?.let { moveToCameraPosition(it) }
        pendingCamera = null
        pendingStores?.let { replaceStores(it) }
        pendingStores = null
    }

    private fun markerIcon(attr: Int): BitmapDescriptor? {
        val context = context ?: return null
        val drawableId = Ob1CoreUIUtils.getRessourceValue(context, attr)
        val drawable = if (drawableId != 0) androidx.core.content.ContextCompat.getDrawable(context, drawableId) else null
        return BitmapDescriptorFactory.fromBitmap(MarkerBitmapBuilder(context).setDrawable(drawable).build())
    }

    fun replaceStores(stores: List<Store>) {
        val manager = clusterManager
        if (manager == null) {
            pendingStores = stores
            return
        }
        manager.clearItems()
        manager.addItems(stores.map { GMSStoreClusterItem(it) })
        manager.cluster()
    }

    /** Moves the camera to [latLng], shifted sideways by [shift] screen pixels, zooming in if asked. */
    fun moveTo(latLng: LatLng, shift: Double, zoomIn: Boolean) {
        val map = googleMap ?: return
        val currentZoom = map.cameraPosition.zoom
        val zoom = if (!zoomIn || currentZoom >= ZOOM_THRESHOLD_DETAILS) currentZoom else ZOOM_THRESHOLD_DETAILS
        var target = latLng
        if (shift > 0) {
            val scale = 1.40625 / 2.0.pow(zoom.toDouble()) / resources.displayMetrics.density
            target = LatLng(latLng.latitude, latLng.longitude + shift * scale)
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
    }

    fun zoomToLocation(latLng: LatLng) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_THRESHOLD_DETAILS))
    }

    fun animateToBounds(bounds: LatLngBounds?) {
        if (bounds != null) googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
    }

    fun moveToCameraPosition(cameraPosition: CameraPosition) {
        val map = googleMap
        if (map == null) {
            pendingCamera = cameraPosition
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    fun moveToDefault() {
        moveToCameraPosition(CameraPosition(FRANCE_CENTER, DEFAULT_FRANCE_ZOOM, 0f, 0f))
    }

    fun setSearchLocation(latLng: LatLng?) {
        searchMarker?.remove()
        searchMarker = null
        if (latLng != null) {
            searchMarker = googleMap?.addMarker(MarkerOptions().position(latLng))
        }
    }

    fun selectStore(store: Store?) {
        clearSelection()
        selectedStore = store
        selectedMarker = findMarker(GoogleStoreLatLng.toLatLng(store))
        selectedMarker?.setIcon(selectedIcon)
        selectedMarker?.showInfoWindow()
    }

    fun clearSelection() {
        if (selectedStore != null) selectedMarker?.setIcon(defaultIcon)
        selectedMarker = null
        selectedStore = null
    }

    private fun findMarker(latLng: LatLng): Marker? =
        clusterManager?.markerCollection?.markers?.firstOrNull {
            Math.round(it.position.latitude * 1000000) == Math.round(latLng.latitude * 1000000) &&
                Math.round(it.position.longitude * 1000000) == Math.round(latLng.longitude * 1000000)
        }

    override fun onCameraIdle() {
        val map = googleMap ?: return
        clusterManager?.onCameraIdle()
        if (selectedMarker == null && selectedStore != null) {
            selectedMarker = findMarker(GoogleStoreLatLng.toLatLng(selectedStore))
        }
        listener?.onVisibleRegionChanged(map.cameraPosition.target, map.cameraPosition.zoom, map.projection.visibleRegion.latLngBounds)
    }

    override fun onClusterItemClick(item: GMSStoreClusterItem): Boolean {
        AppLogger.verbose(TAG, "onClusterItemClick $item")
        listener?.onStoreSelected(item)
        return true
    }

    private inner class StoreClusterRenderer(map: GoogleMap, manager: ClusterManager<GMSStoreClusterItem>) :
        DefaultClusterRenderer<GMSStoreClusterItem>(requireContext(), map, manager) {

        private fun isSelected(item: GMSStoreClusterItem): Boolean =
            selectedStore != null && GoogleStoreLatLng.toLatLng(selectedStore) == item.position

        override fun onBeforeClusterItemRendered(item: GMSStoreClusterItem, markerOptions: MarkerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions)
            markerOptions.title(item.name)
            markerOptions.icon(if (isSelected(item)) selectedIcon else defaultIcon)
        }

        override fun onClusterItemRendered(item: GMSStoreClusterItem, marker: Marker) {
            super.onClusterItemRendered(item, marker)
            if (isSelected(item)) selectedMarker = marker
        }
    }

    companion object {
        private const val TAG = "GMSStoreLocatorMapFragment"
        private val FRANCE_CENTER = LatLng(46.227638, 2.213749)
        private const val ZOOM_THRESHOLD_DETAILS = 14f
        private const val DEFAULT_FRANCE_ZOOM = 5f
    }
}
