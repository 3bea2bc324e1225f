/*
 * Exposes the agent's state and controls to callers by delegating to injected collaborators. Live
 * data is built on demand by asking the KPI provider to fill fresh KPI parts. Scenario steps and
 * spooler values are read as tasks from the configuration state. Protection rules are looked up by
 * numeric id in the protection engine, and most flags come from the service configuration returned
 * by getConfig(). Cluster-id work goes to ClusterIdManager. The kernel and profile listener are
 * held weakly, so each use first checks whether they are still there.
 */
package agent;

import android.content.Context;

import app.kernel.ProfileListener;
import app.agent2.AgentController;
import app.agent2.ManagerRegistry;
import anonymous.AnonymousConfig;
import app.binder.BroadcastSender;
import app.config3.ConfigurationCallback;
import app.config3.ConfigurationState;
import app.coupon.CouponListener;
import app.coupon.CouponSpooler;
import app.guard.ProtectionEngine;
import app.guard2.AbstractRule;
import app.guard2.BatteryProtectionRule;
import app.guard2.RestartTimeout;
import app.log.LogHelper;
import kernel.Kernel;
import kpi.provider.KpiProviderService;
import license.agreement.LicenseManager;
import config.ScenarioConfig;
import vallelix.config.state.CellScenarioState;
import vallelix.config.state.NetworkCellKey;
import vallelix.config.state.ServiceState2;
import app.anonymous.AnonymousFilterMapper;
import service.BaseService;
import app.net2.AppVersionUtils;
import app.net2.ExtrasBuilder;
import app.net2.StringUtils;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.EQAnonymousFilter;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.external.manager.result.data.full.EQLiveData;
import com.v3d.zalveren.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.zalveren.internal.agent.EQLiveDataImpl;
import com.v3d.zalveren.internal.agent.NetworkInformation;
import com.v3d.zalveren.internal.agent.cluster.ClusterIdGenerator;
import com.v3d.zalveren.internal.agent.cluster.imei.ImeiClusterIdGenerator;
import com.v3d.zalveren.internal.agent.cluster.ssaid.SsaidClusterIdGenerator;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.kpi.part.MultiSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.impl.wifi.WiFiChannels;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Every collaborator is injected through the constructor and kept in a final field, so the
 * references themselves never change after construction.
 */
public class AgentInfo extends BaseService<ServiceState2> implements AgentController
{

    public final ConfigurationState registry;
    public final RestartTimeout delayManager;
    public final KpiProviderService kpiProvider;
    public final ManagerRegistry couponService;
    public final ProtectionEngine componentRegistry;
    /**
     * Held weakly, so the listener may be collected; registerListener and unregisterListener read
     * it on each call and silently do nothing once it is gone.
     */
    public final WeakReference<ProfileListener> agentRef;
    /**
     * Also weak; isCoreVersionSupported treats a cleared reference as unsupported, which in turn
     * makes setMaxRetries throw.
     */
    public final WeakReference<Kernel> coreRef;
    public final LicenseManager dqaProvider;
    public final BroadcastSender broadcaster;
    /**
     * start, alertPermissionsChange, setClusterId and getClusterId all delegate their cluster-id
     * work to this one manager.
     */
    public final ClusterIdManager clusterIdManager;
    public final AnonymousConfig anonymousFilters;

    public AgentInfo(Context context, ServiceState2 config, ConfigurationState settings, ClusterIdManager cluster, AnonymousConfig filters, LicenseManager agreement, ProtectionEngine components, KpiProviderService kpi, ManagerRegistry managers, WeakReference<Kernel> core, WeakReference<ProfileListener> listener, BroadcastSender sender, RestartTimeout timeout) {
        super(context, config);
        this.registry = settings;
        this.dqaProvider = agreement;
        this.componentRegistry = components;
        this.kpiProvider = kpi;
        this.couponService = managers;
        this.coreRef = core;
        this.agentRef = listener;
        this.broadcaster = sender;
        this.clusterIdManager = cluster;
        this.anonymousFilters = filters;
        this.delayManager = timeout;
    }

