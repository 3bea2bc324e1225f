package app.prefs;

import android.content.SharedPreferences;

/**
 * Helper class for preferences.
 */
public final class PreferencesUtil
{
    /**
     * Applies the editor's preferences.
     * @param editor Editor with the preferences.
     */
    public static void apply(SharedPreferences.Editor editor)
    {
        // Writes asynchronously, so the values may not be on disk when this returns.
        editor.apply();
    }
}
