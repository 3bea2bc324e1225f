package app.crypto2;

import android.content.Context;

import java.security.SecureRandom;
import java.util.UUID;

import app.settings2.SettingsStore;

/**
 * Random keys kept in the app's settings: a key is drawn once, on first use, and read back after.
 */
public final class SecureKeys {

    private SecureKeys() {
    }

    public static synchronized String getOrCreateKey(Context context, String name) {
        SettingsStore store = SettingsStore.getInstance(context);
        String key = store.getString(name);
        if (key == null) {
            SecureRandom random = new SecureRandom();
            key = new UUID(random.nextLong(), random.nextLong()).toString();
            store.putString(name, key);
        }
        return key;
    }
}
