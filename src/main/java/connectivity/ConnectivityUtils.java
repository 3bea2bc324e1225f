package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/**
 * Checks of the current connection made before a speed test is started.
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /** True when the phone is registered on a network abroad. */
    public static boolean isRoaming(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.isNetworkRoaming();
    }

    /**
     * True when the traffic of the active network is not counted: an unmetered network, such as
     * Wi-Fi or a zero-rated mobile data bearer.
     */
    public static boolean isZeroRated(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        return capabilities != null
                && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED));
    }
}
