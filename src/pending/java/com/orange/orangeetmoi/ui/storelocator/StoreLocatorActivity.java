/*
 * Shows stores on a map and lets the user find one by keyboard geocoding, place autocomplete,
 * voice input, long-click or device location, then open its details in a side pane on tablets or
 * in a separate screen on phones. loadStores subscribes to a shared stream held by the store
 * manager, and onStoresLoaded puts the optionally premium-only result into stores and hands it to
 * the map fragment. Each camera move starts VisibleStoresTask, which rebuilds aroundStores from
 * the stores inside the visible region; that subset drives the list menu item and the list screen.
 * Before code moves the camera itself, it sets cameraMovePending so that the next move zooms out
 * one step whenever no store is in view. A search or long-click point in searchLatLng takes
 * precedence over the device location when distances are computed.
 */
package com.orange.orangeetmoi.ui.storelocator;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.PlaceBufferResponse;
import com.google.android.libraries.places.compat.Places;
import com.orange.care.core.CoreApplication;
import com.orange.care.core.tools.analytics.AnalyticsManager;
import com.orange.care.app.business.SessionManager;
import com.orange.care.app.business.storelocator.StoreManager;
import com.orange.care.app.business.storelocator.StoreMapper;
import com.orange.care.app.data.storelocator.AroundStore;
import com.orange.care.app.data.storelocator.Store;
import com.orange.care.app.data.storelocator.StoreList;
import com.orange.care.app.ui.BaseActivity;
import com.orange.care.app.ui.dialog.BlockedPermissionsDialog;
import com.orange.care.app.ui.dialog.UngrantedPermissionsDialog;
import com.orange.care.app.util.ClearableAutoCompleteTextView;
import com.orange.care.app.util.DisplayUtils;
import com.orange.care.app.util.UserLocation;
import com.orange.orangeetmoi.R;
import com.orange.orangeetmoi.ui.storelocator.detail.StoreDetailActivity;
import com.orange.orangeetmoi.ui.storelocator.detail.StoreDetailFragment;
import com.orange.orangeetmoi.ui.storelocator.list.StoreListActivity;
import com.orange.orangeetmoi.ui.storelocator.location.LocationTracker;
import com.orange.orangeetmoi.ui.storelocator.search.PlaceAutocompleteAdapter;
import com.orange.orangeetmoi.ui.storelocator.search.PlaceSearchListener;
import com.orange.orangeetmoi.ui.widget.SlidingLayer;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import t.b.k.l;
import t.k.a.r;
import t.w.e;
import t.w.p0;

public class StoreLocatorActivity extends BaseActivity implements StoreLocatorMapFragment.OnStoreActivityListener, StoreDetailFragment.StoreSelectionListener, LocationTracker.LocationTrackerListener, PlaceSearchListener {

    /**
     * Intent extra keys written by createIntent; onCreate reads the pictures URL, premium filter
     * and appointment mode back with false as the default for the flags.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_URL_SHOP_PICTURES = "arg_url_shop_pictures";
    private static final String ARG_FILTER_PREMIUM = "arg_filter_premium";
    private static final String ARG_RDV_MODE = "arg_rdv_mode";

    /**
     * Bundle keys written by onSaveInstanceState and read in onCreate so camera, tracking state
     * and selection survive recreation.
     */
    private static final String STATE_CAMERA_POSITION = "state_camera_position";
    private static final String STATE_TRACKING = "state_tracking";
    private static final String STATE_STORE_SELECTED = "state_store_selected";

    /**
     * Request codes that onActivityResult uses to tell apart results from the detail, speech and
     * list screens.
     */
    private static final int REQUEST_STORE_DETAIL = 1;
    private static final int REQUEST_SPEECH_TO_TEXT = 2;
    private static final int REQUEST_STORE_LIST = 3;

    /**
     * Passed to the permission request in onPostCreate with request code 1.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    // France boundaries
    public static final LatLngBounds FRANCE_BOUNDS = new LatLngBounds(
            new LatLng(36.087677854411915, -6.948420703411102), new LatLng(55.074861081004116, 10.252724848687649));

    /**
     * Assigned in onCreateOptionsMenu, so it is null until the menu exists;
     * updateListMenuVisibility returns early in that case.
     */
    public MenuItem listMenuItem;

    public MenuItem searchMenuItem;

    /**
     * Only assigned on tablets; every use of detailPane sits behind a DisplayUtils.isTablet check,
     * and distanceView is only used from tablet branches.
     */
    public SlidingLayer detailPane = null;
    public TextView distanceView = null;

