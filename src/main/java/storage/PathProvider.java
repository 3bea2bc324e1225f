package storage;

import android.content.Context;

/**
 * Paths of the engine's stores in the application's database directory.
 */
public class PathProvider {

    public final Context context;

    public PathProvider(Context context) {
        this.context = context;
    }

    public String getSettingsPath() {
        return context.getDatabasePath("equalone_settings.db").getAbsolutePath();
    }

    public String getConnectivityPath() {
        return context.getDatabasePath("equalone_results.db").getAbsolutePath();
    }
}
