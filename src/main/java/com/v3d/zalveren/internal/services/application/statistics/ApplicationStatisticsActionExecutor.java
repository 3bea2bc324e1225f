package com.v3d.zalveren.internal.services.application.statistics;

import android.content.Context;

import app.log.LogHelper;
import app.net2.TimeUtils;

import appstats.ActionCallback;
import appstats.BucketsReceiver;

import kpi.provider.KpiProviderService;
import kpi.provider.TimedEventStore;

import net.alletec.ProbeConfig;

import store.TimestampStore;
import usage.ExecutionCallback;

import java.util.ArrayList;
import java.util.concurrent.Future;

import task.CancelableRunnable;
import task.TaskExecutor;

/**
 * Base class to execute Operations.
 *
 * @see Action
 */
public class ApplicationStatisticsActionExecutor {
    /**
     * Task executor holder (used to execute tasks)
     */
    public final TaskExecutor taskRunner;
    /**
     * Active probe settings cached values
     */
    public final ProbeConfig settings;
    /**
     * Holder used to create Periods
     */
    public final PeriodBuilder periodBuilder;
    /**
     * Receiver used to wake-up service
     */
    public BucketsReceiver receiver;
    /**
     * Timestamp store used to keep last read elements timestamp
     */
    public final TimestampStore timestampStore;
    /**
     * An holder of some fields inserted into some of our Kpi
     */
    public final KpiProviderService cubeStore;

    /**
     * Constructor
     */
    public ApplicationStatisticsActionExecutor(Context context, TaskExecutor taskRunner, ProbeConfig settings, KpiProviderService cubeStore, BucketsReceiver receiver) {
        this.taskRunner = taskRunner;
        this.settings = settings;
        this.cubeStore = cubeStore;
        this.periodBuilder = new PeriodBuilder();
        this.timestampStore = new TimestampStore(context);
        this.receiver = receiver;
    }

    /**
     * Try to collect all new buckets from cube volume and usage providers
     *
     * @param from    the start timestamp
     * @param to      the end timestamp
     *
     * @return the list of buckets
     */
    public final ArrayList<TimedEventStore.TimeRange> collectBuckets(long from, long to) {
        ArrayList<TimedEventStore.TimeRange> result = new ArrayList<>();

        ArrayList<PeriodBuilder.Period> volumePeriods = null;
        // Volume buckets are added before usage buckets, so the result lists volume entries first.
        if (settings.isVerbose()) {
            LogHelper.info("SDK-APP-STATS", "volume is enabled");
            ArrayList<TimedEventStore.TimeRange> volumeBuckets = cubeStore.getKpiList("18_APP-STATS-VOL-PROVIDER", from, to);
            LogHelper.info("SDK-APP-STATS", "Volume Buckets number : " + volumeBuckets.size());
            result.addAll(volumeBuckets);
            volumePeriods = periodBuilder.buildPeriods(volumeBuckets);
        }

        // When verbose is off, this logs "null".
        LogHelper.info("SDK-APP-STATS", "Detected periods: " + volumePeriods);
        // This is the fallback when volume is off (volumePeriods stays null) or produced no
        // periods. Usage is then queried over the whole [from, to] window.
        if (volumePeriods != null && volumePeriods.size() > 0) {
            //Volume events has generate some periods so we must compute data usage KPI (do not take whole buckets because it can contain some big gaps between the intervals)
            //one for each volume buckets
            for (PeriodBuilder.Period period : volumePeriods) {
                // When compression is off, periods are still built but no usage is fetched for
                // them.
                if (settings.isCompressed()) {

                    result.addAll(cubeStore.getKpiList("19_APP-STATS-USAGE-PROVIDER", period.getStartMillis(), period.getEndMillis()));
                }
            }
        } else {
            // Means data services is either disabled or don't return any data, we can't make simple usages kpi compute for the whole interval
            if (settings.isCompressed()) {
                result.addAll(cubeStore.getKpiList("19_APP-STATS-USAGE-PROVIDER", from, to));
            }
        }

        return result;
    }