    @Override
    public EQLiveData getLiveDataByType(EQLiveDataEnum... types) {
        // Passing -1 as the slot selects the default, non-per-SIM fill for the radio and SIM
        // entries in getLiveData.
        return getLiveData(-1, types);
    }

    @Override
    public List<EQAnonymousFilter> getAnonymousFilters() {
        List<EQAnonymousFilter> list = new ArrayList<>();
        // Filters the mapper cannot convert come back as null and are dropped, so the result may
        // be shorter than the configured list; an empty configuration yields an empty list, never
        // null.
        for (AnonymousFilter filter : anonymousFilters.getFilters()) {
            EQAnonymousFilter eqFilter = AnonymousFilterMapper.toEqFilter(filter);
            if (eqFilter != null) {
                list.add(eqFilter);
            }
        }

        return list;
    }

    @Override
    public ArrayList<EQOnClickStepDetail> getOnClickSteps() {
        ArrayList<EQOnClickStepDetail> list = new ArrayList<>();
        try {
            // The lookup and cast sit inside a catch-all, so a missing task, a task of another
            // type or a failure while listing gives a list instead of an exception; steps added
            // before a failure stay in it.
            CellScenarioState snapshot = (CellScenarioState) registry.getTask("scenario_manager");
            if (snapshot != null) {
                // Steps are appended scenario by scenario in listing order, and duplicates are
                // kept.
                for (ScenarioConfig scenario : snapshot.listNeighbourCells()) {
                    list.addAll(scenario.getSteps());
                }
            }
        } catch (Exception ignore) { }
        return list;
    }

    @Override
    public EQLiveData getLiveData(int slotIndex, EQLiveDataEnum... enums) {
        // Only requested entries are filled; a null array or an absent type leaves that field as a
        // new EQLiveDataImpl has it, and a repeated type fills and sets its entry again.
        EQLiveDataImpl liveData = new EQLiveDataImpl();
        if (enums != null) {
            for (EQLiveDataEnum item : enums) {
                switch (item) {
                    case BATTERY: {
                        liveData.setBattery(kpiProvider.fillKpi(new EQBatteryKpiPart()));
                    } break;

                    case LOCATION: {
                        liveData.setLocation(kpiProvider.fillKpi(new EQGpsKpiPart()));
                    } break;

                    case RADIO: {
                        // -1 means no slot was given; any other value goes to the per-SIM fill, so
                        // slotIndex 1 calls fillKpiForSim(1, ...).
                        if (slotIndex == -1) {
                            liveData.setRadio(kpiProvider.fillKpi(new EQLorviNexPart()));
                        } else {
                            liveData.setRadio(kpiProvider.fillKpiForSim(slotIndex, new EQLorviNexPart()));
                        }
                    } break;

                    case SIM: {
                        //monoSim
                        if (slotIndex == -1) {
                            liveData.setSim(kpiProvider.fillKpi(new EQSimKpiPart()));
                        } else {
                            liveData.setSim(kpiProvider.fillKpiForSim(slotIndex, new EQSimKpiPart()));
                        }

                        //multiSim
                        MultiSimKpiPart kpi = new MultiSimKpiPart();
                        kpiProvider.fillKpi(kpi);
                        liveData.setSims(new ArrayList<>(kpi.getSimKpiParts()));
                    } break;

                    case WIFI: {
                        liveData.setWiFi(kpiProvider.fillKpi(new EQWiFiKpiPart()));
                    } break;

                    case GATEWAY: {
                        liveData.setGateway(kpiProvider.fillKpi(new GatewayKpiPart()));

                    } break;

                    case WIFI_ACCESS_POINTS: {
                        // The scan arguments are constants, so every caller gets the same
                        // access-point query; only fillKpiWithParams gives them meaning.
                        liveData.setWifiAccessPoints(kpiProvider.fillKpiWithParams(new WifiAccessPointsKpiPart(), WiFiChannels.DEFAULT_CHANNELS, -70, -70, 15, 15, true));
                    } break;

                    case NETWORK_INFORMATION: {
                        // The IP-address part is filled once and its fields are copied into a
                        // NetworkInformation, so callers see provider name plus private and public
                        // addresses with their protocols rather than the raw KPI part.
                        EQIpAddressKpiPart kpi = new EQIpAddressKpiPart();
                        kpiProvider.fillKpi(kpi);

                        NetworkInformation info = new NetworkInformation();
                        info.setInternetServiceProvider(kpi.getInternetServiceProvider());
                        info.setPrivateIpAddress(kpi.getProtoPrivateIpAddress());
                        info.setProtocolPrivateIpAddress(kpi.getProtoProtocolPrivateIpAddress());
                        info.setPublicIpAddress(kpi.getProtoPublicIpAddress());
                        info.setProtocolPublicIpAddress(kpi.getProtoProtocolPublicIpAddress());

                        liveData.setNetworkInformation(info);
                    } break;
                }
            }
        }

        return liveData;
    }

