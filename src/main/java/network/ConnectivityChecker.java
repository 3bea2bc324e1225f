/*
 * Reports whether the device has a connected active network by asking ConnectivityManager for its
 * active NetworkInfo. One shared instance is created lazily under a lock.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker implements NetworkAvailability {
    public static ConnectivityChecker instance;
    public static final Object LOCK = new Object();

    public final Context appContext;

    public ConnectivityChecker(Context context) {
        Context ctx = context.getApplicationContext();
        // Prefers the application context, so the shared instance does not keep the caller's
        // context when an application context is available.
        appContext = ctx != null ? ctx : context;
    }

    public static ConnectivityChecker getInstance(Context context) {
        synchronized (LOCK) {
            // Only the first call's context is used; later callers' context arguments are ignored.
            if (instance == null) {
                instance = new ConnectivityChecker(context);
            }

            return instance;
        }
    }

    @Override
    public boolean isConnected() {
        boolean result = false;
        if (appContext != null) {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // No active network, or one that is not connected, gives false.
                result = networkInfo != null && networkInfo.isConnected();
            }
        }

        return result;
    }
}
