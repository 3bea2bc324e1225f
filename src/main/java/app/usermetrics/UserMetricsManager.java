/*
 * Runs the user-metrics service as a BaseService built with an EnabledFlagState. start registers a
 * listener on the volume database, and only builds and starts metric processors once that database
 * calls onInitialized. stop detaches that listener by clearing activeListener, stops every held
 * processor and empties the list. The bearer processor is also kept in its own field, so
 * getBearerInfo can turn its current value into a BearerInfo.
 */
package app.usermetrics;

import android.content.Context;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import app.cache2.CacheManager;
import app.cube.CubeProvider.ProviderListener;
import app.log.LogHelper;
import app.processor.MetricProcessor;
import service.BaseService;
import vallelix.config.state.EnabledFlagState;
import kpi.provider.KpiProviderService;

public class UserMetricsManager extends BaseService<EnabledFlagState> {
    public ArrayList<MetricProcessor> processors = new ArrayList<>();
    public final KpiProviderService scheduler;
    public MetricProcessor bearerProcessor;
    /**
     * Volatile so a listener's callback sees, from whatever thread it runs on, that stop or a
     * newer start has replaced or cleared it.
     */
    private volatile ProviderListener activeListener;

    public UserMetricsManager(Context context, EnabledFlagState enabledFlagState, KpiProviderService scheduler) {
        super(context, enabledFlagState);
        this.scheduler = scheduler;
    }

    @Override
    public String getName() {
        return "UserMetrics";
    }

    @Override
    public void start() {
        LogHelper.verbose("UserMetricsService", "starting : UserMetrics");

        activeListener = new ProviderListener() {
            @Override
            public void onDatabaseReady(SQLiteDatabase db) {
            }

            @Override
            public void onInitialized() {
                // Listener registrations are never removed here, so a stale listener from an
                // earlier start, or one cleared by stop, must do nothing when it fires.
                if (activeListener != this) {
                    return;
                }
                LogHelper.verbose("UserMetricsService", "DB ready : starting : UserMetrics");

                try {
                    // bearer
                    bearerProcessor = new BearerMetricProcessorFactory(CacheManager.getInstance().getVolumeDb(), scheduler)
                            .createProcessor(0);
                    processors.add(bearerProcessor);

                    // start processors
                    for (MetricProcessor processor : processors) {
                        // createProcessor returns null for unknown ids, so entries are
                        // null-checked before they start.
                        if (processor != null) {
                            processor.startMonitoring();
                        }
                    }

                } catch (NotInitializedException e) {
                    LogHelper.error("UserMetricsService", "Failed to create processors, stop the service");

                    // stop clears activeListener, so any later onInitialized call on this listener
                    // returns early.
                    stop(null);
                }
            }
        };
        CacheManager.getInstance().getVolumeDb().addListener(activeListener);
    }

    @Override
    public void stop(EQKpiEvents events) {
        LogHelper.verbose("UserMetricsService", "stopping : UserMetrics");
        activeListener = null;

        for (MetricProcessor metricProcessor : processors) {
            metricProcessor.stopMonitoring();
        }
        processors.clear();
    }

    public MetricProcessor getBearerProcessor() {
        return bearerProcessor;
    }

    /**
     * @return the best bearer kept by the bearer metric, or null when none is known
     */
    public bearer.BearerInfo getBearerInfo() {
        MetricProcessor processor = getBearerProcessor();
        // No processor and no current value both end in null.
        Integer value = processor != null ? processor.getCurrentValue() : null;
        return value != null ? new bearer.BearerInfo(value) : null;
    }
}
