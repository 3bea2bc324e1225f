/*
 * Static device checks that never throw to the caller: each one catches platform exceptions and
 * falls back to -1 or false.
 */
package device;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.SignalStrength;

import java.lang.reflect.Method;

public class NetworkUtils3 {

    /**
     * Finds getLteSignalStrength among the public methods by reflection and invokes it. Returns -1
     * when no such method exists or when the call throws.
     */
    public static int getLteSignalStrength(SignalStrength signalStrength) {
        int result = -1;
       try {
            for (Method method : SignalStrength.class.getMethods()) {
                if (method.getName().equals("getLteSignalStrength")) {
                    result = (int) method.invoke(signalStrength);
                }
            }
        } catch (Exception e) {
           StringBuilder sb = new StringBuilder();
            sb.append("Exception: ").append(e.toString());
        }
        return result;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled;

        try {
            enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            enabled = false;
        }

        return enabled;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled;

        try {
            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            networkEnabled = false;
        }

        // True when either the GPS provider or the network location provider is on; a check that
        // throws counts as off.
        return isGpsEnabled(context) || networkEnabled;
    }

    public static boolean isAirplaneModeOn(Context context) {
        boolean airplaneModeOn;
        try {
            // Any non-zero value of the global setting counts as on; a missing setting throws and
            // is treated as off.
            airplaneModeOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON) != 0;
        } catch (Exception e) {
            airplaneModeOn = false;
        }
        return airplaneModeOn;
    }

}
