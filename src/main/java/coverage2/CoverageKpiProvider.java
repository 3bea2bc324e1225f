/*
 * Watches radio and Wi-Fi signal events and turns notable changes into coverage KPIs, each handed
 * to collectGps. start registers two event-bus listeners and creates one RadioCoverageTracker per
 * SIM slot, keyed by slot index. Radio events go to the tracker for their slot, and Wi-Fi events
 * go to the single wifiTracker. Each tracker's detectChange, fed the owner's RSSI bounds, offset,
 * duration and lost-coverage flag, says whether the open KPI ends; if so the provider finishes it,
 * collects it and has the tracker start the next. The owner's mode picks the watched sources, and
 * location permission changes start or stop the provider.
 */
package coverage2;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import app.common2.PermissionGroups;
import app.config3.ConfigurationManager;
import app.log.LogHelper;
import config.CoverageCondition;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import permission.PermissionChecker;
import sim.identity.SimInfoProvider;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.zalveren.internal.provider.events.EQRadioRssiChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CoverageKpiProvider extends KpiProvider<CoverageCondition> {

    private static final String TAG = "ACME-EQ-COVERAGE-SLM";
    private static final String PROVIDER_TAG = "ACME-EQ-KPI-PROVIDER";

    /**
     * Both listeners are null until start registers them, and stop sets them back to null.
     */
    public KpiProviderCallback wifiListener;
    public KpiProviderCallback radioListener;
    public final KpiProviderService eventBus;
    /**
     * Maps SIM slot index to its tracker; start fills it, stop empties it, and the radio listener
     * looks it up with the slot of each event's SimIdentifier.
     */
    public HashMap<Integer, RadioCoverageTracker> radioTrackers = new HashMap<>();
    /**
     * There is one Wi-Fi tracker whatever the SIM count, and stop does not reset it, so its last
     * reading carries into the next start.
     */
    public final WifiCoverageTracker wifiTracker;

    public final SimInfoProvider simInfoProvider;

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public CoverageKpiProvider(Context context, CoverageCondition kpi, ConfigurationManager configUpdater, PermissionChecker permissionChecker, KpiProviderService.EventCallback runningState, SimInfoProvider simInfoProvider, KpiProviderService eventBus, LocationClient gps, Looper looper) {
        super(context, kpi, configUpdater, permissionChecker, eventBus, gps, looper, runningState, 3);
        this.eventBus = eventBus;
        this.wifiTracker = new WifiCoverageTracker(eventBus);
        this.simInfoProvider = simInfoProvider;

    }

    @Override
    public void onPermissionsChanged() {
        LogHelper.info(PROVIDER_TAG, "alertPermissionsChange()");
        // This checks PermissionGroups.locationPermissions, while start checks
        // LOCATION_PERMISSIONS. stop runs whenever this check fails, even if the provider never
        // started; its null checks then leave only the flag and map clearing.
        if (permissions.hasPermissions(PermissionGroups.locationPermissions)) {
            if (!started.get()) {
                start();
            }
        } else {
            stop();
        }
    }

    @Override
    public void start() {
        LogHelper.verbose(TAG, "Start SLM Coverage");
        // The flag is set only after both listeners are registered; if start bails out below, it
        // stays false so a later call can try again.
        if (started.get()) {
            LogHelper.warn(PROVIDER_TAG, "Coverage service is already running");
            return;
        }
        if (isOwnerActive()) {
            LogHelper.info(TAG, "Service is enabled");
            //Need permission check
            if (permissions.hasPermissions(LOCATION_PERMISSIONS)) {
                // Together with the Wi-Fi listener's mode check, mode 0 feeds radio only, mode 1
                // feeds Wi-Fi only, and any other mode value feeds both.
                radioListener = new KpiProviderCallback() {
                    @Override
                    public HashSet<EQKpiEvents> getEvents() {

                        HashSet<EQKpiEvents> events = new HashSet<>(2);
                        events.add(EQKpiEvents.RADIO_RSSI_CHANGED);
                        events.add(EQKpiEvents.RADIO_NETSTAT_CHANGED);

                        return events;
                    }

                    @Override
                    public void onEventReceived(EQKpiEvents event, long eventTime, boolean isEventFromCache, EQKpiEventInterface baseEvent, EQSnapshotKpi snapshotKpi) {
                        if (event == EQKpiEvents.RADIO_NETSTAT_CHANGED	|| event == EQKpiEvents.RADIO_RSSI_CHANGED) {
                            EQLorviNexPart radio = snapshotKpi.getRadioInfo();
                            LogHelper.info(TAG, "Receive radio information : " + radio + " For event : EVENT_ON_RADIO_CHANGE");
                            // Radio changes are ignored in mode 1
                            if (getOwner().getMode() != 1) {
                                // Both event types carry a SimIdentifier whose slot index picks
                                // the tracker; a slot with no tracker gives null, which
                                // checkRadioCoverage ignores.
                                if (baseEvent instanceof EQRadioRssiChanged) {
                                    RadioCoverageTracker tracker = radioTrackers.get(((EQRadioRssiChanged) baseEvent).getSimIdentifier().getSlotIndex());

                                    checkRadioCoverage(tracker, radio);
                                }
                                if (baseEvent instanceof EQRadioNetstatChanged) {
                                    RadioCoverageTracker tracker = radioTrackers.get(((EQRadioNetstatChanged) baseEvent).getSimIdentifier().getSlotIndex());

                                    checkRadioCoverage(tracker, radio);
                                }
                            }
                        }
                    }

                    @Override
                    public String getId() {
                        return "COVERAGE";
                    }
                };
                this.eventBus.applyConfigChange(radioListener);


                wifiListener = new KpiProviderCallback() {

                    @Override
                    public HashSet<EQKpiEvents> getEvents() {

                        HashSet<EQKpiEvents> events = new HashSet<>(2);
                        events.add(EQKpiEvents.WIFI_RSSI_CHANGED);
                        events.add(EQKpiEvents.WIFI_STATUS_CHANGED);

                        return events;
                    }

                    @Override
                    public void onEventReceived(EQKpiEvents event, long eventTime, boolean isEventFromCache, EQKpiEventInterface baseEvent, EQSnapshotKpi snapshotKpi) {
                        // WIFI_STATUS_CHANGED is subscribed, but only WIFI_RSSI_CHANGED reaches
                        // the tracker.
                        if (event == EQKpiEvents.WIFI_RSSI_CHANGED) {
                            EQWiFiKpiPart wiFiKpiPart = snapshotKpi.getWiFiInfo();
                            LogHelper.info(TAG, "Receive wifi information: " + wiFiKpiPart + " For event : EVENT_ON_WIFI_CHANGE");
                            // WiFi changes are ignored in mode 0
                            if (getOwner().getMode() != 0) {
                                if (wifiTracker.detectChange(wiFiKpiPart, getOwner().getMaxRssi(), getOwner().getMinRssi(), getOwner().getOffset(), getOwner().getDuration(), getOwner().isCoverageLostAllowed())) {
                                    collectGps(wifiTracker.finishKpi(System.currentTimeMillis()));
                                    wifiTracker.refresh();

                                }
                            }
                        }
                    }

                    @Override
                    public String getId() {
                        return "COVERAGE";
                    }
                };
                this.eventBus.applyConfigChange(wifiListener);

                for (int i = 0; i < radioTrackers.size(); i++) {
                    radioTrackers.get(i).startKpi();
                }
                wifiTracker.startKpi();
                started.set(true);

                // Only SIMs reported at this moment get a tracker; two identifiers sharing a slot
                // index leave the later one in the map.
                List<SimIdentifier> simIdentifierList = simInfoProvider.getSimIdentifiers();

                for (SimIdentifier simIdentifier : simIdentifierList) {
                    radioTrackers.put(simIdentifier.getSlotIndex(), new RadioCoverageTracker(simIdentifier, eventBus));
                }


            } else {
                LogHelper.info(TAG, "Miss ACCESS_COARSE_LOCATION and/or ACCESS_FINE_LOCATION permission to run properly");
            }
        } else {
            LogHelper.info(TAG, "Service is disabled");
        }
    }

    @Override
    public void stop() {
        LogHelper.verbose(TAG, "stopProvider()");
        // Clearing the map drops every radio tracker's baseline reading and open KPI; the next
        // start builds new trackers.
        started.set(false);
        radioTrackers.clear();
        if (radioListener != null) {
            // Each listener is handed to the event bus and its reference cleared, so a second stop
            // skips these steps.
            eventBus.updateProviderStatus(radioListener);
            radioListener = null;
        }
        if (wifiListener != null) {
            eventBus.updateProviderStatus(wifiListener);
            wifiListener = null;
        }
    }

    /**
     * @param tracker - Instance of RadioCoverageTracker for a given SIM slot.
     * @param subKpi  - last received kpi.
     */
    public final void checkRadioCoverage(RadioCoverageTracker tracker, EQLorviNexPart subKpi) {
        if (tracker == null) {
            return;
        }
        // On a detected change, the open KPI is closed with the current time as session id and
        // passed to collectGps. refresh must come after, because it replaces the tracker's kpi
        // with a new one. The Wi-Fi listener follows the same sequence.
        if (tracker.detectChange(subKpi, getOwner().getMaxRssi(), getOwner().getMinRssi(), getOwner().getOffset(), getOwner().getDuration(), getOwner().isCoverageLostAllowed())) {
            collectGps(tracker.finishKpi(System.currentTimeMillis()));
            tracker.refresh();
        }
    }

    @Override
    public boolean shouldStart(EQKpiInterface kpi) {
        // Both hooks answer false for any KPI, so they never start or stop the provider
        // themselves.
        return false;
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public String[] getPermissions() {
        return LOCATION_PERMISSIONS;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        // No KPI classes are declared and processKpi returns null, so coverage KPIs leave this
        // provider through collectGps.
        return null;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        return null;
    }

    @Override
    public boolean isOwnerActive() {
        // While this is false, start only logs.
        return getOwner().isEnabled();
    }


}
