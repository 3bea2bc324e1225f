/*
 * Stores one integer kernel status in a private SharedPreferences file and shares it through a
 * lazily created singleton guarded by a static lock. A read returns -1 until a status has been
 * written. filterByKernelStatus lets a flag through only for statuses 30 and 40.
 */
package app.kernel;

import android.content.Context;
import android.content.SharedPreferences;

public class DisasterRecoveryStore {


    public final SharedPreferences prefs;

    public static final Object lock = new Object();

    public static DisasterRecoveryStore instance;

    public DisasterRecoveryStore(Context context) {
        prefs = context.getSharedPreferences("com.v3d.zalveren.DISASTER_RECOVERY",
                Context.MODE_PRIVATE);
    }

    public static DisasterRecoveryStore getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Only the first caller's context opens the preferences; contexts passed on later
                // calls are ignored.
                instance = new DisasterRecoveryStore(context);
            }
            return instance;
        }
    }

    public int getKernelStatus() {
        return prefs.getInt("com.v3d.zalveren.KEY_KERNEL_STATUS", -1);
    }

    public void setKernelStatus(int status) {
        prefs.edit().putInt("com.v3d.zalveren.KEY_KERNEL_STATUS", status).apply();
    }

    /**
     * Returns the given value only while the stored kernel status is 30 or 40, false otherwise.
     */
    public boolean filterByKernelStatus(boolean status) {
        int valueAsInt = getKernelStatus();
        if(valueAsInt == 30 || valueAsInt == 40) {
            return status;
        } else {
            return false;
        }
    }



}
