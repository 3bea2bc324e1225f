package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.log.LogHelper;
import app.util.result.Pair2;
import selection.SocketSetupListener;

/**
 * Races an HTTP setup (a HEAD request) to every candidate server at once. The first server to
 * answer wins and is reported with its setup time; when every setup fails, the failure of the
 * last one is reported. Results are posted on the given looper.
 */
public class HttpSetup {
    private static final String TAG = "V3D-BEST-SERVER";

    /** Error code given when no server could be set up */
    public static final int ERROR_ALL_FAILED = 3;

    public static final int DEFAULT_TIMEOUT_MS = 5000;

    public final int timeoutMs;

    public HttpSetup() {
        this(DEFAULT_TIMEOUT_MS);
    }

    public HttpSetup(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void start(final ArrayList<Pair2<URL, InetAddress>> servers, Looper looper, final SocketSetupListener listener) {
        final Handler handler = new Handler(looper);
        if (servers.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onServerSelectionFailed(ERROR_ALL_FAILED, "No server to set up");
                }
            });
            return;
        }
        final AtomicBoolean done = new AtomicBoolean(false);
        final AtomicInteger remaining = new AtomicInteger(servers.size());
        final ExecutorService executor = Executors.newFixedThreadPool(servers.size());
        for (final Pair2<URL, InetAddress> server : servers) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final long start = System.currentTimeMillis();
                    String error = null;
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) server.first.openConnection();
                        connection.setRequestMethod("HEAD");
                        connection.setConnectTimeout(timeoutMs);
                        connection.setReadTimeout(timeoutMs);
                        connection.getResponseCode();
                    } catch (IOException e) {
                        error = e.getMessage();
                        LogHelper.debug(TAG, "HTTP setup failed for " + server.first + ": " + error);
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    final long ttc = System.currentTimeMillis() - start;
                    if (error == null) {
                        if (done.compareAndSet(false, true)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSocketSetupSuccess(server.first, ttc);
                                }
                            });
                        }
                    } else if (remaining.decrementAndGet() == 0 && done.compareAndSet(false, true)) {
                        final String message = error;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerSelectionFailed(ERROR_ALL_FAILED, message);
                            }
                        });
                    }
                }
            });
        }
        executor.shutdown();
    }
}
