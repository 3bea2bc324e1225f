/*
 * Stores and reads typed values in one private SharedPreferences file named "lp_shared", saving
 * each value under a compound key built from a scope and a key. A lazily created singleton opens
 * the file through the application context held by Infra.instance and keeps it in a static field
 * that every method reads. Each read builds the compound key and calls the matching
 * SharedPreferences getter with the caller's default. Each write, remove or clear opens an editor
 * and commits it with apply, which updates the in-memory copy at once and writes to disk in the
 * background. The second group of methods forwards to the first under other names.
 */
package preferences2;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdedex.infra.Infra;

import app.logging.Logger2;

public class PreferenceStore {

    /**
     * Assigned only by the constructor and null until one has run, so every method depends on
     * getInstance or a constructor call having happened first.
     */
    public static volatile SharedPreferences preferences;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    public static volatile PreferenceStore instance = null;

    public PreferenceStore() {
        // Throws NullPointerException if Infra.instance is null; constructing again reassigns the
        // shared static field.
        preferences = Infra.instance.getApplicationContext().getSharedPreferences("lp_shared", Context.MODE_PRIVATE);
    }


    public static PreferenceStore getInstance() {

        // The unlocked check keeps later calls free of locking; the second check under the lock
        // stops two threads that both saw null from each creating a store.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public void clearAll(){
        Logger2.instance.debug("PreferenceManager", "Clearing all data");
        // Empties the whole file across every scope, not one scope.
        preferences.edit().clear().apply();
    }

    public final String buildKey(String scope, String key) {
        // Example: scope "user" and key "token" give "user$$token"; a null scope becomes
        // "null$$token" by string concatenation. Scope "a$$b" with key "c" and scope "a" with key
        // "b$$c" both produce "a$$b$$c".
        return scope + "$$" + key;
    }

    public boolean hasKey(String scope, final String key) {
        return preferences.contains(buildKey(scope, key));
    }

    public boolean readBoolean(String scope, final String key, final boolean defaultValue) {
        // Returns defaultValue when the key is absent; SharedPreferences getters throw
        // ClassCastException when the stored value has another type, and that holds for every
        // reader here.
        return preferences.getBoolean(buildKey(scope, key), defaultValue);
    }

    public int readInt(String scope, final String key, final int defaultValue) {
        return preferences.getInt(buildKey(scope, key), defaultValue);
    }

    public long readLong(String scope, final String key, final long defaultValue) {
        return preferences.getLong(buildKey(scope, key), defaultValue);
    }

    public String readString(String scope, final String key, final String defaultValue) {
        return preferences.getString(buildKey(scope, key), defaultValue);
    }

    public void removeKey(String scope, final String key) {
        // Removing a key that is not there leaves the file unchanged.
        preferences.edit().remove(buildKey(scope, key)).apply();
    }

    public void writeBoolean(String scope, final String key, final boolean value) {
        preferences.edit().putBoolean(buildKey(scope, key), value).apply();
    }

    public void writeInt(String scope, final String key, final int value) {
        preferences.edit().putInt(buildKey(scope, key), value).apply();
    }

    public void writeLong(String scope, final String key, final long value) {
        preferences.edit().putLong(buildKey(scope, key), value).apply();
    }

    public void writeString(String scope, final String key, final String value) {
        preferences.edit().putString(buildKey(scope, key), value).apply();
    }

    // The same operations under the names the callers use (first argument, second argument, value).
    public void clear() {
        clearAll();
    }

    public boolean contains(String scope, final String key) {
        return hasKey(scope, key);
    }

    public void remove(String scope, final String key) {
        removeKey(scope, key);
    }

    public String getString(String scope, final String key, final String defaultValue) {
        return readString(scope, key, defaultValue);
    }

    public String getStringValue(String scope, final String key, final String defaultValue) {
        // Same result as getString; both reach readString.
        return readString(scope, key, defaultValue);
    }

    public boolean getBoolean(String scope, final String key, final boolean defaultValue) {
        return readBoolean(scope, key, defaultValue);
    }

    public boolean getBooleanValue(String scope, final String key, final boolean defaultValue) {
        return readBoolean(scope, key, defaultValue);
    }

    public long getLongValue(String scope, final String key, final long defaultValue) {
        return readLong(scope, key, defaultValue);
    }

    public void putString(String scope, final String key, final String value) {
        writeString(scope, key, value);
    }

    public void setString(String scope, final String key, final String value) {
        writeString(scope, key, value);
    }

    public void setStringValue(String scope, final String key, final String value) {
        writeString(scope, key, value);
    }

    public void putBoolean(String scope, final String key, final boolean value) {
        writeBoolean(scope, key, value);
    }

    public void setBoolean(String scope, final String key, final boolean value) {
        writeBoolean(scope, key, value);
    }

    public void setBooleanValue(String scope, final String key, final boolean value) {
        writeBoolean(scope, key, value);
    }

    public void setLong(String scope, final String key, final long value) {
        writeLong(scope, key, value);
    }

    public void setLongValue(String scope, final String key, final long value) {
        writeLong(scope, key, value);
    }

    public long getLong(String scope, final String key, final long defaultValue) {
        return readLong(scope, key, defaultValue);
    }
}