    public final boolean isCoreVersionSupported() {
        Kernel zalveRen = coreRef.get();

        // A cleared kernel reference counts as unsupported; otherwise the kernel status must be
        // one of the three listed values.
        return zalveRen != null && zalveRen.isStatusIn(2, 1, 0);
    }

    @Override
    public boolean isSynchronized() {
        // The rule registered under this id must be a BatteryProtectionRule, or the cast fails
        // before any check runs.
        BatteryProtectionRule rule = (BatteryProtectionRule) componentRegistry.findRuleById(1001);

        // Protection is activated as a side effect: only when the configuration enables battery
        // protection, the rule exists and the level is at or below its threshold, and only then is
        // true returned.
        if (isBatteryProtectionEnabled() && rule != null && rule.isLevelAtOrBelowThreshold()) {
            rule.activateProtection();
            return true;
        }

        return false;
    }

    @Override
    public int getUploadInterval() {
        try {
            // Returns the spooler task's network code; a missing task, a task of another type or
            // any exception gives -1. getTimeout and getStartCount follow the same pattern.
            NetworkCellKey key = (NetworkCellKey) registry.getTask("spooler_manager");
            if (key != null) {
                return key.getNetworkCode();
            }
        } catch (Exception ignore) { }
        return -1;
    }

    @Override
    public void registerListener(ConfigurationCallback cb) {
        ProfileListener listener = agentRef.get();
        if (listener != null) {
            // The callback goes to the listener only when the license is not active and the state
            // equals ON_APP_CARE; otherwise it gets a functional error. With a cleared listener
            // reference the callback is never called.
            if (!isLicenseActive() && getLicenseState().equals(EQLicenseStateIdle.ON_APP_CARE)) {
                listener.onProfileCleared(cb);
            } else {
                cb.onFunctionalError(new EQFunctionalException(0, "The license is active or On App Care mode is not enable"));
            }
        }
    }

    @Override
    public int getTimeout() {
        try {
            NetworkCellKey key = (NetworkCellKey) registry.getTask("spooler_manager");
            if (key != null) {
                // Returns the spooler task's location code, or -1 on absence or failure.
                return key.getLocationCode();
            }
        } catch (Exception ignore) { }
        return -1;
    }

    @Override
    public void alertPermissionsChange() {
        // The base handling runs first; the cluster manager then resets the generator only if it
        // is the IMEI one, so with an SSAID generator or none this step does nothing.
        super.alertPermissionsChange();
        clusterIdManager.resetImeiGenerator();
    }

    @Override
    public void unregisterListener(ConfigurationCallback cb) {
        ProfileListener listener = agentRef.get();
        if (listener != null) {
            // No license check here, unlike registerListener; the callback is handed over whenever
            // the listener still exists.
            listener.onProfileSet(cb);
        }
    }

