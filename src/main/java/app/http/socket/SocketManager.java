/*
 * Runs one HTTP throughput test step over several socket tasks on its own thread and reduces their
 * results into a single EQHttpKpiPart. run() resets the counters, then starts one download or
 * upload task per configured socket, each on its own thread. The tasks report back through a
 * ProgressListener whose callbacks update shared atomic counters. Once every socket has connected
 * or failed, all tasks are resumed together. The first socket to start transferring re-arms the
 * timeout and starts a 200 ms raw-data sampler and, when enabled, a ping loop, both posting
 * progress to the HttpStepHandler. When completed, aborted and dropped sockets reach the connected
 * count, finishTest merges the per-socket parts, picks an end id, computes statistics and delivers
 * the part, while stops from the caller, the timer or a reached size all go through
 * stopWithTermination.
 */
package app.http.socket;

import android.net.TrafficStats;

import app.log.LogHelper;
import app.net2.LongStats;
import app.net2.NetworkUtils2;
import app.net2.SpeedFormat;
import app.net2.TrafficStats2;
import kpi.provider.KpiProviderService;

import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQHttpRawData;
import com.v3d.zalveren.internal.scenario.step.http.socket.EQSocketHttpTask;
import com.v3d.zalveren.internal.scenario.step.http.socket.SocketHttpDownloadTask;
import com.v3d.zalveren.internal.scenario.step.http.socket.SocketHttpUploadTask;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import progress.ProgressListener;

public class SocketManager extends Thread {

    private static final String TAG = "V3D-EQ-HTTP-SSM";
    // Intervale de time between 2 rawdata emission
    private static final long RAW_DATA_INTERVAL = 200;

    /**
     * Private static Object for Timer lock
     */
    private static final Object timerLock = new Object();

    /**
     * Read by finishTest to choose end id 5; only requestStop sets it, and resetState leaves it
     * untouched.
     */
    private boolean userStopped = false;
    /**
     * Set by markAborted when a multi-socket run passes the configured size; once set, RawDataTask
     * stops advancing its sample baseline, and finishTest may report end id 1.
     */
    private boolean aborted = false;
    /**
     * Set on the timer thread and cleared at each startTest; together with type 0 and at least one
     * active socket it yields end id 4.
     */
    private boolean timedOut = false;
    /**
     * Tasks built by startTest; the list is also the monitor that startTest and
     * stopWithTermination lock, so a stop cannot interleave with building and launching the tasks.
     */
    private final ArrayList<EQSocketHttpTask> sockets = new ArrayList<>(1);
    /**
     * Bumped from the task threads through the callbacks; resetState swaps in fresh instances
     * rather than zeroing these.
     */
    AtomicInteger connectedSockets = new AtomicInteger(0);
    AtomicInteger activeSockets = new AtomicInteger(0);
    AtomicInteger transferredSockets = new AtomicInteger(0);
    AtomicInteger finishedSockets = new AtomicInteger(0);
    AtomicInteger failedSockets = new AtomicInteger(0);
    AtomicInteger droppedSockets = new AtomicInteger(0);
    /**
     * Wall-clock milliseconds, -1 until set: startTime feeds the session time, transferStartTime
     * marks the first transferring socket, and the lastSample fields hold the previous raw-data
     * sample used for deltas.
     */
    private long startTime = -1;
    private long transferStartTime = -1;
    private long lastSampleTime = -1;
    private long lastSampleBytes = -1;
    /**
     * Sum of the per-sample deltas from readTransferredBytes rather than a direct counter read; it
     * becomes the volume when more than one socket part is merged.
     */
    private long totalBytes = 0;
    /**
     * testDone makes finishTest deliver once and testStopped makes stopWithTermination act once;
     * resetState clears only testDone.
     */
    boolean testDone = false;
    boolean testStopped = false;
    /**
     * Overwritten by every onConnecting callback, so the access time measured in onSocketConnected
     * counts from the last socket that began connecting.
     */
    private long connectStartTime = -1;

    /**
     * Filled by the ping and raw-data threads while finishTest reads them, hence each list is
     * guarded by its own monitor.
     */
    private final ArrayList<Long> latencies = new ArrayList<>();
    private final ArrayList<Float> throughputs = new ArrayList<>();

    /**
     * When false, startRawDataCollect schedules no PingTask, so no latency samples or latency
     * stats are produced.
     */
    private boolean latencyEnabled = true;

