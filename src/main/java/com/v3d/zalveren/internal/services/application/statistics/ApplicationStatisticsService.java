/*
 * Gathers application statistics and turns them into posted KPIs. An action executor, built with
 * this service as its receiver, reads volume and usage time ranges from the KPI provider and hands
 * them back through onBucketsReceived. Each range is mapped to a model and recorded in the
 * ApplicationStatisticsCube, then the collector builds KPIs from the cube's contents, each KPI is
 * posted and the cube is cleared. The cube is set only after the volume database calls
 * onInitialized, and until then received buckets are dropped with a warning. start and stop just
 * forward the START and STOP actions to the executor without a callback.
 */
package com.v3d.zalveren.internal.services.application.statistics;

import android.content.Context;

import app.cache2.CacheManager;
import app.cube.CubeProvider;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;
import app.stats2.AppStatsCollector;
import app.stats2.SimInfoResolver;
import app.agent2.ManagerMarker;
import storage.VolumeDatabase;

import appstats.BucketsReceiver;
import appstats.UsageDataSource;

import bucket.BucketMapper;
import appstats.ConvertedUsage;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.services.application.statistics.cube.ApplicationStatisticsCube;

import appstats.AppStatsDao;

import filter.UsageRecordFilter;

import java.util.ArrayList;

import kpi.provider.KpiProviderService;
import kpi.provider.TimedEventStore;

import net.alletec.ProbeConfig;
import sim.identity.SimInfoProvider;

import net.sqlcipher.database.SQLiteDatabase;

import service.BaseService;

import task.TaskExecutor;

/**
 * An implementation of the {@link BaseService} handling Application statistics
 */
public class ApplicationStatisticsService extends BaseService<ProbeConfig> implements BucketsReceiver, CubeProvider.ProviderListener, ManagerMarker {
    /**
     * Reference to cube();
     */
    public ApplicationStatisticsCube cube;
    /**
     * Buckets & kpi models mapper
     */
    public BucketMapper bucketMapper;
    /**
     * SDK Cube database registry, used to get implementation cube
     */
    public final VolumeDatabase cubeRegistry;
    /**
     * Application KPI Builder (used to create application kpi models from raw data)
     */
    public final AppStatsCollector kpiBuilder;
    /**
     * Handler on our background service
     */
    public final ApplicationStatisticsActionExecutor executor;
    /**
     * The KPI provider
     */
    public final KpiProviderService kpiProvider;

    /**
     * Constructor
     */
    public ApplicationStatisticsService(Context context, ProbeConfig settings, KpiProviderService kpiProvider, SimInfoProvider simProvider, TaskExecutor taskExecutor) {
        super(context, settings);

        this.kpiProvider = kpiProvider;
        // This service is passed as the BucketsReceiver, so collected buckets come back to
        // onBucketsReceived on the executor's task thread.
        executor = new ApplicationStatisticsActionExecutor(mContext, taskExecutor, settings, this.kpiProvider, this);
        bucketMapper = new BucketMapper();
        cubeRegistry = CacheManager.getInstance().getVolumeDb();
        // Registering as listener is what later triggers onInitialized, the only place the cube
        // field is assigned.
        cubeRegistry.addListener(this);

        // The DAO is pointed at the shared cube database file and the ApplicationStatisticsCube
        // table, with the SIM provider passed along.
        AppStatsDao appStatsDao = new AppStatsDao(getContext(), "SDKCubeDatabase.db", 410, "ApplicationStatisticsCube", simProvider);
        // The filter is built from five settings values; the priority value is multiplied by 1000
        // before it is passed on.
        UsageRecordFilter appStatsFilter = new UsageRecordFilter(settings.getRetryCount(),settings.getBatchSize(), settings.getLimit(), settings.getPriority()*1000, settings.getHosts());
        SimInfoResolver simInfoResolver = new SimInfoResolver(this.kpiProvider, simProvider);
        UsageDataSource dataSource = new UsageDataSource(getConfig().getMaxAgeSeconds());
        // The same maximum age setting goes to both the data source and the collector, so both use
        // one age limit.
        kpiBuilder =  new AppStatsCollector(appStatsDao, appStatsFilter, simInfoResolver, dataSource, getConfig().getMaxAgeSeconds());

    }

    /**************************/
    /* BucketsReceiver        */
    /**************************/

    @Override
    public void onBucketsReceived(ArrayList<TimedEventStore.TimeRange> buckets) {
        LogHelper.verbose("SDK-APP-STATS", "On receive new data collected (Buckets number: " + buckets.size() + ")");
        // With no cube yet, nothing is recorded or posted and the buckets of this call are lost.
        if (cube != null) {
            ConvertedUsage model;
            //if the mapper returns a model => insert into cube
            for (TimedEventStore.TimeRange item : buckets) {
                // The mapper returns null for bucket types it does not handle; such buckets are
                // only logged and skipped.
                model = bucketMapper.toModel(item);
                if (model != null) {
                    LogHelper.debug("SDK-APP-STATS", "Insert a new model (" + model + ")");
                    // Each model is recorded under the DATE key with no completion callback.
                    cube.recordWithCallback(model, "DATE", null);
                } else {
                    LogHelper.info("SDK-APP-STATS", "Try to insert an unknown bucket (" + item .getClass().getName() + ")");
                }
            }
            // One battery part, filled from the provider, is shared by every KPI built in this
            // pass.
            final EQBatteryKpiPart battery = kpiProvider.fillKpi(new EQBatteryKpiPart());
            // Every KPI the collector returns is wrapped in a request and posted with the
            // provider's KPI context.
            for (EQApplicationStatisticsKpi kpi : kpiBuilder.collect(battery, getConfig().getVersion())) {
                KpiPoster.postEnvelope(new KpiRequest(kpi), kpiProvider.getKpiContext());
            }
            // delete all data inserted by this collect
            cube.clear();
        } else {
            LogHelper.warn("SDK-APP-STATS", "ApplicationStatisticsCube is null !");
        }
    }

    /**************************/
    /* ProviderListener       */
    /**************************/

    @Override
    public void onInitialized() {
        LogHelper.verbose("SDK-APP-STATS", "Cube is ready");
        try {
            // Called on the database listener's schedule; before that point the cube field stays
            // null.
            cube = cubeRegistry.getCube(ApplicationStatisticsCube.class);
        } catch (NotInitializedException e) {
            // On failure the cube field keeps its previous value, which is null if no earlier
            // lookup succeeded.
            LogHelper.error("SDK-APP-STATS", "Failed to init cube data (NotInitializedException)");
        }
    }

    /**************************/
    /* BaseService            */
    /**************************/
    @Override
    public void start() {
        LogHelper.verbose("SDK-APP-STATS", "service start");
        executor.execute(ApplicationStatisticsActionExecutor.Action.START, null);
    }

    @Override
    public void stop(EQKpiEvents event) {
        LogHelper.verbose("SDK-APP-STATS", "service stop");
        // The stop event is not used; the STOP action is sent the same way for every event.
        executor.execute(ApplicationStatisticsActionExecutor.Action.STOP, null);
    }

    @Override
    public String getName() {
        return "com.v3d.zalveren.internal.services.application.statistics.ApplicationStatisticsService";
    }

    @Override
    public void onDatabaseReady(SQLiteDatabase database) {
    }
}
