/*
 * Shows the consumption-tracking screen and picks which fragment to display from the latest
 * consumption data. On a fresh start it places a home fragment and reads the equipment id and
 * bypass flag from the launching intent. On a recreation it restores that state and the current
 * fragment from the saved bundle instead. While in the foreground it listens on the event bus.
 * handleConsumption clears the back stack and shows an error, families or equipment fragment, or
 * closes the activity. updateSnackBar then builds a persistent message from the equipment's reinit
 * text and whether the data is stale.
 */
package com.orange.coreapps.ui.conso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.orange.common.api.model.status.ResultStatus;
import com.orange.coreapps.BusProvider;
import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.utils.Logger;
import com.orange.coreapps.utils.OrderController;
import com.orange.coreapps.ui.BaseActivity;
import com.orange.orangeetmoi.R;
import com.orange.suiviconso.ConsumptionService;
import com.orange.suiviconso.cache.ConsumptionCache;
import com.orange.suiviconso.events.AnalyticsPage;
import com.orange.suiviconso.events.ConsumptionEvent;
import com.orange.suiviconso.events.ConsumptionUpdateEvent;
import com.orange.suiviconso.data.consumption.Consumption;
import com.orange.suiviconso.data.consumption.Equipment;
import com.orange.suiviconso.tracking.TrackingManager;
import com.orange.suiviconso.ui.ConsumptionFactory;
import com.orange.suiviconso.ui.ConsumptionHomeFragment;
import com.orange.suiviconso.ui.synthesis.ErrorFragment;
import com.orange.suiviconso.ui.synthesis.EquipmentFragment;
import com.orange.suiviconso.ui.synthesis.FamiliesFragment;

public class ConsumptionActivity extends BaseActivity {

    // TAG
    private static final String TAG = "ConsumptionActivity";

    // keys
    public static final String KEY_EXTRA_CONSO_BYPASS = "BypassId";

    // consumption
    private Consumption consumption;
    /**
     * Equipment chosen by handleConsumption from the consumption and equipmentId; it is reset to
     * null on each call, and updateSnackBar shows nothing while it is null.
     */
    private Equipment equipment;
    /**
     * Whether the displayed consumption is current; when false, updateSnackBar appends the
     * not-up-to-date line to the message.
     */
    private boolean upToDate;

    // params
    private String equipmentId;
    /**
     * When true and no equipment matches equipmentId, handleConsumption falls back to the
     * one-argument ConsumptionFactory.create instead of finishing the activity.
     */
    private boolean bypassId;

    // fragment
    private Fragment currentFragment;

    /**
     * Created in onCreate and dismissed in onPause, so no snackbar outlives the foreground period.
     */
    private OrderController snackBarHelper;

