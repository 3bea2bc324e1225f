package app.common3

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Reads and writes the app's default shared preferences.
 */
object PreferencesUtils {

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    @JvmOverloads
    fun getString(context: Context, key: String, defaultValue: String? = null): String? =
        getPreferences(context).getString(key, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(context: Context, key: String, defaultValue: Boolean = false): Boolean =
        getPreferences(context).getBoolean(key, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getInt(context: Context, key: String, defaultValue: Int = 0): Int =
        getPreferences(context).getInt(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        getPreferences(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun setBoolean(context: Context, key: String, value: Boolean) = putBoolean(context, key, value)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        getPreferences(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        getPreferences(context).edit().remove(key).apply()
    }

    /** Marks that the app was started from its splash screen (not from a restored activity). */
    @JvmStatic
    fun setStartFromSplash(context: Context) = putBoolean(context, KEY_START_FROM_SPLASH, true)

    @JvmStatic
    fun setStartFromSplashFlag(context: Context) = setStartFromSplash(context)

    private const val KEY_START_FROM_SPLASH = "start_from_splash"
}
