/*
 * Collects SIM information per slot and serves it as SIM KPI parts. start3 lists the SIM
 * identifiers, resolves each to a handle and starts one SimSlotMonitor per slot, stored in
 * simParts by slot index; stop stops and drops them all. processKpi and transform copy a monitor's
 * live part into the requested part with mergeSimPart, or gather every slot's part into a
 * multi-SIM part. Permission changes start or stop the monitors, and a monitor reporting new SIM
 * credentials makes the provider post a SIM_INFORMATION_CHANGED boot request.
 */
package com.v3d.zalveren.internal.provider.impl.sim;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import app.agent2.ManagerRegistry;
import anonymous.AnonymousConfig;
import app.kernel.KpiBuilder;
import app.common2.PermissionGroups;
import vallelix.event.model.PassiveCondition;
import app.kpi.dispatch.KpiPoster;
import sim.identity.SimCredentialStore;
import sim.identity.SimCredentials;
import sim.identity.SimInfoProvider;
import app.log.LogHelper;
import servicelocator.ServiceLocator;
import app.pipeline2.KpiPipeline;
import prefs2.PrefsStore;
import kpi.provider.KpiProvider;
import kpi.provider.KpiSelector;
import kpi.provider.KpiTransformer;
import app.request2.KpiRequest;
import app.sim2.SimKey;
import app.sim2.SimResolver;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.MultiSimKpiPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimKpiProvider extends KpiProvider<PassiveCondition> implements KpiTransformer, KpiSelector, SimSlotMonitor.SimStateListener {

    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    /**
     * Source of SIM identifiers, the default subscription and the default SIM; start3 and
     * getCurrentSimPart need it set.
     */
    public SimInfoProvider simRepository;

    /**
     * Live monitors keyed by slot index, accessed under their own lock; a slot whose SIM could not
     * be resolved has no entry.
     */
    public HashMap<Integer, SimSlotMonitor> simParts;
    public AnonymousConfig sourceTracker;
    public ManagerRegistry configProvider;
    public PrefsStore telephonyHelper;

    /**
     * Needs the location group plus a phone group chosen by SDK level, P and above taking
     * phoneStatePermissions. With both, start3 runs only if not already started; losing either
     * stops every monitor.
     */
    @Override
    public void onPermissionsChanged() {
        LogHelper.info("V3D-EQ-KPI-PROVIDER", "alertPermissionsChange()");
        String[] permissions;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions = PermissionGroups.phoneStatePermissions;
        } else {
            permissions = PermissionGroups.phoneCallPermissions;
        }

        if (this.permissions.hasAll(PermissionGroups.locationPermissions)
                && this.permissions.hasAll(permissions)) {
            if (!started.get()) {
                start3();
            }
        } else {
            // stop the slot monitors
            stop();
        }
    }

    /**
     * Passes nulls and 0 to the base class and assigns none of the public fields, which start3,
     * stop and the read methods dereference.
     */
    protected SimKpiProvider(){
        super(null,null,null,null,null,null,null,null,0);
    }

    @Override
    public void start3() {
        // Without the required group nothing starts and started stays unchanged.
        if (permissions.hasAnyPermission(new String[][]{REQUIRED_PERMISSIONS})) {
            // Returns before setting started, so a later permission change can try again.
            if (!getOwner().isUserActivity()) {
                LogHelper.info("V3D-EQ-KPI-PROVIDER", "Service disabled");
                return;
            }

            List<SimIdentifier> simIdentifierList = simRepository.getSimIdentifiers();
            if (!simIdentifierList.isEmpty()) {
                // Optional value passed to every monitor; when non-null it replaces the MSISDN
                // read from each SIM.
                String simUserMessage = configProvider.getAgentSettings().getOverloadedKpiValue("SIM006", null);

                Integer defaultId = simRepository.getDefaultSubscriptionId();
                // A missing default subscription maps to Integer.MAX_VALUE: a null default gives
                // 2147483647, otherwise the default ID is used as is.
                int switchId = defaultId != null ? defaultId : Integer.MAX_VALUE;
                KpiPipeline pipeline = new KpiPipeline(
                        switchId,
                        sourceTracker,
                        new ServiceLocator());
                // One resolver and one pipeline are shared by all monitors built in this pass.
                SimResolver registrar = new SimResolver(appContext, pipeline.getPipeline(), permissions);

                synchronized (simParts) {
                    // Slots whose handle cannot be resolved are skipped inside startSlotMonitor.
                    for (SimIdentifier simIdentifier : simIdentifierList) {
                        startSlotMonitor(
                                simIdentifier.getSlotIndex(),
                                simIdentifier,
                                registrar,
                                pipeline,
                                simUserMessage
                        );
                    }
                }
            }

            // Set even when no SIM is found, so onPermissionsChanged will not restart until stop resets it.
            started.set(true);
        } else {
            LogHelper.warn("V3D-EQ-KPI-PROVIDER", "Miss the ACCESS_COARSE_LOCATION and/or READ_PHONE_STATE permission to listen the radio information");
        }

    }
    @Override
    public void stop() {
        synchronized (simParts) {
            // Each monitor is unregistered from telephony before the map is cleared, so no
            // listener outlives its entry.
            for (Integer integer : simParts.keySet()) {
                SimSlotMonitor simSlotMonitor = simParts.get(integer);
                if (simSlotMonitor != null) {
                    simSlotMonitor.stopListening();
                }
            }
            simParts.clear();
        }
        // Cleared so onPermissionsChanged can start the monitors again.
        this.started.set(false);
    }


    /**
     * Get the SIM part for a specific slot
     *
     * @param slotIndex the slot you want collect information
     * @return an empty part if the slot index doesn't exist inside the Map
     */
    public EQSimKpiPart getSimPart(int slotIndex) {
        // The empty part is returned for a negative index or an unknown slot; otherwise the
        // monitor's own part object is returned, not a copy, and it keeps changing on later
        // refreshes.
        EQSimKpiPart part = new EQSimKpiPart();
        synchronized (simParts) {
            if (slotIndex >= 0) {
                SimSlotMonitor subscription = simParts.get(slotIndex);
                if (subscription != null) {
                    part = subscription.getPart();
                }
            }
            return part;
        }
    }

    public final EQSimKpiPart mergeSimPart(EQSimKpiPart dest, EQSimKpiPart src) {
        // Copies identity, preferences, operator data and status field by field; a null source
        // leaves dest untouched.
        if (src != null) {
            dest.setSubscriptionId(src.getSubscriptionId());
            dest.setSlotNumber(src.getSlotNumber());
            dest.setUserPreferenceData(src.getProtoUserPreferenceData());
            dest.setUserPreferenceMessage(src.getProtoUserPreferenceMessage());
            dest.setUserPreferenceVoice(src.getProtoUserPreferenceVoice());
            dest.setImsi(src.getImsi());
            dest.setMcc(src.getProtoMcc());
            dest.setMnc(src.getProtoMnc());
            dest.setMsisdn(src.getProtoMsisdn());
            dest.setOperatorLabel(src.getOperatorLabel());
            dest.setStatus(src.getStatus());
        }
        return dest;
    }

    public MultiSimKpiPart collectMultiSimPart(MultiSimKpiPart info) {
        ArrayList<EQSimKpiPart> parts = new ArrayList<>();

        // Reads the map under the same lock that other accessors take.
        synchronized (simParts) {
            // Parts are gathered under the lock and appended afterwards; entries already in info
            // are kept, so a second call on the same info adds each slot's part again.
            for (Integer slotIndex : simParts.keySet()) {
                SimSlotMonitor monitor = simParts.get(slotIndex);
                if (monitor != null) {
                    parts.add(monitor.getPart());
                }
            }
        }
        info.getSimKpiParts().addAll(parts);

        return info;
    }


    public final SimSlotMonitor findSimSlot(SimIdentifier id) {
        if (id != null) {
            synchronized (simParts) {
                // Looks up by slot index only; the subscription ID of id plays no part, and a null
                // id or unknown slot gives null.
                if (simParts.containsKey(id.getSlotIndex())) {
                    return simParts.get(id.getSlotIndex());
                }
            }
        }
        return null;
    }

    /**
     * Prepare a subscription to listen the SIM card present inside a slot
     *
     * @param slotNumer the slot number
     */
    public final void startSlotMonitor(int slotNumer, SimIdentifier identifier, SimResolver registry, KpiPipeline pipeline, String simUserMessage) {
        // A null handle means the SIM could not be resolved, and no monitor is created for the
        // slot.
        SimKey simInfoProvider = registry.getSimHandle(identifier);

        //Start listening if the SIM could be resolved
        if (simInfoProvider != null) {
            SimSlotMonitor subscription = new SimSlotMonitor(
                    simInfoProvider,
                    pipeline.getPipeline(),
                    simRepository,
                    new SimCredentialStore(
                            identifier,
                            telephonyHelper
                    ),
                    this,
                    simUserMessage
            );
            // Stored before startListening, whose first refresh runs while start3 still holds the
            // simParts lock.
            simParts.put(slotNumer, subscription);
            subscription.startListening();
        }
    }

    /**
     * Build current SIM part with subscription ID
     *
     * @return EQSimKpiPart built with current sim info
     */
    public EQSimKpiPart getCurrentSimPart() {
        EQSimKpiPart part = new EQSimKpiPart();
        // The default SIM value is cast to SimIdentifier and matched by slot; no match leaves the
        // empty part.
        SimIdentifier id = (SimIdentifier) simRepository.getDefaultSim().getValue();
        SimSlotMonitor slotMonitor = findSimSlot(id);
        if (slotMonitor != null) {
            part = slotMonitor.getPart();
        }

        return part;
    }

    @Override
    public void onSimIdentityChanged(SimCredentials previous, SimCredentials current) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", Boolean.FALSE);
        // Neither credential set is sent; the request carries only the SIM_INFORMATION_CHANGED
        // flag and the host, posted through configProvider.
        final KpiRequest bootRequest = new KpiRequest(KpiBuilder.getInstance().createWelraTor(
                EQBootFlag.SIM_INFORMATION_CHANGED, getHost()));
        KpiPoster.postEnvelope(
                bootRequest,
                configProvider
        );
    }

    @Override
    public boolean shouldStart(EQKpiInterface kpi) {
        // Start and stop requests are rejected with UnsupportedOperationException; parts are
        // served through processKpi and transform.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        // Check kpi type
        if (kpi instanceof EQSimKpiPart) {
            // Merge the SIM part
            return mergeSimPart((EQSimKpiPart) kpi, getCurrentSimPart());
        } else if (kpi instanceof MultiSimKpiPart) {
            // Push the MultiSim part
            return collectMultiSimPart((MultiSimKpiPart) kpi);
        } else {
            // Only the two supported part types may be passed.
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        return new ArrayList<Class<? extends EQKpiInterface>>() {{
            add(EQSimKpiPart.class);
            add(MultiSimKpiPart.class);
        }};
    }

    /**
     * Collect and report decisions are rejected with UnsupportedOperationException.
     */
    @Override
    public boolean shouldCollect(int id, EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldReport(int id, EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public EQKpiInterface transform(int id, EQKpiInterface kpi) {
        // The id is used as a slot index: transform(1, part) copies slot 1's live part into part,
        // and an unknown slot copies the fields of a fresh empty part. The kpi must be an
        // EQSimKpiPart or the cast fails.
        return mergeSimPart((EQSimKpiPart) kpi, getSimPart(id));
    }
}