    @Override
    public void setMaxRetries(int retries) {
        // The status check comes first, so an unsupported kernel status throws
        // IllegalStateException even for an acceptable value.
        if (!isCoreVersionSupported()) {
            throw new IllegalStateException("Can't access this method, bad ValleLix status");
        }
        // Values below 5 are rejected: 4 throws IllegalArgumentException, while 5 or more is
        // stored in the restart timeout as seconds.
        if (retries < 5) {
            throw new IllegalArgumentException("Delay value must be inferior to 5 seconds");
        }

        delayManager.setSeconds(retries);
    }

    @Override
    public boolean matchesFilters(EQAnonymousFilter... filters) {
        List<AnonymousFilter> list = new ArrayList<>();
        for (EQAnonymousFilter filter : filters) {
            // Each filter is mapped one to one with no null filtering, unlike getAnonymousFilters;
            // a null varargs array makes the loop throw.
            list.add(AnonymousFilterMapper.toAnonymousFilter(filter));
        }

        return anonymousFilters.isAnonymousFor(list.toArray(new AnonymousFilter[0]));
    }

    @Override
    public boolean isCoverageAvailable() {
        AbstractRule rule = componentRegistry.findRuleById(1003);

        // A missing rule counts as unavailable; coverage is reported only when rule 1003 exists
        // and its state is 0.
        return rule != null && rule.getState() == 0;
    }

    @Override
    public void start() {
        // new version available, we send the broadcast
        if (getConfig().getLatestAgentVersion() > AppVersionUtils.getVersionCode(mContext) && getConfig().getAgentDownloadUrl() != null) {
            // The broadcast condition needs a configured latest version code greater than the
            // installed app's version code and a non-null download URL; the null check also guards
            // the toExternalForm call below.
            LogHelper.info("V3D-EQ-MAIN", "a new version is available (" + getConfig().getLatestAgentVersion() + ")");
            // The version code is turned into a string for the version extra.
            String version = StringUtils.empty(getConfig().getLatestAgentVersion());

            broadcaster.sendBroadcast(mContext,
                    "com.v3d.equalone.ACTION_NEW_AGENT_AVAILABLE", // action name
                    new ExtrasBuilder()
                            .put("com.v3d.vallelix.equalone.EXTRA_VERSION", version) // version in version code
                            .put("com.v3d.vallelix.equalone.EXTRA_URL", getConfig().getAgentDownloadUrl().toExternalForm())// download url
                            .build());
        }

        try {
            // Passing true makes refreshClusterId broadcast the cluster-id boot KPI whenever a
            // new, different id was generated, even if saving it failed. Generator exceptions are
            // swallowed, so start never fails on them.
            clusterIdManager.refreshClusterId(true);
        } catch (ImeiClusterIdGenerator.InvalidImeiException | ImeiClusterIdGenerator.MissingPermissionException | ClusterIdGenerator.MissingAlgorithmException | SsaidClusterIdGenerator.InvalidSsaidException ignore) { }
    }

    @Override
    public String getSessionId() {
        // The label is exposed only while the options are enabled; otherwise the result is null.
        if (registry.getOptions().isEnabled()) {
            return registry.getOptions().getLabel();
        }

        return null;
    }

    @Override
    public void sendRequest(String coupon, CouponListener listener) {
        CouponSpooler spooler = couponService.getCouponSpooler();

        if (spooler != null && listener != null) {
            // Null and empty coupons are reported to the listener as technical errors and nothing
            // is sent; with no spooler or no listener the whole call does nothing.
            if (coupon == null || coupon.length() == 0) {
                LogHelper.info("V3D-EQ-MAIN", "Empty Coupon");
                listener.onError(new EQTechnicalException(0, " Empty Coupon"));
            } else if (Pattern.compile("^[a-zA-Z0-9]*$").matcher(coupon).find()) {
                spooler.sendCoupon2(coupon, listener, true);
            } else {
                LogHelper.info("V3D-EQ-MAIN", "Fail Alphanum");
                listener.onError(new EQTechnicalException(0, " Fail Alphanum"));
            }
        }

    }

