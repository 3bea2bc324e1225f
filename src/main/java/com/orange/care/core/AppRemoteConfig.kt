/*
 * Wraps two remote configuration backends, AGConnect and Firebase, behind one singleton, and picks
 * one on each call from CommonUtils.isMobileServicesAvailable. initRemoteConfig must run first: it
 * stores the context that every other member reads and applies the defaults, plus the fetch
 * interval for Firebase. sync fetches from the chosen backend. On success, the handlers save the
 * app version code to preferences and then call onRemoteConfigSyncDone, which reloads application
 * settings and the API and notifies registered ISyncDone listeners. Typed getters read the active
 * values, and the JSON helpers fall back to null, defaults or resources when parsing fails.
 */
package com.orange.care.core

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.huawei.agconnect.remoteconfig.ConfigValues
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.Junction
import com.orange.care.core.model.Ls
import com.orange.care.portfolio.model.ApplicationStatus
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.PreferencesUtils
import defaults.RemoteConfigDefaults
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayList

object AppRemoteConfig {

    /** The single configuration, as Kotlin callers name it. */
    val INSTANCE: AppRemoteConfig
        get() = this

    /** Key of the web page that diagnoses an internet outage of the home box (WanKo). */
    const val CONVERGENCE_INTERNET_KO = "convergence_internet_ko"

    /** Key of the switch that lets the payment-mean edit flow take an IBAN. */
    const val IS_BILL_IBAN_ENABLED = "is_bill_iban_enabled"

    /** Key of the switch that shows the survey on the account screen. */
    const val SURVEY_COMPTE_ENABLED = "survey_compte_enabled"

    /**
     * Saves the current version code before applying the values, so the next sync sees a matching
     * code and uses the 43200-second interval instead of 0.
     */
    fun onHmsFetchSuccess(config: AppRemoteConfig, values: ConfigValues) {
        CommonUtils.loadVersionInfo(config.context)
        CommonUtils.versionCode?.let {
            config.saveLastSyncAppCode(it.toInt())
        }

        val agc = AGConnectConfig.getInstance()
        agc.apply(values)
        config.onRemoteConfigSyncDone()
    }

    fun onHmsFetchFailure(e: Exception) {
        // Fetch failures are ignored.
    }

    /**
     * Runs only on a successful fetchAndActivate. The version code is saved before
     * applyFetchSettings, so a forced sync then finds matching codes and switches the interval
     * from 0 back to 43200 seconds.
     */
    fun onFirebaseFetchComplete(config: AppRemoteConfig, task: Task<Boolean>) {
        if (task.isSuccessful) {
            CommonUtils.loadVersionInfo(config.context)
            CommonUtils.versionCode?.let {
                config.saveLastSyncAppCode(it.toInt())
            }
            if (config.isForceUpdateRemoteConfig()) {
                config.setForceUpdateRemoteConfig(false)
                config.applyFetchSettings()
            }
            config.onRemoteConfigSyncDone()
        }
    }

