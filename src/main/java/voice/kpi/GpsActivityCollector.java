/*
 * Adds location and activity data to a voice KPI by submitting a one-off request to the host's
 * combined location provider. Each callback converts the new reading into the KPI's existing GPS
 * or activity part and stores the result back on the KPI. When the request finishes, the KPI is
 * flagged as GPS-collected and handed to VoiceKpiSender, which sends it only once radio collection
 * is flagged too. The two converters are static and shared by every instance.
 */
package voice.kpi;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import activity.ActivityInfoConverter;
import gps.GpsInfoConverter;
import gps.LocationTaskFactory;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import location.client.LocationRequest2;

public class GpsActivityCollector {

    public final static GpsInfoConverter gpsInfoConverter = new GpsInfoConverter();
    public final static ActivityInfoConverter activityInfoConverter = new ActivityInfoConverter();
    public final KpiProviderService kpiSink;
    public final VoiceKpiSender kpiSender;
    public final GpsConfiguration gpsConfiguration;
    public final Looper looper;

    public final LocationClient locationSource;

    public GpsActivityCollector(
            Context context,
            GpsConfiguration gpsConfig,
            KpiProviderService host,
            VoiceKpiSender kpiSender,
            Looper looper) {
        this.gpsConfiguration = gpsConfig;
        this.kpiSink = host;
        // The same client both receives the request in collect and is passed to the factory that
        // builds it.
        this.locationSource = host.getInformationProviders().getCombinedProvider();
        this.kpiSender = kpiSender;
        this.looper = looper;
    }

    /**
     * The lock only covers building and submitting the request; the callbacks fire later and are
     * not covered by it.
     */
    public synchronized void collect(final EQVoiceKpi kpi) {
        LocationRequest2 task = LocationTaskFactory.create(locationSource, gpsConfiguration, looper, new LocationRequest2.RequestListener() {
            @Override
            public void onNewActivityInformation(ActivityInformation activityInfo) {
                super.onNewActivityInformation(activityInfo);
                EQActivityKpiPart activity = kpi.getActivity();
                // A KPI without an activity part drops the reading; no new part is created for it.
                if (activity != null) {
                    kpi.setActivity(activityInfoConverter.convert(activity, activityInfo));
                }
            }

            @Override
            public void onNewLocationInformation(LocationInformation base, LocationInformation locationInfo) {
                EQGpsKpiPart gpsInfos = kpi.getGpsInfos();
                // As with activity, the GPS reading is merged into an existing part only, and
                // ignored when the KPI has none.
                if (gpsInfos != null) {
                    EQGpsKpiPart gpsKpiPart = gpsInfoConverter.convert(gpsInfos, locationInfo);
                    kpi.setGpsInfos(gpsKpiPart);
                }
            }

            @Override
            public void onRequestFinished(LocationRequest2 request, final LocationInformation locationInfo, ActivityInformation activityInfo) {
                // The flag is set even when no location arrived, so a request that ends empty
                // still lets the KPI be sent.
                kpi.setExtraGpsCollected(true);
                // The host's KPI context is what the sender receives as its ManagerRegistry for
                // posting.
                kpiSender.sendKpiIfReady(kpi, kpiSink.getKpiContext());
            }
        });
        locationSource.addRequest(task);
    }
}
