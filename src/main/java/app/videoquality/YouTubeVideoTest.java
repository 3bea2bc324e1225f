/*
 * Runs one video playback measurement. It loads a video into a web-based player view, follows
 * player events, samples the app's network traffic about once a second, and builds a KPI record
 * when the test ends. run or start checks the screen and calls launchTest, which arms a start
 * timeout and installs a player listener; startVideoPlayback then loads the video, registers a
 * screen-off receiver and starts a self-rescheduling PlaybackPollTask whose samples are posted
 * through MessageHandler to the main thread. Player callbacks drive buffering, playing, ending and
 * quality tracking. finish is synchronized and guarded by the finished flag, so only the first end
 * path fills the KPI part, resets per-test state and calls listener.onFinish.
 */
package app.videoquality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.v3d.zalveren.inpc.client.youtube.PlaybackQuality;
import com.v3d.zalveren.inpc.client.youtube.PlayerState;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VideoStepConfig;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.part.VideoQualityPercentile;
import com.v3d.zalveren.internal.kpi.rawdata.EQVideoRawData;
import com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher.OverlayStepListener;

import app.gps3.ScreenProvider;
import app.kpi.VideoKpiAccumulator;
import app.latency.LatencyProbe;
import app.log.LogHelper;
import app.net2.TrafficStats2;
import app.net2.WeakHandler;
import app.youtube.PlayerEventListener;
import app.youtube.YoutubePlayerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeVideoTest implements Runnable {


    /**
     * Handler bound to the main looper, so messages sent from timer and scheduler threads are
     * handled on the main thread; each onMessage call receives the owning test.
     */
    public static class MessageHandler extends WeakHandler<YouTubeVideoTest> {

        public MessageHandler(YouTubeVideoTest owner) {
            super(owner, Looper.getMainLooper());
        }

        @Override
        public void onMessage(YouTubeVideoTest owner, Message message) {
            // Code 1 comes from the start timeout and ends the test with end id 4, code 2 carries
            // an EQVideoRawData sample from PlaybackPollTask, and code 4 is sent by finish to stop
            // the timers; any other code is ignored.
            switch (message.what) {
                case 1:
                    owner.finish(4, null);
                    break;

                case 2:
                    EQVideoRawData rawData = (EQVideoRawData) message.obj;
                    owner.onDataReceived(rawData);
                    break;

                case 4:
                    owner.disableTimers();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Each run measures the bytes received since the previous run, reports progress, then
     * schedules a fresh instance 1000 ms later, so the chain stops only when the scheduler is shut
     * down.
     */
    public class PlaybackPollTask extends TimerTask {
        public PlaybackPollTask() {
        }

        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            long currentBytes = TrafficStats2.getUidBytes(getAppUid());
            // Deltas are taken against the previous run; the first run uses the baseline stored by
            // startVideoPlayback. For example, 2,000,000 bytes before and 2,150,000 now give a
            // diff of 150,000 bytes over about 1000 ms.
            long duration = currentTime - YouTubeVideoTest.this.lastSampleTime;
            long diff = currentBytes - YouTubeVideoTest.this.lastBytes;
            LogHelper.warn("V3D-EQ-VIDEO-OCM", "duration = " + duration + " ms , last bytes = " + YouTubeVideoTest.this.lastBytes + " , current bytes = " + currentBytes + " Diff = " + diff + " bytes");
            YouTubeVideoTest.this.lastSampleTime = currentTime;
            YouTubeVideoTest.this.lastBytes = currentBytes;
            EQVideoRawData data = new EQVideoRawData();
            // Increases under 1000 bytes are reported as zero: a diff of 800 becomes 0, while
            // 1,500 is kept.
            data.setBytesTransfered(diff >= 1000 ? diff : 0);
            data.setDuration(duration);
            data.setActivityTime(duration);
            data.setIsBuffering(YouTubeVideoTest.this.buffering);
            int percentage = 0;
            // This progress report uses the outer percentage field last set by onPlayTime, not the
            // local value computed just below.
            YouTubeVideoTest.this.listener.onProgressStep(YouTubeVideoTest.this.percentage, 500, data);
            try {
                // The guard avoids dividing by zero before onReady has set the duration; position
                // 45,000 ms of a 90,000 ms video gives 50.
                if (YouTubeVideoTest.this.duration > 0 && YouTubeVideoTest.this.position > 0) {
                    percentage = (int) ((YouTubeVideoTest.this.position * 100) / YouTubeVideoTest.this.duration);
                }
                YouTubeVideoTest.this.stats.onTick(percentage);
                // At exactly 100 percent the end-of-activity stats are recorded and the scheduler
                // is shut down, which also makes the rescheduling below skip; a final sample
                // carrying the unfiltered diff is reported with percentage 100.
                if (percentage == 100) {
                    YouTubeVideoTest.this.stats.setActivityEndTime(System.currentTimeMillis());
                    YouTubeVideoTest.this.stats.updateRxBytesEnd(YouTubeVideoTest.this.getAppUid());
                    if (YouTubeVideoTest.this.scheduler != null) {
                        YouTubeVideoTest.this.scheduler.shutdown();
                        data = new EQVideoRawData();
                        data.setBytesTransfered(diff);
                        LogHelper.debug("V3D-EQ-VIDEO-OCM", "duration=" + duration + " bytes=" + diff);
                        data.setDuration(duration);
                        data.setActivityTime(duration);
                        data.setIsBuffering(YouTubeVideoTest.this.buffering);
                        YouTubeVideoTest.this.listener.onProgressStep(percentage, 500, data);
                    }
                }
            } catch (IllegalStateException e) {
                LogHelper.warn("V3D-EQ-VIDEO-OCM", "Youtube player already released");
            }
            // Rescheduling only while the scheduler is running is what ends the polling chain
            // after a shutdown.
            if (YouTubeVideoTest.this.scheduler != null && !YouTubeVideoTest.this.scheduler.isShutdown()) {
                YouTubeVideoTest.this.scheduler.schedule(new PlaybackPollTask(), 1000, TimeUnit.MILLISECONDS);
            } else {
                LogHelper.warn("V3D-EQ-VIDEO-OCM", "Thread Schedulor was shutdown while trying to schedule task");
            }
            // Latency is measured only when the step config enables it; a failed connection leaves
            // the sample without a latency value. When the 100 percent branch ran, the latency
            // goes on that final sample object.
            if (YouTubeVideoTest.this.stepConfig.isLatencyEnabled()) {
                LogHelper.debug("V3D-EQ-VIDEO-OCM", "Run latency test on Video");
                long latency;
                try {
                    prepareLatencyProbe();
                    latency = pingHost("youtube.com");
                } catch (IOException e) {
                    LogHelper.debug("V3D-EQ-VIDEO-OCM", "Ping failed : " + e.getMessage());
                    latency = -1;
                }
                if (latency != -1) {
                    data.setLatency(latency);
                }
            } else {
                LogHelper.debug("V3D-EQ-VIDEO-OCM", "No latency test will be launched ; deactivated in scenario");
            }
            // The sample is handed to the main thread as message 2, where onDataReceived adds it
            // to the stats.
            YouTubeVideoTest.this.handler.sendMessage(YouTubeVideoTest.this.handler.obtainMessage(2, data));
        }

        /**
         * Returns only the time connect() takes to open an HTTP connection to the host, in
         * milliseconds, with a 10,000 ms connect timeout; no response is read. The connection is
         * disconnected on both success and failure, and the failure is rethrown to the caller.
         */
        public final long pingHost(String hostname) throws IOException {
            HttpURLConnection urlConn = null;
            try {
                urlConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL("http://" + hostname).openConnection());
                urlConn.setRequestProperty("Connection", "close");
                urlConn.setConnectTimeout(10000);
                long start = System.currentTimeMillis();
                urlConn.connect();
                long end = System.currentTimeMillis();
                long connectMillis = end - start;
                if (urlConn != null) {
                    urlConn.disconnect();
                }
                return connectMillis;
            } catch (Throwable th) {
                if (urlConn != null) {
                    urlConn.disconnect();
                }
                throw th;
            }
        }
    }


    /**
     * Ends the test with end id 5 when the screen turns off; it is registered in
     * startVideoPlayback and unregistered in finish.
     */
    public class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                YouTubeVideoTest.this.finish(5, "Screen is turned OFF");
            }
        }
    }


    // Cycles the WebView and its JavaScript timers through pause and resume
    public static void restartWebView(WebView webView) {
        webView.onPause();
        // pauseTimers and resumeTimers act on the JavaScript timers of every WebView in the
        // process, not only this one.
        webView.pauseTimers();
        webView.onResume();
        webView.resumeTimers();
    }


    /**
     * Used as the scheduler's rejection handler: instead of dropping a rejected task, it blocks
     * until the task is placed on the executor's queue. If the wait is interrupted, the task is
     * dropped after a log line.
     */
    public static void requeueRejected(Runnable runnable, ThreadPoolExecutor executor) {
        LogHelper.debug("V3D-EQ-VIDEO-OCM" , "Thread Execution rejected, try to queue the runnable...");
        try {
            executor.getQueue().put(runnable);
        } catch (InterruptedException e) {
            LogHelper.verbose("V3D-EQ-VIDEO-OCM", "Failed to queue runnable from executor");
        }
    }

    /**
     * Callback for the player's quality list; it logs the count, each entry, and treats the first
     * entry as the best available.
     */
    public static void logAvailableQualities(final List<PlaybackQuality> qualities) {
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "found available qualities : " + qualities.size());
        for (final PlaybackQuality quality : qualities) {
            LogHelper.verbose("V3D-EQ-VIDEO-OCM", "found available quality : " + quality);
        }
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "Best quality available: " + qualities.get(0));
    }

    /**
     * Collects timing, byte counts and throughput percentiles during the test; finish merges it
     * into the KPI part.
     */
    public VideoKpiAccumulator stats = new VideoKpiAccumulator();

    public Context context;

    /**
     * Video length in milliseconds, set from the seconds reported by onReady.
     */
    public long duration;
    public EQVideoKpiPart kpiPart;
    public OverlayStepListener listener;
    /**
     * lastBytes and lastSampleTime are the baseline for PlaybackPollTask only.
     */
    public long lastBytes;
    /**
     * lastBytesTransferred and lastDataTime form a separate baseline used only by reportSample; a
     * lastDataTime of zero means no baseline yet.
     */
    public long lastBytesTransferred;
    public long lastDataTime;

    public long lastSampleTime;
    /**
     * Playback progress in percent, recomputed on each play-time update from position and
     * duration.
     */
    public int percentage;
    /**
     * Current quality as 0 to 7 from onPlaybackQualityChange; finish resets it to -1 after storing
     * it as the end quality.
     */
    public int qualityIndex;
    public long position;
    public YoutubePlayerView playerView;
    /**
     * Volatile because the poll task reads it on a scheduler thread while player callbacks change
     * it on another thread.
     */
    public volatile boolean buffering;
    public long bufferingDuration;
    public long bufferStartTime;


    public PlayerState playerState;

    public final ScreenOffReceiver screenReceiver;
    public VideoStepConfig stepConfig;
    public PlayerEventListener playerListener;
    public Handler handler;
    public Timer pollTimer;
    public Timer startTimeoutTimer;
    public ScheduledExecutorService scheduler;
    /**
     * Start of the current quality period; a quality change or finish turns the time since then
     * into seconds for the percentile buckets.
     */
    public long playStartTime;
    public long endTime;
    public int qualityChangeCount;
    /**
     * Starts at 0, and together with firstQuality it decides whether a quality event starts the
     * first period or closes the previous one.
     */
    public int previousQualityIndex;

    public boolean firstQuality;

    public VideoQualityPercentile qualityPercentile;
    /**
     * Volatile flag read by player callbacks on other threads; once set, every callback ignores
     * events and further finish calls return early.
     */
    public volatile boolean finished;


    /**
     * When the screen is off, the test ends at once with end id 5 and no timers or player are
     * started.
     */
    public void start() {
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "Start (" + this.finished + ")");
        if (ScreenProvider.isScreenOn(this.context)) {
            launchTest(false);
            return;
        }
        finish(5, "Screen is turned OFF");
    }


    /**
     * The context comes from the view, so the view must be non-null here. buffering starts true,
     * and the handler is created on the main looper.
     */
    public YouTubeVideoTest(YoutubePlayerView view, VideoStepConfig config, OverlayStepListener listener) {
        qualityChangeCount = 0;
        firstQuality = true;
        buffering = true;
        finished = false;
        bufferingDuration = 0;
        bufferStartTime = 0;
        lastDataTime = 0;
        lastBytesTransferred = 0;
        duration = 0;
        position = 0;
        playerState = PlayerState.Unstarted;
        qualityPercentile = new VideoQualityPercentile();
        context = view.getContext();
        screenReceiver = new ScreenOffReceiver();
        kpiPart = new EQVideoKpiPart();
        kpiPart.setProtocol("UNKNOWN");
        stepConfig = config;
        this.listener = listener;
        percentage = 0;
        playerView = view;
        handler = new MessageHandler(this);
    }


    @Override
    public void run() {
        // Clearing the flag lets an instance that has already finished pass the guard in finish
        // again.
        finished = false;
        start();
    }


    /**
     * The muted flag only controls whether onReady mutes the player; start always passes false.
     */
    public void launchTest(boolean muted) {
        stats.setStartTime(System.currentTimeMillis());
        // One-shot timeout of getTimeOut() seconds, for example 60 gives 60,000 ms. It fires on
        // the timer thread, closes the current sample interval, and sends message 1 so finish runs
        // with end id 4 on the main thread. finish cancels it through message 4 if the test ends
        // first.
        startTimeoutTimer = new Timer("TIMER_VideoTask_StartTimeout_" + System.currentTimeMillis());
        startTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                YouTubeVideoTest.this.reportSample(YouTubeVideoTest.this.buffering);
                YouTubeVideoTest.this.handler.sendEmptyMessage(1);
            }
        }, (long) (stepConfig.getTimeOut() * 1000));

        kpiPart.setService(String.valueOf(stepConfig.getProvider()));
        kpiPart.setEndId(1);
        kpiPart.setVideoId(stepConfig.getVideoId());
        stats.setAccessRequestTime(System.currentTimeMillis());
        stats.setActivityStartTime(System.currentTimeMillis());
        // The byte baseline is taken before the view check, so even a test with no view ends with
        // consistent stats.
        stats.updateRxBytesStart(getAppUid());
        if (playerView == null) {
            finish(5, "Failed to get YouTube Player view reference to launch test");
            return;
        }
        // The listener is installed before the video is loaded so that onReady and the first state
        // events are not missed.
        playerListener = createPlayerListener(muted);
        playerView.setYoutubePlayerViewHandler(playerListener);
        startVideoPlayback();
    }


    /**
     * Drops the listener reference and posts the pause and resume cycle to the WebView's own
     * thread, since finish may run on another thread.
     */
    public void resetPlayerView() {
        playerListener = null;
        if (playerView != null) {
            WebView webView = playerView.getWebView();
            if (!(webView == null)) {
                webView.post(() -> restartWebView(webView));
            }
        }
    }


    public final void startVideoPlayback() {
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "startVideoPlayback");
        // From here until the first buffering event, samples are counted as playback rather than
        // buffering.
        buffering = false;
        try {
            // Player parameters use the public YouTube IFrame player names: they hide the controls
            // and branding and enable the JavaScript API the listener depends on.
            JSONObject playerVars = new JSONObject();
            playerVars.put("controls", 0);
            playerVars.put("playsinline", 0);
            playerVars.put("autohide", 1);
            playerVars.put("showinfo", 0);
            playerVars.put("modestbranding", 1);
            playerVars.put("rel", 0);
            playerVars.put("enablejsapi", 1);
            if (playerView != null) {
                playerView.loadVideo(stepConfig.getVideoId(), playerVars);
            }
            // Registered before polling starts; finish wraps the unregister in a catch because it
            // can run before this line, for example when the screen is already off in start.
            context.registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));

            // Baseline for the first PlaybackPollTask run, which happens 1000 ms later.
            lastSampleTime = System.currentTimeMillis();
            lastBytes = TrafficStats2.getUidBytes(getAppUid());
            LogHelper.info("V3D-EQ-VIDEO-OCM", "Start bytes " + TrafficStats2.getUidBytes(getAppUid()));

            // Core pool of 20 threads; tasks the executor rejects are handed to requeueRejected
            // instead of being dropped.
            scheduler = new ScheduledThreadPoolExecutor(20, YouTubeVideoTest::requeueRejected);
            if (!scheduler.isShutdown()) {
                scheduler.schedule(new PlaybackPollTask(), 1000, TimeUnit.MILLISECONDS);
            } else {
                LogHelper.warn("V3D-EQ-VIDEO-OCM", "Thread Schedulor was shutdown while trying to schedule task");
            }
        } catch (IllegalStateException e) {
            LogHelper.warn("V3D-EQ-VIDEO-OCM", "" + e);
            finish(5, e.getLocalizedMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized, and the finished check makes the body run once per run. It closes the current
     * quality period, for example 10,500 ms since playStartTime adds 10 seconds to the bucket of
     * mapQuality(previousQualityIndex), while periods of 1000 ms or less count as 0. It then
     * resets per-test state, tears down the receiver, player and timers, and reports the filled
     * KPI part.
     */
    public final synchronized void finish(int endId, String terminationCode) {
        if (finished) {
            LogHelper.warn("V3D-EQ-VIDEO-OCM" , "Test is already finishing");
            return;
        }
        finished = true;
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "Test is finished");
        long currentTimeMillis = System.currentTimeMillis();
        endTime = currentTimeMillis;
        // Zero when playback never reached a first quality or playing event, so no time is
        // credited.
        long duration = playStartTime > 0 ? currentTimeMillis - playStartTime : 0;
        qualityPercentile.addVideoQualityPercentile(mapQuality(previousQualityIndex), duration > 1000 ? duration / 1000 : 0);
        kpiPart.setEndId(endId);
        kpiPart.setQualityEnd(qualityIndex);
        kpiPart.setQualityChangeNumber(qualityChangeCount);
        kpiPart.setVideoQualityPercentile(qualityPercentile);
        kpiPart.setTerminaisonCode(terminationCode);


        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "Quality start:" + kpiPart.getProtoQualityStart() +
                ", Quality end:" + kpiPart.getProtoQualityEnd() + ", number change:" +
                kpiPart.getProtoQualityChangeNumber());
        int i = 1;
        for (int percentile : kpiPart.getProtoVideoQualityPercentile().getPercentile()) {
            LogHelper.verbose("V3D-EQ-VIDEO-OCM", "percentile " + i + ": " + percentile + " seconds");
            i = i + 1;
        }

        // Resets quality tracking after it has been copied into kpiPart, so the next run starts
        // with a new first quality and empty percentiles.
        playStartTime = 0;
        endTime = 0;
        firstQuality = true;
        qualityChangeCount = 0;
        qualityIndex = -1;
        qualityPercentile = new VideoQualityPercentile();
        // Timers are stopped through the main-thread handler, so disableTimers runs after this
        // call returns rather than inside it.
        handler.sendEmptyMessage(4);
        try {
            context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            LogHelper.warn("V3D-EQ-VIDEO-OCM", "Failed to stop screen receiver (" + e + ")");
        }
        resetPlayerView();
        // Once the view is stopped and cleared, a later launchTest on this instance finds no view
        // and ends with end id 5.
        YoutubePlayerView copy = playerView;
        if (copy != null) {
            copy.stop();
            playerView = null;
        }
        releaseTimer();
        // All end times share the same instant, so durations computed from them agree.
        stats.setLastDataTime(currentTimeMillis);
        stats.setActivityEndTime(currentTimeMillis);
        stats.setEndTime(currentTimeMillis);
        LogHelper.info("V3D-EQ-VIDEO-OCM", "Stop bytes " + TrafficStats2.getUidBytes(getAppUid()));
        stats.updateRxBytesEnd(getAppUid());
        stats.accumulatePlayback();
        // The stats are merged into the KPI part, and the result goes to the step listener.
        EQVideoKpiPart newPart = stats.fillKpiPart(kpiPart);
        listener.onFinish(newPart);
    }


    /**
     * Under the executor's default policy, a poll task already scheduled still runs once after
     * shutdown; it then stops rescheduling because the scheduler reports shutdown.
     */
    public final void disableTimers() {
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "disable timers");
        if (startTimeoutTimer != null) {
            startTimeoutTimer.cancel();
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        releaseTimer();
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "timers disabled");
    }


    /**
     * A transition from Unknown is logged as the initial buffering and any other earlier state as
     * a rebuffer; both mark the test as buffering.
     */
    public final void onBuffering(PlayerState oldPlayerState) {
        setBuffering(true);
        if (oldPlayerState != PlayerState.Unknown) {
            LogHelper.info("V3D-EQ-VIDEO-OCM", "Buffering count += 1");
            return;
        }
        LogHelper.info("V3D-EQ-VIDEO-OCM", "Initial buffering = " + System.currentTimeMillis());
    }


    public final void onPlaying() {
        if (playerView != null) {
            // The quality list is requested only for logging, through logAvailableQualities.
            playerView.getAvailableQualities(YouTubeVideoTest::logAvailableQualities);
        }
        setBuffering(false);
        LogHelper.info("V3D-EQ-VIDEO-OCM", "Video Duration : " + this.duration + "ms");
        // The cast applies before the division, so 90,500 ms becomes 90 seconds.
        this.kpiPart.setDuration((int) this.duration / 1000);

        // Playback start here replaces the time set by the first quality event, so the first
        // quality period counts from when playing begins.
        playStartTime = System.currentTimeMillis();
        stats.setFirstDataTime(System.currentTimeMillis());
    }


    public final void onEnded() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        // Closes the last sample interval as playback before ending with end id 1.
        reportSample(false);
        finish(1, null);
    }


    /**
     * The access-granted time is updated on every call, even when the state does not change;
     * everything else runs only on a real transition. Entering buffering counts a buffering event
     * and stamps its start; leaving it adds the elapsed time, for example start 5,000 ms and now
     * 7,300 ms adds 2,300 ms to bufferingDuration.
     */
    public final void setBuffering(boolean state) {
        LogHelper.info("V3D-EQ-VIDEO-OCM", "setBuffering() : " + state);
        stats.setAccessGrantedTime(System.currentTimeMillis());
        if (buffering != state) {
            buffering = state;
            EQVideoRawData data = new EQVideoRawData();
            if (buffering) {
                stats.incrementCount();
                stats.setPlayStartTime(System.currentTimeMillis());
                bufferStartTime = System.currentTimeMillis();
            } else {
                stats.accumulatePlayback();
                bufferingDuration += System.currentTimeMillis() - bufferStartTime;
            }
            data.setDurationBuffering(bufferingDuration);
            data.setIsBuffering(buffering);
            // !state is the state that has just ended, so entering buffering reports the preceding
            // interval as playback and leaving it reports that interval as buffering.
            reportSample(!state);
            listener.onProgressStep(-1, 200, data);
        }
    }


    /**
     * Traffic counters are kept per app uid, so every sample includes all network traffic of the
     * app, not only the player's.
     */
    public int getAppUid() {
        return context.getApplicationInfo().uid;
    }


    /**
     * Runs on the main thread through message 2. The throughput goes into the buffering or
     * playback percentile according to the buffering flag when the message is handled, not the
     * flag stored in the sample.
     */
    public final void onDataReceived(EQVideoRawData data) {
        LogHelper.info("V3D-EQ-VIDEO-OCM", "Detail : " + data.getBytesTransfered() + " bytes transferred in " + data.getDuration() + " ms with latency " + data.getLatency() + "(" + data.isBuffering() + ")");
        stats.addRawDataBase(data);
        if (buffering) {
            stats.getPercentileBuffering().addPercDl(data.getThroughput());
        } else {
            stats.getPercentileReproduction().addPercDl(data.getThroughput());
        }
    }


    /**
     * The first call only stores a baseline. Later calls report the interval since the previous
     * call: a baseline at 10,000 ms and 1,000,000 bytes followed by a call at 12,000 ms and
     * 1,400,000 bytes adds a 2,000 ms sample of 400,000 bytes.
     */
    public final void reportSample(boolean buffering) {
        EQVideoRawData raw = new EQVideoRawData();
        long time = System.currentTimeMillis();
        long bytes = TrafficStats2.getUidBytes(getAppUid());
        if (lastDataTime != 0) {
            raw.setDuration(time - lastDataTime);
            raw.setIsBuffering(buffering);
            raw.setBytesTransfered(bytes - lastBytesTransferred);
            stats.addRawData(raw);
        }
        lastDataTime = time;
        lastBytesTransferred = bytes;
    }


    // Maps a player quality index to its percentile bucket
    public final int mapQuality(int quality) {
        // Indexes 0 and 1 fall into bucket 0 together with unknown values such as the -1 set by
        // finish, and 6 and 7 share bucket 5.
        switch (quality) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
            case 7:
                return 5;
            default:
                return 0;
        }
    }


    /**
     * Called before each latency ping in PlaybackPollTask.
     */
    public LatencyProbe prepareLatencyProbe() {
        return null;
    }


    /**
     * The null check means repeated calls only log and clear the field.
     */
    public final void releaseTimer() {
        LogHelper.verbose("V3D-EQ-VIDEO-OCM", "releaseTimer()");
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = null;
    }


    /**
     * Every callback first checks finished, so events that arrive after finish are ignored, apart
     * from the quality log line.
     */
    public PlayerEventListener createPlayerListener(boolean muted) {
        return new PlayerEventListener() {
            @Override
            public void onReady(YoutubePlayerView playerView1, double duration) {
                super.onReady(playerView1, duration);
                if (!YouTubeVideoTest.this.finished) {
                    LogHelper.info("V3D-EQ-VIDEO-OCM", "onPlayerReady = [duration= " + duration + "]");
                    // Seconds become milliseconds: 212.5 seconds is stored as 212,500 ms.
                    YouTubeVideoTest.this.duration = (long) (duration * 1000);
                    EQVideoRawData rawData = new EQVideoRawData();
                    rawData.setBytesTransfered(null);
                    rawData.setDuration(YouTubeVideoTest.this.duration);
                    rawData.setIsBuffering(true);
                    rawData.setPosition(0);
                    YouTubeVideoTest.this.listener.onProgressStep(0, 100, rawData);
                    if (muted) {
                        playerView1.mute();
                    }
                    playerView1.play();
                }
            }

            @Override
            public void onPlayTime(YoutubePlayerView youTubePlayerView, float timeSeconds) {
                super.onPlayTime(youTubePlayerView, timeSeconds);
                if (!YouTubeVideoTest.this.finished) {
                    // Each time update is treated as a Playing state, so the first update after
                    // buffering triggers onPlaying even without a separate state event.
                    onStateChange(youTubePlayerView, PlayerState.Playing);
                    YouTubeVideoTest.this.position = (long) (1000.0f * timeSeconds);
                    LogHelper.info("V3D-EQ-VIDEO-OCM", "onPlayerPlayedTime: " + YouTubeVideoTest.this.position + "ms");
                    if (YouTubeVideoTest.this.duration > 0) {
                        // Thirty seconds into a 120-second video gives position 30,000 ms and
                        // percentage 25.
                        YouTubeVideoTest.this.percentage = (int) ((YouTubeVideoTest.this.position * 100) / YouTubeVideoTest.this.duration);
                    } else {
                        YouTubeVideoTest.this.percentage = 0;
                    }
                    LogHelper.verbose("V3D-EQ-VIDEO-OCM", "Duration : " + YouTubeVideoTest.this.duration + " , Position : " + YouTubeVideoTest.this.position + ", Percentage : " + YouTubeVideoTest.this.percentage + "%");
                    EQVideoRawData rawData = new EQVideoRawData();
                    // An unknown duration is sent as null.
                    rawData.setDuration(YouTubeVideoTest.this.duration != 0 ? Long.valueOf(YouTubeVideoTest.this.duration) : null);
                    rawData.setPosition(YouTubeVideoTest.this.position != 0 ? (int) YouTubeVideoTest.this.position : 0);
                    YouTubeVideoTest.this.listener.onProgressStep(-1, 300, rawData);
                    YouTubeVideoTest.this.stats.onTick(YouTubeVideoTest.this.percentage);
                    // Mirrors the poll task's 100 percent handling, but takes the byte count and
                    // activity time from the stats.
                    if (YouTubeVideoTest.this.percentage == 100) {
                        YouTubeVideoTest.this.stats.setActivityEndTime(System.currentTimeMillis());
                        YouTubeVideoTest.this.stats.updateRxBytesEnd(YouTubeVideoTest.this.getAppUid());
                        if (YouTubeVideoTest.this.scheduler != null) {
                            YouTubeVideoTest.this.scheduler.shutdown();
                            rawData = new EQVideoRawData();
                            rawData.setBytesTransfered(YouTubeVideoTest.this.stats.getTransferredBytes());
                            rawData.setActivityTime(YouTubeVideoTest.this.stats.getTotalPlayTime() - YouTubeVideoTest.this.stats.getActivityStartTime());
                            YouTubeVideoTest.this.listener.onProgressStep(100, 500, rawData);
                        }
                    }
                }
            }

            @Override
            public void onPlaybackQualityChange(YoutubePlayerView youTubePlayerView, PlaybackQuality playbackQuality) {
                super.onPlaybackQualityChange(youTubePlayerView, playbackQuality);
                LogHelper.info("V3D-EQ-VIDEO-OCM", "onPlayerChangedToQuality: " + playbackQuality.toString());
                if (!YouTubeVideoTest.this.finished) {
                    // TINY maps to 0, SMALL to 1, MEDIUM to 2, LARGE to 3, HD720 to 4, HD1080 to
                    // 5, HighRes and HD2160 to 6, and HD1440 to 7; other values leave the previous
                    // index in place.
                    switch (playbackQuality) {
                        case SMALL:
                            YouTubeVideoTest.this.qualityIndex = 1;
                            break;
                        case MEDIUM:
                            YouTubeVideoTest.this.qualityIndex = 2;
                            break;
                        case LARGE:
                            YouTubeVideoTest.this.qualityIndex = 3;
                            break;
                        case HD720:
                            YouTubeVideoTest.this.qualityIndex = 4;
                            break;
                        case HighRes:
                        case HD2160:
                            YouTubeVideoTest.this.qualityIndex = 6;
                            break;
                        case HD1080:
                            YouTubeVideoTest.this.qualityIndex = 5;
                            break;
                        case HD1440:
                            YouTubeVideoTest.this.qualityIndex = 7;
                            break;
                        case TINY:
                            YouTubeVideoTest.this.qualityIndex = 0;
                            break;
                    }

                    // The first event always starts a period. Later, only an actual change closes
                    // the previous period: MEDIUM from t=0 switching to LARGE at 12,400 ms adds 12
                    // seconds to bucket mapQuality(2), which is 1, and raises the change count to
                    // 1.
                    if (YouTubeVideoTest.this.qualityIndex != YouTubeVideoTest.this.previousQualityIndex || YouTubeVideoTest.this.firstQuality) {
                        EQVideoRawData rawData = new EQVideoRawData();
                        rawData.setQuality(qualityIndex);
                        YouTubeVideoTest.this.listener.onProgressStep(-1, 600, rawData);
                        if (YouTubeVideoTest.this.firstQuality) {
                            YouTubeVideoTest.this.playStartTime = System.currentTimeMillis();
                            YouTubeVideoTest.this.firstQuality = false;
                            YouTubeVideoTest.this.kpiPart.setQualityStart(qualityIndex);
                        } else {
                            YouTubeVideoTest.this.qualityChangeCount += 1;
                            YouTubeVideoTest.this.endTime = System.currentTimeMillis();
                            long duration = YouTubeVideoTest.this.endTime - YouTubeVideoTest.this.playStartTime;
                            YouTubeVideoTest.this.qualityPercentile.addVideoQualityPercentile(YouTubeVideoTest.this.mapQuality(YouTubeVideoTest.this.previousQualityIndex), duration > 1000 ? duration / 1000 : 0);
                            YouTubeVideoTest.this.playStartTime = YouTubeVideoTest.this.endTime;
                        }
                        YouTubeVideoTest.this.previousQualityIndex = YouTubeVideoTest.this.qualityIndex;
                    }
                }
            }

            @Override
            public void onStateChange(YoutubePlayerView youTubePlayerView, PlayerState playerState) {
                super.onStateChange(youTubePlayerView, playerState);
                if (!YouTubeVideoTest.this.finished) {
                    PlayerState old = YouTubeVideoTest.this.playerState;
                    // Only real transitions act. Because playerState starts as Unstarted, a first
                    // Unstarted event is ignored, and only a later return to Unstarted ends the
                    // test through onStartFailed.
                    if (old != playerState) {
                        YouTubeVideoTest.this.playerState = playerState;
                        LogHelper.info("V3D-EQ-VIDEO-OCM", "onPlayerStateChanged(old: " + old.toString() + ", new: " + playerState.toString() + ")");
                        switch (YouTubeVideoTest.this.playerState) {
                            case Buffering:
                                YouTubeVideoTest.this.onBuffering(old);
                                break;
                            case Ended:
                                YouTubeVideoTest.this.onEnded();
                                break;
                            case Playing:
                                YouTubeVideoTest.this.onPlaying();
                                break;
                            case Unstarted:
                                YouTubeVideoTest.this.onStartFailed();
                                break;
                        }
                    }
                }
            }
        };
    }


    /**
     * Ends the test with end id 2 after setting an extended code of 0.
     */
    public final void onStartFailed() {
        this.kpiPart.setExtendedCode(0);
        finish(2, "The video could not be started.");
    }
}