    /**
     * Set by initRemoteConfig; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    private var isForceUpdateRemoteConfig: Boolean = false
    private var isSyncDone: Boolean = false
    private val listenersSyncDone = mutableListOf<ISyncDone>()
    private var _appStatus: ApplicationStatus? = null
    var mustDisplayAccountCheckScreen: Boolean = false
    var accountCheckScreenLaunched: Boolean = false
    var updateAppScreenLaunched: Boolean = false


    private var newVersionInstalled: Boolean = false

    /**
     * Compares the stored previous version code with the installed one and stores the installed
     * one. With the default 0, a first run with any nonzero version code counts as a new version.
     * If the package lookup fails, currentVersion stays 0 and nothing is stored.
     */
    fun checkNewVersionInstalled() {
        val oldVersion = PreferencesUtils.getInt(context, "previous_version_code", 0)
        var currentVersion = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            currentVersion = packageInfo.versionCode
            PreferencesUtils.putInt(context, "previous_version_code", currentVersion)
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.debug("AppRemoteConfig", e.message)
        }
        if (currentVersion != oldVersion) {
            newVersionInstalled = true
        }
    }

    /**
     * Encodes with the from charset and decodes those bytes as the to charset, so the result
     * differs from the input when the bytes are invalid in the target.
     */
    fun convertCharset(value: String, from: String, to: String): String {
        return String(value.toByteArray(Charset.forName(from)), Charset.forName(to))
    }

    /**
     * Returns the first candidate whose round trip through UTF-8 gives the input back. For
     * example, "é" encoded as ISO-8859-1 is the single byte E9, which is invalid UTF-8, so that
     * round trip fails and UTF-8 is chosen. If no candidate passes, the result is UTF-8.
     */
    fun detectCharset(value: String, charsets: Array<String>): String {
        val toCharset = StandardCharsets.UTF_8.name()
        for (i in charsets.indices) {
            val charset = Charset.forName(charsets[i])
            if (charset == null)
                continue
            val convertedValue = convertCharset(value, charset.name(), toCharset)
            if (value == convertCharset(convertedValue, toCharset, charset.name())) {
                return charsets[i]
            }
        }
        return StandardCharsets.UTF_8.name()
    }

    /**
     * Re-encodes the value with the detected charset and decodes it with the platform default
     * charset. For example, the mis-decoded "Ã©" passes the ISO-8859-1 round trip, giving bytes C3
     * A9, which read as "é" when the default is UTF-8.
     */
    fun getString(key: String): String {
        val value = if (CommonUtils.isMobileServicesAvailable(context))
            AGConnectConfig.getInstance().getValueAsString(key)
        else
            FirebaseRemoteConfig.getInstance().getString(key)
        val possibleCharsets = listOf("ISO-8859-1", "UTF-8")
        val charset = detectCharset(value, possibleCharsets.toTypedArray())

        return String(value.toByteArray(Charset.forName(charset)))
    }

    fun getLong(key: String): Long? {
        return if (CommonUtils.isMobileServicesAvailable(context))
            AGConnectConfig.getInstance().getValueAsLong(key)
        else
            FirebaseRemoteConfig.getInstance().getLong(key)
    }

    /**
     * Returns null when the JSON does not parse into c.
     */
    fun <T> getObject(key: String, c: Class<T>): T? {
        val valueStr = getString(key)
        return try {
            val gson = Gson()
            gson.fromJson(valueStr, c)
        } catch (e: Exception) {
            null
        }
    }

    fun getBoolean(key: String): Boolean {
        return if (CommonUtils.isMobileServicesAvailable(context))
            // A null AGConnect value compares unequal to true, so it reads as false.
            AGConnectConfig.getInstance().getValueAsBoolean(key) == true
        else
            FirebaseRemoteConfig.getInstance().getBoolean(key)
    }

    /**
     * A subclass keeps the generic element type at runtime, so Gson builds Junction elements
     * rather than maps.
     */
    class JunctionListTypeToken : TypeToken<ArrayList<Junction>>()

    /**
     * Tries, in order: the first remote junction whose ls contains the given ls, then the remote
     * string under keyWhenNotFound. If that step throws, it tries the same lookup in the JSON
     * resource overrideResId with defaultResId as the fallback, and uses defaultResId if that also
     * throws.
     */
    fun getJunctionOverrides(key: String, ls: Ls, keyWhenNotFound: String, overrideResId: Int, defaultResId: Int): String {
        var junctionString: String
        try {
            val type = JunctionListTypeToken().getType()
            val gson = Gson()
            // A null parse result fails the non-null declaration and throws, which sends control
            // to the resource fallback.
            val junctions: ArrayList<Junction> = gson.fromJson(getString(key), type)
            val currentJunction = junctions.find { it?.ls?.contains(ls) == true }
            junctionString = currentJunction?.junction ?: getString(keyWhenNotFound)

        }
        catch(e: Exception) {
            try {
                val type = JunctionListTypeToken().getType()
                val gson = Gson()
                val junctions: ArrayList<Junction>? = gson.fromJson(context.getString(overrideResId), type)
                val currentJunction = junctions?.find {
                    it?.ls?.contains(ls)?:false
                }
                junctionString = currentJunction?.junction ?: context.getString(defaultResId)
            }
            catch(e: Exception) {
                junctionString = context.getString(defaultResId)
            }
        }
        return junctionString
    }

    /**
     * Uses an interval of 0 and raises the force flag when the version code is unknown or differs
     * from the last synced one. For example, a saved 0 against a current 120 gives 0, while 120
     * against 120 gives 43200 seconds, which is 12 hours.
     */
    fun applyFetchSettings() {
        Firebase.remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            CommonUtils.loadVersionInfo(context)
            val currentVersion = CommonUtils.versionCode?.toInt()
            val sharedPreviousVersion = getLastSyncAppCode()
            if (currentVersion != null && sharedPreviousVersion == currentVersion) {
                minimumFetchIntervalInSeconds = 43200
                setForceUpdateRemoteConfig(false)
            }
            else {
                minimumFetchIntervalInSeconds = 0
                setForceUpdateRemoteConfig(true)
            }
        })
    }

    /**
     * Resets isSyncDone on each call, so a repeated init counts as unsynced until the next
     * successful fetch.
     */
    fun initRemoteConfig(pContext: Context) {
        this.context = pContext
        isSyncDone = false
        // Remote Config
        if (CommonUtils.isMobileServicesAvailable(context)) {
            AGConnectConfig.getInstance().applyDefault(RemoteConfigDefaults.hmsDefaults)
        }
        else {
            val firebaseRemoteConfigInstance = Firebase.remoteConfig
            // Sets the fetch interval before the defaults and before any fetchAndActivate that
            // sync starts.
            applyFetchSettings()
            firebaseRemoteConfigInstance.setDefaultsAsync(RemoteConfigDefaults.firebaseDefaults)
        }
    }

    val appStatus: ApplicationStatus
        @JvmName("appStatusValue") get() = getAppStatus()

    /**
     * Until a new version is detected, it re-parses application_status on every call. After that,
     * it returns the last cached status. A failed parse keeps the previous cache, and a null
     * result gives AVAILABLE.
     */
    fun getAppStatus(): ApplicationStatus {
        if(!newVersionInstalled) {
            try {
                _appStatus = Gson().fromJson(getString("application_status"), ApplicationStatus::class.java)
            } catch (e: Exception) {
                ApplicationStatus(ApplicationStatus.AppStatus.AVAILABLE)
            }
        }
        return _appStatus ?: ApplicationStatus(ApplicationStatus.AppStatus.AVAILABLE)
    }

    fun getABTestPushNotifMultiContrats(): String {
        return getString("AB_Test_Push_notif_multi_contrats")
    }

    //Return true for variante, return false for reference
    fun isPushNotifFrequentUser(): Boolean? {
        // Any value other than the two variant names gives null.
        return when (getString("AB_Test_Push_notif_multi_contrats")) {
            "abo_pmulti_variante" -> true
            "abo_pmulti_reference" -> false
            else -> null
        }
    }

    fun setForceUpdateRemoteConfig(force: Boolean) {
        this.isForceUpdateRemoteConfig = force
    }

    private fun isForceUpdateRemoteConfig(): Boolean {
        return isForceUpdateRemoteConfig
    }

    fun getNetworkQualityRefreshDelay(): Long?{
        return getLong("Network_Quality_Refresh_Delay")
    }

    fun isTransmitConsents(): Boolean? {
        return getBoolean("Transmit_Consents")
    }

    fun isPanelSoshMessaging(): Boolean? {
        return getBoolean("Panel_Sosh_Messaging")
    }

    fun isVoiceQuality(): Boolean? {
        return getBoolean("Voice_Quality")
    }

    fun isNetworkFunctions(): Boolean? {
        return getBoolean("Network_Functions")
    }

    fun isOldAssistance(context: Context): Boolean {
        // Exactly one of isOldAssistance and isNewAssistance is true for any stored value.
        return getString("AB_Test_Assistance") != "assistance_variante"
    }

    fun isNewAssistance(context: Context): Boolean {
        return getString("AB_Test_Assistance") == "assistance_variante"
    }

    /**
     * Written by both fetch handlers and compared against the current version code by
     * applyFetchSettings and sync.
     */
    fun saveLastSyncAppCode(pCode: Int) {
        PreferencesUtils.putInt(context, "pref_last_remote_config_sync_app_code", pCode)
    }

    fun getLastSyncAppCode(): Int {
        return PreferencesUtils.getInt(context, "pref_last_remote_config_sync_app_code", 0)
    }

    /**
     * On the AGConnect path, the interval is chosen here, using the same rule as
     * applyFetchSettings. On the Firebase path, it relies on the interval already set by
     * applyFetchSettings.
     */
    fun sync() {
        if (CommonUtils.isMobileServicesAvailable(context)) {
            CommonUtils.loadVersionInfo(context)
            val currentVersion = CommonUtils.versionCode?.toInt()
            val sharedPreviousVersion = getLastSyncAppCode()
            var fetchInterval = 43200L
            if (currentVersion == null || sharedPreviousVersion != currentVersion) {
                fetchInterval = 0
            }

            AGConnectConfig.getInstance().fetch(fetchInterval)
                    .addOnSuccessListener { values ->
                        onHmsFetchSuccess(this, values)
                    }
                    .addOnFailureListener { e ->
                        onHmsFetchFailure(e)
                    }
        }
        else {
            val firebaseRemoteConfigInstance = Firebase.remoteConfig
            firebaseRemoteConfigInstance.fetchAndActivate()
                .addOnCompleteListener { task ->
                    onFirebaseFetchComplete(this, task)
                }
        }
    }

    /**
     * Reloads application settings and the API before notifying listeners, so each listener sees
     * refreshed state. Listeners run in the order they were added.
     */
    fun onRemoteConfigSyncDone() {
        isSyncDone = true
        CoreApplication.getApplication()?.initApplicationSettings(false)
        SessionManager.reloadApi()

        for (i in listenersSyncDone) {
            i.onSyncDone()
        }
    }

    fun addListenerSyncDone(iSyncDone: ISyncDone) {
        listenersSyncDone.add(iSyncDone)
    }

    fun removeListenerSyncDone(iSyncDone: ISyncDone) {
        listenersSyncDone.remove(iSyncDone)
    }

    interface ISyncDone {
        fun onSyncDone()
    }

    /**
     * Syncs only while getAppStatus has not cached a status.
     */
    fun syncRemoteConfigIfNecessary() {
        if (_appStatus == null) {
            sync()
        }
    }
}