    @Override
    public int getStartCount() {
        try {
            NetworkCellKey key = (NetworkCellKey) registry.getTask("spooler_manager");
            if (key != null) {
                // Returns the spooler task's technology value, or -1 when it is absent or the
                // lookup fails.
                return key.getTechnology();
            }
        } catch (Exception ignore) { }

        return -1;
    }

    @Override
    public boolean isActive() {
        AbstractRule rule = componentRegistry.findRuleById(1002);
        // A missing rule 1002 gives false, as does any state other than 0.
        return rule != null && rule.getState() == 0;
    }

    @Override
    public int getActiveServiceCount() {
        return getConfig().getActiveServiceCount();
    }

    @Override
    public void setClusterId(String clusterId) {
        clusterIdManager.handleClusterId(clusterId);

    }

    @Override
    public URL getBackupServerURL() {
        return getConfig().getAgentDownloadUrl();
    }

    @Override
    public boolean isServiceActive(EQService service, EQServiceMode mode) {
        // Always false, whatever service and mode are given; configured service modes are only
        // consulted by isModeActive.
        return false;
    }

    @Override
    public boolean isDataEnabled() {
        // Compares the engine's current active level with 1001; any other level gives false.
        return componentRegistry.getActiveLevel() == 1001;
    }

    @Override
    public EQLicenseStateIdle getLicenseState() {
        return getConfig().getLicenseState();
    }

    @Override
    public boolean isSurveyEnabled() {
        // Exact inverse of isSyncEnabled, which is true whenever the roaming mode is anything but
        // OFF.
        return !isSyncEnabled();
    }

    @Override
    public int getLastErrorCode() {
        // Reads the same restart-timeout seconds that setMaxRetries writes.
        return delayManager.getSeconds();
    }

    @Override
    public boolean isSyncEnabled() {
        return getConfig().getRoamingMode() != RoamingMode.OFF;
    }

    @Override
    public boolean isModeActive(EQServiceMode mode, EQService service) {
        return getConfig().getServiceModes().isActive(mode, service);
    }

    @Override
    public String getAgentVersion() {
        return "9.7.2.0";
    }

    @Override
    public String getClusterId() {
        // Each call refreshes the cluster id without a forced broadcast, so it may generate, save
        // and broadcast a new id; generator exceptions turn into null.
        return clusterIdManager.fetchClusterId();
    }

    @Override
    public ClusterStatus getClusterStatus() {
        return registry.getClusterStatus();
    }

    @Override
    public void stop(EQKpiEvents eqKpiEvents) {
    }

    @Override
    public int getConfigurationId() {
        return getConfig().getConfigurationId();
    }

    @Override
    public long getConfigurationTimestamp() {
        return getConfig().getConfigurationTimestamp();
    }

    @Override
    public String getDqaId() {
        // Both DQA getters read the license manager's settings again on each call.
        return dqaProvider.getDqaSettings().getDqaId();
    }

    @Override
    public String getFolder() {
        return dqaProvider.getDqaSettings().getFolder();
    }

    @Override
    public String getName() {
        return "AGENT-INFORMATION";
    }

    @Override
    public URL getServerURL() {
        return registry.getSettings().getStartUrl();
    }

    @Override
    public boolean isRunning() {
        // Any license state other than INACTIVE counts as running, including ON_APP_CARE.
        return getConfig().getLicenseState() != EQLicenseStateIdle.INACTIVE;
    }

    @Override
    public boolean isBatteryProtectionEnabled() {
        return getConfig().isBatteryProtectionEnabled();
    }

    @Override
    public boolean isLicenseActive() {
        return getConfig().isLicenseActive();
    }

    @Override
    public boolean isConnected() {
        return getConfig().isConnected();
    }
}
