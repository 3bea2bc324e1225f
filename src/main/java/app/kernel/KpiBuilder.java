package app.kernel;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQApnKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import java.util.Observable;
import java.util.Observer;

import app.config.holder.IndexedPayload;
import app.config.holder.ObservableHolder;
import app.config3.ConfigurationState;
import app.usermetrics.UserMetricsManager;
import vallelix.config.state.EndpointState;
import vallelix.config.state.MonitorState;
import bearer.BearerInfo;
import kpi.provider.KpiProviderService;

/**
 * Specific platform builder of KPI
 */
public class KpiBuilder  implements Observer {

    /**
     * Replaced whenever the observed configuration publishes an IndexedPayload.
     */
    public ConfigurationState managers;

    /** Synchronize object for static variable*/
    public static final Object lock = new Object();

    /** Instance of KpiBuilder*/
    public static KpiBuilder instance = null;

    /**
     * Constructor with proxy
     * @param managers ConfigurationState
     */
    public KpiBuilder(ObservableHolder configurationState, ConfigurationState managers) {
        // Registers as observer so later configuration changes replace managers.
        configurationState.addObserver(this);
        this.managers = managers;
    }

    /**
     * Prepare a kpiBoot for current operator and android version
     * @param flag EQBootFlag
     * @return EQWelraTor, or null
     */
    public EQWelraTor createWelraTor(EQBootFlag flag, KpiProviderService kpiProvider) {
        // Returns null when there is no configuration or no EndpointState debug monitor.
        if(managers != null) {
            //Add check prior to send technical / debug incident
            MonitorState monitorBase = managers.getTask("debug_manager");
            if (monitorBase instanceof EndpointState) {
                EndpointState eqDebugMonitor = ((EndpointState) monitorBase);
                // Technical boot KPIs are only built while the debug monitor limit is below 5; non
                // technical ones ignore the limit.
                boolean fillBoot = eqDebugMonitor.getLimit() < 5;

                if (!flag.isTechnical() || fillBoot) {
                    EQWelraTor kpiBoot = new EQWelraTor(flag);
                    // The session id is the current wall clock time in milliseconds.
                    kpiBoot.setSessionId(System.currentTimeMillis());

            /*
             * Fetch information for boot
             */
                    //OS / Device information
                    kpiProvider.fillKpi(kpiBoot.getDeviceKpiPart());

                    //SIM information
                    kpiProvider.fillKpi(kpiBoot.getSimInfos());

                    // Best Customer Bearer
                    UserMetricsManager userMetrics = kpiProvider.getKpiContext().getUserMetricsManager();
                    // The best customer bearer is optional and left unset when metrics or bearer
                    // info are missing.
                    if (userMetrics != null) {
                        BearerInfo bearerInfo = userMetrics.getBearerInfo();
                        if (bearerInfo != null) {
                            kpiBoot.setBestCustomerBearer(bearerInfo.getBearer());
                        }
                    }

                    return kpiBoot;
                }
            }
        }
        return null;
    }
    /**
     * Fill snapshotKpi From Provider
     * @param snapshotKpi EQSnapshotKpi
     * @param slotId int
     * @param kpiProvider KpiProviderService
     * @return EQSnapshotKpi
     */
    public EQSnapshotKpi fillSnapshot(EQSnapshotKpi snapshotKpi, int slotId, KpiProviderService kpiProvider) {
        // Snapshot parts per SIM use the slot; WiFi and battery are device wide.
        snapshotKpi.setTimeStamp(System.currentTimeMillis());

        // Radio
        kpiProvider.fillKpiForSim(slotId, snapshotKpi.getRadioInfo());
        //WiFi
        kpiProvider.fillKpi(snapshotKpi.getWiFiInfo());
        //SIM
        kpiProvider.fillKpiForSim(slotId, snapshotKpi.getSimInfo());
        //Battery
        kpiProvider.fillKpi(snapshotKpi.getBatteryInfo());
        //Technology
        kpiProvider.fillKpiForSim(slotId, snapshotKpi.getTechnologyInfo());

        return snapshotKpi;
    }

    /**
     * Fill snapshotKpi From Provider (not slotId).
     * @param snapshotKpi EQSnapshotKpi
     * @param kpiProvider KpiProviderService
     * @return EQSnapshotKpi
     */
    public EQSnapshotKpi fillSnapshotAll(EQSnapshotKpi snapshotKpi, KpiProviderService kpiProvider) {
        // Fills every part without a slot; no APN target and no device part.
        snapshotKpi.setTimeStamp(System.currentTimeMillis());
        sendAllParts(kpiProvider, snapshotKpi.getRadioInfo(), snapshotKpi.getWiFiInfo(), snapshotKpi.getSimInfo(),
                snapshotKpi.getBatteryInfo(), null, null, snapshotKpi.getTechnologyInfo());
        return snapshotKpi;
    }