    public StoreLocatorMapFragment mapFragment = null;
    public ClearableAutoCompleteTextView searchBox = null;
    /**
     * Last dialog shown by showGeocodeResults or showNoResultDialog; a new one dismisses it first,
     * and onDestroy dismisses it so it does not outlive the activity.
     */
    public l currentDialog = null;

    /**
     * stores holds the full loaded list after the premium filter, and aroundStores holds the
     * subset inside the visible map region, replaced after each camera move.
     */
    public List<Store> stores = new ArrayList<>();
    public ArrayList<Store> aroundStores = new ArrayList<>();
    public LocationTracker locationTracker = null;

    /**
     * Last camera target and zoom, updated on camera moves and store selection, saved across
     * recreation and applied in onStart when not following the device.
     */
    public CameraPosition cameraPosition = null;
    public boolean premiumFilter = false;
    public boolean appointmentMode = false;

    public String shopPicturesUrl = null;
    /**
     * Set only once the stores reach a map that exists; while it is false, each loadStores call
     * subscribes again.
     */
    public boolean storesLoaded = false;
    public Store selectedStore = null;
    /**
     * Search or long-click point; once set, getCurrentLocation uses it instead of the device
     * location, so distances are measured from it.
     */
    public LatLng searchLatLng = null;

    /**
     * Tablet detail pane width; half of it is used as the map offset while the pane is open.
     */
    public double detailPaneWidth;
    /**
     * True while a permission request is outstanding, so onResume skips refreshLocation;
     * onRequestPermissionsResult clears it and refreshes once.
     */
    public boolean locationPermissionRequested = false;

    /**
     * Set when a permission dialog could not be shown because no fragment transaction was
     * available; onPostResume retries it.
     */
    public boolean blockedPermissionPending = false;
    public boolean ungrantedPermissionPending = false;
    /**
     * Set before code moves the camera; onCameraMoved passes it to VisibleStoresTask as
     * zoomOutIfEmpty and then clears it.
     */
    public boolean cameraMovePending = false;

    /**
     * Static accessors used by VisibleStoresTask to read the activity's store lists.
     */
    public static ArrayList<Store> getAroundStores(StoreLocatorActivity activity) {
        return activity.aroundStores;
    }

