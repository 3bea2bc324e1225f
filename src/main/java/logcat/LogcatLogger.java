package logcat;

import android.util.Log;

import entry.CacheEntry;

/**
 * Writes log lines to logcat under one tag; debug lines only when verbose.
 */
public class LogcatLogger implements CacheEntry {

    public final String tag;
    public final boolean verbose;

    public LogcatLogger(String tag, boolean verbose) {
        this.tag = tag;
        this.verbose = verbose;
    }

    public void log(String message) {
        if (verbose) {
            Log.d(tag, message);
        } else {
            Log.i(tag, message);
        }
    }
}
