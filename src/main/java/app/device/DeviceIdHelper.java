package app.device;

import android.content.Context;

import app.settings2.SettingsStore;

/**
 * Generates an 11 digit device ID derived from the stored secure random key.
 **/
public class DeviceIdHelper {

    public static DeviceIdHelper instance;
    public Context mContext;

    public DeviceIdHelper(Context context) {
        mContext = context;
    }

    /**
     * provides the singleton instance of {@link DeviceIdHelper}
     */
    public static synchronized DeviceIdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdHelper(context);
        }
        return instance;
    }

    /**
     * generates the device identifier from the hash of the secure random key,
     * left padded with zeros or truncated to 11 digits
     */
    public String getDeviceId() {
        // The key is read from the store on each call, here and again below.
        if (getSecureRandomKey() != null) {
            StringBuilder builder = new StringBuilder();
            // Math.abs of Integer.MIN_VALUE stays negative, giving "-2147483648", which has 11
            // characters and is returned as is.
            builder.append(String.valueOf(Math.abs(getSecureRandomKey().hashCode())));
            if (builder.length() == 11) {
                return builder.toString();
            } else if (builder.length() < 11) {
                // A hash such as 42 becomes "00000000042"; an int's absolute value has at most 10
                // digits, so padding always runs.
                while (builder.length() != 11) {
                    builder.insert(0, '0');
                }
                return builder.toString();
            }
            return builder.substring(0, 11);
        }
        // Fixed fallback used when no key has been stored yet.
        return "01234567890";
    }

    /**
     * provides the reference to the base context
     */
    public final Context getContext() {
        return mContext;
    }

    public String getSecureRandomKey() {

        return SettingsStore.getInstance(getContext()).getString("secure_random_key");
    }
}
