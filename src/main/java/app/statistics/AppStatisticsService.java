/*
 * Receives collected usage time ranges and turns each into a model recorded in the statistics
 * cube, then builds application statistics KPIs, posts each one and clears the cube. The cube is
 * looked up in onInitialized, which the cube manager can call because the constructor registers
 * this object as its listener; while the cube is still null, onBucketsReceived logs a warning and
 * drops the batch. The constructor also builds the action executor and the KPI collector from the
 * probe configuration, and subclasses supply executeTask and stop.
 */
package app.statistics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.services.application.statistics.ApplicationStatisticsActionExecutor;
import com.v3d.zalveren.internal.services.application.statistics.cube.ApplicationStatisticsCube;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import anonymous.AnonymousConfig;
import app.cube.CubeProvider;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;
import app.stats2.AppStatsCollector;
import app.stats2.SimInfoResolver;
import appstats.AppStatsDao;
import bucket.BucketMapper;
import appstats.ConvertedUsage;
import storage.VolumeDatabase;
import engine.Task2;
import task.TaskExecutor;
import kpi.provider.KpiProviderService;
import kpi.provider.TimedEventStore;
import net.alletec.ProbeConfig;
import sim.identity.SimInfoProvider;
import appstats.UsageDataSource;
import appstats.BucketsReceiver;
import filter.UsageRecordFilter;

public abstract class AppStatisticsService implements Task2, BucketsReceiver, CubeProvider.ProviderListener {

    protected static final String TAG = "V3D-APP-STATS";
    public final KpiProviderService kpiProvider;
    public final VolumeDatabase cubeManager;
    public final ApplicationStatisticsActionExecutor actionExecutor;
    public final ProbeConfig config;
    public final AppStatsCollector kpiGenerator;
    @Nullable
    public ApplicationStatisticsCube cube;
    public BucketMapper bucketMapper;

    public AppStatisticsService(@NonNull Context context,
                         @NonNull TaskExecutor executor,
                         @NonNull ProbeConfig config,
                         @NonNull KpiProviderService kpiProvider,
                         @NonNull VolumeDatabase cubeManager,
                         @NonNull AnonymousConfig anonymousConfig) {
        this.config = config;
        this.kpiProvider = kpiProvider;
        this.cubeManager = cubeManager;
        // Registering here makes onInitialized and onDatabaseReady reachable for this object, and
        // so is the only route shown by which cube gets set.
        cubeManager.addListener(this);
        actionExecutor = new ApplicationStatisticsActionExecutor(context, executor, config, kpiProvider, this);
        bucketMapper = new BucketMapper();
        final SimInfoProvider simInfoProvider = new SimInfoProvider(context, anonymousConfig);
        // The collector gets its own SimInfoProvider for the DAO and a second one inside the
        // resolver. The configured priority is multiplied by 1000 before it reaches the filter, so
        // 5 becomes 5000.
        kpiGenerator = new AppStatsCollector(new AppStatsDao(context, "SDKCubeDatabase.db", 410, "ApplicationStatisticsCube", simInfoProvider),
                new UsageRecordFilter(config.getRetryCount(), config.getBatchSize(), config.getLimit(), config.getPriority() * 1000, config.getHosts()),
                new SimInfoResolver(kpiProvider, new SimInfoProvider(context, anonymousConfig)),
                new UsageDataSource(config.getMaxAgeSeconds()), config.getMaxAgeSeconds());
    }

    @Override
    public void onBucketsReceived(ArrayList<TimedEventStore.TimeRange> collectedRawData) {

        LogHelper.verbose(TAG, "On receive new data collected (Buckets number: " + collectedRawData.size() + ")");
        // Without a cube there is nowhere to record the batch, so nothing is converted and no KPIs
        // are generated or posted.
        if(cube != null) {
            for (TimedEventStore.TimeRange timeRange : collectedRawData) {
                ConvertedUsage model = bucketMapper.toModel(timeRange);
                // A time range the mapper cannot convert yields null and is only logged, so one
                // unknown bucket does not stop the rest of the batch.
                if (model != null) {
                    LogHelper.debug(TAG, "Insert a new model (" + model + ")");
                    if (cube != null)
                        cube.recordImmediately(model, "DATE", null);
                } else {
                    LogHelper.info(TAG, "Try to insert an unknown bucket (" + timeRange.getClass().getName() + ")");
                }
            }

            // KPIs are generated only after every convertible bucket of this batch has been
            // recorded, and each one is posted as a separate request using the provider's KPI
            // context.
            for (EQApplicationStatisticsKpi kpi : kpiGenerator.collect(kpiProvider.fillKpi(new EQBatteryKpiPart()), config.getVersion())) {
                KpiPoster.postEnvelope(new KpiRequest(kpi), kpiProvider.getKpiContext());
            }

            // Clearing after posting means the next batch starts from an empty cube, so no records
            // are counted twice.
            cube.clear();
        } else {
            LogHelper.warn(TAG, "ApplicationStatisticsCube is null !");
        }
    }

    @Override
    public void onDatabaseReady(SQLiteDatabase database) {
        // Nothing to do
    }

    @Override
    public void onInitialized() {
        try {
            // A failed lookup is only logged; later batches keep being dropped until a lookup
            // succeeds.
            cube = cubeManager.getCube(ApplicationStatisticsCube.class);
        } catch (NotInitializedException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
    }
}
