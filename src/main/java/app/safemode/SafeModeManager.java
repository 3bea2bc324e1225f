package app.safemode;

import android.content.Context;
import android.content.SharedPreferences;

import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import app.config5.SdkConfig;

/**
 * Holds the engine's safe mode (crash protection) state for the process, kept in the shared
 * preferences with the dates of entering and leaving it. Set up once by the protected services
 * and receivers through {@link #init}.
 */
public final class SafeModeManager {

    private static final String PREFS = "eq_safe_mode";
    private static final String KEY_STATE = "state";
    private static final String KEY_ENTER = "enter_date";
    private static final String KEY_EXIT = "exit_date";

    private static SafeModeManager instance;

    private final SharedPreferences preferences;

    private SafeModeManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context, SdkConfig config) {
        if (instance == null) {
            instance = new SafeModeManager(context);
        }
    }

    public static synchronized SafeModeManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SafeModeManager.init() was not called");
        }
        return instance;
    }

    public SafeModeState getState() {
        return SafeModeState.valueOf(preferences.getString(KEY_STATE, SafeModeState.DISABLED.name()));
    }

    public Long getEnterSafeModeDate() {
        return preferences.contains(KEY_ENTER) ? preferences.getLong(KEY_ENTER, 0L) : null;
    }

    public Long getExitSafeModeDate() {
        return preferences.contains(KEY_EXIT) ? preferences.getLong(KEY_EXIT, 0L) : null;
    }

    /**
     * Leaves safe mode; the exit date is written only when the state changes.
     */
    public void deactivateSafeMode() {
        if (getState() != SafeModeState.DISABLED) {
            preferences.edit().putString(KEY_STATE, SafeModeState.DISABLED.name())
                    .putLong(KEY_EXIT, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Forgets the stored state and dates.
     */
    public void clearData() {
        preferences.edit().clear().apply();
    }
}