    /**
     * Fill eqKpiBase From Provider (for end)
     * @param eqKpiBase EQKpiBase
     * @param slotId int
     * @param kpiProvider KpiProviderService
     */
    public void fillEndKpi(EQKpiBase eqKpiBase, int slotId, KpiProviderService kpiProvider) {
        //No timestamp start for End info !

        // Radio
        kpiProvider.fillKpiForSim(slotId, eqKpiBase.getRadioInfoEnd());

        //Technology
        kpiProvider.fillKpiForSim(slotId, eqKpiBase.getTechnologyEnd());

        //Battery
        kpiProvider.fillKpi(eqKpiBase.getBatteryInfoEnd());
        // WiFi end info is device wide, so no slot is passed.
        kpiProvider.fillKpi(eqKpiBase.getWifiInfoEnd());
    }

    /**
     * Fill eqKpiBase ProviderId info (sessionId, campaign, group et iteration)
     * @param eqKpiBase EQKpiBase
     * @param sessionId long
     * @param serviceId long
     * @param iteration int
     */
    public void fillIdentifiers(EQKpiBase eqKpiBase, long sessionId, long serviceId, int iteration) {
        eqKpiBase.setSessionId(sessionId);
        eqKpiBase.setScenarioId(serviceId);

        // -1 means no iteration; the existing iteration is then left untouched.
        if (iteration != -1) {
            eqKpiBase.setIteration(iteration);
        }

        //Add campaign and group
        if(managers  != null) {
            // Campaign and group are only set when a configuration is present.
            eqKpiBase.setCampaignId(managers.getCampaignId());
            eqKpiBase.setGroupId(managers.getPriority());
        }
    }

    /**
     * Fill eqKpiBase Start info + Send start info
     * @param eqKpiBase EQKpiBase
     * @param sessionId long
     * @param iteration int
     * @param slotId  int
     * @param kpiProvider KpiProviderService
     * @param serviceId long
     */
    public void fillStartKpi(EQKpiBase eqKpiBase, long sessionId, long serviceId, int iteration, int slotId, KpiProviderService kpiProvider) {
        fillIdentifiers(eqKpiBase, sessionId, serviceId, iteration);

        // No APN target here, so the APN lookup result is discarded.
        sendParts(kpiProvider,
            eqKpiBase.getRadioInfoStart(),
            eqKpiBase.getWifiInfoStart(),
            eqKpiBase.getSimInfos(),
            eqKpiBase.getBatteryInfoStart(),
            null,
            eqKpiBase.getTechnologyStart(),
            eqKpiBase.getDeviceInformationKpiPart(),
            slotId);
    }

    /**
     * Fill eqKpiBase Start info + Send all info
     * @param eqKpiBase EQKpiBase
     * @param sessionId long
     * @param iteration int
     * @param kpiProvider KpiProviderService
     * @param serviceId long
     */
    public void fillStartBase(EQKpiBase eqKpiBase, long sessionId, long serviceId, int iteration, KpiProviderService kpiProvider) {
        fillIdentifiers(eqKpiBase, sessionId, serviceId, iteration);

        sendAllParts(kpiProvider,
                eqKpiBase.getRadioInfoStart(),
                eqKpiBase.getWifiInfoStart(),
                eqKpiBase.getSimInfos(),
                eqKpiBase.getBatteryInfoStart(),
                null,
                eqKpiBase.getDeviceInformationKpiPart(),
                eqKpiBase.getTechnologyStart());
    }

    /**
     * Fill eqKpiBase Start info + Send all info (whithout iteration)
     * @param eqKpiBase EQKpiBase
     * @param sessionId long
     * @param serviceId long
     * @param kpiProvider KpiProviderService
     */
    public void fillStartWithoutIteration(EQKpiBase eqKpiBase, long sessionId, long serviceId, KpiProviderService kpiProvider) {
        // -1 keeps the iteration unset.
        fillStartBase(eqKpiBase, sessionId,  serviceId, -1, kpiProvider);
    }

    /**
     * Set eqKpiBase End info using snaphotKpi (do no send info)
     * @param eqKpiBase EQKpiBase
     * @param snapshotKpi EQSnapshotKpi
     */
    public void setEndFromSnapshot(EQKpiBase eqKpiBase, EQSnapshotKpi snapshotKpi) {

        // Only references are assigned; later changes to the snapshot parts show through. SIM info
        // is not copied for the end.
        eqKpiBase.setRadioInfoEnd(snapshotKpi.getRadioInfo());
        eqKpiBase.setWifiInfoEnd(snapshotKpi.getWiFiInfo());
        eqKpiBase.setBatteryInfoEnd(snapshotKpi.getBatteryInfo());
        eqKpiBase.setTechnologyEnd(snapshotKpi.getTechnologyInfo());

    }

