package app.mscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.LogHelper;
import app.scoring.ShooterConfig;
import app.scoring.SocketTaskGroup;
import kpi.export.KpiRecord;
import kpi.export.KpiSampleFactory;

/**
 * Collects measurements for MScore computation.
 */
public final class MScoreCollector implements ScoreListener {

    /**
     * Sets the wifiScanDetected flag if a WiFi scan was detected during the test.
     */
    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean wifiScanDetected = intent.getBooleanExtra("resultsUpdated", false);
                if (wifiScanDetected) {
                    LogHelper.verbose("MSCORE", "WiFi Scan detected during the test!");
                    MScoreCollector.this.wifiScanDetected = true;
                }
            }
        }
    };
    /**
     * Listener notified of the score progress.
     */
    public final ScoreListener listener;
    /**
     * Class responsible for data provider measurements.
     */
    public final SocketTaskGroup dataProvider;
    /**
     * Test settings.
     */
    public final ShooterConfig settings;
    /**
     * Filter ids passed to each log sample.
     */
    public final Set<Integer> filterIds;
    /**
     * Config of the Gateway fetchers.
     */
    public final List<GatewayDataFetcherConfiguration> fetcherConfigs;
    /**
     * List containing the raw data produced during mscore.
     */
    public final List<MScoreRawData> pendingRawData = new ArrayList<>();
    /**
     * Context.
     */
    public final Context context;
    /**
     * Log samples collected during the test.
     */
    public final List<KpiRecord> results = new ArrayList<>();
    /**
     * Flag passed to each log sample.
     */
    public final boolean wifiEnabled;
    /**
     * Set once a stop is requested; score data is then no longer forwarded to the listener.
     */
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Thread that will execute raw data scheduled tasks
     */
    public final ScheduledExecutorService taskExecutor;
    /**
     * Thread that will execute log data scheduled tasks
     */
    public final ScheduledExecutorService logExecutor;
    /**
     * Logfactory
     */
    public final KpiSampleFactory logStore;
    /**
     * True once a wifi scan was detected during the test.
     */
    public boolean wifiScanDetected = false;

    /**
     * Constructor.
     *
     * @param context              Context.
     * @param listener             Score listener.
     * @param dataProviderInput    Data provider.
     * @param logStoreInput        Log factory.
     * @param settingsInput        Test settings.
     * @param filterIdsInput       Filter ids passed to each log sample.
     * @param fetcherConfigsInput  Config of the Gateway fetchers.
     * @param wifiEnabledInput     Flag passed to each log sample.
     */
    public MScoreCollector(final Context context, final ScoreListener listener, final SocketTaskGroup dataProviderInput, KpiSampleFactory logStoreInput,
                              final ShooterConfig settingsInput, final Set<Integer> filterIdsInput,
                              final List<GatewayDataFetcherConfiguration> fetcherConfigsInput,
                              boolean wifiEnabledInput) {
        super();

        // Set receiver.
        this.context = context;
        this.listener = listener;
        this.dataProvider = dataProviderInput;
        // The pool has 20 core threads. When a task is rejected, it is pushed straight onto the
        // queue, which blocks the caller until there is room.
        this.taskExecutor = new ScheduledThreadPoolExecutor(20,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        LogHelper.debug("MSCORE", "Thread Execution rejected, try to queue the runnable...");
                        try {
                            executor.getQueue().put(r);
                        } catch (InterruptedException e) {
                            // If the put is interrupted, the runnable is lost and only a log line
                            // is written.
                            LogHelper.verbose("MSCORE", "Failed to queue runnable from executor");
                        }
                    }
                }
        );
        this.logExecutor = Executors.newSingleThreadScheduledExecutor();
        this.logStore = logStoreInput;

        // Set test settings.
        this.settings = settingsInput;

        // Set filter ids and config of the fetchers
        this.filterIds = filterIdsInput;
        this.fetcherConfigs = fetcherConfigsInput;

        this.wifiEnabled = wifiEnabledInput;
    }

    @Override
    public synchronized void onScoreData(int percent, int rawData, MScoreRawData rawRata) {
        // Once stopped, progress is no longer forwarded, but raw data keeps being buffered for the
        // log samples.
        if (!this.stopped.get()) {
            listener.onScoreData(percent, rawData, rawRata);
        }

        // pendingRawData is shared with the log task, which drains it under the same lock.
        synchronized (pendingRawData) {
            pendingRawData.add(rawRata);
        }
    }

    public void startCollection() {
        // The scheduling runs under the executor's lock so it cannot race with shutdownNow in
        // stopAndGetResults.
        synchronized (taskExecutor) {
            if (!taskExecutor.isShutdown()) {
                // The first raw data tick runs after 100 ms and reschedules itself from then on.
                taskExecutor.schedule(new RawDataTask(this, dataProvider, logStore, taskExecutor, settings), 100, TimeUnit.MILLISECONDS);
            }
        }

        if (settings.isWifiScanEnabled()) {
            registerWifiReceiver();
        }

        synchronized (logExecutor) {
            if (settings.isLogsEnabled() && !logExecutor.isShutdown()) {
                logExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        long start = SystemClock.elapsedRealtime();
                        KpiSampleFactory.ScoreAggregate aggregatedSample;
                        // get current sample and create aggregated raw data from it
                        synchronized (pendingRawData) {
                            // A snapshot is taken and the buffer is cleared atomically, so each
                            // raw data item goes into exactly one sample. A null aggregate adds no
                            // record.
                            aggregatedSample = KpiSampleFactory.ScoreAggregate.aggregate(pendingRawData);
                            pendingRawData.clear();
                        }
                        // create log with those raw data and store it
                        if(aggregatedSample != null) {
                            KpiRecord kpiRecord = logStore.build(
                                    aggregatedSample.getTotalActivityTime(),
                                    aggregatedSample.getRatio(),
                                    aggregatedSample.getAggregatedRawData(),
                                    wifiEnabled,
                                    filterIds,
                                    fetcherConfigs,
                                    wifiScanDetected
                            );
                            // results is only appended here, on the single log thread.
                            synchronized (results) {
                                results.add(kpiRecord);
                            }
                        }
                        long elapsed = SystemClock.elapsedRealtime() - start;

                        // wait if there is time left to respect the frequency policy
                        long delayToWait = Math.max(0, 1000 - elapsed);
                        LogHelper.verbose("MSCORE", "Took " + elapsed + " ms to collect logs for da_sample. Next delay: " + delayToWait + " ms.");
                        // Rescheduling stops once the executor is shut down, which ends the loop.
                        synchronized (logExecutor) {
                            if (!logExecutor.isShutdown()) {
                                logExecutor.schedule(this, delayToWait, TimeUnit.MILLISECONDS);
                            }
                        }
                    }
                }, 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    public ArrayList<KpiRecord> stopAndGetResults() {
        synchronized (taskExecutor) {
            // shutdownNow stops further rescheduling in RawDataTask and in the log loop, since
            // both check isShutdown under this lock.
            taskExecutor.shutdownNow();
        }

        synchronized (logExecutor) {
            logExecutor.shutdownNow();
        }

        if (settings.isWifiScanEnabled()) {
            unregisterWifiReceiver();
        }
        // A copy is returned, so the caller's list does not share the live results.
        synchronized (results) {
            return new ArrayList<>(results);
        }
    }

    /**
     * Register broadcast receive to listen for results from WiFi scans
     */
    public final void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction("resultsUpdated");
        try {
            // Registration failures are ignored; the scan flag then simply stays false.
            context.registerReceiver(scanReceiver, filter);
        } catch (Exception e) {
        }
    }


    public final void unregisterWifiReceiver() {
        try {
            // This throws if the receiver was never registered, so errors are swallowed.
            context.unregisterReceiver(scanReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete() {
        this.listener.onComplete();
    }

    public void requestStop() {
        // This only sets the flag; executors keep running until stopAndGetResults is called.
        this.stopped.compareAndSet(false, true);
    }
}
