package app.mscore;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ScoringRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ShooterRawData;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.log.LogHelper;
import app.net2.SpeedFormat;
import app.scoring.ShooterConfig;
import app.scoring.SocketTaskGroup;
import kpi.export.KpiSampleFactory;

/**
 * Represents the RawData task to measure volume transferred, bitrate, etc
 */
public final class RawDataTask implements Runnable {

    /**
     * Listener to post change about task
     */
    public final ScoreListener listener;
    /**
     * Class responsible for data provider measurements.
     */
    public final SocketTaskGroup dataProvider;
    /**
     * Logs factory
     */
    public final KpiSampleFactory logStore;
    /**
     * Scheduler of the rawData executor.
     */
    public final ScheduledExecutorService scheduler;
    /**
     * Test settings.
     */
    public final ShooterConfig settings;
    /**
     * Start timestamp (epoch millisecond)
     */
    public final long startTime;
    /**
     * Start data transfer (byte count)
     */
    public final long startBytes;
    /**
     * Total data transfer (byte count)
     */
    public final long accumulatedBytes;
    /**
     * Accumulated duration (millisecond)
     */
    public final long accumulatedTime;
    /**
     * Task over ?
     */
    public final boolean finished;

    /**
     * Constructor. The task needs few parameters to function
     *
     * @param listener     Listener which will be notified when some sample is available.
     * @param dataProvider Class responsible for data provider measurements.
     * @param logStore     Logs factory.
     * @param scheduler    Scheduler of the rawData executor.
     * @param settings     Test settings.
     */
    public RawDataTask(final ScoreListener listener, final SocketTaskGroup dataProvider,
                             KpiSampleFactory logStore, ScheduledExecutorService scheduler, ShooterConfig settings) {
        // The baseline byte count is read now, so the first tick measures only traffic transferred
        // after construction.
        this(listener, dataProvider, logStore, scheduler, settings, System.currentTimeMillis(),
                dataProvider.getRxBytes(settings.isIncoming()), 0, 0, false);
    }

    /**
     * Constructor. The task needs few parameters to function
     *
     * @param listener     Listener which will be notified when some sample is available.
     * @param dataProvider Class responsible for data provider measurements.
     * @param logFactory   Logs factory.
     * @param scheduler    Scheduler of the rawData executor.
     * @param settings     Test settings.
     * @param startTime    Timestamp of task start
     * @param startBytes   Start data transfer (byte count)
     * @param accumulatedBytes   Total data transfer (byte count)
     * @param accumulatedTime    Accumulated duration (millisecond)
     * @param finished     True when the task is no longer required
     */
    public RawDataTask(final ScoreListener listener, final SocketTaskGroup dataProvider, KpiSampleFactory logFactory,
                              ScheduledExecutorService scheduler, ShooterConfig settings,
                              final long startTime, final long startBytes,
                              final long accumulatedBytes, final long accumulatedTime, final boolean finished) {
        this.listener = listener;
        this.dataProvider = dataProvider;
        this.logStore = logFactory;
        this.scheduler = scheduler;
        this.settings = settings;
        this.startTime = startTime;
        this.startBytes = startBytes;
        this.accumulatedBytes = accumulatedBytes;
        this.accumulatedTime = accumulatedTime;
        this.finished = finished;
    }

    @Override
    public void run() {

        // The thread is renamed on each run because pool threads are reused.
        Thread.currentThread().setName("SCHEDULE_MSCORE_RawDataTask_" + System.currentTimeMillis());

        // Collect data
        long timestamp = System.currentTimeMillis();
        long rxBytes = this.dataProvider.getRxBytes(this.settings.isIncoming());
        // Bytes and time are deltas since the previous tick, because each rescheduled task carries
        // the previous tick's rxBytes and timestamp as its start.
        long sessionBytes = rxBytes - startBytes;
        long sessionTime = timestamp - this.startTime;

        // Stop if bytes reached or a timeout occurred
        boolean finished = this.finished;

        // Totals accumulate across the chain of tasks; for example, 5000 bytes so far plus 800
        // this tick gives 5800.
        long totalBytes = this.accumulatedBytes + sessionBytes;
        long totalTime = this.accumulatedTime + sessionTime;

        // Once finished, the rate is reported as -1.0, but ticks and raw data continue until the
        // scheduler is shut down.
        double transferRate = -1.0;

        if (!finished) {
            transferRate = SpeedFormat.computeBitrate(sessionBytes, sessionTime);
        }

        LogHelper.verbose("MSCORE", "Total=" + totalBytes + " & " + sessionBytes
                + " bytes in " + sessionTime + "ms Th=" + transferRate + "kbs");

        // Compute progression between all the ticks on the testing task
        // Compute %completed in terms of size
        int percentVolume = (int) (totalBytes * 100 / this.settings.getVolume());
        // Compute %completed in terms of timeout
        int percentTime = (int) (totalTime * 100 / this.settings.getTimeout());

        // Take the max of those values
        int percent = Math.min(100, Math.max(percentVolume, percentTime));

        LogHelper.verbose("MSCORE", "percent volume: " + percentVolume + " %");
        LogHelper.verbose("MSCORE", "percent time: " + percentTime + " %");
        LogHelper.verbose("MSCORE", "Compute percent with transferred " + totalBytes
                + " bytes and size " + this.settings.getVolume() + " bytes -> " + percent + "% ");

        // Create RawData
        MScoreRawData rawData = null;
        // Services other than SHOOTER and SCORING produce no raw data, so the listener is not
        // notified on those ticks.
        int mobility = -1;
        switch (settings.getService()) {
            case SHOOTER: {
                mobility = 300;
                rawData = new ShooterRawData(timestamp, transferRate, sessionBytes, sessionTime, totalTime,
                        EQNetworkDetailedGeneration.UNKNOWN, null, 0);
                break;
            }
            case SCORING: {
                mobility = 300;
                rawData = new ScoringRawData(timestamp, transferRate, sessionBytes, sessionTime, totalTime,
                        EQNetworkDetailedGeneration.UNKNOWN, null, 0);
                break;
            }
            default:
                break;
        }

        // Go back to score data receiver
        if (rawData != null) {
            listener.onScoreData(percent, mobility, rawData);
        }

        // Stop criteria
        if (!finished && (totalBytes > this.settings.getVolume())) {
            LogHelper.info("MSCORE", "Transfer size reached (" + totalBytes + ")");
            listener.onComplete();
            finished = true;
        }

        if (!finished && (totalTime > this.settings.getTimeout())) {
            LogHelper.info("MSCORE", "Timeout reached (" + totalTime + ")");
            listener.onComplete();
            finished = true;
        }

        // Re/Start scheduled task, keeping a period of 100 ms
        synchronized (scheduler) {
            if (!scheduler.isShutdown()) {
                long timePointEnd = System.currentTimeMillis();
                long timeElapsed = timePointEnd - timestamp;
                // This keeps about a 100 ms period; a tick taking 30 ms waits 70 ms.
                long delayToWait = Math.max(0, 100 - timeElapsed);
                LogHelper.verbose("MSCORE", "Took " + timeElapsed + " ms to execute MscoreRawDataTask. Next delay: " + delayToWait + " ms.");
                // A new immutable task carries the state forward instead of mutating this one.
                scheduler.schedule(new RawDataTask(listener, this.dataProvider, this.logStore, scheduler, settings,
                        timestamp, rxBytes, totalBytes, totalTime, finished), delayToWait, TimeUnit.MILLISECONDS);
            } else {
                LogHelper.debug("MSCORE", "rawDataScheduler was shutdown when trying to reschedule rawData task");
            }
        }
    }
}
