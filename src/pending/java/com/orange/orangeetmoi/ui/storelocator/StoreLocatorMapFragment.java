/*
 * Map fragment that shows stores as clustered markers, tracks one selected store, and reports
 * camera moves, clicks and long presses to the host activity. initMap wires up the GoogleMap,
 * ClusterManager and custom renderer once, then loads the activity's store list. addStores and
 * replaceStores feed stores through a background task, and a generation counter stops a superseded
 * load from adding items. selectStore, the renderer and onCameraChange share the selection state
 * (selectedStore, selectedMarker) and find markers again by coordinates, and cameraMoved separates
 * camera moves made by code from user gestures.
 */
package com.orange.orangeetmoi.ui.storelocator;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.orange.care.core.tools.analytics.AnalyticsManager;
import com.orange.care.app.data.storelocator.Store;
import com.orange.orangeetmoi.R;

import common.app.feature.ui.storelocator.map.LocationTracker;
import common.app.feature.ui.storelocator.map.StoreInfoWindowAdapter;

import java.util.Collection;
import java.util.List;

import t.w.p0;

public class StoreLocatorMapFragment extends SupportMapFragment implements GoogleMap.OnCameraChangeListener, ClusterManager.OnClusterItemClickListener<StoreClusterItem>, LocationListener {

    public GoogleMap map;

    /**
     * Fallback center that moveToDefaultPosition uses at zoom 5.
     */
    public static LatLng DEFAULT_POSITION = new LatLng(46.227638, 2.213749);
    /**
     * Set at the end of the getMapAsync callback in initMap; replaceStores does nothing while it
     * is false.
     */
    public boolean isMapReady = false;
    /**
     * True means the next camera change was caused by code; onCameraChange reports a user move
     * only when it is false, and then resets it.
     */
    public boolean cameraMoved = false;
    /**
     * Both icons are built in the StoreClusterRenderer constructor, so they stay null until
     * initMap's callback has run.
     */
    public BitmapDescriptor defaultIcon;
    public BitmapDescriptor selectedIcon;
    public ClusterManager<StoreClusterItem> clusterManager;

    public interface OnStoreActivityListener {
        void onStoreSelected(Store store);

        void onCameraMoved(LatLng latLng, float zoom, LatLngBounds bounds);

        void onUserCameraMove();

        void onMapLongClick(LatLng latLng);
    }

    /**
     * Set in onAttach, which throws if the host does not implement the interface, so the callbacks
     * use it without a null check.
     */
    public OnStoreActivityListener listener = null;

    /**
     * Can lag behind selectedStore: it is null while the store has no rendered marker of its own,
     * and the renderer or onCameraChange fill it in later.
     */
    public Marker selectedMarker = null;
    public Store selectedStore = null;
    public Marker searchMarker = null;

    /**
     * Sets up the map only once; later calls before the callback runs can queue extra callbacks,
     * which return early once isMapReady is set.
     */
    public final void initMap() {
        if (!isMapReady) {
            getMapAsync((GoogleMap googleMap) -> {

                // Several getMapAsync requests can be queued before the first callback runs, so
                // the flag is checked again here.
                if (isMapReady) {
                    return;
                }

                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Marks the first camera change, which comes from map setup, as made by code, so
                // listener.onUserCameraMove does not fire for it.
                cameraMoved = true;

                // The manager must exist before StoreClusterRenderer is built, because the
                // renderer's super call reads the clusterManager field.
                clusterManager = new ClusterManager<>(getActivity(), googleMap);
                clusterManager.setRenderer(new StoreClusterRenderer(googleMap));
                clusterManager.setOnClusterItemClickListener(this);
                clusterManager.setOnClusterClickListener(StoreLocatorMapFragment::allowClusterClick);

                googleMap.setOnCameraChangeListener(this);
                // Marker and info-window clicks go to the cluster manager, which dispatches them
                // to onClusterItemClick or allowClusterClick.
                googleMap.setOnMarkerClickListener(clusterManager);
                googleMap.setOnInfoWindowClickListener(clusterManager);

                UiSettings settings = googleMap.getUiSettings();

                settings.setMyLocationButtonEnabled(true);

                // A tap on an empty part of the map shows the selected store's info window again
                // instead of leaving it closed.
                googleMap.setOnMapClickListener(latLng -> {

                    if (selectedMarker != null) {
                        selectedMarker.showInfoWindow();
                    }
                });

                googleMap.setOnMapLongClickListener(latLng -> listener.onMapLongClick(latLng));
                googleMap.setInfoWindowAdapter(new StoreInfoWindowAdapter(getActivity()));

                // Set before addStores, so the initMap call inside addStores returns at once
                // instead of queuing another callback.
                isMapReady = true;

                if (getActivity() != null) {
                    // The casts assume the host is a StoreLocatorActivity; getActivity can return
                    // null if the fragment was detached before this callback ran.
                    addStores(((StoreLocatorActivity) getActivity()).getStoreList());
                }

                StoreLocatorActivity activity = (StoreLocatorActivity) getActivity();
                if (activity != null) {
                    Context context = getContext();
                    boolean permission = LocationTracker.hasLocationPermission(context);
                    activity.enableMyLocation(permission);
                }
            });

        }
    }