    /**
     * Asynchronously execute a given action
     *
     * @param action   the action to process
     * @param callback the callback used to receive results
     */
    public Future<?> execute(final Action action, final ActionCallback callback) {
        LogHelper.verbose("SDK-APP-STATS", "Will execute action : " + action);
        // Stays null for actions that submit nothing, such as FORCE_REFRESH.
        Future<?> task = null;
        if (callback instanceof ExecutionCallback) {
            ((ExecutionCallback) callback).onStart();
        }

        switch (action) {
            case START:
                task = taskRunner.submit(new CancelableRunnable() {
                    @Override
                    public void run() {
                        // The timestamp is only initialised when none is stored. This includes the
                        // -1 written by STOP. A later START therefore resumes from the saved hour.
                        // Example: at 14:37 with nothing stored, 14:00 is saved.
                        if (timestampStore.getTimestamp() <= 0) {
                            timestampStore.setTimestamp(TimeUtils.floorToHour(System.currentTimeMillis()));
                        }

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }, new TaskExecutor.ErrorCallback() {
                    @Override
                    public void onError(Exception e) {
                        onActionFailed(action, callback, e);
                    }
                });
                break;
            case UPDATE_PROVIDERS:
                task = taskRunner.submit(new CancelableRunnable() {
                    @Override
                    public void run() {
                        resetProviders();

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }, new TaskExecutor.ErrorCallback() {
                    @Override
                    public void onError(Exception e) {
                        onActionFailed(action, callback, e);
                    }
                });
                break;
            case UPDATE_ALARM_GENERATE_KPI:
            case STOP:
                task = taskRunner.submit(new CancelableRunnable() {
                    @Override
                    public void run() {
                        // Providers are flushed before the buckets are read. Moving this after
                        // collectBuckets would change what the read sees.
                        resetProviders();

                        final long lastTimestamp = timestampStore.getTimestamp();
                        final long flooredResult = TimeUtils.floorToHour(System.currentTimeMillis());
                        // Work is done only once a new whole hour has started. Example: last
                        // 14:00, now 14:59 floors to 14:00, so nothing happens and the timestamp
                        // is unchanged. Now 15:10 gives the window 14:00 to 15:00.
                        if (flooredResult > lastTimestamp) {
                            LogHelper.info("SDK-APP-STATS", "get buckets from " + lastTimestamp + " to " + flooredResult);
                            ArrayList<TimedEventStore.TimeRange> buckets = collectBuckets(lastTimestamp, flooredResult);
                            LogHelper.info("SDK-APP-STATS", "Found " + buckets.size() + " buckets");
                            // STOP writes -1 so the next START re-initialises from the current
                            // hour, and it resets both providers. Other actions advance the
                            // timestamp to the floored hour, so the next window starts where this
                            // one ended.
                            if (action == Action.STOP) {
                                timestampStore.setTimestamp(-1);
                                cubeStore.resetProvider("18_APP-STATS-VOL-PROVIDER");
                                cubeStore.resetProvider("19_APP-STATS-USAGE-PROVIDER");
                            } else {
                                timestampStore.setTimestamp(flooredResult);
                            }
                            // The timestamp is already updated here. If the receiver throws, this
                            // window is not read again.
                            receiver.onBucketsReceived(buckets);
                        }

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }, new TaskExecutor.ErrorCallback() {
                    @Override
                    public void onError(Exception e) {
                        onActionFailed(action, callback, e);
                    }
                });
                break;
            default:
                // FORCE_REFRESH falls through to here. It reports success immediately without
                // submitting a task.
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
        }
        return task;
    }

    /**
     * Reset providers, if they are enabled
     */
    public final void resetProviders() {
        // The volume provider is flushed when verbose or secure is set. collectBuckets reads it
        // only when verbose is set.
        if (settings.isVerbose() || settings.isSecure()) {
            cubeStore.flushProvider("18_APP-STATS-VOL-PROVIDER");
        }
        if (settings.isCompressed()) {
            cubeStore.flushProvider("19_APP-STATS-USAGE-PROVIDER");
        }
    }

    /**
     * Call-back when an action has failed
     *
     * @param action    the action that has failed
     * @param callback  client callback requester
     * @param exception exception returned from current operations
     */
    public final void onActionFailed(Action action, ActionCallback callback, Exception exception) {
        // A failure is only logged and reported. Nothing stored is rolled back.
        LogHelper.warn("SDK-APP-STATS", action + " task execution failed for reason : " + exception);
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * An elementary action to execute by this SERVICE
     */
    public enum Action {
        START, UPDATE_ALARM_GENERATE_KPI, UPDATE_PROVIDERS, FORCE_REFRESH, STOP
    }
}
