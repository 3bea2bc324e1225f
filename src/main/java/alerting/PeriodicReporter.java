package alerting;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kernel.listener.TimedListener;

/**
 * Measures how long a state lasts (no coverage on a SIM slot): once started, tells the listener
 * every second the time elapsed since the start, in milliseconds, until stopped.
 */
public class PeriodicReporter {

    public static final long PERIOD_MS = 1000L;

    public final int reportId;

    public final TimedListener listener;

    public final Handler handler;

    public long startTime = -1L;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startTime >= 0) {
                listener.onTick(reportId, SystemClock.elapsedRealtime() - startTime);
                handler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public PeriodicReporter(int reportId, TimedListener listener) {
        this.reportId = reportId;
        this.listener = listener;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public int getReportId() {
        return reportId;
    }

    public boolean isRunning() {
        return startTime >= 0;
    }

    /**
     * Starts measuring; a reporter already running goes on from its first start.
     */
    public void start() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, PERIOD_MS);
        }
    }

    public void stop() {
        startTime = -1L;
        handler.removeCallbacks(tick);
    }
}