    /**
     * Gives each store marker the default or selected pin and records the marker of the selected
     * store.
     */
    public class StoreClusterRenderer extends DefaultClusterRenderer<StoreClusterItem> {

        public StoreClusterRenderer(GoogleMap googleMap) {
            super(getActivity(), googleMap, clusterManager);

            // Builds the outer fragment's defaultIcon and selectedIcon, which clearSelection and
            // selectStore reuse later.
            IconGenerator iconGeneratorDefault = new IconGenerator(getActivity());

            iconGeneratorDefault.setBackground(getResources().getDrawable(R.drawable.orange_icon_pin_off));
            defaultIcon = BitmapDescriptorFactory.fromBitmap(iconGeneratorDefault.makeIcon());

            IconGenerator iconGeneratorSelected = new IconGenerator(getActivity());
            iconGeneratorSelected.setBackground(getResources().getDrawable(R.drawable.orange_icon_pin_selected));
            selectedIcon = BitmapDescriptorFactory.fromBitmap(iconGeneratorSelected.makeIcon());

            IconGenerator iconGeneratorPremiumSelected = new IconGenerator(getActivity());
            iconGeneratorPremiumSelected.setBackground(getResources().getDrawable(R.drawable.orange_icon_pin_premium_selected));
            BitmapDescriptor premiumSelectedIcon = BitmapDescriptorFactory.fromBitmap(iconGeneratorPremiumSelected.makeIcon());

            IconGenerator iconGeneratorPremiumDefault = new IconGenerator(getActivity());
            iconGeneratorPremiumDefault.setBackground(getResources().getDrawable(R.drawable.orange_icon_pin_premium_off));
            BitmapDescriptor premiumDefaultIcon = BitmapDescriptorFactory.fromBitmap(iconGeneratorPremiumDefault.makeIcon());
        }

        @Override
        public void onBeforeClusterItemRendered(StoreClusterItem item, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions);
            markerOptions.title(item.getName());

