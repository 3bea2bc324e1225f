package storage;

import android.content.Context;

import app.settings2.SettingsStore;

/**
 * Texts the app keeps by name in its global settings (SettingsStore), where the network-quality
 * manager stores the usages it fetches ("usages.json").
 */
public final class FileStore {

    private static FileStore instance;

    private final SettingsStore settings;

    private FileStore(Context context) {
        this.settings = SettingsStore.getInstance(context);
    }

    public static synchronized FileStore getInstance(Context context) {
        if (instance == null) {
            instance = new FileStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean exists(String name) {
        return settings.getString(name) != null;
    }

    /**
     * The text kept under the name, or null when there is none.
     */
    public String read(String name) {
        return settings.getString(name);
    }
}
