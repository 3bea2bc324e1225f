package linkpreview;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The locale the chat formats dates and texts in: the one of the screen it was last attached to,
 * else the default one.
 */
public final class LocaleManager {

    private static final LocaleManager INSTANCE = new LocaleManager();

    private Locale locale;

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    /** Takes the locale of the context's configuration. */
    public void updateContext(Context context) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
    }
}
