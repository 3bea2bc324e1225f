package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.v3d.acra.g.a_2;

/**
 * Provide the shared preferences to use for a context.
 */
public class PreferencesProvider
{
    /**
     * The context the provider works on.
     */
    public final Context context;

    /**
     * The settings on the context.
     */
    public final a_2 settings;

    /**
     * Provide an access to the shared preferences for application.
     * @param context The context the provider works on.
     * @param settings The settings on the context.
     */
    public PreferencesProvider(Context context, a_2 settings)
    {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Get the shared preferences corresponding to the settings given during the creation of the provider.
     * @return The named preferences if a name is set, the default preferences otherwise.
     */
    public SharedPreferences getPreferences()
    {
        // An empty name selects the default preferences; otherwise the name and mode come from the
        // settings object.
        if (!settings.l().isEmpty())
        {
            return context.getSharedPreferences(settings.l(), settings.k());
        }
        else
        {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
    }
}
