package gps.collect;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import activity.ActivityInfoConverter;
import app.log.LogHelper;
import gps.GpsInfoConverter;
import gps.LocationTaskFactory;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import location.client.LocationRequest2;

/**
 * Collects the location (and activity) for KPIs that are already closed: one location request per
 * call, and when it ends every KPI gets the best fix in its GPS part and the listener receives them.
 */
public class GpsKpiCollector {

    private static final GpsInfoConverter GPS_CONVERTER = new GpsInfoConverter();
    private static final ActivityInfoConverter ACTIVITY_CONVERTER = new ActivityInfoConverter();

    public final GpsConfiguration gpsConfiguration;
    public final String tag;
    public final KpiProviderService provider;
    public final KpiListener listener;

    public GpsKpiCollector(GpsConfiguration gpsConfiguration, String tag, KpiProviderService provider, KpiListener listener) {
        this.gpsConfiguration = gpsConfiguration;
        this.tag = tag;
        this.provider = provider;
        this.listener = listener;
    }

    /**
     * Starts the location request; the listener is called from the provider's looper when it
     * ends, with the KPIs in the order given.
     */
    public void collectGps(GpsConfiguration configuration, final ArrayList<EQKpiBase> kpis, final EQKpiEvents event) {
        GpsConfiguration gps = configuration != null ? configuration : gpsConfiguration;
        LogHelper.verbose("V3D-EQ-TBM", "[" + tag + "] collect GPS for " + kpis.size() + " KPI(s)");
        LocationClient client = provider.getInformationProviders().getCombinedProvider();
        LocationRequest2 request = LocationTaskFactory.create(client, gps, provider.looper, new LocationRequest2.RequestListener() {
            @Override
            public void onRequestFinished(LocationRequest2 locationRequest, LocationInformation location, ActivityInformation activity) {
                List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results = new ArrayList<>(kpis.size());
                for (EQKpiBase kpi : kpis) {
                    if (location != null && kpi.getGpsInfos() != null) {
                        kpi.setGpsInfos(GPS_CONVERTER.convert(kpi.getGpsInfos(), location));
                    }
                    if (activity != null && kpi.getActivity() != null) {
                        kpi.setActivity(ACTIVITY_CONVERTER.convert(kpi.getActivity(), activity));
                    }
                    results.add(new AbstractMap.SimpleEntry<>(kpi, event));
                }
                LogHelper.verbose("V3D-EQ-TBM", "[" + tag + "] GPS collected: " + location);
                listener.onKpisReady(results);
            }
        });
        client.addRequest(request);
    }
}