            // Matches the selected store by exact coordinate equality, unlike findMarker, which
            // rounds to six decimals.
            if (selectedStore != null && selectedStore.getStoreLocation().getLatitude() == item.getPosition().latitude &&
                    selectedStore.getStoreLocation().getLongitude() == p0.a(item).longitude) {
                markerOptions.icon(selectedIcon);
                // This runs before this item's marker is added, so findMarker can only return a
                // marker already on the map; if none matches, selectedMarker stays null until
                // onCameraChange retries.
                selectedMarker = findMarker(p0.a(item));
            } else {
                markerOptions.icon(defaultIcon);
            }
        }
    }

    /**
     * Adds stores to the cluster manager off the main thread, then re-clusters on the main thread.
     */
    public class StoreClusterTask extends AsyncTask<Store, Void, Void> {

        /**
         * Captures the generation when the task is created; replaceStores increments it, so a task
         * started before a replace stops adding items once it sees the newer value.
         */
        private final int generation = storeGeneration;

        @Override
        public Void doInBackground(Store... stores) {

            for (Store store : stores) {
                StoreClusterItem clusterItem = new StoreClusterItem(store);
                // Each add happens under the fragment's lock, the same lock replaceStores holds
                // while it bumps the generation and clears items, so no outdated item is added
                // after the clear.
                synchronized (StoreLocatorMapFragment.this) {
                    if (generation != storeGeneration) {
                        // A superseded task stops here, but onPostExecute still runs and calls
                        // cluster().
                        return null;
                    }
                    clusterManager.addItem(clusterItem);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void avoid) {
            // Runs on the main thread and redraws the clusters from whatever items the manager
            // holds at that moment.
            clusterManager.cluster();
        }

    }

    /**
     * Incremented only in replaceStores; each StoreClusterTask compares its captured value with
     * this field to detect that it has been superseded.
     */
    private int storeGeneration = 0;

    public void clearSearchMarker() {
        if (searchMarker != null) {
            searchMarker.remove();
        }
    }

    public void showSearchMarker(LatLng latLng) {
        // The previous search marker is removed before the new one is added in the map callback.
        clearSearchMarker();
        getMapAsync((GoogleMap googleMap) -> {

            searchMarker = googleMap.addMarker(new MarkerOptions().position(latLng));
            searchMarker.showInfoWindow();
        });
    }

    public void replaceStores(List<Store> storeList) {

        // Before the map is ready the call is dropped; initMap's callback later loads the
        // activity's store list itself.
        if (!isMapReady) {
            return;
        }

        synchronized (this) {
            // Bumping the generation under the lock makes a running StoreClusterTask stop before
            // it adds more outdated stores.
            storeGeneration++;
            clusterManager.clearItems();
        }
        // new Store[0] lets toArray allocate an array of the right size; an empty list starts a
        // task that only re-clusters.
        new StoreClusterTask().execute(storeList.toArray(new Store[0]));

    }

    public void clearSelection() {
        if (selectedStore != null) {
            Marker marker = selectedMarker;
            BitmapDescriptor icon = defaultIcon;
            if (marker != null) {
                // Any IllegalArgumentException from setIcon is ignored, so the selection is still
                // cleared below.
                try {
                    marker.setIcon(icon);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        // Both fields are cleared even when nothing was selected, so repeated calls leave the same
        // empty state.
        selectedMarker = null;
        selectedStore = null;
    }

    public void selectStore(Store store) {

        AnalyticsManager.INSTANCE.sendSelectContent("carte", "boutique", "nous_trouver", null);

        // Clears first, so the previously selected pin goes back to the default icon before the
        // new store takes over.
        clearSelection();

        selectedStore = store;
        // If no individual marker matches, for example while the store is grouped in a cluster,
        // selectedMarker stays null and the renderer or onCameraChange assigns it later.
        selectedMarker = findMarker(p0.a(selectedStore));
        if (selectedMarker != null) {
            selectedMarker.showInfoWindow();
        }

        Marker marker = selectedMarker;
        BitmapDescriptor icon = selectedIcon;
        if (marker != null) {
            try {
                marker.setIcon(icon);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof OnStoreActivityListener) {
            listener = (OnStoreActivityListener) activity;
        } else {
            throw new RuntimeException("Activity must implements OnStoreActivityListener");
        }
    }

    /**
     * Calls initMap first; after that it only starts a cluster task, without the generation bump
     * and clear that replaceStores does, so the stores are added to the existing items.
     */
    public void addStores(List<Store> storeList) {
        initMap();
        new StoreClusterTask().execute(storeList.toArray(new Store[0]));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        String info = "onCameraChange cameraPosition" + cameraPosition;

        info = "moved=" + cameraMoved;

        info = "selectedMarker=" + selectedMarker;

        // The camera-idle listener is set again on every camera change, so the cluster manager
        // re-clusters when the camera stops.
        map.setOnCameraIdleListener(clusterManager);

        // Retries the marker lookup for a selection whose marker had not been rendered yet.
        if (selectedMarker == null && selectedStore != null) {
            selectedMarker = findMarker(p0.a(selectedStore));
        }

        if (selectedMarker != null) {
            selectedMarker.showInfoWindow();
        }

        // Only changes not flagged as code-made are reported as user moves; for example, after
        // moveToWithShift sets the flag, the next change only resets it.
        if (!cameraMoved) {
            listener.onUserCameraMove();
        }

        cameraMoved = false;

        // The visible bounds are read in a map callback and reported together with the target and
        // zoom of this change.
        getMapAsync((GoogleMap googleMap) -> {
            VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
            listener.onCameraMoved(cameraPosition.target, cameraPosition.zoom, visibleRegion.latLngBounds);
        });

    }

    public void moveToCameraPosition(CameraPosition cameraPosition) {
        moveCameraTo(cameraPosition.target, cameraPosition.zoom);
    }

    public void moveCameraTo(LatLng latLng, float zoom) {

        String info = "init latlng=" + latLng + " zoom=" + zoom;

        // Deferred through getMapAsync, so it works before map is stored; because cameraMoved is
        // not set here, onCameraChange reports this move as a user move.
        getMapAsync((GoogleMap googleMap) -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom)));
    }

    public void moveCameraCloseTo(LatLng latLng) {
        // Uses 14, the same close zoom as moveToWithShift and onLocationChanged.
        moveCameraTo(latLng, 14f);
    }

    public void moveToDefaultPosition() {
        moveCameraTo(DEFAULT_POSITION, 5);
    }

    public boolean isMapReady() {
        return isMapReady;
    }

    public void moveToWithShift(LatLng position, double lngShift, boolean closeZoom) {

        String info = "moveTo latLng=" + position + " shift=" + lngShift + " zoom=" + closeZoom;

        // Does nothing until initMap's callback has stored the map.
        if (getMap() != null) {

            float zoomLevel = getMap().getCameraPosition().zoom;

            // closeZoom only ever zooms in: a current zoom of 16 stays 16, while a zoom of 10
            // becomes 14.
            if (closeZoom && zoomLevel < 14f) {
                zoomLevel = 14f;
            }

            double shift;

            // A shift of zero or less leaves the position unchanged.
            if (lngShift > 0) {
                float density = getResources().getDisplayMetrics().density;

                // Degrees of longitude per pixel at this zoom for 256 px tiles: 360 / (256 * 2^zoom),
                // scaled by the screen density
                shift = 1.40625 / Math.pow(2, zoomLevel) / density;

                // For example, at zoom 10 with density 2, shift = 1.40625 / 1024 / 2 ≈ 0.000687
                // degrees, so an lngShift of 100 moves the longitude by about 0.0687 degrees.
                shift = position.longitude + lngShift * shift;
                position = new LatLng(position.latitude, shift);
            }

            // Flags the animation as code-made, so onCameraChange does not report it as a user
            // move.
            cameraMoved = true;
            getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
        }
    }

    public void zoomToBounds(LatLngBounds bounds) {

        // A padding of 0 fits the bounds exactly to the edges of the map view.
        getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Requests the map as soon as the view exists.
        initMap();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onClusterItemClick(StoreClusterItem clusterItem) {

        String info = "onClusterItemClick " + clusterItem;

        // Returning true tells the cluster manager the click is handled, which suppresses the
        // map's default marker-click behavior.
        listener.onStoreSelected(clusterItem);

        return true;
    }

    public final Marker findMarker(LatLng latLng) {

        // Scans the cluster manager's individual markers one by one; returns null before initMap's
        // callback has run or when no marker matches.
        if (clusterManager != null) {
            Collection<Marker> markers = clusterManager.getMarkerCollection().getMarkers();

            for (Marker marker : markers) {
                LatLng markerLatLng = marker.getPosition();

                if (isDoubleEqual(latLng.latitude, markerLatLng.latitude) && isDoubleEqual(latLng.longitude,
                        markerLatLng.longitude)) {
                    return marker;
                }
            }
        }

        return null;
    }

    private boolean isDoubleEqual(double value1, double value2) {
        // Scales by 1e6 and rounds, so values are equal to six decimals; for example, 48.8566001
        // and 48.8566004 both round to 48856600.
        return Math.round(value1 * 1000000) == Math.round(value2 * 1000000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; initMap does nothing once the map is set up.
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLocationChanged(Location location) {

        String info = "onLocationChange location=" + location;

        // Marks the recenter as code-made; the camera always jumps to zoom 14 at the new location.
        cameraMoved = true;
        getMapAsync((GoogleMap googleMap) -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14f)));
    }

    // Consumes every cluster click
    public static boolean allowClusterClick(Cluster cluster) {
        return true;
    }
}
