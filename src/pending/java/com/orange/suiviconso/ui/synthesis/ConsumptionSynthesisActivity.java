/*
 * Shows the consumption of one equipment, chosen by the id in the launching intent, by swapping a
 * single fragment in root_container between a loading screen, an error screen, a families screen
 * and an equipment screen. onCreate either restores the last fragment and fields from the saved
 * bundle or starts on a loading fragment. Later screens come from the two @l handlers, which take
 * their data from the events they receive. The activity passes itself to the application bus with
 * a() in onResume and with b() in onPause. onSaveInstanceState writes the fields under the same
 * keys that onCreate reads back.
 */
package com.orange.suiviconso.ui.synthesis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.a.ah;

import com.c.a.l;
import com.orange.mdm.client.core.model.Status;
import com.orange.suiviconso.AppManager;
import com.orange.orangeetmoi.R;
import com.orange.suiviconso.analytics.AnalyticsManager;
import com.orange.suiviconso.data.consumption.Consumption;
import com.orange.suiviconso.data.consumption.Equipment;
import com.orange.suiviconso.events.AnalyticsPage;
import com.orange.suiviconso.events.ConsumptionEvent;
import com.orange.suiviconso.events.ConsumptionUpdateEvent;
import com.orange.suiviconso.ui.ConsumptionFactory;
import com.orange.suiviconso.ui.LoadingFragment;

public class ConsumptionSynthesisActivity extends ah {
    /**
     * Read from the "EquipmentKey" intent extra on a first start, or from the saved bundle after a
     * restore, and used to pick the equipment out of each new consumption.
     */
    private String equipmentId;

    private Consumption consumption;
    private Equipment equipment;

    private Fragment currentFragment;
    /**
     * Kept only so it can be saved and restored; nothing in this class reads it to change the
     * display.
     */
    private boolean upToDate;

    private void updateActionBarTitles() {
        // Nothing is set while no equipment has been found, for example on the loading or error
        // screens or when the page info is missing.
        if (equipment != null && equipment.getPageInfo() != null) {
            String title = equipment.getPageInfo().getTitle();
            String subTitle = equipment.getPageInfo().getSubtitle();

            c().a(title);
            c().b(subTitle);
        }
    }

    /**
     * The equipment is cleared first, so a consumption whose id lookup fails ends with finish()
     * rather than with a stale equipment.
     */
    public void showConsumption(Consumption consumption, boolean getUpToDate) {
        this.consumption = consumption;
        this.upToDate = getUpToDate;
        this.equipment = null;

        // Reset fragment current state
        getSupportFragmentManager().b(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // A null status leaves the screen as it was after the back-stack pop, and the titles are
        // not refreshed.
        Status status = this.consumption.getStatus();
        if (status != null) {
            // Any code other than 200 counts as an error, for example 401 or 500.
            if (200 != status.getCode()) {
                // Display the error returned with the status
                currentFragment = ErrorFragment.newInstance(status.getError().getCode(), status.getError().getMessage());
                getSupportFragmentManager().a().b(R.id.root_container, currentFragment).b();
            } else {
                this.equipment = ConsumptionFactory.findEquipment(this.consumption, equipmentId);
                if (this.equipment != null) {
                    // A null or empty families list falls through to the equipment screen; one or
                    // more families shows the families screen.
                    if (this.equipment.getFamilies() != null && this.equipment.getFamilies().size() > 0) {
                        currentFragment = FamiliesFragment.newInstance(this.equipment);
                        getSupportFragmentManager().a().b(R.id.root_container, currentFragment).b();
                    } else {
                        currentFragment = EquipmentFragment.newInstance(this.equipment);
                        getSupportFragmentManager().a().b(R.id.root_container, currentFragment).b();
                    }
                } else {
                    finish();
                }
            }

            updateActionBarTitles();
        }
    }

    @l
    public void onConsumptionEvent(ConsumptionEvent event) {
        showConsumption(event.getConsumption(), event.isUpToDate());
    }

    @l
    public void onConsumptionUpdateEvent(ConsumptionUpdateEvent event) {

        // Reset fragment current state
        getSupportFragmentManager().b(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Shown while an update is pending, until a later ConsumptionEvent replaces it through
        // showConsumption.
        currentFragment = new LoadingFragment();
        getSupportFragmentManager().a().b(R.id.root_container, currentFragment).b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Becomes false only when a saved fragment is actually found, so a bundle without one
        // still gets the first-start setup.
        boolean firstTime = true;

        setContentView(R.layout.consumption_activity_synthesis);

        setTitle(R.string.consumption_title);

        if (savedInstanceState != null) {
            // Restaure fragment back to it or create a default one depending on the saved instance
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "CurrentFragment");

            if (currentFragment != null) {
                firstTime = false;
                upToDate = savedInstanceState.getBoolean("UpToDate");
                equipmentId = savedInstanceState.getString("EquipmentId");
                consumption = (Consumption) savedInstanceState.getSerializable("Consumption");
                equipment = (Equipment) savedInstanceState.getSerializable("Equipment");
                // The restored fragment is put on the back stack, and the pop in showConsumption
                // and onConsumptionUpdateEvent removes it again.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.b(R.id.root_container, currentFragment);
                fragmentTransaction.b();
            }
        }

        // Configure first fragment screen
        if (firstTime) {
            currentFragment = new LoadingFragment();
            getSupportFragmentManager().a().b(R.id.root_container, currentFragment).b();

            if (getIntent() != null) {
                // Left null if the extra is absent.
                equipmentId = getIntent().getStringExtra("EquipmentKey");
            }

            // The page is tracked only on a first start, not after a restore.
            AnalyticsManager.INSTANCE.trackPage(AnalyticsPage.Accueil_Authentifie_Suivi_conso);
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.INSTANCE.getBus().b(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Titles are set again here because they depend on the equipment, which may have been
        // restored in onCreate.
        AppManager.INSTANCE.getBus().a(this);

        updateActionBarTitles();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keep fragment context
        this.getSupportFragmentManager().putFragment(outState, "CurrentFragment", currentFragment);

        outState.putBoolean("UpToDate", upToDate);
        outState.putString("EquipmentId", equipmentId);
        // putSerializable needs Consumption and Equipment to be Serializable, which matches the
        // casts in onCreate.
        outState.putSerializable("Consumption", consumption);
        outState.putSerializable("Equipment", equipment);
    }
}