    public static List<Store> getStores(StoreLocatorActivity activity) {
        return activity.stores;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static Intent createIntent(Context context, String title, String urlShopPictures, boolean premiumFilter, boolean rdvMode) {
        Intent intent = new Intent(context, StoreLocatorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_URL_SHOP_PICTURES, urlShopPictures);
        intent.putExtra(ARG_FILTER_PREMIUM, premiumFilter);
        intent.putExtra(ARG_RDV_MODE, rdvMode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.storelocator_activity);
        setupViews();

        setTitle(R.string.storelocator_title);
        closeSearch();
        setNavigationMode(2);

        // Created before the saved state is read, because restoring may call stopTracking on it.
        locationTracker = new LocationTracker(this);

        mapFragment = (StoreLocatorMapFragment) getSupportFragmentManager().a(R.id.mapFragment);

        // If tracking was off when state was saved, it stays off after recreation; a restored
        // selection is re-applied to the map in onStart.
        if (savedInstanceState != null) {
            cameraPosition = savedInstanceState.getParcelable(STATE_CAMERA_POSITION);
            if (!savedInstanceState.getBoolean(STATE_TRACKING)) {
                locationTracker.stopTracking();
            }
            if (savedInstanceState.getSerializable(STATE_STORE_SELECTED) != null) {
                selectedStore = (Store) savedInstanceState.getSerializable(STATE_STORE_SELECTED);
            }
        }
        // The detail pane and distance label exist only on tablets; the interact listener is set
        // with an empty body.
        if (DisplayUtils.isTablet(this)) {
            detailPane = findViewById(R.id.storelocator_detail_pane);
            distanceView = findViewById(R.id.storelocator_distance);
            detailPane.setOnInteractListener(new SlidingLayer.OnInteractListener() {
                @Override
                public void onInteract() {
                }
            });
            detailPaneWidth = getResources().getDimension(R.dimen.storelocator_detail_width);
        }
        shopPicturesUrl = getIntent().getStringExtra(ARG_URL_SHOP_PICTURES);
        premiumFilter = getIntent().getBooleanExtra(ARG_FILTER_PREMIUM, false);
        appointmentMode = getIntent().getBooleanExtra(ARG_RDV_MODE, false);
        // Appointment mode overrides the default title set a few lines above.
        if (appointmentMode) {
            setTitle(R.string.appointment_edit_store_title_label);
        }
        AnalyticsManager.INSTANCE.sendViewItem(null, "nous_trouver");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.storelocator_menu, menu);

        MenuItem searchBoxMenuItem = menu.findItem(R.id.storelocator_search_text);
        listMenuItem = menu.findItem(R.id.storelocator_action_list);
        searchMenuItem = menu.findItem(R.id.storelocator_action_search);

        // The search box lives in the action view of a menu item; if that view is missing,
        // searchBox stays null and no search listeners are attached.
        View actionView = searchBoxMenuItem.getActionView();
        if (actionView != null) {
            searchBox = actionView.findViewById(R.id.toolbar_search_box);
        }

        if (searchBox != null) {
            // Keyboard search runs the Geocoder on the UI thread with at most 10 results. With
            // none it shows a message, with several a choice, with one it jumps there. It returns
            // false even when handled, and an IOException shows the no-result message.
            searchBox.setOnEditorActionListener((v, actionId, event) -> {
                String location;
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    location = "" + v.getText();

                    Geocoder geocoder = new Geocoder(StoreLocatorActivity.this);
                    List<Address> addressList;
                    try {
                        addressList = geocoder.getFromLocationName(location, 10);
                        if (addressList == null || addressList.size() == 0) {
                            showNoResultDialog();
                        } else if (addressList.size() > 1) {
                            showGeocodeResults(addressList);
                        } else {
                            // A single geocoder hit carries no viewport, so onPlaceFound is given
                            // null and centers the map on the point.
                            Address address = addressList.get(0);
                            onPlaceFound(new LatLng(address.getLatitude(), address.getLongitude()), null);
                        }
                        handled = false;
                    } catch (IOException e1) {
                        // geocoding failed: no result
                        showNoResultDialog();
                    }
                }
                return handled;
            });

            searchBox.setOnMicrophoneListener(new ClearableAutoCompleteTextView.OnMicrophoneListener() {
                @Override
                public void onMicrophoneClick() {
                    startVoiceSearch();
                }

                @Override
                public void onClearClick() {

                }

                @Override
                public void onSearchClick() {

                }
            });
            // Autocomplete is limited to FRANCE_BOUNDS and the given type filter, and the
            // adapter's results fill the dropdown of the search box.
            PlaceAutocompleteAdapter adapter = new PlaceAutocompleteAdapter(this, android.R.layout.simple_list_item_1,
                    FRANCE_BOUNDS, new AutocompleteFilter.Builder().setTypeFilter(1007).build(),
                    "France");
            searchBox.setAdapter(adapter);

            searchBox.setOnItemClickListener((parent, view, position, id) -> {
                // The clicked position indexes the adapter's resultList, whose prediction supplies
                // the place id to look up.
                final PlaceAutocompleteAdapter.AutocompletePrediction item = adapter.resultList.get(position);
                final String placeId = item.placeId;

                final Task<PlaceBufferResponse> placeResult = Places.getGeoDataClient(StoreLocatorActivity.this)
                        .getPlaceById(placeId);
                // The lookup finishes asynchronously; a failed task is ignored, so the user sees
                // no change.
                placeResult.addOnCompleteListener((Task<PlaceBufferResponse> task) -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    final PlaceBufferResponse places = task.getResult();
                    // Only the first place in the response is used, and it is read before the
                    // buffer is released.
                    final Place place = places.get(0);
                    onPlaceFound(place.getLatLng(), place.getViewport());
                    places.release();
                });
            });
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so a search dialog does not stay attached to a destroyed activity.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupMap();

