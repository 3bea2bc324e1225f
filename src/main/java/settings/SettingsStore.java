/*
 * Keeps custom settings as strings in a private SharedPreferences file. Indexed access maps a type
 * (INTEGER, DOUBLE or STRING) and an index from 0 to 2 to one of nine fixed keys, while the raw
 * methods take the key directly. Indexed writes and removals use commit and report the result, and
 * raw writes use apply.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences("com.v3d.vallelix.PREF_SETTINGS_SERVICE", Context.MODE_PRIVATE);
    }

    public boolean contains(String type, int index) {
        String key = keyFor(type, index);
        return prefs.contains(key);
    }

    public String getValue(String type, int index) {
        String key = keyFor(type, index);
        return prefs.getString(key, null);
    }

    /**
     * Returns false without writing when the type is unknown or the index is outside 0–2;
     * otherwise it returns whether the commit succeeded.
     */
    public boolean putValue(String type, int index, String value) {
        String key = keyFor(type, index);
        return key != null && prefs.edit().putString(key, value).commit();
    }

    public boolean remove(String type, int index) {
        String key = keyFor(type, index);
        return prefs.edit().remove(key).commit();
    }

    public void removeRaw(String key) {
        if (key != null) {
            // apply writes asynchronously and reports no result, unlike the indexed remove.
            prefs.edit().remove(key).apply();
        }
    }

    public String getRaw(String key) {
        return prefs.getString(key, null);
    }

    public void putRaw(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The type match is case-sensitive, and an unknown type gives null. For example, ("DOUBLE", 1)
     * gives PREF_SETTINGS_CUSTOM_DOUBLE_2. A null type throws NullPointerException, since switch
     * on a String rejects null.
     */
    public String keyFor(String type, int index) {
        switch (type) {
            case "INTEGER": return intKey(index);
            case "DOUBLE": return doubleKey(index);
            case "STRING": return stringKey(index);
            default: return null;
        }
    }

    /**
     * Index i maps to the key ending in i + 1; any index other than 0, 1 or 2 gives null.
     */
    public final String intKey(int index) {
        switch (index) {
            case 0: return "PREF_SETTINGS_CUSTOM_INT_1";
            case 1: return "PREF_SETTINGS_CUSTOM_INT_2";
            case 2: return "PREF_SETTINGS_CUSTOM_INT_3";
        }
        return null;
    }

    public final String doubleKey(int index) {
        switch (index) {
            case 0: return "PREF_SETTINGS_CUSTOM_DOUBLE_1";
            case 1: return "PREF_SETTINGS_CUSTOM_DOUBLE_2";
            case 2: return "PREF_SETTINGS_CUSTOM_DOUBLE_3";
        }
        return null;
    }

    public final String stringKey(int index) {
        switch (index) {
            case 0: return "PREF_SETTINGS_CUSTOM_STRING_1";
            case 1: return "PREF_SETTINGS_CUSTOM_STRING_2";
            case 2: return "PREF_SETTINGS_CUSTOM_STRING_3";
        }
        return null;
    }
}