    /**
     * Sets the bypass flag but no "EquipmentKey" extra, so equipmentId stays null and the fallback
     * equipment lookup is what gets used.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ConsumptionActivity.class);
        intent.putExtra(KEY_EXTRA_CONSO_BYPASS, true);
        return intent;
    }

    @Override
    protected ToolbarConfig getScreenConfig() {
        return new ToolbarConfig(ActionBarStyle.PRIMARY, ActionBarSection.CONSUMPTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        setupToolbar();
        setTitle(R.string.consumption_title);

        // Stays true unless a saved fragment is found, so a bundle without "CurrentFragment" is
        // handled like a first launch.
        boolean first = true;
        snackBarHelper = new OrderController();
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "CurrentFragment");
            if (currentFragment != null) {
                first = false;
                upToDate = savedInstanceState.getBoolean("UpToDate");
                equipmentId = savedInstanceState.getString("EquipmentId");
                consumption = (Consumption) savedInstanceState.getSerializable("Consumption");
                equipment = (Equipment) savedInstanceState.getSerializable("Equipment");
                bypassId = savedInstanceState.getBoolean("BypassId", false);
                // Re-attaches the restored fragment; executePendingTransactions runs the
                // transaction immediately, before onCreate returns.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.root_container, currentFragment);
                transaction.commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        }
        if (first) {
            // The home fragment is shown until a consumption is handled and replaces it.
            getSupportFragmentManager().beginTransaction().replace(R.id.root_container, new ConsumptionHomeFragment()).commit();
            // Get Equipment Id from Intent
            Intent filter = getIntent();
            if (filter != null) {
                this.equipmentId = filter.getStringExtra("EquipmentKey");
                // Defaults to false when the extra is absent, for example when the activity is
                // started with only an "EquipmentKey" extra.
                bypassId = filter.getBooleanExtra(KEY_EXTRA_CONSO_BYPASS, false);
                Logger.info(TAG, "Equipment Id : " + this.equipmentId + ", bypass : " + bypassId);
            }
            // Tracked only on a fresh start, so rotating or recreating the screen does not count
            // as a new page view.
            TrackingManager.INSTANCE.trackPage(AnalyticsPage.Accueil_Authentifie_Suivi_conso);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.debug(TAG, "onPause");
        super.onPause();
        // Pairs with the register in onResume, so bus events are delivered only while the activity
        // is resumed.
        BusProvider.getInstance().unregister(this);
        snackBarHelper.dismiss();
    }

    @Override
    protected void onResume() {
        Logger.debug(TAG, "onResume = " + this.consumption);
        super.onResume();
        BusProvider.getInstance().register(this);

		/*
         * Get last available data
		 */
        if (this.consumption == null) {
            // Empty on a fresh start; a recreated instance already holds the consumption it
            // restored from the bundle.
            this.consumption = ConsumptionCache.INSTANCE.getConsumption();
            if (this.consumption == null) {
                // With no cached data, nothing is displayed here; only a later ConsumptionEvent
                // with a non-null consumption reaches handleConsumption.
                ConsumptionService.INSTANCE.refresh();
            }
        }
        Logger.debug(TAG, "onResume upToDate = " + ConsumptionCache.INSTANCE.isUpToDate());
        if (this.consumption != null) {
            // Rebuilds the fragment even for restored data, using the cache's current freshness
            // rather than the saved upToDate value.
            this.handleConsumption(this.consumption, ConsumptionCache.INSTANCE.isUpToDate());
        }
        // Runs even when no consumption is available; with no equipment it simply dismisses the
        // snackbar.
        updateSnackBar();
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    /*
     * ------------- EVENTS --------------
     */

    @Subscribe
    public void onConsumptionEvent(ConsumptionEvent event) {
        Logger.debug(TAG, "[Otto] received consumptionResultEvent");
        Consumption consumption = event.getConsumption();
		 /* it's possible to receive a null consumption */
        if (consumption != null) {
            handleConsumption(consumption, event.isUpToDate());
        }

    }

