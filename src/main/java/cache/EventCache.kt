package cache

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * Event-manager events waiting to be sent, kept per brand in the app's preferences so that they
 * survive a restart.
 */
class EventCache {
    private var prefs: SharedPreferences? = null

    fun initialize(context: Context) {
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences("lp_event_cache", Context.MODE_PRIVATE)
        }
    }

    @Synchronized
    fun store(event: String, brandId: String) {
        val prefs = prefs ?: return
        val list = JSONArray(prefs.getString(brandId, "[]"))
        list.put(event)
        prefs.edit().putString(brandId, list.toString()).apply()
    }

    @Synchronized
    fun getLogs(brandId: String): List<String>? {
        val text = prefs?.getString(brandId, null) ?: return null
        val list = JSONArray(text)
        return (0 until list.length()).map { list.getString(it) }
    }

    @Synchronized
    fun remove(brandId: String) {
        prefs?.edit()?.remove(brandId)?.apply()
    }

    @Synchronized
    fun clear() {
        prefs?.edit()?.clear()?.apply()
    }
}
