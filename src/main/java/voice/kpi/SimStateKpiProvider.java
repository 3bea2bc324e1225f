/*
 * Raises VOICE_CALL_STATE_CHANGED events per SIM by keeping one call-state listener for each
 * subscription present. start3 registers with the SIM information provider; each SIM-list change
 * stops monitors for subscriptions that disappeared and starts them for new ones, matching SIMs by
 * subscription id. A monitor's call-state callback dispatches the event with the new state and a
 * SIM identifier. The KPI hooks shouldStart, shouldStop and processKpi throw
 * UnsupportedOperationException. callMonitors is changed under the instance lock by stop and the
 * SIM callback.
 */
package voice.kpi;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.v3d.android.library.radio.sim.SimInformationProvider;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallStateChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import app.config3.ConfigurationManager;
import vallelix.event.model.ClusterMapCondition;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import permission.PermissionChecker;
import sim.SimInformation;
import sim.SimInformationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class SimStateKpiProvider extends KpiProvider<ClusterMapCondition>
        implements SimInformationListener {

    public final TelephonyManager telephonyManager;
    public final SimInformationProvider simInformationProvider;
    /**
     * Keys are the SIMs passed to startSimMonitor; stopSimMonitor removes with the SIM from the
     * old list, so removal depends on SimInformation's equals and hashCode matching that key.
     */
    public Map<SimInformation, SimCallMonitor> callMonitors = new HashMap<>();

    /**
     * Holds a TelephonyManager scoped to one subscription and the listener registered on it.
     */
    public class SimCallMonitor {
        public final SimInformation slot;
        public TelephonyManager telephonyManager;

        public final PhoneStateListener callStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                Integer slotIndex = slot.getSlotIndex();
                Integer subscriptionId = slot.getSubscriptionId();
                // Call-state changes on a SIM with no slot index produce no event.
                if (slotIndex != null) {
                    // A missing subscription id is stored as -1 in the identifier.
                    SimIdentifier simIdentifier = new SimIdentifier(
                            slotIndex, /*save null subscription value*/subscriptionId != null ? subscriptionId : -1);
                    long eventTime = System.currentTimeMillis();
                    long timeStamp = System.currentTimeMillis();
                    EQSnapshotKpi snapshot = new EQSnapshotKpi();
                    snapshot.setTimeStamp(timeStamp);
                    host.fillKpiForSim(simIdentifier.getSlotIndex(), snapshot.getRadioInfo());
                    host.fillKpiForSim(simIdentifier.getSlotIndex(), snapshot.getSimInfo());
                    host.fillKpi(snapshot.getWiFiInfo());
                    host.fillKpi(snapshot.getBatteryInfo());
                    if (snapshot.getWiFiInfo().getStatus() == EQWiFiStatus.CONNECTED)
                        snapshot.getTechnologyInfo().setTechnologyBearer(EQNetworkType.WIFI);
                    else
                        snapshot.getTechnologyInfo().setTechnologyBearer(snapshot.getRadioInfo().getTechnology());
                    // The event carries the time the callback fired.
                    dispatcher.onEvent(
                            EQKpiEvents.VOICE_CALL_STATE_CHANGED,
                            new EQVoiceCallStateChanged(state, simIdentifier),
                            eventTime,
                            null);
                }
            }
        };

        public SimCallMonitor(SimInformation slot, TelephonyManager telephonyManager) {

            this.slot = slot;
            this.telephonyManager = telephonyManager;
        }

        public void startListening() {
            // LISTEN_CALL_STATE subscribes the listener to call-state changes on this
            // subscription's manager.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        public void stopListening() {
            // LISTEN_NONE removes every subscription this listener had on the manager.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public boolean shouldStart(EQKpiInterface eqKpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldStop(EQKpiInterface eqKpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void start3() {
        // Monitors are created only through SIM information callbacks; registering reports every
        // current SIM, so each gets a new monitor after stop() silenced and dropped the old ones.
        simInformationProvider.registerCallback(this);
    }

    @Override
    public void stop() {
        // The callback is removed before monitors are silenced; this clear and
        // onSimInformationsChanged both hold the instance lock, so they never interleave.
        simInformationProvider.unregisterCallback(this);
        synchronized (this) {
            for (SimCallMonitor simCallMonitor : callMonitors.values()) {
                simCallMonitor.stopListening();
            }
            callMonitors.clear();
        }
    }

    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        HashSet<EQKpiEvents> supportedEvents = new HashSet<>();
        supportedEvents.add(EQKpiEvents.VOICE_CALL_STATE_CHANGED);
        return supportedEvents;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface eqKpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        ArrayList<Class<? extends EQKpiInterface>> classes = new ArrayList<>(1);
        classes.add(EQVoiceKpi.class);
        return classes;
    }

    public SimStateKpiProvider(
            Context context,
            ClusterMapCondition condition,
            ConfigurationManager configurationManager,
            PermissionChecker permissionChecker,
            KpiProviderService kpiSink,
            LocationClient locationProvider,
            Looper kpiProcessingLooper,
            KpiProviderService.EventCallback eventDispatcher,
            int minimumLevel) {
        super(context, condition, configurationManager, permissionChecker, kpiSink, locationProvider, kpiProcessingLooper, eventDispatcher, minimumLevel);
        // May be null if the telephony service is unavailable; startSimMonitor then starts no
        // monitors.
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.simInformationProvider = kpiSink.getInformationProviders().getSimProvider();
    }

    @Override
    public synchronized void onSimInformationsChanged(List<? extends SimInformation> oldSimInformations, List<? extends SimInformation> newSimInformations) {
        // Only differences are acted on: old [sub 1, sub 2] and new [sub 2, sub 3] stop sub 1,
        // start sub 3 and leave sub 2's monitor running.
        for (SimInformation simInformation : oldSimInformations) {
            if (!containsSim(newSimInformations, simInformation))
                stopSimMonitor(simInformation);
        }
        for (SimInformation simInformation : newSimInformations) {
            if (!containsSim(oldSimInformations, simInformation))
                startSimMonitor(simInformation);
        }
    }

    public final boolean containsSim(List<? extends SimInformation> simInformations, SimInformation simInformation) {
        for (SimInformation currentSimInformation : simInformations) {
            Integer s1 = currentSimInformation.getSubscriptionId();
            Integer s2 = simInformation.getSubscriptionId();
            // The == test also matches two null ids, so two SIMs without a subscription id count
            // as the same; equals covers boxed values that are different objects.
            if (s1 == s2 || (s1 != null && s1.equals(s2))) {
                return true;
            }
        }
        return false;
    }

    public final void startSimMonitor(SimInformation simInformation) {

        Integer subscriptionId = simInformation.getSubscriptionId();
        // SIMs without a subscription id get no monitor and so never emit call-state events.
        if (telephonyManager != null && subscriptionId != null) {
            // A manager created for the subscription reports that subscription's call state to its
            // listener.
            TelephonyManager moduleTelephonyManager =
                    telephonyManager.createForSubscriptionId(subscriptionId);
            SimCallMonitor simCallMonitor = new SimCallMonitor(simInformation, moduleTelephonyManager);
            callMonitors.put(simInformation, simCallMonitor);
            simCallMonitor.startListening();
        }

    }

    public final void stopSimMonitor(SimInformation simInformation) {
        // remove returns null for SIMs that never got a monitor, such as those without a
        // subscription id.
        SimCallMonitor simCallMonitor = callMonitors.remove(simInformation);
        if (simCallMonitor != null) {
            simCallMonitor.stopListening();
        }
    }

}
