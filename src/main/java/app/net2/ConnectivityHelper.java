/*
 * Static helpers that ask the platform's connectivity and telephony services about the device:
 * whether interfaces are tethered, whether a call is active, and whether mobile data is switched
 * on. Two of these queries reach ConnectivityManager methods through reflection. The tethering
 * query goes through the shared reflectionCache, while the mobile-data check looks its method up
 * directly on each call. isTethering is built on getTetheredInterfaces, and the class keeps no
 * state apart from that cache.
 */
package app.net2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import app.reflect.ReflectionCache;

public class ConnectivityHelper {
    /** ************************************ STATIC FIELDS ********************************** */
    public final static ReflectionCache<ConnectivityManager> reflectionCache = new ReflectionCache<ConnectivityManager>();

    /** ************************************ STATIC METHODS *********************************** */
    public static List<String> getTetheredInterfaces(Context pContext) {
        // Stays null when the service is missing, when the reflected call throws, or when it
        // returns null. An empty array gives an empty list, so callers must handle both null and
        // empty.
        List<String> tetheredInterfaces = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                // The catch below swallows any exception from the lookup or the invocation,
                // including a ClassCastException if the result is not a String array, and the
                // result stays null.
                String[] tetheredInterfacesTab = (String[]) reflectionCache.findMethod(connectivityManager, "getTetheredIfaces").invoke();
                if (tetheredInterfacesTab != null) {
                    tetheredInterfaces = Arrays.asList(tetheredInterfacesTab);
                }
            } catch (Exception e) {
                // Do nothing
            }
        }
        return tetheredInterfaces;
    }

    /**
     * This methods returns the state of the phone. It return true if the phone is
     * in ringing state or in call state. Return false if the phone isn't in call
     * (hang off).
     * 
     */
    @SuppressWarnings("deprecation")
    public static boolean isPhoneInCall(Context pContext) {
        TelephonyManager tManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than idle counts as in call, so a ringing phone or one off hook both
        // return true; a missing service returns false.
        return tManager != null && tManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isMobileDataEnabled(Context pContext) throws Exception {
        boolean retVal = false;
        ConnectivityManager connManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            Class<?> iConnectivityManagerClass =  connManager.getClass();
            // getDeclaredMethod searches only the runtime class itself, not its superclasses.
            // Failures to find or invoke the method propagate to the caller as exceptions instead
            // of yielding false.
            Method getMobileDataEnabledMethod = iConnectivityManagerClass
                .getDeclaredMethod("getMobileDataEnabled");
            if (getMobileDataEnabledMethod != null) {
                // Lifts Java access checks so that a non-public declaration can still be invoked.
                getMobileDataEnabledMethod.setAccessible(true);
                Boolean isEnabled = (Boolean)getMobileDataEnabledMethod.invoke(connManager);
                if (isEnabled != null) {
        	        retVal = isEnabled.booleanValue();
                }
            }
        }
        return retVal;
    }

	public static boolean isTethering(Context pContext) {
		List<String> tetheredInterfaces = getTetheredInterfaces(pContext);
		// A null list from a failed lookup and an empty list both mean not tethering.
		return (tetheredInterfaces != null && tetheredInterfaces.size() > 0);
	}
}
