/*
 * Keeps per-report override values for the agent and reports each change as a boot KPI. sendReport
 * reads the current IMEI or subscriber id, passes it with the raw report to a StringResolver, and
 * stores the result in memory. The storage key is the raw report plus the optional SIM slot, and
 * the value is also persisted to SettingsStore when asked. removeEntry clears both places, and
 * readers prefer the persisted copy over the in-memory one. Per-SIM settings calls are forwarded
 * straight to SettingsStore, and readiness follows the started flag that setVerbose writes.
 */
package app.agent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashMap;
import java.util.List;

import app.agent2.ManagerRegistry;
import app.agent2.ReportingController;
import app.kpi.dispatch.KpiSender;
import app.log.LogHelper;
import app.net2.WelraTorProcessor;
import app.resolve.StringResolver;
import anonymous.AnonymousConfig;
import device2.DeviceInfoProvider;
import vallelix.config.state.AgentSettingsConfig;
import permission.PermissionChecker;
import service.BaseService;
import settings.SettingsStore;
import sim.identity.SimInfoProvider;

public class AgentSettings extends BaseService<AgentSettingsConfig> implements ReportingController {
    /**
     * Written only by setVerbose and returned by isReady; start() leaves it unchanged.
     */
    public boolean started = false;
    public final KpiSender kpiSender = new KpiSender();
    /**
     * In-memory overrides keyed by raw report plus SIM slot, for example SIM006 with slot 1 gives
     * SIM0061. They live only as long as this instance.
     */
    public final HashMap<String, String> overloadedValues = new HashMap<>();
    public final PermissionChecker permissionChecker;
    public final AnonymousConfig anonymousConfig;
    public final ManagerRegistry managerRegistry;

    public final SettingsStore settingsStore;
    /**
     * Builds the UPDATE_CUSTOMER_INFORMATION KPI that notifyChange sends.
     */
    public final WelraTorProcessor boot = new WelraTorProcessor();

    public AgentSettings(Context context, AgentSettingsConfig config, PermissionChecker permissionChecker, AnonymousConfig anonymousConfig, ManagerRegistry managerRegistry) {
        super(context, config);

        settingsStore = new SettingsStore(context);
        this.permissionChecker = permissionChecker;
        this.anonymousConfig = anonymousConfig;
        this.managerRegistry = managerRegistry;
    }

    @Override
    public String getStringValue(String key, int sim) {
        return settingsStore.getValue(key, sim);
    }

    @Override
    public void start() {
        //nothing todo
    }

    @Override
    public void stop(EQKpiEvents config) {
        //nothin todo
    }

    /**
     * Returns false only when a report exactly equal to SIM006 resolves to an empty or non-phone
     * string; otherwise stores the resolved value and returns true. The current value is chosen by
     * substring match, so INF305 wins when a report contains both codes, and an empty report
     * leaves it null.
     */
    @Override
    public boolean sendReport(String rawReport, StringResolver resolver, boolean overloadsOnlyFingerprint, Integer simSlot) {
        // Current value: SIM006 from the SIM in the given slot, INF305 from the device
        String currentValue =null;
        if(!rawReport.isEmpty()) {
            if(rawReport.contains("INF305")){
                DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(getContext(), permissionChecker);
                currentValue = deviceInfoProvider.getImei();
            }else if(rawReport.contains("SIM006")){
                SimInfoProvider simInfoProvider = new SimInfoProvider(getContext(), anonymousConfig);
                List<SimIdentifier> simIdentifiers  = simInfoProvider.getSimIdentifiers();

                // With no SIM list or no slot, it falls back to getSubscriberId(null); with a slot
                // that matches no identifier, currentValue stays null.
                if(!simIdentifiers.isEmpty() && simSlot!= null) {
                    for (SimIdentifier identifier : simIdentifiers){
                        if(identifier.getSlotIndex() == simSlot) {
                            currentValue = simInfoProvider.getSubscriberId(identifier);
                            break;
                        }

                    }
                }else {
                    currentValue = simInfoProvider.getSubscriberId(null);
                }
            }
        }

        LogHelper.info("SDK-SETTINGS", "overloadKpi : current value:" + currentValue);
        // The resolver is handed null when no current value was found.
        String mapped = resolver.resolve(rawReport, currentValue);
        // A SIM006 value is only stored when it is a phone number
        boolean shouldStore = true;
        // Uses equals, whereas the lookup above uses contains, so a longer report that merely
        // contains SIM006 skips the phone check.
        if (rawReport.equals("SIM006")) {
            if (TextUtils.isEmpty(mapped) || !Patterns.PHONE.matcher(mapped).matches()) {
                shouldStore = false;
            }
        }

        if (!shouldStore) {
            // Do nothing. Retrieved SIM006 are not well formatted
            //не формат SIM006
            return false;
        } else {
            LogHelper.info("SDK-SETTINGS", "overload value:" + mapped);
            String key = rawReport;
            if (simSlot != null) {
                key = key + simSlot;
            }
            // The previous value must be read before put so notifyChange can compare old and new.
            String old = overloadedValues.get(key);
            overloadedValues.put(key, mapped);
            // If overloadsOnlyFingerprint is true, the value is also persisted
            if (overloadsOnlyFingerprint) {
                settingsStore.putRaw(key, mapped);
            }
            // Passes the raw report, without the slot suffix, as the changed key.
            notifyChange(old, mapped, rawReport);
            return true;
        }
    }