        // Requests fine location only when it is not yet granted; the flag keeps onResume from
        // refreshing until the answer arrives.
        if (t.h.f.a.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermissionRequested = true;
            t.h.e.a.a(this, LOCATION_PERMISSIONS, 1);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Dialogs deferred because no fragment transaction was available are shown once the
        // activity has resumed.
        if (ungrantedPermissionPending) {
            showUngrantedPermissionsDialog();
        }
        if (blockedPermissionPending) {
            showBlockedPermissionsDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a permission request is pending, the refresh waits for onRequestPermissionsResult
        // so it runs once with the final answer.
        if (!locationPermissionRequested) {
            refreshLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects the location client and registers the provider-change receiver; onStop undoes
        // both, so the two methods must stay paired.
        final LocationTracker tracker = locationTracker;
        if (!tracker.googleApiClient.isConnected()) {
            tracker.googleApiClient.connect();
        }
        tracker.context.registerReceiver(tracker.providersReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

        // Camera priority on start: the tracked device position if known, then the saved camera
        // position, then the fragment's default view.
        if (locationTracker.tracking && locationTracker.getLastLocation() != null) {
            Location location = locationTracker.getLastLocation();
            mapFragment.moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        } else if (cameraPosition != null) {
            mapFragment.moveToCameraPosition(cameraPosition);
        } else {
            mapFragment.showDefaultPosition();
        }
        if (selectedStore != null) {
            mapFragment.selectStore(selectedStore);
        }
        // Called on every start; it does nothing once storesLoaded is true.
        loadStores();
    }

    @Override
    public void onStop() {
        super.onStop();
        final LocationTracker tracker = locationTracker;
        // Location updates are removed while the client is still connected, then the client is
        // disconnected.
        if (tracker.googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(tracker.googleApiClient, tracker.locationListener);
            tracker.googleApiClient.disconnect();
        }
        tracker.context.unregisterReceiver(tracker.providersReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Nothing is written when the map does not exist; on restore getBoolean then returns false
        // for the tracking key, so tracking is stopped.
        if (mapFragment.getMap() != null) {
            outState.putParcelable(STATE_CAMERA_POSITION, cameraPosition);
            outState.putBoolean(STATE_TRACKING, locationTracker.tracking);
            if (selectedStore != null) {
                outState.putSerializable(STATE_STORE_SELECTED, selectedStore);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Opening search shows the box, hides the search item, and hides the list item through
        // updateListMenuVisibility because the box is now visible; on tablets it also closes the
        // detail pane.
        if (id == R.id.storelocator_action_search) {
            AnalyticsManager.INSTANCE.sendSelectContent("header", "recherche", "nous_trouver", null);
            searchBox.setVisibility(View.VISIBLE);
            searchBox.requestFocus();

            setTitle("");
            searchMenuItem.setVisible(false);
            searchBox.setSearchText("");
            updateListMenuVisibility();

            mapFragment.onSearchOpened();
            if (DisplayUtils.isTablet(this) && detailPane.isOpened()) {
                detailPane.closeLayer(true);
            }
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        } else if (id == R.id.storelocator_action_list) {
            AnalyticsManager.INSTANCE.sendSelectContent("header", "liste", "nous_trouver", null);
            // Each visible store gets its distance from getCurrentLocation, or -1 when there is no
            // location.
            UserLocation location = getCurrentLocation();

            List<AroundStore> list = new ArrayList<AroundStore>();

            for (Store s : aroundStores) {
                int distance = -1;
                if (location != null) {
                    distance = location.distanceTo(s.getStoreLocation().getLatitude(), s.getStoreLocation().getLongitude());
                }
                list.add(new AroundStore(s, distance));
            }
            // Sorting uses AroundStore's own ordering and runs only when real distances exist,
            // since every distance would otherwise be -1.
            if (location != null) {
                Collections.sort(list);
            }

            // At most 30 entries go to the list; for example 45 visible stores give the first 30
            // after sorting, and 12 give all 12.
            int MAX = 30;
            int size = list.size() < MAX ? list.size() : MAX;
            ArrayList<AroundStore> storeInSquareSorted = new ArrayList<AroundStore>();

            for (AroundStore store : list.subList(0, size)) {
                storeInSquareSorted.add(store);
            }

            // Tells the list screen whether the distances are real or the -1 placeholder.
            boolean locationAvailable = location != null;
            startActivityForResult(StoreListActivity.Companion.createIntent(this, storeInSquareSorted, locationAvailable), REQUEST_STORE_LIST);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A detail result code of 2 carries a Store under "extra_store", and the map is centred on
        // it.
        if (requestCode == REQUEST_STORE_DETAIL) {
            if (resultCode == 2) {
                Store store = (Store) data.getExtras().getSerializable("extra_store");
                onStoreLocalized(store);
            }
        } else if (requestCode == REQUEST_SPEECH_TO_TEXT) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // The recognizer's first result is the best guess. It fills the box but starts no
                // search; no match leaves the box as it is.
                if (matches != null && !matches.isEmpty()) {
                    searchBox.setSearchText(matches.get(0));
                }
            }
        } else if (requestCode == REQUEST_STORE_LIST && data != null) {
            // The list screen returns the chosen AroundStore under "store", and it is handled like
            // a store picked on the map.
            AroundStore store = (AroundStore) data.getSerializableExtra("store");
            onStoreListItemSelected(store);

        }
        // Checked for every request code: result code 2400 is passed on to this activity's caller,
        // and this activity finishes.
        if (resultCode == 2400) {
            setResult(2400);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, then an open tablet detail pane, and only then leaves
        // the screen.
        if (searchBox.getVisibility() == View.VISIBLE) {
            resetSearch();
        } else if (DisplayUtils.isTablet(this)) {
            if (detailPane.isOpened()) {
                detailPane.closeLayer(true);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flag is cleared before refreshing so later onResume calls refresh again;
        // refreshLocation also loads the stores.
        locationPermissionRequested = false;
        refreshLocation();
        // Check if the only required permission (location) has been granted
        if (t.h.f.a.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // On Android M and later, a denial with no rationale to show means the user blocked
            // the permission, so the blocked dialog is shown; otherwise, and always below M, the
            // simpler ungranted dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                showBlockedPermissionsDialog();
            } else {
                showUngrantedPermissionsDialog();
            }

        } else {
            // When the permission is granted, the my-location layer is turned on only if the map
            // is ready.
            if (mapFragment != null && mapFragment.isMapReady()) {
                enableMyLocation(LocationTracker.hasPermission(this));
            }
        }
    }

    @Override
    public void onLocationPermissionChanged() {
        // The tracker's current permission state decides which branch of enableMyLocation runs.
        enableMyLocation(LocationTracker.hasPermission(this));
    }

    @Override
    public void onLocationChanged(Location loc) {
        final LocationTracker tracker = locationTracker;
        // The map follows the device only while tracking; the pane offset keeps the point centred
        // in the part of the map the pane leaves visible.
        if (tracker.tracking) {
            mapFragment.showLocation(new LatLng(loc.getLatitude(), loc.getLongitude()), getDetailPaneOffset(), true);
        }
    }

    @Override
    public void onUserCameraMove() {
        // Any camera move made by the user ends following, so later location fixes no longer pull
        // the map back.
        locationTracker.stopTracking();
    }

    @Override
    public void onCameraMoved(LatLng target, float zoom, LatLngBounds bounds) {

        // Uses the projection's visible region rather than the bounds argument. The pending flag
        // is passed and then cleared, so only the first move after a move made in code can trigger
        // a zoom-out.
        LatLngBounds visibleBounds = mapFragment.getMap().getProjection().getVisibleRegion().latLngBounds;
        new VisibleStoresTask(visibleBounds, cameraMovePending).execute();
        cameraMovePending = false;

        // Tilt and bearing are dropped, so only target and zoom are kept for restoring.
        cameraPosition = new CameraPosition(target, zoom, 0, 0);
    }

    @Override
    public void onMapLongClick(LatLng position) {
        // A long-click becomes the reference point for distances in getCurrentLocation and in the
        // list.
        searchLatLng = position;
        mapFragment.showSearchMarker(searchLatLng);
    }

    @Override
    public void onStoreSelected(Store store) {
        // Tracking stops so a later location fix does not pull the camera away from the selected
        // store, and the current zoom is kept.
        locationTracker.stopTracking();

        final LatLng location = p0.a(store);
        cameraPosition = new CameraPosition(location, mapFragment.getMap().getCameraPosition().zoom, 0, 0);
        selectedStore = store;

        UserLocation currentLocation = getCurrentLocation();

        // The distance stays -1 when there is neither a search point nor a device fix;
        // showDistance hides the label for that value.
        int distance = -1;
        if (currentLocation != null) {
            distance = currentLocation.distanceTo(location.latitude, location.longitude);
        }
        AroundStore aroundStore = new AroundStore(store, distance);

        // Tablets show the detail fragment in the side pane and shift the map by the pane offset,
        // while phones open the detail activity and handle its result in onActivityResult.
        if (DisplayUtils.isTablet(this)) {
            if (!detailPane.isOpened()) {
                detailPane.openLayer(true);
            }
            final r ft = getSupportFragmentManager().a();
            ft.a(R.id.fragment_container, StoreDetailFragment.newInstance(store, appointmentMode), null);
            ft.a();
            showDistance(aroundStore);
            mapFragment.showLocation(p0.a(store), getDetailPaneOffset(), false);
            mapFragment.selectStore(store);
        } else {
            mapFragment.selectStore(store);
            startActivityForResult(StoreDetailActivity.createIntent(this, aroundStore, appointmentMode), REQUEST_STORE_DETAIL);
        }
    }

    @Override
    public void onStoreLocalized(Store store) {
        // Uses a fixed zoom of 14. On phones the map is not moved here; when the activity comes
        // back into view, onStart moves to cameraPosition unless tracking has a known fix.
        cameraPosition = new CameraPosition(p0.a(store), 14, 0, 0);
        if (DisplayUtils.isTablet(this)) {
            mapFragment.showLocation(p0.a(store), getDetailPaneOffset(), true);
            mapFragment.selectStore(store);
        }
    }


    /**
     * Callback fired from the Activity {@link StoreListActivity} when a store from the list is selected
     *
     * @param store the selected {@link AroundStore}
     */
    public void onStoreListItemSelected(AroundStore store) {

        // Same flow as onStoreSelected, except the distance already comes with the list item; an
        // AroundStore can be stored directly as the selected Store.
        locationTracker.stopTracking();

        cameraPosition = new CameraPosition(p0.a(store), mapFragment.getMap().getCameraPosition().zoom, 0, 0);
        selectedStore = store;

        if (DisplayUtils.isTablet(this)) {
            if (!detailPane.isOpened()) {
                detailPane.openLayer(true);
            }

            final r ft = getSupportFragmentManager().a();
            ft.a(R.id.fragment_container, StoreDetailFragment.newInstance(store, appointmentMode), null);
            ft.b();

            showDistance(store);
            mapFragment.showLocation(p0.a(store), getDetailPaneOffset(), false);
            mapFragment.selectStore(store);
        } else {
            startActivityForResult(StoreDetailActivity.createIntent(this, store, appointmentMode), REQUEST_STORE_DETAIL);
        }
    }

    @Override
    public void onPlaceFound(LatLng latLng, LatLngBounds viewport) {

        searchLatLng = latLng;

        // Lets the map zoom out step by step if the searched area holds no store.
        cameraMovePending = true;

        // A place viewport is shown whole when available; otherwise the map centres on the point
        // with no pane offset.
        if (viewport != null) {
            mapFragment.showBounds(viewport);
        } else {
            mapFragment.showLocation(searchLatLng, 0, true);
        }

        mapFragment.showSearchMarker(searchLatLng);

        // Closes the search box and hides the keyboard after the camera has been sent to the
        // result.
        resetSearch();

    }

    @Override
    public void showGeocodeResults(List<Address> addresses) {
        l.a builder = new l.a(StoreLocatorActivity.this);
        builder.b(R.string.storelocator_search_results);
        List<String> addressLines = new ArrayList<>();
        for (Address address : addresses) {
            String addressLine = address.getAddressLine(0);

            for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
                addressLine = addressLine + " " + address.getAddressLine(i);
            }
            addressLines.add(addressLine);
        }

        // Items are added in the same order as addresses, so the clicked index matches the same
        // position in that list.
        final DialogInterface.OnClickListener listener = (dialog, which) -> {
            p0.a(addresses, StoreLocatorActivity.this, dialog, which);
        };
        builder.a.v = addressLines.toArray(new String[0]);
        builder.a.x = listener;
        l dialog = builder.a();

        // The new dialog replaces any earlier search dialog.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        currentDialog = dialog;
        currentDialog.show();
    }

    /**
     * Acts only when fine location is granted. With true, it turns on the my-location layer and
     * button and sets cameraMovePending. With false, it shows a prompt whose OK opens the location
     * source settings and turns the layer off.
     */
    public void enableMyLocation(boolean animateToLocation) {
        if (t.h.f.a.a(StoreLocatorActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (animateToLocation) {
                cameraMovePending = true;
                mapFragment.getMap().setMyLocationEnabled(true);
                mapFragment.getMap().getUiSettings().setMyLocationButtonEnabled(true);
            } else {

                l.a builder = new l.a(StoreLocatorActivity.this, CoreApplication.getThemeDialog());
                builder.a.r = true;
                builder.a(R.string.storelocator_location_notset);
                builder.b(R.string.dialog_button_OK, (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
                builder.b();

                mapFragment.getMap().setMyLocationEnabled(false);
            }
        }
    }

    /**
     * Uses a stores-error message from an HTML string resource. Its OK button finishes the
     * activity, and a touch outside the dialog does not close it.
     */
    public void showStoresErrorDialog() {
        l.a builder = new l.a(this, CoreApplication.getThemeDialog());
        builder.a.r = true;
        final Spanned message = Html.fromHtml(getResources().getString(R.string.storelocator_stores_error));
        builder.a.h = message;
        builder.b(R.string.storelocator_ok, (dialog, id) -> {
            finish();
        });
        final l dialog = builder.a();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Falls back to the store manager's earlier list when it has one, so an error shows a dialog
     * only when there is nothing to display.
     */
    public void onStoresError(Throwable err) {
        // show dialog
        final StoreManager storeManager = SessionManager.INSTANCE.getStoreManager();
        if (storeManager.getStoreList() == null) {
            showStoresErrorDialog();
        } else {

            // Notify previously retrieved stores
            onStoresLoaded(SessionManager.INSTANCE.getStoreManager().storeList);
        }
    }

    /**
     * Set before the stores reach the map so that a following camera move can zoom out when no
     * store is in view.
     */
    public void onStoresLoaded(StoreList storeList) {
        cameraMovePending = true;
        ArrayList<Store> loadedStores = storeList.getStores();

        // Stores without an image get the pictures URL from the intent; this changes the Store
        // objects themselves.
        String defaultPictureUrl = shopPicturesUrl;
        for (Store store : loadedStores) {
            if (store.getUrlImage() == null) {
                store.setUrlImage(defaultPictureUrl);
            }
        }

        stores = loadedStores;
        // The premium filter builds a new list, so the loaded list keeps every store.
        if (premiumFilter) {
            List<Store> premiumStores = new ArrayList<>();
            for (Store store : stores) {
                if (store.isPremium()) {
                    premiumStores.add(store);
                }
            }
            stores = premiumStores;
        }
        // With no map the stores are kept but storesLoaded stays false, so the next loadStores
        // subscribes again.
        if (mapFragment.getMap() == null) {
            return;
        }
        storesLoaded = true;
        mapFragment.showStores(stores);
    }

    public List<Store> getStoreList() {
        return stores;
    }

    /**
     * Steps that need the map are skipped when there is no map, but stores are still loaded and an
     * open search is closed.
     */
    public void refreshLocation() {
        if (mapFragment.getMap() != null) {
            Location location = locationTracker.getLastLocation();
            if (location != null) {
                mapFragment.showLocation(new LatLng(location.getLatitude(), location.getLongitude()), getDetailPaneOffset(), true);
            }
            enableMyLocation(LocationTracker.hasPermission(StoreLocatorActivity.this));
        }

        loadStores();

        if (isSearchVisible()) {
            closeSearch();
        }
    }

    /**
     * A search or long-click point always takes precedence; the device fix is used only with the
     * permission, and null is returned when neither is available.
     */
    public UserLocation getCurrentLocation() {
        UserLocation currentLocation = null;
        if (searchLatLng != null) {
            currentLocation = new UserLocation(searchLatLng.latitude, searchLatLng.longitude);
        } else if (LocationTracker.hasPermission(this)) {
            Location currentPosition = locationTracker.getLastLocation();
            if (currentPosition != null) {
                currentLocation = new UserLocation(currentPosition.getLatitude(), currentPosition.getLongitude());
            }
        }
        return currentLocation;
    }

    public void loadStores() {

        // Once storesLoaded is true, no further subscription is made.
        if (!storesLoaded) {

            StoreManager storeManager = SessionManager.INSTANCE.getStoreManager();

            // builds the shared store list stream once, or again when a refresh is needed
            if (storeManager.storeListObservable == null || storeManager.refreshNeeded) {
                // The cached chain is shared through the store manager, so later subscribers reuse
                // its result instead of fetching again until refreshNeeded is set.
                storeManager.storeListObservable = storeManager.getStoreService().fetchStores()
                        .compose(p0::a)
                        .map(new StoreMapper<>(storeManager))
                        .cache()
                        .compose(p0.a(storeManager.storeListSubject))
                        .compose(p0.a((Object) storeManager.storeList))
                        .cache()
                        .compose(p0::b)
                        .compose(new e(storeManager.storeListSubject));
            }
            // The subscription is bound to this activity's lifecycle. Results go to onStoresLoaded
            // and failures go to onStoresError.
            storeManager.storeListObservable.compose(new AndroidLifecycle(this).a())
                    .subscribe(this::onStoresLoaded, this::onStoresError);
        }
    }

    public double getDetailPaneOffset() {
        // For example, a 400 pixel pane gives an offset of 200 while it is open; it is 0 on phones
        // or when the pane is closed.
        return DisplayUtils.isTablet(this) && detailPane.isOpened() ? detailPaneWidth / 2 : 0;
    }

    public void showDistance(AroundStore store) {
        // -1 marks an unknown distance and hides the label; any other value is formatted and shown
        // after the prefix string.
        if (store.getDistance() != -1) {
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(getString(R.string.storelocator_detail_distance_prefix) + " " + p0.a(this, store.getDistance()));
        } else {
            distanceView.setVisibility(View.GONE);
        }
    }

    public void resetSearch() {
        // The box is hidden before updateListMenuVisibility runs, so the list item can reappear
        // when stores are in view.
        searchBox.setVisibility(View.GONE);
        searchBox.setText("");
        setTitle(R.string.storelocator_title);
        searchMenuItem.setVisible(true);
        updateListMenuVisibility();

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }

    /**
     * Does an async on all stores to get those inside given bounds.
     */
    public class VisibleStoresTask extends AsyncTask<Void, Void, ArrayList<Store>> {
        /**
         * Fixed when the task is created, so a later camera move does not change this run; a newer
         * camera move starts its own task.
         */
        public LatLngBounds visibleBounds;
        public boolean zoomOutIfEmpty;

        public VisibleStoresTask(LatLngBounds visibleBounds, boolean zoomOutIfEmpty) {
            this.visibleBounds = visibleBounds;
            this.zoomOutIfEmpty = zoomOutIfEmpty;
        }

        @Override
        public ArrayList<Store> doInBackground(Void... params) {
            // Filters the activity's stores by whether each store's position lies inside the
            // captured bounds.
            ArrayList<Store> result = new ArrayList<Store>();
            for (Store store : getStores(StoreLocatorActivity.this)) {
                if (visibleBounds.contains(p0.a(store))) {
                    result.add(store);
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(ArrayList<Store> stores) {
            if (stores != null) {
                // Runs on the UI thread and replaces aroundStores, which also updates the list
                // item.
                aroundStores = stores;
                updateListMenuVisibility();
                // On an empty result after a move made in code, the camera steps out one zoom
                // level around the same target; for example zoom 5 becomes 4. That move sets
                // cameraMovePending again and fires onCameraMoved, so stepping repeats until a
                // store is visible or zoom drops below 1.
                if (zoomOutIfEmpty && getAroundStores(StoreLocatorActivity.this).isEmpty()) {
                    CameraPosition pCameraPosition = StoreLocatorActivity.this.mapFragment.getMap().getCameraPosition();
                    float zoom = pCameraPosition.zoom;
                    if (zoom >= 1) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(pCameraPosition.target, zoom - 1);
                        cameraMovePending = true;
                        StoreLocatorActivity.this.mapFragment.getMap().moveCamera(cameraUpdate);
                    }
                }
            }
        }
    }

    public void updateListMenuVisibility() {
        if (listMenuItem == null) {
            return;
        }
        // The list item is hidden while searching or when no store is in view, and shown
        // otherwise.
        if (isSearchVisible() || aroundStores.isEmpty()) {
            listMenuItem.setVisible(false);
        } else {
            listMenuItem.setVisible(true);
        }
    }

    /**
     * Sends an individual intent to speech to text
     */
    public void startVoiceSearch() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Free-form recognition in the device's default language tag; the result returns under
        // REQUEST_SPEECH_TO_TEXT.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        try {
            startActivityForResult(intent, REQUEST_SPEECH_TO_TEXT);
        } catch (ActivityNotFoundException a) {
            Toast t = Toast.makeText(getApplicationContext(),
                    "error speech to text",
                    Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @Override
    public void showNoResultDialog() {
        l.a builder = new l.a(this);
        builder.a(R.string.storelocator_search_noresult);
        // Replaces any earlier search dialog in the same way as showGeocodeResults.
        builder.b(R.string.dialog_button_OK, t.w.f_2.a);
        l dialog = builder.a();

        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        currentDialog = dialog;
        currentDialog.show();
    }

    /**
     * A user is asked to grant permissions Blacklisting application from Settings panel
     */
    public void showBlockedPermissionsDialog() {
        r fragmentTransaction = newFragmentTransaction();
        // The pending flag stays true when no transaction is available, so onPostResume shows the
        // dialog later; the dialog cannot be cancelled.
        blockedPermissionPending = true;
        if (fragmentTransaction != null) {
            blockedPermissionPending = false;
            t.k.a.c dialogFragment = new BlockedPermissionsDialog();
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentTransaction, "GenericDialogBlockedPermissionsFragment");
        }
    }

    /**
     * A user is asked to grant permissions Simple request to grant permissions
     */
    public void showUngrantedPermissionsDialog() {
        r fragmentTransaction = newFragmentTransaction();
        // Deferred through ungrantedPermissionPending exactly like the blocked dialog, and also
        // not cancellable.
        ungrantedPermissionPending = true;
        if (fragmentTransaction != null) {
            ungrantedPermissionPending = false;
            t.k.a.c dialogFragment = new UngrantedPermissionsDialog();
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentTransaction, "GenericUngrantedPermissionsDialogFragment");
        }
    }

    public r newFragmentTransaction() {
        // Returns null on the fragment manager check so callers can defer their dialog instead of
        // showing it now.
        if (getSupportFragmentManager().e()) {
            return null;
        }
        r fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.a((String) null);
        return fragmentTransaction;
    }

    public boolean isSearchVisible() {
        // searchBox is null when the menu had no action view, and that counts as search not
        // visible.
        if (searchBox == null) {
            return false;
        }
        return searchBox.getVisibility() == View.VISIBLE;
    }

}
