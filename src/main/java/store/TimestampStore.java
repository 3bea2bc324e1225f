package store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the timestamp of the last collected application statistics hour across restarts.
 * 0 when none was stored yet.
 */
public class TimestampStore {

    public static final String PREFERENCES = "com.v3d.zalveren.app_stats";
    public static final String KEY = "last_collect_timestamp";

    public final SharedPreferences preferences;

    public TimestampStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public long getTimestamp() {
        return preferences.getLong(KEY, 0L);
    }

    public void setTimestamp(long timestamp) {
        preferences.edit().putLong(KEY, timestamp).apply();
    }
}
