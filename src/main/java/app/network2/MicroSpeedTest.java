/*
 * Runs one speed test at a time on a background thread and reports its state to subscribers
 * through bus events. startTest posts TEST_DELAYED when a recent result on the same network type
 * may be reused. Otherwise it moves the state to TEST_RUNNING and starts a SpeedTester on a new
 * thread, which ends in TEST_FINISH through onResult, onError or failTest. ping, jitter, state and
 * the last-test fields are written from the runner's callbacks and read through the getters. reset
 * cancels the current runner and returns the state to UNKNOWN so a new test can start.
 */
package app.network2;

import android.content.Context;
import android.os.Process;

import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;
import com.orange.labs.speedtestcore.model.test.TestResult;
import com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent;

import java.util.Date;

import app.config4.AppInfo;
import app.config4.Listener;
import app.config4.ServiceHolder;
import app.lifecycle.AppInForegroundEvent;
import app.network3.SpeedTester;
import app.network3.SpeedTesterFactory;
import app.network3.TestEnvironment;
import app.network3.TestListener;
import app.network3.TransferListener;
import permission.PermissionChecker;
import bus.BusProvider;
import bus.Subscribe;

import static com.orange.labs.speedtestcore.model.model.MRNetworkInfo.ActiveNetworkType.NONE;
import static com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent.State.TEST_DELAYED;
import static com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent.State.TEST_FINISH;
import static com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent.State.TEST_RUNNING;
import static com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent.State.UNKNOWN;

public final class MicroSpeedTest {
    public static MicroSpeedTest instance;
    public Context context;

    /**
     * ping and jitter stay -1 until a test ends; failTest sets both to 0.
     */
    public int ping = -1;
    public int jitter = -1;
    public MicroSpeedTestResultEvent.State state = UNKNOWN;

    public Date lastTestDate = null;
    /**
     * Compared with the current network type in startTest's skip check; failTest sets it to null.
     */
    public MRNetworkInfo.ActiveNetworkType lastNetworkType = NONE;

    public SpeedTester runner;

    public Thread thread;

    public long lastTestTime;

    public MicroSpeedTest(Context context) {
        this.context = context;
        BusProvider.register(this);
    }

    public static synchronized MicroSpeedTest getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept; contexts passed later are ignored.
            instance = new MicroSpeedTest(context);
        }
        return instance;
    }

    public void startTest(boolean mandatory, TestEnvironment uType) {
        final MRNetworkInfo.ActiveNetworkType networkType = NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo().getActiveNetworkType();
        final AppInfo appInfo = ServiceHolder.getInstance().getAppInfo();

        int mode = appInfo.getMode();
        // mode is a number of minutes, e.g. mode 5 gives a 300000 ms reuse window; mode 0 gives no
        // window, so every non-mandatory call runs.
        final int milliSeconds = mode * 60 * 1000;
        // don't do the test, but display the last one, if allowed by the configuration

        if (!mandatory && lastNetworkType == networkType && lastTestDate != null &&
                (new Date().getTime() - lastTestDate.getTime() < milliSeconds)) {
            // Reached only when not mandatory, the network type equals the last one and the last
            // test is newer than the window, e.g. 2 minutes ago with mode 5.
            state = TEST_DELAYED;
            BusProvider.post(new MicroSpeedTestResultEvent(state));
            return;
        }

        // When a test is already running or permissions are missing, nothing happens and no event
        // is posted.
        if (state != TEST_RUNNING && PermissionChecker.hasPermissions(getContext())) {
            state = TEST_RUNNING;
            // The runner is replaced only after the skip and running checks, so reset() cancels the
            // runner in flight.
            runner = SpeedTesterFactory.create(uType, null);
            BusProvider.post(new MicroSpeedTestResultEvent(state));

            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // On Wi-Fi the test is refused with failTest(1) when the Wi-Fi connectivity
                    // check fails.
                    if (MRNetworkInfo.ActiveNetworkType.WIFI.equals(NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo().getActiveNetworkType())) {
                        if (!ConnectivityChecker.getInstance().checkWifiConnectionSync()) {
                            failTest(1);
                            return;
                        }
                    }

                    Listener listener = ServiceHolder.getInstance().getAppInfo().getListener();
                    // The listener hears onReady after the Wi-Fi check passes and before the
                    // runner starts.
                    if (listener != null) listener.onReady();

                    appInfo.getUserAgent();

                    // The TestListener callbacks are empty; results reach this class only through
                    // the TransferListener.
                    runner.startTest(new TestListener() {
                        @Override
                        public void onDownloadResult(TestResult testResult) {

                        }

                        @Override
                        public void onUploadResult(TestResult testResult) {

                        }

                        @Override
                        public void onLatencyResult(TestResult testResult) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    }, new TransferListener() {
                        @Override
                        public void onStart() {
                            // State stays TEST_RUNNING when the transfer starts, so the running
                            // guard keeps blocking until results arrive.
                            state = TEST_RUNNING;
                            BusProvider.post(new MicroSpeedTestResultEvent(state));
                        }

                        @Override
                        public void onProgress(int speed, int latency) { //NOP

                        }

                        @Override
                        public void onResult(int resultPing, int resultJitter, int zip) {
                            // Zero ping with zero jitter counts as a failed measurement, e.g. (0,
                            // 0) fails with code 2 while (0, 7) is stored.
                            if (resultPing == 0 && resultJitter == 0) {
                                failTest(2);
                                return;
                            }

                            ping = resultPing;
                            jitter = resultJitter;
                            state = TEST_FINISH;

                            // These fields feed the skip check of the next startTest call;
                            // lastTestTime holds the same moment as epoch milliseconds for
                            // getLastTestTime.
                            lastTestDate = new Date();
                            lastNetworkType = NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo().getActiveNetworkType();

                            lastTestTime = new Date().getTime();

                            BusProvider.post(new MicroSpeedTestResultEvent(state));
                        }

                        @Override
                        public void onError(int statusCode) {
                            failTest(statusCode);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * A failure posts the same TEST_FINISH state as a success, so subscribers tell them apart by
     * ping and jitter being 0; the null network type keeps the next skip check from matching a
     * non-null type.
     */
    public final void failTest(int code) {
        ping = 0;
        jitter = 0;
        lastTestDate = new Date();
        lastNetworkType = null;
        state = TEST_FINISH;
        BusProvider.post(new MicroSpeedTestResultEvent(state));
    }

    public void reset() {
        // Cancelling the runner and leaving TEST_RUNNING lets the next startTest pass the running
        // guard; lastTestDate is kept, so the reuse window still applies.
        if (runner != null) runner.cancel();
        state = UNKNOWN;
    }

    @Subscribe
    public void onForeground(AppInForegroundEvent event) {
    }

    public final Context getContext() {
        return context;
    }

    public int getPing() {
        return ping;
    }

    public long getLastTestTime() {
        return lastTestTime;
    }
}
