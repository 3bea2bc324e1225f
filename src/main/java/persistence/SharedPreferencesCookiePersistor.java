package persistence;

import android.content.Context;

import app.cookies3.PreferenceCookieStore;

/**
 * Keeps the persistent cookies in the app's shared preferences (one entry per cookie).
 */
public class SharedPreferencesCookiePersistor extends PreferenceCookieStore implements CookiePreferences {

    public SharedPreferencesCookiePersistor(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        removeAll(loadAll());
    }
}
