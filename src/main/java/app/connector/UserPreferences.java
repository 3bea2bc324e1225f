/*
 * Reads and writes two data-collection flags in an app-private SharedPreferences file.
 */
package app.connector;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {

    private static final String PREFS_NAME = "com.v3d.vallelix.user_prefs";
    private static final String KEY_DATA_COLLECT_AUTHORIZATION = "data_collect_enabled";
    private static final String KEY_DATA_COLLECT_ROAMING_AUTHORIZATION = "data_collect_in_roaming_enabled";

    public SharedPreferences mPreferences;

    public UserPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously and returns whether the value was saved, and this method passes
     * that result back.
     */
    public boolean setDataCollectEnabled(boolean enableState) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(KEY_DATA_COLLECT_AUTHORIZATION, enableState);
        return editor.commit();
    }

    /**
     * Uses the same synchronous commit as above, but for the roaming flag under its own key.
     */
    public boolean setDataCollectInRoamingEnabled(boolean enableState) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(KEY_DATA_COLLECT_ROAMING_AUTHORIZATION, enableState);
        return editor.commit();
    }

    public boolean isDataCollectEnabled() {
        // A flag that was never written reads as false, so collection is off by default.
        return mPreferences.getBoolean(KEY_DATA_COLLECT_AUTHORIZATION, false);
    }
}