    @Subscribe
    public void onConsumptionUpdateEvent(ConsumptionUpdateEvent event) {
        Logger.debug(TAG, "[Otto] received consumptionUpdateEvent");
        // Shows the "updating" message, then resets the screen to the home fragment until new data
        // arrives.
        snackBarHelper.showUpdating(findViewById(android.R.id.content), Snackbar.LENGTH_LONG);

        // Popping inclusively with a null name clears every entry, including the one added when a
        // fragment was restored in onCreate.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ConsumptionHomeFragment currentFragment = new ConsumptionHomeFragment();

        this.currentFragment = currentFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.root_container, currentFragment).commit();
    }

    /**
     * Expects a non-null response, because consumption.getStatus() is dereferenced below; both
     * callers check for null first.
     */
    public void handleConsumption(Consumption response, boolean upToDate) {
        Logger.debug(TAG, "handleConsumption upToDate:" + upToDate);
        this.consumption = response;
        this.upToDate = upToDate;
        // Cleared first, so an error status or an early return leaves no stale equipment for
        // updateSnackBar to show.
        this.equipment = null;
        try {
            // If popping throws, the method returns with consumption and upToDate already updated
            // but no fragment replaced and no snackbar update.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ex) {
            Logger.debug(TAG, "popBackstack in error");
            return;
        }

        // Consumption ready to be displays.
        ResultStatus status = consumption.getStatus();

        // With a null status, neither the fragment nor the snackbar changes.
        if (status != null) {
            // Check client error
            int code = status.getCode();
            Logger.debug(TAG, "Result code : " + code);
            // Check error
            if (200 != code) {
                this.currentFragment = ErrorFragment.newInstance(status.getError().getTitle(), status.getError().getMessage());
                getSupportFragmentManager().beginTransaction().replace(R.id.root_container, this.currentFragment).commit();
            } else {

                /*
                 *  Parse response
				 */
                this.equipment = ConsumptionFactory.create(this.consumption, this.equipmentId);
                // Fallback lookup: only used when the id-based lookup found nothing and the bypass
                // flag is set.
                if ((this.equipment == null) && bypassId) {
                    this.equipment = ConsumptionFactory.create(this.consumption);
                }

                if (this.equipment != null) {
                    // A non-empty family list shows FamiliesFragment; a null or empty list shows
                    // EquipmentFragment after resetFamilies.
                    if ((this.equipment.getFamilies() != null) && (this.equipment.getFamilies().size() > 0)) {
                        this.currentFragment = FamiliesFragment.newInstance(this.equipment);
                        getSupportFragmentManager().beginTransaction().replace(R.id.root_container, this.currentFragment).commit();
                    } else {
                        resetFamilies();
                        this.currentFragment = EquipmentFragment.newInstance(this.equipment);
                        getSupportFragmentManager().beginTransaction().replace(R.id.root_container, this.currentFragment).commit();
                    }
                } else {
                    // No matching equipment and no bypass: there is nothing to display, so the
                    // activity closes.
                    finish();
                }
            }
            // Reached only when a status was present, whether the result was an error or success.
            updateSnackBar();
        }
    }

	/*
     * ------------- UTIL --------------
     */

    /**
     * Handle snackBarVisibility
     */
    private void updateSnackBar() {
        Logger.debug(TAG, "handleSnackBarVisibility");

        // The snackbar appears only when the equipment has a families list, even an empty one;
        // otherwise it is dismissed.
        if ((equipment != null) && (equipment.getFamilies() != null)) {
            String text = "";
            if (equipment.getPageInfo() != null) {
                // Normalises a null or empty reinit text to "", so the emptiness checks below
                // treat both the same.
                text = TextUtils.isEmpty(equipment.getPageInfo().getReinitText()) ? ""
                        : equipment.getPageInfo().getReinitText();
            }
            String notUpToDate = "";
            if (!upToDate) {
                notUpToDate = getString(R.string.snackbar_notuptodate);
            }
            // Example: no reinit text and upToDate true gives two empty strings, so any snackbar
            // shown is dismissed.
            if (TextUtils.isEmpty(text) && TextUtils.isEmpty(notUpToDate)) {
                snackBarHelper.dismiss();
            } else {
                if (!TextUtils.isEmpty(notUpToDate)) {
                    // Example: reinit text "A" with stale data gives "A" + newline + the stale
                    // message; with no reinit text the result starts with a newline.
                    text = text.concat("\n").concat(notUpToDate);
                }
                // Indefinite length: it stays until dismissed in onPause or by a later update.
                snackBarHelper.show(findViewById(android.R.id.content), text, Snackbar.LENGTH_INDEFINITE);
                Logger.debug(TAG, "handleSnackBarVisibility = " + text);
            }
        } else {
            Logger.debug(TAG, "handleSnackBarVisibility => no equipment");
            snackBarHelper.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // A failure here, for example with no current fragment, is caught and logged so the
            // remaining values are still written; onCreate then treats the restore as a first
            // launch.
            getSupportFragmentManager().putFragment(outState, "CurrentFragment", currentFragment);
        } catch (Exception ex) {
            Logger.debug(TAG, "putFragment in error");
        }
        outState.putBoolean("UpToDate", this.upToDate);
        outState.putString("EquipmentId", this.equipmentId);
        // Both objects go through putSerializable, and onCreate reads them back with
        // getSerializable and a cast.
        outState.putSerializable("Consumption", this.consumption);
        outState.putSerializable("Equipment", this.equipment);
        outState.putBoolean("BypassId", this.bypassId);
    }

}
