/*
 * Builds the ConfigRequestData snapshot used to evaluate configuration transitions. It reads the
 * roaming state, SIM PLMN and device details from the KPI provider, takes the newer of the config
 * file time and the caller's timestamp, checks license acceptance through the manager registry,
 * and adds the holder's last GPS position.
 */
package config.transition;

import app.util.result.Pair2;

import android.content.Context;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import java.util.ArrayList;
import java.util.List;

import app.agent2.ManagerRegistry;
import app.config7.ConfigLoader;
import app.config7.ConfigRequestData;
import kpi.provider.KpiProviderService;

public class TransitionContextFactory {
    public final Context context;
    public final KpiProviderService kpiProvider;
    public final ManagerRegistry serviceProvider;

    public TransitionContextFactory(Context context, KpiProviderService kpiProvider, ManagerRegistry serviceProvider) {
        this.context = context;
        this.kpiProvider = kpiProvider;
        this.serviceProvider = serviceProvider;
    }

    public ConfigRequestData buildContext(GpsPositionHolder gpsHolder, Long lastConfigurationTimestamp) {
        //Retrieve default Network
        EQLorviNexPart lorviNexPart = new EQLorviNexPart();
        kpiProvider.fillKpi(lorviNexPart);
        // Any of the three roaming statuses counts as roaming; every other network state,
        // including an unknown one, counts as not roaming.
        boolean isRoaming = lorviNexPart.getNetState() == EQNetworkStatus.ROAMING ||
                lorviNexPart.getNetState() == EQNetworkStatus.ROAMING_INTERNATIONAL ||
                lorviNexPart.getNetState() == EQNetworkStatus.ROAMING_NATIONAL;

        // The config file's last-modified time is raised to lastConfigurationTimestamp when that
        // is later. For example, a file time of 1000 and a last timestamp of 1500 give 1500, while
        // null keeps 1000.
        long defaultTimestamp = ConfigLoader.getConfigFile(context).lastModified();
        if (lastConfigurationTimestamp != null) {
            defaultTimestamp = Math.max(defaultTimestamp, lastConfigurationTimestamp);
        }

        //Retrieve SIM MCC/MNC
        List<Pair2<Integer, Integer>> plmns = new ArrayList<>();
        EQSimKpiPart simKpiPart = kpiProvider.fillKpi(new EQSimKpiPart());
        // When the SIM status is UNKNOWN the list stays empty, and TransitionEvaluator then
        // reports sim_operator filters as not detected. Otherwise it holds exactly one MCC/MNC
        // pair.
        if (simKpiPart.getStatus() != EQSimStatus.UNKNOWN) {
            plmns.add(new Pair2<>(simKpiPart.getMcc(), simKpiPart.getMnc()));
        }

        //Fetch current device information
        EQDeviceKpiPart deviceKpi = new EQDeviceKpiPart();
        kpiProvider.fillKpi(deviceKpi);

        boolean licenseActive = serviceProvider.getLicenseManager().isDqaAccepted();

        // The GPS position is null when no valid fix has ever been set on the holder.
        return new ConfigRequestData(gpsHolder.getPosition(), defaultTimestamp,
                deviceKpi.getManufacturer(), deviceKpi.getModel(), deviceKpi.getOsVersion(),
                isRoaming, plmns, deviceKpi.getDqaVersionName(), deviceKpi.getDqaType(), licenseActive);
    }
}
