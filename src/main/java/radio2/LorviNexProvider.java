/*
 * Bridges Android radio data into the KPI framework with one LorviNexCollector per SIM slot.
 * start3 builds the collectors from the SIM manager's identifiers, stores them in collectors keyed
 * by slot index, and marks the provider started; stop clears that flag, lets each collector report
 * its radio state, and empties the map. Every KPI entry point first checks the inherited started
 * flag, then resolves the default SIM's slot and passes the work to that slot's collector through
 * findCollector. Collectors call back through the RadioEventSink methods, which forward events to
 * the base provider's send methods.
 */
package radio2;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.telephony.CellLocation;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPartExtended;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import vallelix.event.model.VoiceCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import kpi.provider.KpiSelector;
import kpi.provider.KpiTransformer;

import app.log.LogHelper;
import app.net2.Optional;
import app.net2.TrafficStats2;
import app.broadcast.RadioBroadcaster;
import app.radio.RadioEventSink;
import app.radio.LorviNexCollector;
import sim.identity.SimInfoProvider;
import app.telephony.TelephonyWrapper;
import app.binder.EventDispatcher;

public class LorviNexProvider
        extends KpiProvider<VoiceCondition>
        implements KpiTransformer, KpiSelector, RadioEventSink {
    private static final String TAG_RADIO2 = "PROBE-RADIO";

    /**
     * onPermissionsChanged checks these two permissions as a single group, and getPermissions
     * returns the same array.
     */
    public static final String[] requiredPermissions = new String[] {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE
    };

    public SimInfoProvider simManager;
    /**
     * Keyed by SIM slot index rather than by position; startCollectorFor fills it and stop empties
     * it.
     */
    public HashMap<Integer, LorviNexCollector> collectors;
    public KpiProviderService kpiService;
    /**
     * Lets registerLteCaReceiver register at most once; stop never resets it, so a later start3
     * does not register again.
     */
    public AtomicBoolean receiverRegistered;
    public Looper collectorLooper;
    public EventDispatcher collectorEventDispatcher;
    public RadioBroadcaster radioBroadcaster;
    public TelephonyWrapper telephonyWrapper;

    @Override
    public boolean shouldStart(EQKpiInterface kpi) {
        // Every entry point returns early while the provider is off, so nothing reaches a
        // collector before start3 or after stop.
        if (!started.get()) {
            LogHelper.debug(TAG_RADIO2, "Try to start Collect on radio when provider is off");
            return false;
        }

        if (kpi != null && kpi instanceof EQRadioEventKpiPart &&
                simManager.getDefaultSim().getValue() != null) {
            SimIdentifier simIdentifier = (SimIdentifier) simManager.getDefaultSim().getValue();
            // Starting a KPI goes through shouldReport, which calls startRadioEventCollection on
            // the default slot's collector.
            return shouldReport(simIdentifier.getSlotIndex(), kpi);
        }
        return false;
    }


    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        if (!started.get()) {
            LogHelper.debug(TAG_RADIO2, "Try to stop Collect on radio when provider is off");
            return false;
        }
        if (kpi != null && kpi instanceof EQRadioEventKpiPart &&
                simManager.getDefaultSim().getValue() != null) {
            SimIdentifier simIdentifier = (SimIdentifier) simManager.getDefaultSim().getValue();
            // Stopping a KPI goes through shouldCollect, which calls stopRadioEventCollection on
            // the default slot's collector.
            return shouldCollect(simIdentifier.getSlotIndex(), kpi);
        }
        return false;
    }


    @Override
    public void onPermissionsChanged() {
        LogHelper.info(TAG_RADIO2, "alertPermissionsChange()");
        // hasPermissions takes groups of permissions; here there is one group holding both
        // required permissions. Once they are all granted the provider starts if it is not
        // running; otherwise it is stopped.
        if (permissions.hasPermissions(new String[][]{requiredPermissions})) {
            if (!started.get()) {
                start3();
            }
        }
        else {
            stop();
        }
    }

    /**
     * Retrieve the list of events this Provider can send
     */
    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        HashSet<EQKpiEvents> events = new HashSet<>();
        events.add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
        events.add(EQKpiEvents.RADIO_BEARER_CHANGED);
        events.add(EQKpiEvents.RADIO_DATA_STATE_CHANGED);
        events.add(EQKpiEvents.RADIO_RSSI_CHANGED);
        events.add(EQKpiEvents.VOICE_CALL_STATE_CHANGED);
        events.add(EQKpiEvents.RADIO_LOCATION_CHANGED);
        events.add(EQKpiEvents.RADIO_UPDATED);
        return events;
    }

    /**
     * Retrieve the list of KPI interfaces this Provider can handle
     */
    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        // The capacity of 3 matches the three classes added below.
        ArrayList<Class<? extends EQKpiInterface>> classList = new ArrayList<>(3);

        classList.add(EQLorviNexPart.class);
        classList.add(EQLorviNexPartExtended.class);

        classList.add(EQRadioEventKpiPart.class);
        return classList;
    }

    /**
     * Start the Provider operation
     */
    @Override
    public void start3() {
        // Without this guard a second call would build new collectors and replace the ones in the
        // map.
        if (started.get()) {
            LogHelper.warn(TAG_RADIO2, "Radio service is already running");
            return;
        }

        // Both inherited checks must pass before any collector is created; either failure leaves
        // started false.
        if (isAvailable()) {
            if (isOwnerActive()) {
                List<SimIdentifier> simIdentifiers = this.simManager.getSimIdentifiers();
                // With an empty SIM list the provider is still marked started, but findCollector
                // then finds nothing, so the KPI calls return false or pass the KPI back unfilled.
                if (!simIdentifiers.isEmpty()) {
                    for (SimIdentifier simId : simIdentifiers) {
                        startCollectorFor(simId.getSlotIndex(), simId);
                    }
                }
                // The flag is set only after every collector is in the map, so the gated methods
                // never see a half-filled map.
                started.set(true);
            } else {
                LogHelper.info(TAG_RADIO2, "Service disabled");
            }
        } else {
            LogHelper.warn(TAG_RADIO2,
                    "Miss the ACCESS_COARSE_LOCATION and/or READ_PHONE_STATE permission "
                            + "to listen the radio information");
        }
    }

    /**
     * Stop the Provider operation
     */
    @Override
    public void stop() {
        LogHelper.verbose(TAG_RADIO2, "stopProvider()");
        // The flag is cleared before teardown, so the gated methods return early while the
        // collectors are being removed.
        started.set(false);
        try {
            for (Integer key : collectors.keySet()) {
                LorviNexCollector collector = collectors.get(key);
                if (collector != null) {
                    // Each collector reports its radio state one last time before the map is
                    // cleared.
                    collector.reportRadioState();
                }
            }
            collectors.clear();
            clearListeners();
        } catch (Exception ignore) {
        }
    }

    public final void clearListeners() {
    }

    @Override
    public boolean shouldCollect(int key, EQKpiInterface kpi) {
        if (!started.get()) {
            LogHelper.debug(TAG_RADIO2, "Try to stop Collect on radio when provider is off");
            return false;
        }
        // getValue yields null when the slot has no collector or the key is out of findCollector's
        // range.
        LorviNexCollector collector = (LorviNexCollector) findCollector(key, collectors).getValue();
        // The cast throws ClassCastException for other KPI types; shouldStart and shouldStop only
        // get here with an EQRadioEventKpiPart.
        return collector != null && collector.stopRadioEventCollection((EQRadioEventKpiPart) kpi);
    }

    @Override
    public boolean shouldReport(int key, EQKpiInterface kpi) {
        if (!started.get()) {
            LogHelper.debug(TAG_RADIO2, "Try to start Collect on radio when provider is off");
            return false;
        }
        LorviNexCollector collector = (LorviNexCollector) findCollector(key, collectors).getValue();
        return collector != null && collector.startRadioEventCollection((EQRadioEventKpiPart) kpi);
    }


    @Override
    public EQKpiInterface transform(int keyTableId, EQKpiInterface kpi) {
        if (!started.get()) {
            LogHelper.debug(TAG_RADIO2, "Try to fill EQLorviNexPart when provider is off");
            return kpi;
        }
        // Cast assumes only EQLorviNexPart reaches here; other types throw ClassCastException.
        EQLorviNexPart kpiToFill = (EQLorviNexPart) kpi;
        // keyTableId is used as a slot index to find the collector.
        LorviNexCollector collector = (LorviNexCollector) findCollector(keyTableId, collectors).getValue();
        if (collector != null) {
            // The collector fills the same object in place, tagged "FILL" with the current time in
            // milliseconds.
            collector.startSnapshot(kpiToFill, "FILL", System.currentTimeMillis());
            return kpiToFill;
        }

        // With a null source copyLorviNexPart copies nothing, so the KPI comes back as it arrived.
        return copyLorviNexPart(kpiToFill, null);
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        if (!started.get()) {
            LogHelper.debug(TAG_RADIO2, "Try to fill EQLorviNexPart when provider is off");
            return kpi;
        }
        // Only EQLorviNexPart instances are filled, and only when a default SIM exists; all other
        // KPIs pass through untouched.
        if (kpi instanceof EQLorviNexPart &&
                simManager.getDefaultSim().getValue() != null) {
            SimIdentifier simIdentifier = (SimIdentifier) simManager.getDefaultSim().getValue();
            return transform(simIdentifier.getSlotIndex(), kpi);
        }
        return kpi;
    }

    /**
     * Copies every listed field from from onto to and returns to; to must be non-null, and a null
     * from leaves to as it is.
     */
    public final EQLorviNexPart copyLorviNexPart(EQLorviNexPart to, EQLorviNexPart from) {
        if (from != null) {
            to.setTechnology(from.getTechnology());
            to.setMcc(from.getProtoMcc());
            to.setMnc(from.getProtoMnc());
            to.setBand(from.getProtoBand());
            to.setCid(from.getProtoCid());
            to.setDataState(from.getProtoDataState());
            to.setLac(from.getProtoLac());
            to.setNetState(from.getProtoNetState());
            to.setLorviNexPartExtended(from.getProtoLorviNexPartExtended());
            to.setRadioOperatorName(from.getOperatorName());
            to.setRssiDbm(from.getProtoRssiDbm());
            to.setTelephonyNetworkType(from.getTelephonyNetworkType());
            to.setTimestamp(from.getTimestamp());
            to.setNrSsRsrp(from.getNrSsRsrp());
            to.setNrSsRsrq(from.getNrSsRsrq());
            to.setNrSsSinr(from.getNrSsSinr());
        }
        return to;
    }

    @Override
    public String[] getPermissions() {
        return requiredPermissions;
    }

    @Override
    public boolean isSupported() {
        return TrafficStats2.hasTelephony(appContext);
    }


    public final Optional<LorviNexCollector> findCollector(int key, HashMap<Integer,
            LorviNexCollector> collectors) {
        // Accepts any key from 0 up to the map's size. For example, with two collectors a key of 2
        // is still looked up and gives null if slot 2 is absent, while 3 or -1 gives an empty
        // Optional without a lookup.
        if (collectors.size() >= key && key >= 0) {
            return new Optional<>(collectors.get(key));
        }
        return new Optional<>();
    }


    @Override
    public void onKpiEvent(EQKpiEvents event, EQKpiEventInterface eventInterface, long timestamp) {
        // Collectors reach this method through RadioEventSink; it passes the event to the base
        // provider unchanged.
        sendEvent(event, eventInterface, timestamp);
    }

    @Override
    public void onKpiEventWithSnapshot(
            EQKpiEvents event,
            EQKpiEventInterface eventInterface,
            long timestamp,
            EQSnapshotKpi snapshotKpi
    ) {
        sendEventWithSnapshot(event, eventInterface, timestamp, snapshotKpi);
    }

    public final void startCollectorFor(int key, SimIdentifier simIdentifier) {
        // Every collector shares the provider's looper, dispatcher, broadcaster and KPI service,
        // and gets this provider as its event sink.
        LorviNexCollector collector = new LorviNexCollector(
                getContext(),
                this.telephonyWrapper,
                simIdentifier,
                null,
                this,
                radioBroadcaster,
                kpiService,
                collectorLooper,
                null,
                collectorEventDispatcher,
                null
        );
        // put replaces any collector already stored for the same slot.
        collectors.put(key, collector);
        // Asks the new collector for an immediate radio update instead of waiting for the next
        // change.
        collector.requestRadioUpdate();

        // Runs for every SIM, but the compareAndSet inside makes only the first call register.
        registerLteCaReceiver();

        // Asks the platform for a fresh cell location, which the phone state listener can then
        // receive.
        CellLocation.requestLocationUpdate();

    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public final void registerLteCaReceiver() {
        // compareAndSet lets only the first caller through, even when several threads start
        // collectors at once.
        if (receiverRegistered.compareAndSet(false, true)) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.sec.android.LTE_CA_PARAMETER");
            filter.addAction("com.sec.android.LTE_WIDEBAND_INFO");
            filter.addAction("com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR");
            // The service-state action is added only when the device manufacturer string starts
            // with "Sony".
            if (Build.MANUFACTURER.startsWith("Sony")) {
                filter.addAction("android.intent.action.SERVICE_STATE");
            }
            getContext().registerReceiver(null, filter);
        }
    }

    /**
     * No field is assigned here, so simManager, collectors, receiverRegistered and the rest must
     * be set before start3 or stop runs.
     */
    protected LorviNexProvider() {
        super(null, null, null, null, null, null, null, null, 0);
    }
}