    private final KpiProviderService sessionContext;

    /**
     * Each RawDataTask schedules its successor, so one sample chain runs at a time. On rejection
     * the handler puts the runnable straight onto the work queue, blocking while that queue is
     * full, and an interrupt drops it with only a log line.
     */
    private final ScheduledExecutorService rawDataScheduler = new ScheduledThreadPoolExecutor(20, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            LogHelper.debug(TAG, "Thread Execution rejected, try to queue the runnable...");
            // this will block if the queue is full
            try {
                executor.getQueue().put(r);
            } catch (InterruptedException e) {
                LogHelper.verbose(TAG, "Failed to queue runnable from executor");
            }
        }
    }) {
    };
    /**
     * A single thread, so pings never overlap; rejected runnables are requeued the same way as on
     * the raw-data executor.
     */
    private final ScheduledExecutorService pingScheduler = new ScheduledThreadPoolExecutor(1, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            LogHelper.debug(TAG, "Thread Execution rejected ping, try to queue the runnable...");
            // this will block if the queue is full
            try {
                executor.getQueue().put(r);
            } catch (InterruptedException e) {
                LogHelper.verbose(TAG, "Failed to requeue ping runnable from executor");
            }
        }
    });
    private HttpStepDetailConfig mStepConfig;
    private HttpStepHandler listener;
    /**
     * Handed only to download tasks, through onKpiReady.
     */
    private EQHttpKpi kpi;
    /**
     * Aggregate part that finishTest fills and delivers; it is created lazily by resetState or
     * stopWithTermination, whichever runs first.
     */
    private EQHttpKpiPart kpiPart;
    /**
     * Per-socket parts added by the callbacks; the copy-on-write list lets RawDataTask iterate it
     * while task threads append.
     */
    List<EQHttpKpiPart> kpiParts = new CopyOnWriteArrayList<>();

    boolean rawDataRunning;
    private Timer timeoutTimer;


    public SocketManager(HttpStepHandler listener, HttpStepDetailConfig config, EQHttpKpi kpi, KpiProviderService sessionContext) {
        super();
        this.sessionContext = sessionContext;
        mStepConfig = config;
        this.listener = listener;
        this.kpi = kpi;
    }

    /**
     * Prepares a run: counters are replaced, collected parts and the byte total cleared, and
     * rawDataRunning and testDone lowered. An existing kpiPart is kept, so a termination code
     * written by an earlier stop survives, and userStopped, aborted and testStopped stay as they
     * are.
     */
    private void resetState() {
        totalBytes = 0;
        kpiParts.clear();
        if (kpiPart == null) {
            kpiPart = new EQHttpKpiPart();
        }

        connectedSockets = new AtomicInteger(0);
        activeSockets = new AtomicInteger(0);
        transferredSockets = new AtomicInteger(0);
        finishedSockets = new AtomicInteger(0);
        failedSockets = new AtomicInteger(0);
        droppedSockets = new AtomicInteger(0);
        rawDataRunning = false;
        testDone = false;
    }

    /**
     * Replaces any pending timer with a fresh one that calls onTimedOut after the given number of
     * seconds, e.g. 30 becomes a 30000 ms delay. The lock is static, so every manager in the
     * process serializes on it.
     */
    private void startTimeoutTimer(int time) {
        LogHelper.verbose(TAG, "Start timeout timer");
        synchronized (timerLock) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            timeoutTimer = new Timer("TIMER_SocketManager_StartTimeout_" + System.currentTimeMillis());
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogHelper.verbose(TAG, "Time's up!");
                    onTimedOut();
                }
            }, time * 1000);
        }

    }

    /**
     * Records the part of a finished socket and finishes the test once all connected sockets are done
     */
    private void onSocketFinished(int identifier, EQHttpKpiPart socKpiPart) {
        // onSocketAborted and onSocketDropped share this logic: each bumps the same finished
        // counter and compares it with the connected count, not the configured count, so sockets
        // that never connected are not waited for.
        LogHelper.verbose(TAG, "alertSocketFinished(" + identifier + ", " + finishedSockets.get() + ", " + socKpiPart + ")");
        kpiParts.add(socKpiPart);

        if (finishedSockets.incrementAndGet() >= connectedSockets.get()) {
            LogHelper.info(TAG, "All socket are finished, test is finished");
            finishTest();
        }

    }

    /**
     * Each task gets requestEnd first; stopWithTermination then also notifies and aborts it, and
     * its empty code leaves the termination code unwritten.
     */
    private void markAborted() {
        aborted = true;

        for (EQSocketHttpTask socketTask : sockets) {
            socketTask.requestEnd();
        }

        stopWithTermination("");
    }

    /**
     * Runs on the timer thread: each task gets requestClose before the shared stop path runs.
     */
    private void onTimedOut() {
        timedOut = true;

        for (EQSocketHttpTask socketTask : sockets) {
            socketTask.requestClose();
        }

        stopWithTermination("");
    }

    private void startRawDataCollect() {
        LogHelper.verbose(TAG, "Start rawdata collect");
        // start a timer to begin collecting
        // even though we know we have transferred no data; make the clock start now
        lastSampleTime = System.currentTimeMillis();
        // The baseline is read now, so the first sample's delta covers only bytes moved after this
        // point; with device or uid counters it keeps earlier traffic out of totalBytes.
        lastSampleBytes = readTransferredBytes();

        // we kick off a future collector thread to gather the data
        if (!rawDataRunning) {
            // The flag keeps a second call from starting a parallel chain; both config branches
            // schedule the same first sample 200 ms out.
            rawDataRunning = true;
            // After shutdownNow an executor never accepts work again, so a late start only logs.
            if (!rawDataScheduler.isShutdown()) {
                if (mStepConfig.getSocket() > 1) {
                    rawDataScheduler.schedule(new RawDataTask(System.currentTimeMillis()), RAW_DATA_INTERVAL, TimeUnit.MILLISECONDS);
                } else {
                    rawDataScheduler.schedule(new RawDataTask(System.currentTimeMillis()), RAW_DATA_INTERVAL, TimeUnit.MILLISECONDS);
                }
            } else {
                LogHelper.debug(TAG, "rawDataScheduler was shutedDown when trying to reschedule rawData task");
            }
        }

        // Pings start one interval out whatever the socket count, and each PingTask schedules the
        // next.
        if (latencyEnabled) {
            if (mStepConfig.getNbSockets() == 1) {
                scheduleNextPing(RAW_DATA_INTERVAL);
            } else {
                scheduleNextPing(RAW_DATA_INTERVAL);
            }
        }
    }

    /**
     * shutdownNow cancels queued samples and pings and tries to interrupt running ones. Both
     * executors are final, so sampling cannot restart on this instance afterwards.
     */
    private void stopRawDataCollect() {
        LogHelper.verbose(TAG, "Stop rawdata collect");
        rawDataRunning = false;
        rawDataScheduler.shutdownNow();
        pingScheduler.shutdownNow();
    }

    private void stopTimeoutTimer() {
        LogHelper.verbose(TAG, "Stop timeout timer");
        synchronized (timerLock) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        }
    }

    /**
     * Called when a socket is connected
     */
    private void onSocketConnected(int identifier) {
        // Connected and failed sockets both count toward this barrier, so with 4 configured
        // sockets, 3 connections plus 1 failure release every task. At that point the access time
        // is now minus connectStartTime, and each task is resumed and then notified under its own
        // monitor, waking any thread waiting on it.
        LogHelper.verbose(TAG, "alertSocketConnected(" + connectedSockets.get() + ")");
        //all socket are connected, we can start the test
        if (connectedSockets.incrementAndGet() + failedSockets.get() >= mStepConfig.getNbSockets()) {
            LogHelper.info(TAG, "All sockets are connected, resume test");

            kpiPart.setIpServiceAccessA(System.currentTimeMillis() - connectStartTime);

            for (EQSocketHttpTask socketTask : sockets) {
                socketTask.resume();
                synchronized (socketTask) {
                    socketTask.notify();
                }
            }
        }
    }


    /**
     * Call when a socket is aborted
     */
    private void onSocketAborted(int identifier, EQHttpKpiPart socKpiPart) {
        // Handled like a completed socket: the part is kept and the finished count is checked
        // against connected sockets.
        LogHelper.verbose(TAG, "alertSocketAborted(" + identifier + ", " + finishedSockets.get() + ", " + socKpiPart + ")");
        kpiParts.add(socKpiPart);
        if (finishedSockets.incrementAndGet() >= connectedSockets.get()) {
            LogHelper.info(TAG, "All socket are finished, test is finished");
            finishTest();
        }

    }

    /**
     * Does nothing once the ping executor is shut down, which is how the ping loop ends.
     */
    private void scheduleNextPing(long interval) {
        if (!pingScheduler.isShutdown()) {
            pingScheduler.schedule(new PingTask(), interval, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The flag makes a later finishTest pick end id 5 ahead of every other outcome, and a
     * non-empty code is written into the part.
     */
    public void requestStop(String terminationCode) {
        userStopped = true;
        stopWithTermination(terminationCode);
    }

    /**
     * Called when the test is done: merges the socket parts into the final kpiPart and delivers it
     */
    private void finishTest() {
        // Sampling is shut down before the testDone check, so even a repeated call stops it; only
        // the first call builds and delivers the part.
        LogHelper.verbose(TAG, "doneTest()");

        stopRawDataCollect();

        if (!testDone) {
            testDone = true;

            // With a single part only the sample value is set here. With several, the volume is
            // the sampled byte total and transfer time B runs from the first transfer to the last
            // sample, e.g. from 1200 to 11200 ms gives 10000 ms.
            if (kpiParts.size() == 1) {
                kpiPart.setSample(200);
            } else {
                kpiPart.setVolume(totalBytes);
                kpiPart.setSample(200);
                kpiPart.setTransferTimeB(lastSampleTime - transferStartTime);
            }

            kpiPart.setAbstractSize(mStepConfig.getSize());
            kpiPart.merge(kpiParts);

            stopTimeoutTimer();
            LogHelper.info(TAG, "populateFromKpiPart: " + kpiPart);
            LogHelper.info(TAG, "Socket finished: " + finishedSockets.get());
            LogHelper.info(TAG, "Socket failed: " + failedSockets.get());
            LogHelper.info(TAG, "Socket dropped: " + droppedSockets.get());
            LogHelper.info(TAG, "Socket actives: " + activeSockets.get());

            // set the end status
            int endId;
            // The first matching case wins: a user stop gives 5, a timeout on type 0 with an
            // active socket 4, an abort 1, all failed or none active or no volume 2, all dropped
            // 3, and anything else 1. A timed-out type 1 run therefore falls through to the later
            // checks.
            if (userStopped) {
                endId = 5;
            } else if (timedOut && mStepConfig.getType() == 0 && activeSockets.get() > 0) {
                endId = 4;
            } else if (aborted) {
                endId = 1;
            } else if (failedSockets.get() == mStepConfig.getNbSockets() || activeSockets.get() == 0 || kpiPart.getVolume() == null || kpiPart.getVolume() == 0) {
                endId = 2;
            } else if (droppedSockets.get() == mStepConfig.getNbSockets()) {
                endId = 3;
            } else {
                endId = 1;
            }
            kpiPart.setEndId(endId);

            kpiPart.setUrl(mStepConfig.getUrl());
            kpiPart.setTimeout(mStepConfig.getTimeOut());
            kpiPart.setDirection(mStepConfig.getDirection().getDataKey());
            // Config type 1 maps to 2, and every other type maps to 1.
            kpiPart.setType(mStepConfig.getType() != 1 ? 1 : 2);
            kpiPart.setRttSize(null);
            kpiPart.setRttType(1);
            kpiPart.setNbSockets(mStepConfig.getNbSockets());
            kpiPart.setNbActiveSockets(activeSockets.get());
            kpiPart.setNbDropSockets(droppedSockets.get());
            kpiPart.setNbFailSockets(failedSockets.get());
            // Active counts only sockets that started transferring, so failed and never-started
            // sockets both end up inactive.
            kpiPart.setNbInactiveSockets(mStepConfig.getNbSockets() - activeSockets.get());

            // prepare the latencies
            synchronized (latencies) {
                // Statistics need at least four samples; with three or fewer, this code sets no
                // latency fields.
                if (latencies.size() > 3) {
                    kpiPart.setMinLatency(Collections.min(latencies));
                    kpiPart.setMaxLatency(Collections.max(latencies));
                    kpiPart.setAvgLatency((long) LongStats.average(latencies));
                }
            }

            // prepare the throughputs
            synchronized (throughputs) {
                // Same four-sample minimum for the throughput extremes; the averages below come
                // from volume and time, not from this list.
                if (throughputs.size() > 3) {
                    kpiPart.setMinTh(Collections.min(throughputs));
                    kpiPart.setMaxTh(Collections.max(throughputs));
                }
            }

            if (kpiParts.size() == 1) {
                // Average A uses the part's own transfer time for a single part and transfer time
                // B otherwise, while average B always uses B, so with several parts both get the
                // same inputs.
                kpiPart.setAvgThA((float) SpeedFormat.computeBitrate(kpiPart.getVolume(), kpiPart.getTransferTime()));
            } else {
                kpiPart.setAvgThA((float) SpeedFormat.computeBitrate(kpiPart.getVolume(), kpiPart.getTransferTimeB()));
            }
            kpiPart.setAvgThB((float) SpeedFormat.computeBitrate(kpiPart.getVolume(), kpiPart.getTransferTimeB()));

            // Measured from startTest, so it covers connecting, transferring and finishing.
            kpiPart.setSessionTime(System.currentTimeMillis() - startTime);

            listener.deliverKpiPart(kpiPart);
        } else {
            LogHelper.info(TAG, "Test is already done");
        }
    }

    /**
     * Only the first socket to start transferring acts: it re-arms the full configured timeout
     * from now, stamps transferStartTime, posts code 200 at 0 percent and starts sampling. Later
     * sockets only raise the active count.
     */
    private void onSocketTransferring(int identifier) {
        // check if we ever had a socket starting transfer
        if (activeSockets.incrementAndGet() == 1) {
            // restart the timeout now that the transfer has begun
            startConfiguredTimeout();

            // now we know that we actually started transferring
            transferStartTime = System.currentTimeMillis();
            listener.postResult(0, 200, null);

            startRawDataCollect();
        }


        LogHelper.verbose(TAG, "alertSocketTransfering(" + activeSockets.get() + "), identifier:" + identifier);
    }

    /**
     * The dropped count is bumped before the shared finished check, so finishTest sees it when
     * comparing dropped sockets with the configured count.
     */
    private void onSocketDropped(int identifier, EQHttpKpiPart socKpiPart) {
        droppedSockets.incrementAndGet();
        LogHelper.verbose(TAG, "alertSocketDropped(" + identifier + ", " + finishedSockets.get() + ", " + socKpiPart + ")");
        kpiParts.add(socKpiPart);
        if (finishedSockets.incrementAndGet() >= connectedSockets.get()) {
            LogHelper.info(TAG, "All socket are finished, test is finished");
            finishTest();
        }
    }

    /**
     * Runs at most once per instance because of testStopped, and is synchronized on sockets with
     * startTest. An empty code leaves any termination code already set untouched.
     */
    private void stopWithTermination(String terminaisonCode) {
        // kpiPart is created here when a stop comes before resetState. Each task is notified
        // before abort, under its own monitor, so any thread waiting on it is woken.
        synchronized (sockets) {
            LogHelper.verbose(TAG, "stop(" + terminaisonCode + "), mTestStopped = " + testStopped);
            if (!testStopped) {
                if (this.kpiPart == null) {
                    this.kpiPart = new EQHttpKpiPart();
                }
                if (terminaisonCode != null && !terminaisonCode.equals("")) {
                    this.kpiPart.setTerminaisonCode(terminaisonCode);
                }
                testStopped = true;
                stopRawDataCollect();
                stopTimeoutTimer();
                for (EQSocketHttpTask socketTask : sockets) {
                    LogHelper.verbose(TAG, "Going to kill task");
                    synchronized (socketTask) {
                        socketTask.notify();
                        socketTask.abort(terminaisonCode);
                    }
                }

            } else {
                LogHelper.info(TAG, "Test already stopping");
            }
        }
    }


    /**
     * Holding the sockets monitor makes a concurrent stop wait until every task is built and
     * launched. If the stop came first, tasks are still built, but the timer is not armed, none
     * starts, and the current part is delivered at once.
     */
    private void startTest() {
        synchronized (sockets) {
            startTime = System.currentTimeMillis();
            timedOut = false;
            LogHelper.verbose(TAG, "startTest()");

            LogHelper.info(TAG, "Latency enabled = " + latencyEnabled);

            // Tasks are created from getSocket(), while the barrier and end checks use
            // getNbSockets(); the local name shadows the field, hence this.sockets below.
            int sockets = mStepConfig.getSocket();
            LogHelper.info(TAG, "Init " + sockets + " sockets");

            // the direction is known before any socket starts
            kpiPart.setDirection(mStepConfig.getDirection().getDataKey());

            // Every callback runs on a task thread and forwards to a manager handler, except
            // onConnecting, which only records the connect start time.
            ProgressListener eventListener = new ProgressListener() {
                @Override
                public void onConnected(int index) {
                    LogHelper.verbose(TAG, "Socket[" + index + "] connected");
                    onSocketConnected(index);
                }

                @Override
                public void onTransferred(int index) {
                    LogHelper.verbose(TAG, "Socket[" + index + "] transfered");
                    onSocketTransferred(index);
                }

                @Override
                public void onTransferStarted(int index) {
                    LogHelper.verbose(TAG, "Socket[" + index + "] transfering");
                    onSocketTransferring(index);
                }

                @Override
                public void onConnecting(int index) {
                    LogHelper.verbose(TAG, "Socket[" + index + "] connecting");
                    connectStartTime = System.currentTimeMillis();
                }

                @Override
                public void onCompleted(int index, EQHttpKpiPart socKpiPart) {
                    LogHelper.verbose(TAG, "Socket[" + index + "] finished");
                    onSocketFinished(index, socKpiPart);
                }

                @Override
                public void onAborted(int identifier, EQHttpKpiPart socKpiPart) {
                    LogHelper.verbose(TAG, "Socket[" + identifier + "] aborted");
                    onSocketAborted(identifier, socKpiPart);
                }

                @Override
                public void onConnectionFailed(int identifier, EQHttpKpiPart socKpiPart) {
                    LogHelper.verbose(TAG, "Socket[" + identifier + "] failed");
                    onSocketFailed(identifier, socKpiPart);
                }

                @Override
                public void onTruncated(int identifier, EQHttpKpiPart socKpiPart) {
                    LogHelper.verbose(TAG, "Socket[" + identifier + "] dropped");
                    onSocketDropped(identifier, socKpiPart);
                }
            };

            for (int i = 0; i < sockets; i++) {
                final EQSocketHttpTask sockTask;
                // The incoming direction builds download tasks, which also receive the KPI through
                // onKpiReady; any other direction builds upload tasks without it.
                if (mStepConfig.getDirection() == EQDirection.INCOMING) {
                    sockTask = new SocketHttpDownloadTask(i, mStepConfig, false, mStepConfig.getUrl(), eventListener, startTime, sessionContext);
                } else {
                    this.sockets.add(new SocketHttpUploadTask(i, mStepConfig, false, mStepConfig.getUrl(), eventListener, startTime, sessionContext));
                    sockTask = null;
                }
                if (sockTask != null) {
                    sockTask.onKpiReady(kpi);
                    this.sockets.add(sockTask);
                }
            }

            // Armed here for the connect phase and re-armed when the first socket starts
            // transferring.
            if (!testStopped) {
                this.startTimeoutTimer(mStepConfig.getTimeOut());
            }

            LogHelper.info(TAG, "start all sockets");

            if (!testStopped) {
                for (EQSocketHttpTask sockTask : this.sockets) {
                    // One new thread per task; the manager keeps no reference to these threads.
                    Thread sockThread = new Thread(sockTask, "THREAD_HTTPStepExecutor_StartTask_" + System.currentTimeMillis());
                    sockThread.start();
                }
            } else {
                listener.deliverKpiPart(kpiPart);
            }
        }
    }

    @Override
    public void run() {
        // resetState must come first because startTest writes into kpiPart, which resetState
        // creates when no stop has done so.
        LogHelper.verbose(TAG, "run()");
        this.resetState();
        startTest();
    }

    /**
     * Reads the transferred byte count: device or uid counters for several sockets, the first socket's own count otherwise
     */
    private long readTransferredBytes() {
        // With several sockets, incoming bytes come from the device-wide received total, so other
        // traffic on the device counts too, and outgoing bytes from TrafficStats2 for this
        // process's uid. A single socket reads its own task's count, and before any task exists
        // the result is 0.
        if (mStepConfig.getNbSockets() > 1) {
            if (mStepConfig.getDirection() == EQDirection.INCOMING) {
                return TrafficStats.getTotalRxBytes();
            } else {
                // we use UIDSTATS here
                return TrafficStats2.getUidBytes(android.os.Process.myUid());
            }
        } else if (sockets.size() > 0) {
            return sockets.get(0).getTransferredBytes();
        } else {
            return 0L;
        }
    }

    /**
     * Call when socket is transferred an change socket state
     */
    private void onSocketTransferred(int identifier) {
        // When every connected socket has transferred, code 350 is posted at 100 percent and
        // sampling stops. The test itself ends only through the completed, aborted, dropped or
        // failed callbacks.
        LogHelper.verbose(TAG, "alertSocketTransferred(" + transferredSockets.get() + "), identifier:" + identifier);
        if (transferredSockets.incrementAndGet() >= connectedSockets.get()) {
            LogHelper.info(TAG, "All sockets are transferred, test is finished");
            listener.postResult(100, 350, null);
            stopRawDataCollect();
        }
    }

    /**
     * Call when socket failed
     */
    private void onSocketFailed(int identifier, EQHttpKpiPart socKpiPart) {
        // Before a stop, a failure counts toward the connect barrier: with 2 sockets, 1 connected
        // plus this failure resumes the other task, while failing all of them ends the test at
        // once. After a stop, a failure is treated like a finished socket.
        LogHelper.verbose(TAG, "alertSocketFailed(" + identifier + ", " + failedSockets.get() + ", " + socKpiPart + ")");

        if (!testStopped) {
            kpiParts.add(socKpiPart);
            if (connectedSockets.get() + failedSockets.incrementAndGet() >= mStepConfig.getNbSockets()) {
                LogHelper.info(TAG, "All sockets are connected, resume test");

                if (failedSockets.get() == mStepConfig.getNbSockets()) {
                    finishTest();
                } else {
                    for (EQSocketHttpTask socketTask : sockets) {
                        socketTask.resume();
                        synchronized (socketTask) {
                            socketTask.notify();
                        }
                    }
                }
            }
        } else {
            LogHelper.debug(TAG, "Test is already done");
            kpiParts.add(socKpiPart);
            if (finishedSockets.incrementAndGet() >= connectedSockets.get()) {
                LogHelper.info(TAG, "All socket are finished, test is finished");
                finishTest();
            }
        }
    }

    /**
     * Called from onSocketTransferring, so the configured timeout then counts from the first
     * transferring socket.
     */
    private void startConfiguredTimeout() {
        startTimeoutTimer(mStepConfig.getTimeOut());
    }


    /**
     * Modify latency enabled
     */
    public void setLatencyEnabled(boolean latencyEnabled) {
        this.latencyEnabled = latencyEnabled;
    }

    /**
     * One throughput sample; each run posts a raw-data record and schedules its successor, so the
     * chain lasts until rawDataRunning is cleared or the executor shuts down. timeReference is
     * used only in log lines.
     */
    class RawDataTask implements Runnable {
        /**
         * Time in millisecond
         */
        long timeReference;

        public RawDataTask(long createdAt) {
            this.timeReference = createdAt;
        }

        @Override
        public void run() {
            Thread.currentThread().setName("SCHEDULE_SocketManager_RawDataTask_" + System.currentTimeMillis());
            // A sample already queued before stopRawDataCollect may still run; this check ends the
            // chain there.
            if (rawDataRunning) {
                long now = System.currentTimeMillis();
                long tx = readTransferredBytes();
                // Deltas are against the previous sample, e.g. 500000 then 750000 bytes read 200
                // ms apart give dTx 250000 and dTime 200.
                long dTx = tx - lastSampleBytes;
                long dTime = now - lastSampleTime;

                // After an abort the baseline stays frozen and totalBytes stops growing, yet the
                // deltas are still computed and reported.
                if (!aborted) {
                    lastSampleBytes = tx;
                    lastSampleTime = now;
                    totalBytes += dTx;
                } else {
                    LogHelper.info(TAG, "Size is reach, don't take care about this DataTask iteration");
                }

                long total = totalBytes;
                // The step size is in kilobytes of 1000 bytes, so a size of 1000 gives 1000000
                // bytes.
                long totalSize = mStepConfig.getSize() * 1000L;   //x 1000 => Step size is in kbytes, total is in bytes

                // Only multi-socket runs stop on size here; a single-socket run keeps sampling
                // past it.
                if (mStepConfig.getNbSockets() > 1 && total > totalSize) {
                    LogHelper.info(TAG, "[" + timeReference + "] Transfer size reached (" + total + ")");
                    markAborted();
                } else {
                    Float th = SpeedFormat.computeBitrateFloat(dTx, dTime);
                    // Integer percent of the sampled total, e.g. 250000 of 1000000 bytes gives 25;
                    // nothing caps it at 100.
                    long percent = 100 * total / totalSize;

                    // create a new kpi.rawdata to be enriched
                    EQHttpRawData rawData = new EQHttpRawData();
                    // The sample time in milliseconds is stored as the session id.
                    rawData.setSessionId(now);
                    rawData.setActivityTime(dTime);
                    rawData.setBytesTransfered(dTx);
                    rawData.setInstantThroughput(th);
                    rawData.setActiveSockets(activeSockets.get());
                    rawData.setDropSockets(droppedSockets.get());
                    rawData.setFailSockets(failedSockets.get());
                    if (mStepConfig != null) {
                        rawData.setNbSockets(mStepConfig.getSocket());
                    }

                    LogHelper.verbose(TAG, "[" + timeReference + "] " + "Total=" + total + " & " + dTx + " bytes in " + dTime + "ms" + " Th=" + th + "kbs");
                    LogHelper.info(TAG, "Compute percent with transferred " + total + " bytes and size " + totalSize + " bytes -> " + percent + "% " + (int) percent);

                    // transmit the data
                    listener.postResult((int) percent, 300, rawData);

                    // After finishTest has run, samples are still posted but no longer feed the
                    // percentiles of the aggregate and socket parts or the throughput list.
                    if (!testDone) {
                        if (th != null) {
                            kpiPart.getPercentile().addPerc(mStepConfig.getDirection(), th);
                            for (EQHttpKpiPart socKpiPart : kpiParts) {
                                socKpiPart.getPercentile().addPerc(mStepConfig.getDirection(), th);
                            }
                        }

                        synchronized (throughputs) {
                            Float irth = rawData.getInstantThroughput();
                            if (irth != null) {
                                throughputs.add(irth);
                            }
                        }
                    }
                    long end = System.currentTimeMillis();

                    if (!rawDataScheduler.isShutdown()) {
                        // reschedule
                        if (mStepConfig.getNbSockets() > 1) {
                            // The next sample is due one interval after this one began: work
                            // taking 30 ms gives a 170 ms delay, and work over 200 ms gives 0.
                            // Both branches use the same delay.
                            rawDataScheduler.schedule(new RawDataTask(end), Math.max(RAW_DATA_INTERVAL - (end - now), 0), TimeUnit.MILLISECONDS);
                        } else {
                            rawDataScheduler.schedule(new RawDataTask(end), Math.max(RAW_DATA_INTERVAL - (end - now), 0), TimeUnit.MILLISECONDS);
                        }
                    } else {
                        LogHelper.debug(TAG, "rawDataScheduler was shutdown when trying to reschedule rawData task");
                    }
                }
            } else {
                LogHelper.info(TAG, "[" + timeReference + "] Task finished");
            }
        }
    }

    /**
     * One latency probe against the step URL; the finally block schedules the next probe whether
     * or not this one succeeded.
     */
    class PingTask implements Runnable {
        public PingTask() {
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            try {
                // MalformedURLException is an IOException, so a bad URL also lands in the catch
                // and the loop goes on.
                URL url = new URL(mStepConfig.getStepUrl());
                long lat = NetworkUtils2.pingUrl(url, 5);

                EQHttpRawData rawData = new EQHttpRawData();
                rawData.setLatency(lat);
                rawData.setRttType(1);
                // Posted with code 400 at 0 percent before the testDone check, so pings after the
                // finish are still reported.
                listener.postResult(0, 400, rawData);

                if (!testDone) {
                    synchronized (latencies) {
                        Long latency = rawData.getLatency();
                        // Negative latencies are still posted but left out of the statistics.
                        if (latency >= 0) {
                            latencies.add(latency);
                        }
                    }
                }


            } catch (IOException io) {
                LogHelper.warnException(TAG, io, "Error during the ping process (IOException)");
            } finally {
                long endTime = System.currentTimeMillis();
                long elapsedTime = (endTime - startTime);
                // Same timing rule as the sampler: a 50 ms ping waits 150 ms more, and one over
                // 200 ms reschedules at once; both sides of the conditional give the same
                // interval.
                long nextPingTime = Math.max((mStepConfig.getNbSockets() == 1 ? RAW_DATA_INTERVAL : RAW_DATA_INTERVAL) - elapsedTime, 0);
                LogHelper.info(TAG, String.format(Locale.getDefault(),
                        "Ping started at %d and finished at %d. Time elapsed = %d and next ping is in %d ms",
                        startTime, endTime, elapsedTime, nextPingTime));
                scheduleNextPing(nextPingTime);
            }
        }
    }
}
