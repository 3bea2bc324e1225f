/*
 * Tracks, for each SIM slot, the effective bearer network type and data status, and turns raw
 * radio and Wi-Fi events into aggregate bearer and data-state events. start3 seeds the two slot
 * maps under LOCK and hands a NetworkListener to the KPI manager. The listener resolves each
 * incoming event to an effective value, in which a connected Wi-Fi overrides the cellular one,
 * compares it with the stored value and sends an aggregate event with a fresh snapshot when it
 * changes. Registered network KPI parts get bearer/technology pairs pushed into them when they are
 * added, on every radio bearer change, and once more when they are removed. Technology KPI parts
 * are filled with the current network type on demand.
 */
package app.gps3;

import android.content.Context;
import android.os.Looper;

import app.kernel.KpiBuilder;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQAggregateDataStateChanged;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQRadioDataStateChanged;
import com.v3d.zalveren.internal.provider.events.EQWiFiStatusChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import vallelix.event.model.SlmCondition;

import anonymous.AnonymousConfig;

import app.config3.ConfigurationManager;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import kpi.provider.KpiSelector;
import kpi.provider.KpiTransformer;

import app.log.LogHelper;

import location.client.LocationClient;

import sim.identity.SimInfoProvider;

import permission.PermissionChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class NetworkProvider extends KpiProvider<SlmCondition> implements KpiTransformer, KpiSelector {
    private static final String TAG = "V3D-EQ-NETWORK";
    /**
     * Static, so one monitor is shared by every NetworkProvider instance, and by the listener's
     * checkNetwork and checkDataState.
     */
    public static final Object LOCK = new Object();

    /**
     * Weak keys let a part that nobody else holds be garbage collected without an explicit remove.
     * The values are unused, and puts, removes and iteration are done while synchronized on the
     * map itself.
     */
    public final WeakHashMap<EQNetworkKpiPart, Void> networkParts = new WeakHashMap<EQNetworkKpiPart, Void>();

    /**
     * These slot maps are read and written only under LOCK. An absent key means the slot was not
     * seeded at start, and checkNetwork and checkDataState then ignore events for it.
     */
    public final HashMap<Integer, EQNetworkType> networkTypes = new HashMap<>();

    public final HashMap<Integer, EQDataStatus> dataStatuses = new HashMap<>();
    /**
     * Built in start3 and passed to kpiManager.updateProviderStatus in stop; it stays null until
     * the first successful start.
     */
    public NetworkListener listener;

    public final KpiProviderService kpiManager;
    public final SimInfoProvider simManager;

    public NetworkProvider(Context ctx, SlmCondition condition, AnonymousConfig anonymousConfig, ConfigurationManager configManager, PermissionChecker permissionChecker, KpiProviderService.EventCallback callback, KpiProviderService kpiManager, LocationClient locationClient, Looper looper) {
        super(ctx, condition, configManager, permissionChecker, kpiManager, locationClient, looper, callback, 1);
        this.simManager = new SimInfoProvider(ctx, anonymousConfig);
        this.kpiManager = kpiManager;
    }


    @Override
    public boolean shouldStart(EQKpiInterface kpi) {
        // Only network parts are accepted, and they are registered against the default SIM's slot,
        // or SimIdentifier.empty's slot when there is no default. The result is true for every
        // network part because addNetworkPart always returns true.
        return kpi instanceof EQNetworkKpiPart && addNetworkPart(((SimIdentifier) simManager.getDefaultSim().orElse(SimIdentifier.empty)).getSlotIndex(), (EQNetworkKpiPart) kpi);
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        // Returns true only if the part was registered, but even an unregistered part still
        // receives a final event and computeTimeValues.
        return kpi instanceof EQNetworkKpiPart && removeNetworkPart(((SimIdentifier) simManager.getDefaultSim().orElse(SimIdentifier.empty)).getSlotIndex(), (EQNetworkKpiPart) kpi);
    }

    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        // These are the aggregate events this provider emits; the raw events it consumes are
        // listed by NetworkListener.getEvents.
        HashSet<EQKpiEvents> events = new HashSet<>();
        events.add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
        events.add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
        return events;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        ArrayList<Class<? extends EQKpiInterface>> listKpi = new ArrayList<>(1);
        listKpi.add(EQTechnologyKpiPart.class);
        listKpi.add(EQNetworkKpiPart.class);
        return listKpi;
    }

    @Override
    public void start3() {
        // Guards against a second listener and against reseeding the maps, which would reset the
        // stored values to UNKNOWN.
        if (started.get()) {
            LogHelper.warn(TAG, "Network service is already running");
            return;
        }
        if (!isOwnerActive()) {
            LogHelper.info(TAG, "Service disabled");
            return;
        }
        LogHelper.verbose(TAG, "startProvider");
        List<SimIdentifier> simSlotIndexList = simManager.getSimIdentifiers();
        // Every slot starts at UNKNOWN, so the first real value differs from it; for example,
        // UNKNOWN to LTE is stored and sent if the generations differ. Slots missing from this
        // list are never tracked.
        synchronized (LOCK) {
            for (SimIdentifier sim : simSlotIndexList) {
                networkTypes.put(sim.getSlotIndex(), EQNetworkType.UNKNOWN);
                dataStatuses.put(sim.getSlotIndex(), EQDataStatus.UNKNOWN);
            }
        }

        listener = new NetworkListener(simSlotIndexList, this);
        kpiManager.applyConfigChange(listener);
        // started is set only after the listener has been handed over, so an early return above
        // leaves the provider stopped.
        started.set(true);
    }

    @Override
    public void stop() {
        LogHelper.verbose(TAG, "onDestroy");
        if (listener != null) {
            kpiManager.updateProviderStatus(listener);
        }
        started.set(false);
        // Clearing the maps makes later listener calls find no old value and do nothing, even
        // though the listener itself is not cleared.
        synchronized (LOCK) {
            networkTypes.clear();
            dataStatuses.clear();
        }
        synchronized (networkParts) {
            networkParts.clear();
        }
    }

    /**
     * Order of precedence: no ACCESS_NETWORK_STATE permission gives UNKNOWN, a connected Wi-Fi
     * gives CONNECTED, and otherwise the given status is used. A null argument means the value is
     * queried now; for example, a null Wi-Fi status is filled from a new EQWiFiKpiPart, and a null
     * data status from the slot's EQLorviNexPart.
     */
    public final EQDataStatus resolveDataStatus(int simSlotIndex, EQWiFiStatus wiFiStatus, EQDataStatus dataStatus) {
        if (!permissions.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return EQDataStatus.UNKNOWN;
        }
        if ((wiFiStatus != null ? wiFiStatus : kpiManager.fillKpi(new EQWiFiKpiPart()).getStatus()) == EQWiFiStatus.CONNECTED) {
            return EQDataStatus.CONNECTED;
        } else {
            return dataStatus != null ? dataStatus : kpiManager.fillKpiForSim(simSlotIndex, new EQLorviNexPart()).getDataStatus();
        }
    }

    /**
     * Same rule as resolveBearerType, but it always queries both Wi-Fi and the slot's technology
     * instead of taking them from the caller.
     */
    public final EQNetworkType currentNetworkType(int simSlotIndex) {
        if (!permissions.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return EQNetworkType.UNKNOWN;
        }
        EQWiFiKpiPart wiFiKpiPart = kpiManager.fillKpi(new EQWiFiKpiPart());
        boolean isWifiConnected = wiFiKpiPart.getStatus() == EQWiFiStatus.CONNECTED;
        if (isWifiConnected) {
            return EQNetworkType.WIFI;
        } else {
            EQLorviNexPart lorviNex = kpiManager.fillKpiForSim(simSlotIndex, new EQLorviNexPart());
            return lorviNex.getTechnology();
        }
    }

    /**
     * Returns WIFI whenever Wi-Fi is connected, whatever cellular type was passed in. A null
     * networkType is replaced by the slot's current technology.
     */
    public final EQNetworkType resolveBearerType(int simSlotIndex, EQWiFiStatus wiFiStatus, EQNetworkType networkType) {
        if (!permissions.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return EQNetworkType.UNKNOWN;
        }
        boolean isWifiConnected = (wiFiStatus != null ? wiFiStatus : kpiManager.fillKpi(new EQWiFiKpiPart()).getStatus()) == EQWiFiStatus.CONNECTED;
        if (isWifiConnected) {
            return EQNetworkType.WIFI;
        } else {
            return networkType != null ? networkType : kpiManager.fillKpiForSim(simSlotIndex, new EQLorviNexPart()).getTechnology();
        }
    }

    public final void notifyBearerChanged(EQNetworkType bearerType, EQNetworkType technologyBearer) {
        LogHelper.debug(TAG, "Bearer=" + bearerType.getLabel() + ", pTechno=" + technologyBearer.getLabel() + ", mNetworkInformationList size=" + networkParts.size());

        // Entries whose key was collected can surface as null keys during iteration, so those are
        // skipped.
        synchronized (networkParts) {
            for (Map.Entry<EQNetworkKpiPart, Void> entry : networkParts.entrySet()) {
                EQNetworkKpiPart network = entry.getKey();
                if (network != null) {
                    network.addEvent(bearerType, technologyBearer);
                }
            }
        }
    }

    /**
     * The part is seeded with a pair. The first value is the cellular technology, which ignores
     * Wi-Fi, and the second is the current type, which becomes WIFI when Wi-Fi is connected; with
     * Wi-Fi up over LTE the pair is (LTE, WIFI). Holding the map lock keeps notifyBearerChanged
     * from pushing an event between the put and the seed. It always returns true.
     */
    public final boolean addNetworkPart(int simSlotIndex, EQNetworkKpiPart network) {
        LogHelper.debug(TAG, "start collecting Network KPI");
        synchronized (networkParts) {
            networkParts.put(network, null);
            EQNetworkType bearerNetworkType = radioNetworkType(simSlotIndex);
            EQNetworkType technologyNetworkType = currentNetworkType(simSlotIndex);
            network.addEvent(bearerNetworkType, technologyNetworkType);
        }
        return true;
    }

    /**
     * Cellular technology only, without the Wi-Fi override that currentNetworkType applies.
     */
    public final EQNetworkType radioNetworkType(int simSlotIndex) {
        if (!permissions.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return EQNetworkType.UNKNOWN;
        }
        return kpiManager.fillKpiForSim(simSlotIndex, new EQLorviNexPart()).getTechnology();
    }

    @Override
    public EQKpiInterface transform(int simSlotIndex, EQKpiInterface kpi) {
        if (kpi instanceof EQTechnologyKpiPart) {
            EQTechnologyKpiPart technologyKpi = (EQTechnologyKpiPart) kpi;
            return updateTechnology(simSlotIndex, technologyKpi);
        }
        return kpi;
    }

    /**
     * The final pair is pushed before computeTimeValues, so the last interval is counted. It
     * returns whether the part was registered; a second removal of the same part returns false.
     */
    public final boolean removeNetworkPart(int simSlotIndex, EQNetworkKpiPart network) {
        synchronized (networkParts) {
            EQNetworkType bearerNetworkType = radioNetworkType(simSlotIndex);
            EQNetworkType technologyNetworkType = currentNetworkType(simSlotIndex);
            // rapatrie tous les events restants
            network.addEvent(bearerNetworkType, technologyNetworkType);
            network.computeTimeValues();
            boolean registered = networkParts.containsKey(network);
            networkParts.remove(network);
            return registered;
        }
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        if (kpi instanceof EQTechnologyKpiPart) {
            return updateTechnologyDefault((EQTechnologyKpiPart) kpi);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean shouldCollect(int simSlotIndex, EQKpiInterface kpi) {
        // Collecting finalizes the part for the given slot and unregisters it.
        return kpi instanceof EQNetworkKpiPart && removeNetworkPart(simSlotIndex, (EQNetworkKpiPart) kpi);
    }

    @Override
    public boolean shouldReport(int simSlotIndex, EQKpiInterface kpi) {
        // Reporting registers the part again for the given slot and seeds it.
        return kpi instanceof EQNetworkKpiPart && addNetworkPart(simSlotIndex, (EQNetworkKpiPart) kpi);
    }

    public final EQTechnologyKpiPart updateTechnology(int simSlotIndex, EQTechnologyKpiPart kpi) {
        // Overwrites any technology bearer already set; it becomes WIFI when Wi-Fi is connected.
        EQNetworkType networkType = currentNetworkType(simSlotIndex);
        kpi.setTechnologyBearer(networkType);
        return kpi;
    }

    public final EQTechnologyKpiPart updateTechnologyDefault(EQTechnologyKpiPart kpi) {
        return updateTechnology(((SimIdentifier) simManager.getDefaultSim().orElse(SimIdentifier.empty)).getSlotIndex(), kpi);
    }

    /**
     * Holds the provider weakly, so it does not keep the provider alive. Every path that reaches
     * the provider first checks that it has not been collected.
     */
    public static class NetworkListener implements KpiProviderCallback {
        public WeakReference<NetworkProvider> providerRef;
        /**
         * The SIM list as it was at start; Wi-Fi events are fanned out over exactly these SIMs.
         */
        public List<SimIdentifier> simIdentifiers;

        public NetworkListener(List<SimIdentifier> simIdentifiers, NetworkProvider provider) {
            this.providerRef = new WeakReference<>(provider);
            this.simIdentifiers = simIdentifiers;
        }

        @Override
        public HashSet<EQKpiEvents> getEvents() {
            HashSet<EQKpiEvents> events = new HashSet<>(3);
            events.add(EQKpiEvents.RADIO_BEARER_CHANGED);
            events.add(EQKpiEvents.RADIO_DATA_STATE_CHANGED);
            events.add(EQKpiEvents.WIFI_STATUS_CHANGED);
            return events;
        }

        @Override
        public String getId() {
            return "NETWORK";
        }

        @Override
        public void onEventReceived(EQKpiEvents id, long timestamp, boolean collectOnly, EQKpiEventInterface event, EQSnapshotKpi snapshotKpi) {
            LogHelper.verbose(TAG, "onEvent(" + id + ")");
            // Read before the switch and used only for RADIO_BEARER_CHANGED, yet snapshotKpi is
            // dereferenced for every event id, including those that reach default.
            EQNetworkType technologyBearer = snapshotKpi.getTechnologyInfo().getTechnologyBearer();
            switch (id) {
                case WIFI_STATUS_CHANGED:
                    if (event instanceof EQWiFiStatusChanged) {
                        EQWiFiStatusChanged wiFiStatusChanged = (EQWiFiStatusChanged) event;
                        for (SimIdentifier simIdentifier : simIdentifiers) {
                            // A Wi-Fi change affects both values on every SIM, so both checks run.
                            // The null leaves the cellular value to be queried.
                            checkNetwork(simIdentifier, wiFiStatusChanged.getState(), null, timestamp);
                            checkDataState(simIdentifier, wiFiStatusChanged.getState(), null, timestamp);
                        }
                    }
                    break;
                case RADIO_BEARER_CHANGED:
                    if (event instanceof EQRadioBearerChanged) {
                        // The provider may already be collected, as in the checks below.
                        NetworkProvider provider = providerRef.get();
                        EQRadioBearerChanged radioBearerChanged = (EQRadioBearerChanged) event;
                        EQNetworkType networkType = radioBearerChanged.getNetworkType();
                        if (provider != null) {
                            // Parts get the raw radio type and the snapshot's technology bearer
                            // even when the aggregate check below finds no change.
                            provider.notifyBearerChanged(networkType, technologyBearer);
                        }
                        // The snapshot's Wi-Fi status is passed so that a connected Wi-Fi still
                        // resolves to WIFI instead of the radio type.
                        checkNetwork(radioBearerChanged.getSimIdentifier(), snapshotKpi.getWiFiInfo().getStatus(), networkType, timestamp);
                    }
                    break;
                case RADIO_DATA_STATE_CHANGED:
                    if (event instanceof EQRadioDataStateChanged) {
                        EQRadioDataStateChanged dataStateChanged = (EQRadioDataStateChanged) event;
                        checkDataState(dataStateChanged.getSimIdentifier(), snapshotKpi.getWiFiInfo().getStatus(), dataStateChanged.getDataState(), timestamp);
                    }
                    break;
                default:
                    LogHelper.verbose(TAG, "Event ID " + id + " is not use for this provider");
                    break;
            }
        }

        /**
         * The read, compare and write all happen under LOCK. Any change of type updates the map,
         * but an aggregate event is sent only when getGeneration differs. Two types of the same
         * generation are stored silently, while a change across generations also sends
         * AGGREGATE_BEARER_CHANGED with a snapshot filled for this slot.
         */
        public final void checkNetwork(SimIdentifier simIdentifier, EQWiFiStatus wiFiStatus, EQNetworkType networkType, long timestamp) {
            int simPosition = simIdentifier.getSlotIndex();
            LogHelper.info(TAG, "checkNetwork()");
            synchronized (LOCK) {
                NetworkProvider provider = this.providerRef.get();
                if (provider != null) {
                    HashMap<Integer, EQNetworkType> networkTypes = provider.networkTypes;
                    EQNetworkType newNetwork = provider.resolveBearerType(simPosition, wiFiStatus, networkType);

                    EQNetworkType oldNetwork = networkTypes.get(simPosition);

                    LogHelper.info(TAG, "New network: " + newNetwork + ", old network: " + oldNetwork);
                    if (oldNetwork != null && newNetwork != oldNetwork) {
                        if (newNetwork.getGeneration() != oldNetwork.getGeneration()) {
                            KpiBuilder builderEqSnapshotKpi = KpiBuilder.getInstance();
                            EQSnapshotKpi snapshot = builderEqSnapshotKpi.fillSnapshot(new EQSnapshotKpi(), simIdentifier.getSlotIndex(), provider.kpiManager);
                            provider.sendEventWithSnapshot(EQKpiEvents.AGGREGATE_BEARER_CHANGED, new EQAggregateBearerChanged(simIdentifier, newNetwork), timestamp, snapshot);
                        }
                        networkTypes.put(simPosition, newNetwork);
                    }
                }
            }
        }

        /**
         * Unlike checkNetwork, any change of status sends an event, and the map is updated before
         * sending.
         */
        public final void checkDataState(SimIdentifier simIdentifier, EQWiFiStatus wiFiStatus, EQDataStatus dataStatus, long timestamp) {
            LogHelper.info(TAG, "checkDataState()");
            int simPosition = simIdentifier.getSlotIndex();
            synchronized (LOCK) {
                NetworkProvider provider = this.providerRef.get();
                if (provider != null) {
                    EQDataStatus newDataState = provider.resolveDataStatus(simPosition, wiFiStatus, dataStatus);

                    HashMap<Integer, EQDataStatus> dataStates = provider.dataStatuses;
                    // The map is empty before start and after stop, so nothing is logged or sent
                    // then.
                    if (dataStates.size() > 0) {
                        LogHelper.info(TAG, "[" + simPosition + "] New dataState: " + newDataState + " old dataState: " + dataStates.get(simPosition));
                        EQDataStatus oldDataState = dataStates.get(simPosition);
                        if (oldDataState != null && newDataState != oldDataState) {
                            dataStates.put(simPosition, newDataState);

                            KpiBuilder builderEqSnapshotKpi = KpiBuilder.getInstance();
                            EQSnapshotKpi snapshot = builderEqSnapshotKpi.fillSnapshot(new EQSnapshotKpi(), simPosition, provider.kpiManager);
                            provider.sendEventWithSnapshot(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, new EQAggregateDataStateChanged(simIdentifier, newDataState), timestamp, snapshot);
                        }
                    }
                }
            }
        }
    }
}
