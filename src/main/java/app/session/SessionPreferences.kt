/*
 * A process-wide wrapper around the default SharedPreferences that stores session identifiers
 * under fixed keys. getOrCreate builds the single instance on the first call using double-checked
 * locking. Later calls return that instance and ignore their context argument. Getters return an
 * empty string when a key was never written, and setters save in the background with apply.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class SessionPreferences private constructor(context: Context) {

    companion object {
        private val TAG = SessionPreferences::class.java.simpleName

        private const val AUTHCODE = "auth_code"
        private const val VISITORID = "visitor_id"
        private const val CAMPAIGNID = "campaign_id"
        private const val SESSIONID = "session_id"
        private const val INTERACTIONID = "interaction_id"
        private const val ENGAGEMENTID = "engagement_id"
        private const val FIRSTNAME = "first_name"
        private const val LASTNAME = "last_name"

        private const val PAGEID = "page_id"

        fun getOrCreate(context: Context): SessionPreferences? {
            if (instance == null) {
                synchronized(SessionPreferences::class.java) {
                    if (instance == null) {
                        instance = SessionPreferences(context)
                    }
                }
            }
            return instance
        }

        /**
         * Volatile, so a thread that sees a non-null instance in the unsynchronized check also
         * sees it fully constructed.
         */
        @Volatile
        private var instance: SessionPreferences? = null
    }

    /**
     * Uses the application context, so the singleton does not hold on to the Activity or other
     * context passed to getOrCreate.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    var authCode: String?
        get() = prefs.getString(AUTHCODE, "")
        set(value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after the set returns the new value.
            prefs.edit().putString(AUTHCODE, value).apply()
        }

    var visitorId: String?
        get() = prefs.getString(VISITORID, "")
        set(value) {
            prefs.edit().putString(VISITORID, value).apply()
        }

    var campaignId: String?
        get() = prefs.getString(CAMPAIGNID, "")
        set(value) {
            prefs.edit().putString(CAMPAIGNID, value).apply()
        }

    var sessionId: String?
        get() = prefs.getString(SESSIONID, "")
        set(value) {
            prefs.edit().putString(SESSIONID, value).apply()
        }

    var interactionId: String?
        get() = prefs.getString(INTERACTIONID, "")
        set(value) {
            prefs.edit().putString(INTERACTIONID, value).apply()
        }

    var engagementId: String?
        get() = prefs.getString(ENGAGEMENTID, "")
        set(value) {
            prefs.edit().putString(ENGAGEMENTID, value).apply()
        }

    /**
     * These are read-only: nothing in this class writes the FIRSTNAME or LASTNAME keys.
     */
    val firstName: String?
        get() = prefs.getString(FIRSTNAME, "")

    val lastName: String?
        get() = prefs.getString(LASTNAME, "")

    /**
     * This is write-only: the page id is stored but never read back by this class.
     */
    fun setPageId(pageId: String?) {
        prefs.edit().putString(PAGEID, pageId).apply()
    }
}
