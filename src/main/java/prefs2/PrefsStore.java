/*
 * Wraps a SharedPreferences that may be null, so every call still works without one: reads return
 * the caller's default, contains returns false, clearAll does nothing and edit returns null.
 */
package prefs2;

import android.content.SharedPreferences;

public class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int getInt(String key, int defValue) {
        if (prefs != null) {
            return prefs.getInt(key, defValue);
        }

        return defValue;
    }

    public long getLong(String key, long defValue) {
        if (prefs != null) {
            return prefs.getLong(key, defValue);
        }

        return defValue;
    }

    public String getString(String key, String defValue) {
        if (prefs != null) {
            return prefs.getString(key, defValue);
        }

        return defValue;
    }

    public void clearAll() {
        if (prefs != null) {
            // apply() updates the in-memory values at once but writes to disk in the background,
            // so a read right after clearAll already sees the cleared values.
            prefs.edit().clear().apply();
        }
    }

    /**
     * Callers must check for null, since a store built without preferences has no editor to give.
     */
    public SharedPreferences.Editor edit() {
        if (prefs != null) {
            return prefs.edit();
        }

        return null;
    }

    public boolean contains(String key) {
        return prefs != null && prefs.contains(key);
    }
}
