package app.consent2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.didomi.sdk.Didomi
import io.didomi.sdk.Log
import java.util.Locale

/**
 * Small [android.content.BroadcastReceiver] dedicated to update the language of the UI if the system locale is changed by the user.
 */
class LocaleChangeReceiver(context: Context) : BroadcastReceiver() {

    /**
     * Registration happens on construction, so creating an instance starts listening.
     */
    init {
        context.registerReceiver(
            this,
            IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            val language = Locale.getDefault().language
            // An SDK exception is logged rather than thrown out of onReceive.
            try {
                Didomi.getInstance().updateSelectedLanguage(language)
            } catch (e: Exception) {
                Log.e("Unable to change language to $language", e)
            }
        }
    }
}
