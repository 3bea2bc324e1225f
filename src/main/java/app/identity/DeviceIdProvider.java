/*
 * Provides one shared instance per process that derives a fixed 11-character device identifier
 * from a stored secure key.
 */
package app.identity;

import android.content.Context;

import app.crypto2.SecureKeys;

public class DeviceIdProvider
{
    public static DeviceIdProvider instance;

    public Context context;

    public DeviceIdProvider(Context context)
    {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public synchronized static DeviceIdProvider getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DeviceIdProvider(context);
        }

        return instance;
    }

    /**
     * Builds an 11-digit identifier from the hash of the stored secure key,
     * left-padded with zeros or truncated as needed.
     */
    public String getDeviceId()
    {
        if (SecureKeys.getOrCreateKey(getContext(), "secure_random_key") != null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            // Uses the absolute hash of the stored key as the digits to be padded or cut to 11
            // characters.
            stringBuilder.append(Math.abs(SecureKeys.getOrCreateKey(getContext(), "secure_random_key").hashCode()));
            
            if (stringBuilder.length() == 11)
            {
                return stringBuilder.toString();
            }
            else if (stringBuilder.length() < 11)
            {
                // Left-pads with zeros, for example a hash of 123456789 becomes "00123456789".
                while ((stringBuilder.length()) != 11)
                {
                    stringBuilder.insert(0, '0');
                }

                return stringBuilder.toString();
            }
            else
            {
                return stringBuilder.substring(0, 11);
            }
        }

        // Returned when no key can be obtained.
        return "01234567890";
    }

    public void release()
    {

    }

    public final Context getContext()
    {
        return context;
    }
}
