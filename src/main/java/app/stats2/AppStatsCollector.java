package app.stats2;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import java.util.ArrayList;

import app.log.LogHelper;
import appstats.AppStatisticsCubeModel;
import appstats.AppStatsDao;
import appstats.UsageDataSource;
import filter.UsageRecordFilter;

/**
 * Builds the application statistics KPIs: one KPI per row of the statistics cube that the filter
 * keeps, for the default data SIM.
 */
public class AppStatsCollector {

    public final AppStatsDao dao;
    public final UsageRecordFilter filter;
    public final SimInfoResolver simInfoResolver;
    public final UsageDataSource dataSource;
    public final int periodSeconds;

    public AppStatsCollector(AppStatsDao dao, UsageRecordFilter filter, SimInfoResolver simInfoResolver, UsageDataSource dataSource, int periodSeconds) {
        this.dao = dao;
        this.filter = filter;
        this.simInfoResolver = simInfoResolver;
        this.dataSource = dataSource;
        this.periodSeconds = periodSeconds;
    }

    /**
     * @param battery    battery state shared by every KPI of this collection
     * @param campaignId campaign the KPIs belong to
     */
    public ArrayList<EQApplicationStatisticsKpi> collect(EQBatteryKpiPart battery, int campaignId) {
        int slot = simInfoResolver.getDefaultSlot();
        ArrayList<AppStatisticsCubeModel> rows = filter.filter(dataSource.read(dao, slot, System.currentTimeMillis()));
        LogHelper.debug("V3D-APP-STATS", "Collect " + rows.size() + " rows of the last " + periodSeconds + " s for slot " + slot);

        ArrayList<EQApplicationStatisticsKpi> kpis = new ArrayList<>(rows.size());
        EQSimKpiPart sim = rows.isEmpty() ? null : simInfoResolver.getSimPart(slot);
        for (AppStatisticsCubeModel row : rows) {
            EQApplicationStatisticsKpi kpi = new EQApplicationStatisticsKpi(EQServiceMode.SLM);
            kpi.setCampaignId(campaignId);
            kpi.setBatteryInfoStart(battery);
            kpi.setSimInfos(sim);
            kpi.setApplicationStatisticsKpiPart(toPart(row));
            kpis.add(kpi);
        }
        return kpis;
    }

    public final EQApplicationStatisticsKpiPart toPart(AppStatisticsCubeModel row) {
        EQApplicationStatisticsKpiPart part = new EQApplicationStatisticsKpiPart();
        part.setPackageName(row.getPackageName());
        part.setApplicationName(row.getAppName());
        part.setApplicationVersion(row.getAppVersion());
        part.setDuration(row.getDuration());
        part.setDownloadVolume(row.getDownloadedBytesTotal());
        part.setUploadVolume(row.getUploadedBytesTotal());
        part.setTotalVolume(row.getTotalTrafficVolume());
        part.setVolumeDownloadForeground(row.getDownloadedForegroundBytes());
        part.setVolumeUploadForeground(row.getUploadedForegroundBytes());
        part.setVolumeDownloadBackground(row.getDownloadedBackgroundBytes());
        part.setVolumeUploadBackground(row.getUploadedBackgroundBytes());
        part.setVolumeDownloadScreenOn(row.getScreenOnDownloadedBytes());
        part.setVolumeUploadScreenOn(row.getScreenOnUploadedBytes());
        part.setTotalUseDuration(row.getUsageDuration());
        part.setLaunches(row.getLaunches());
        part.setUsagePercentiles(row.getUsagePercentile());
        part.setAverageThroughputDownload(row.getDownloadRatio());
        part.setAverageThroughputUpload(row.getUploadRatio());
        part.setMaximumThroughputDownload(row.getMaxDownloadThroughput());
        part.setMaximumThroughputUpload(row.getMaxUploadThroughput());
        part.setActivityTimeDownload(row.getDownloadActivityTime());
        part.setActivityTimeUpload(row.getUploadActivityTime());
        part.setThroughputPercentilesDownload(row.getDownloadPercentile());
        part.setThroughputPercentilesUpload(row.getUploadPercentile());
        return part;
    }
}