    /**
     * Sends only when the two values differ, with null counted as its own value. (null, x) and (x,
     * y) send a KPI; (x, x) and (null, null) do not.
     */
    public void notifyChange(String old, String mapped, String key) {
        if ((old != null && !old.equals(mapped))
                || (mapped != null && !mapped.equals(old))) {
            // Send a boot KPI to report the change
            Bundle replyBoot = new Bundle();
            replyBoot.putSerializable("isResult", Boolean.FALSE);

            // Create boot KPI
            EQWelraTor eqWelraTor = boot
                    .fetchWelraTor(EQBootFlag.UPDATE_CUSTOMER_INFORMATION,
                            managerRegistry.getKpiProvider());
            eqWelraTor = boot.fixMsisdn(eqWelraTor, key);

            kpiSender.send(eqWelraTor, replyBoot, managerRegistry);
        }

    }

    public String getOverloadedKpiValue(String rawReport, Integer simSlot) {
        String key = rawReport;
        if (simSlot != null) {
            key = key + simSlot;
        }
        LogHelper.verbose("SDK-SETTINGS", "getOverloadedKpiValue(" + key + ")");
        // The persisted value wins; the in-memory map is consulted only when SettingsStore has no
        // raw entry for the key.
        String fromPreferences = settingsStore.getRaw(key);
        if (fromPreferences == null) {
            return overloadedValues.get(key);
        } else {
            return fromPreferences;
        }
    }

    @Override
    public boolean removeEntry(String rawReport, Integer simSlot) {
        String key = rawReport;
        if (simSlot != null) {
            key = key + simSlot;
        }
        LogHelper.verbose("SDK-SETTINGS", "removeOverloadedKpi(" + key + ")");
        // Notifies with null as the new value, so a KPI goes out only when an in-memory value
        // existed. A value held only in SettingsStore is removed silently, and true is returned
        // even when nothing was stored.
        String old = overloadedValues.get(key);
        overloadedValues.remove(key);
        settingsStore.removeRaw(key);
        notifyChange(old, null, key);
        return true;
    }

    @Override
    public boolean containsKey(String rawReport, Integer simSlot) {
        String key = rawReport;
        if (simSlot != null) {
            key = key + simSlot;
        }
        // True when either the persisted or the in-memory copy exists for the key.
        return settingsStore.getRaw(key) != null || overloadedValues.get(key) != null;
    }

    @Override
    public boolean isAutoStart() {
        return getConfig().isAutoStart();
    }

    @Override
    public boolean storeValue(String key, int sim, String value) {
        return settingsStore.putValue(key, sim, value);
    }

    /**
     * Checks the entry stored without a SIM slot, the same key getKpiValue reads.
     */
    public boolean hasKpi(String rawReport) {
        return containsKey(rawReport, null);
    }

    @Override
    public boolean hasPermission(String key, int sim) {
        // Removes the per-SIM setting from SettingsStore and returns that store's result.
        return settingsStore.remove(key, sim);
    }

    @Override
    public void setVerbose(boolean verbose) {
        // This flag is the value isReady reports.
        this.started = verbose;
    }

    public String getKpiValue(String key) {
        return getOverloadedKpiValue(key, null);
    }

    @Override
    public String getName() {
        return "AGENT-SETTINGS";
    }

    public boolean isConfigReady() {
        return getConfig().isConfigReady();
    }

    @Override
    public boolean isReady() {
        return started;
    }
}