    /**
     * Send eqKpiBase End info
     * @param eqKpiBase EQKpiBase
     * @param kpiProvider KpiProviderService
     */
    public void sendEndParts(EQKpiBase eqKpiBase, KpiProviderService kpiProvider)
    {
        // All end parts are filled without a slot, including radio and technology.
        kpiProvider.fillKpi(eqKpiBase.getBatteryInfoEnd());
        kpiProvider.fillKpi((eqKpiBase.getRadioInfoEnd()));
        kpiProvider.fillKpi(eqKpiBase.getTechnologyEnd());
        kpiProvider.fillKpi(eqKpiBase.getWifiInfoEnd());
        kpiProvider.fillKpi(eqKpiBase.getDeviceInformationKpiPart());
    }

    /**
     * Send FULL eqKpiBase End info for a slot
     * @param eqKpiBaseFull EQKpiBase
     * @param pSlotId  int
     * @param kpiProvider KpiProviderService
     */
    public void fillFullEnd(EQKpiBaseFull eqKpiBaseFull, int pSlotId, KpiProviderService kpiProvider) {
        // Passing the radio end part as APN target writes the APN label into it.
        sendParts(kpiProvider,
                eqKpiBaseFull.getRadioInfoEnd(),
                eqKpiBaseFull.getWifiInfoEnd(),
                eqKpiBaseFull.getSimInfos(),
                eqKpiBaseFull.getBatteryInfoEnd(),
                eqKpiBaseFull.getRadioInfoEnd(),
                eqKpiBaseFull.getTechnologyEnd(),
                eqKpiBaseFull.getDeviceInformationKpiPart(),
                pSlotId);
    }

    /**
     * Fill FULL eqKpiBase Start info + Send FULL PARTS (without iteration)
     * @param eqKpiBaseFull EQKpiBaseFull
     * @param sessionId long
     * @param kpiProvider KpiProviderService
     * @param serviceId long
     */
    public void fillFullStartWithIdentifiers(EQKpiBaseFull eqKpiBaseFull, long sessionId,  long serviceId, KpiProviderService kpiProvider) {
        // -1 keeps the iteration unset.
        fillFullStart(eqKpiBaseFull, sessionId, serviceId, -1, kpiProvider);
    }

    /**
     * Fill FULL eqKpiBase Start info + Send FULL PARTS
     * @param eqKpiBaseFull EQKpiBaseFull
     * @param sessionId long
     * @param iteration int
     * @param kpiProvider KpiProviderService
     */
    public void fillFullStart(EQKpiBaseFull eqKpiBaseFull, long sessionId, long serviceId, int iteration, KpiProviderService kpiProvider) {
        fillIdentifiers(eqKpiBaseFull, sessionId, serviceId, iteration);

        // A null slot fills radio, SIM and technology device wide instead of per SIM.
        sendParts(kpiProvider,
                eqKpiBaseFull.getRadioInfoStart(),
                eqKpiBaseFull.getWifiInfoStart(),
                eqKpiBaseFull.getSimInfos(),
                eqKpiBaseFull.getBatteryInfoStart(),
                eqKpiBaseFull.getRadioInfoEnd(), // Add end part for non specialized filler
                eqKpiBaseFull.getTechnologyStart(),
                eqKpiBaseFull.getDeviceInformationKpiPart(),
                null);
    }

    /**
     * Send (Complete) FULL eqKpiBase End info
     * @param eqKpiBaseFull EQKpiBaseFull
     * @param kpiProvider KpiProviderService
     */
    public void sendFullEndParts(EQKpiBaseFull eqKpiBaseFull, KpiProviderService kpiProvider)
    {
        sendAllParts(kpiProvider,
                eqKpiBaseFull.getRadioInfoEnd(),
                eqKpiBaseFull.getWifiInfoEnd(),
                eqKpiBaseFull.getSimInfos(),
                eqKpiBaseFull.getBatteryInfoEnd(),
                eqKpiBaseFull.getRadioInfoEnd(),
                eqKpiBaseFull.getDeviceInformationKpiPart(),
                eqKpiBaseFull.getTechnologyEnd());
    }

