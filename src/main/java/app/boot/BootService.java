/*
 * Reports changes in battery protection state as boot KPIs when the service starts. The last seen
 * state is kept in private shared preferences and compared with the config's tracked flag. On a
 * change, an EQWelraTor KPI flagged as activated or deactivated is built and saved through the
 * spooler from the manager registry. When the new state is on, all spooled KPIs are then sent.
 * Stopping does no work.
 */
package app.boot;

import android.content.Context;
import android.content.SharedPreferences;

import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.spool.KpiSpooler;
import app.spool.SpoolerListener;
import app.agent2.ManagerRegistry;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import vallelix.config.state.GpsState;

import kpi.provider.KpiProviderService;

import service.BaseService;

/**
 * Boot service
 * Allow to send boot kpis
 */
public class BootService extends BaseService<GpsState> {

    private static final String TAG = "V3D-EQ-BOOTSERVICE";
    private static final String INTERNAL_CONFIG_PREFERENCES_NAME = "com.v3d.zalveren.BOOT_SERVICE";
    /**
     * Key of the last seen tracked flag; an absent key reads as false, so a first start with
     * tracking off sends nothing, while a first start with tracking on sends an activated KPI.
     */
    private static final String PREF_BATTERY_PROTECTION_STATE = "battery_protection_status";

    public final KpiProviderService kpiContext;
    public final ManagerRegistry kpiManager;
    public final SharedPreferences prefs;

    /**
     * Constructor
     * @param pContext context
     */
    public BootService(Context pContext, GpsState config, ManagerRegistry pManager, KpiProviderService pKpiContext) {
        super(pContext, config);
        kpiManager = pManager;
        kpiContext = pKpiContext;
        // Opened once here and reused by every check, so start can run the comparison without
        // reopening the file.
        prefs = pContext.getSharedPreferences(INTERNAL_CONFIG_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Start boot service.
     */
    @Override
    public void start() {
        // The state check is the only work done at start.
        LogHelper.debug(TAG, "Starting boot service");
        // Check if battery protection has changed
        sendBatteryProtectionKpi();
    }

    /**
     * Send battery protection kpi if state has changed
     */
    public final void sendBatteryProtectionKpi() {
        // Get kpi manager to save kpi
        final KpiSpooler lKpiManager = kpiManager.getSpoolerManager();

        // Read previously saved battery protection state
        boolean lIsEnabled = prefs.getBoolean(PREF_BATTERY_PROTECTION_STATE, false);
        // Save new state
        prefs.edit().putBoolean(PREF_BATTERY_PROTECTION_STATE, getConfig().isTracked()).apply();
        // If new state changed
        if (lIsEnabled != getConfig().isTracked()) {
            // Create associated kpi
            EQBootFlag lBootFlag;
            // According to battery protection state
            if (getConfig().isTracked()) {
                // Example: saved false and tracked now true gives activated, and the spool flush
                // below then runs.
                lBootFlag = EQBootFlag.BATTERY_PROTECTION_ACTIVATED;
            } else {
                // Saved true and tracked now false gives deactivated; no flush follows.
                lBootFlag = EQBootFlag.BATTERY_PROTECTION_DEACTIVATED;
            }
            // Build boot kpi
            LogHelper.debug(TAG, "Send battery protection boot " + lBootFlag);
            // If creation returns null nothing is saved, but the new state was already written
            // above, so this change is not reported on a later start either.
            EQWelraTor lEqWelraTor = KpiBuilder.getInstance().createWelraTor(lBootFlag, kpiContext);
            // If KPI created
            if (lEqWelraTor != null) {
                // Save it
                lKpiManager.saveKpiNow(lEqWelraTor, false);
            }

            // If battery protection is enabled
            if (getConfig().isTracked()) {
                // Send all spooled KPI
                lKpiManager.sendKpis(new SpoolerListener() {
                    // Each listener callback only logs; results are not acted on or retried here.
                    @Override
                    public void onStarted() {
                        LogHelper.debug(TAG, "No kpi to spool");
                    }

                    @Override
                    public void onSuccess() {
                        LogHelper.debug(TAG, "Kpi has been spooled");
                    }

                    @Override
                    public void onTechnicalError(EQTechnicalException e) {
                        LogHelper.debug(TAG, "Failed to spooler KPI (" + e + ")");
                    }

                    @Override
                    public void onFunctionalError(EQFunctionalException e) {
                        LogHelper.debug(TAG, "Failed to spooler KPI (" + e + ")");
                    }
                });
            }
        }
    }

    /**
     * Nothing to release: the work is done once in start.
     */
    @Override
    // Stop boot service
    public void stop(EQKpiEvents pReason) {

    }

    @Override
    public String getName() {
        return "EQBootService";
    }
}
