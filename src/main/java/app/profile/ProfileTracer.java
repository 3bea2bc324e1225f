package app.profile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.Logger2;

/**
 * Times the steps of the messaging connection (tag configuration, site settings, opening and
 * closing the socket, cleaning old images): each end logs how long its step took.
 */
public final class ProfileTracer {
    private static final String TAG = "ProfileTracer";
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private ProfileTracer() {
    }

    static void start(String step) {
        STARTS.put(step, System.currentTimeMillis());
    }

    static void end(String step) {
        Long start = STARTS.remove(step);
        if (start != null) {
            Logger2.instance.debug(TAG, step + " took " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    public static void startLptag() {
        start("Lptag");
    }

    public static void endLptag() {
        end("Lptag");
    }

    public static void startSiteSettings() {
        start("SiteSettings");
    }

    public static void endSiteSettings() {
        end("SiteSettings");
    }

    public static void startOpenSocket() {
        start("OpenSocket");
    }

    public static void endOpenSocket() {
        end("OpenSocket");
    }

    public static void startCloseConnection() {
        start("CloseConnection");
    }

    public static void endCloseConnection() {
        end("CloseConnection");
    }

    public static void startRemoveOlderImages() {
        start("RemoveOlderImages");
    }

    public static void endRemoveOlderImages() {
        end("RemoveOlderImages");
    }
}