    /**
     * Send All part of KPI
     * @param kpiProvider KpiProviderService
     * @param radioPart   EQLorviNexPart
     * @param wiFiPart    EQWiFiKpiPart
     * @param simPart     EQSimKpiPart
     * @param batteryPart EQBatteryKpiPart
     * @param radioApnPartBuild EQLorviNexPart
     * @param technologyPart EQTechnologyKpiPart
     */
    public void sendAllParts(KpiProviderService kpiProvider, EQLorviNexPart radioPart,
                           EQWiFiKpiPart wiFiPart, EQSimKpiPart simPart,
                           EQBatteryKpiPart batteryPart, EQLorviNexPart radioApnPartBuild,
                           DeviceInformationKpiPart deviceInformationKpiPart, EQTechnologyKpiPart technologyPart) {
        // A null slot selects the device wide fill for every part.
        sendParts(kpiProvider, radioPart, wiFiPart, simPart, batteryPart, radioApnPartBuild, technologyPart, deviceInformationKpiPart, null);
    }

    /**
     * Send Parts of KPI
     * @param kpiProvider KpiProviderService
     * @param radioPart   EQLorviNexPart
     * @param wiFiPart    EQWiFiKpiPart
     * @param simPart     EQSimKpiPart
     * @param batteryPart EQBatteryKpiPart
     * @param radioApnPartBuild EQLorviNexPart
     * @param technologyPart EQTechnologyKpiPart
     * @param slotId      int
     */
    public void sendParts(KpiProviderService kpiProvider, EQLorviNexPart radioPart,
                                 EQWiFiKpiPart wiFiPart, EQSimKpiPart simPart,
                                 EQBatteryKpiPart batteryPart, EQLorviNexPart radioApnPartBuild,
                                 EQTechnologyKpiPart technologyPart, DeviceInformationKpiPart deviceInformationKpiPart, Integer slotId) {
        // Null parts are skipped, so callers can pass only the parts they need.
        if(radioPart != null) {
            if(slotId != null) {
                kpiProvider.fillKpiForSim(slotId, radioPart);
            } else {
                kpiProvider.fillKpi(radioPart);
            }
        }

        if(wiFiPart != null) {
            kpiProvider.fillKpi(wiFiPart);
        }

        if(simPart != null) {
            if(slotId != null) {
                kpiProvider.fillKpiForSim(slotId, simPart);
            } else {
                kpiProvider.fillKpi(simPart);
            }
        }

        if(batteryPart != null) {
            kpiProvider.fillKpi(batteryPart);
        }

        if (technologyPart != null) {
            if(slotId != null) {
                kpiProvider.fillKpiForSim(slotId, technologyPart);
            } else {
                kpiProvider.fillKpi(technologyPart);
            }
        }

        //Special case for ApnLorviNexPart
        EQApnKpiPart eqApnPart = kpiProvider.fillKpi(new EQApnKpiPart());

        // The APN label is copied only when the APN and a radio target both exist.
        if(eqApnPart != null && eqApnPart.getApn() != null && radioApnPartBuild != null) {
            radioApnPartBuild.getLorviNexPartExtended().setApn(eqApnPart.getApn().getApnLabel());
        }

        if(deviceInformationKpiPart != null) {
            kpiProvider.fillKpi(deviceInformationKpiPart);
        }

    }

    /**
     * Set eqKpiBase Start info using snaphotKpi (do no send info)
     * @param snapshotKpi EQSnapshotKpi
     * @param eqKpiBase EQKpiBase
     */
    public void setStartFromSnapshot(EQKpiBase eqKpiBase, EQSnapshotKpi snapshotKpi) {

        eqKpiBase.setRadioInfoStart(snapshotKpi.getRadioInfo());
        eqKpiBase.setWifiInfoStart(snapshotKpi.getWiFiInfo());
        eqKpiBase.setSimInfos(snapshotKpi.getSimInfo());
        eqKpiBase.setBatteryInfoStart(snapshotKpi.getBatteryInfo());
        eqKpiBase.setTechnologyStart(snapshotKpi.getTechnologyInfo());
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Other notification payloads are ignored.
        if (arg instanceof IndexedPayload) {
            managers = ((IndexedPayload) arg).getPayload();
        }

    }

    /**
     * Fill eqKpiBase identifiers without iteration
     * @param eqKpiBase EQKpiBase
     * @param sessionId long
     * @param serviceId long
     */
    public void fillIdentifiersWithoutIteration(EQKpiBase eqKpiBase, long sessionId, long serviceId) {
        // -1 keeps the iteration unset.
        fillIdentifiers(eqKpiBase, sessionId, serviceId, -1);
    }

    /***
     *
     * @return KpiBuilder
     */
    public static KpiBuilder getOrCreate(ObservableHolder configurationState, ConfigurationState managers) {
        // Arguments are used only on the first call; later calls return the existing instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new KpiBuilder(configurationState, managers);
            }
            return instance;
        }
    }

    /***
     * get instance of KpiBuilder
     * @return KpiBuilder
     */
    public static KpiBuilder getInstance() {
        synchronized (lock) {
            // May return null before getOrCreate has run; createWelraTor callers then fail.
            return instance;
        }

    }

}
