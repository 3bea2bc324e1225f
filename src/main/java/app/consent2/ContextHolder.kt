/*
 * Wraps one Context and derives the default SharedPreferences from it, plus a new
 * LocaleChangeReceiver on each call. All getters are open, so subclasses can substitute them.
 */
package app.consent2

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

internal open class ContextHolder(protected val context: Context) {
    open fun provideContext(): Context {
        return context
    }

    open fun getLanguageReceiver(): LocaleChangeReceiver {
        
        return LocaleChangeReceiver(context)
    }

    open fun getDefaultPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
