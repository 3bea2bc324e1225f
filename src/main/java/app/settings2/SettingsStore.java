/*
 * Stores string settings in one private preferences file, GlobalSettings, shared through a lazily
 * created singleton. put writes strings as they are and any other object as its Gson JSON text;
 * getString reads the value back.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SettingsStore {
    public Context context;
    public SharedPreferences preferences;
    public static SettingsStore instance;

    /**
     * Every instance shares the same preferences file, opened in private mode.
     */
    public SettingsStore(Context context) {
        this.context = context;
        this.preferences = getContext().getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is kept; once the instance exists, later contexts are
     * ignored.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public void put(String key, Object object) {
        if (object instanceof String) {
            putString(key, (String) object);
        } else {
            // Non-strings are stored as Gson JSON text, so reading one back needs a Gson parse of
            // the string.
            putString(key, new Gson().toJson(object));
        }
    }

    public void putString(String key, String data) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        // apply writes to disk in the background, but getString sees the new value at once.
        editor.apply();
    }

    public String getString(String key) {
        // Returns null for a key that was never stored.
        return preferences.getString(key, null);
    }

    public final Context getContext() {
        return context;
    }
}
