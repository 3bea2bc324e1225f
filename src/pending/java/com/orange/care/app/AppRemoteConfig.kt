/*
 * Reads feature flags, numbers and strings from one of two remote config backends: AGConnectConfig
 * when DeviceHelper.isHuaweiDevice reports true for SessionManager.context, FirebaseRemoteConfig
 * otherwise. The named getters each pass a fixed key to getBooleanValue, getLongValue or
 * getStringValue. initRemoteConfig runs once from the init block to load XML defaults, and
 * fetchRemoteConfig later pulls and applies server values. Getters therefore return defaults until
 * a fetch has been applied. String values are re-decoded through detectCharset before being
 * returned.
 */
package com.orange.care.app

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.orange.care.app.business.SessionManager
import common.mobile.library.core.util.DeviceHelper
import common.mobile.library.ui.R
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlin.text.Charsets

object AppRemoteConfig {
    /**
     * Minimum interval between two remote config fetches, in seconds.
     */
    private const val FETCH_TIMEOUT_SECOND = 43200L

    /**
     * Runs on first access to the object; any exception from setup is caught and dropped so the
     * getters stay callable.
     */
    init {
        try {
            initRemoteConfig()
        } catch (e: Exception) {
            val errorMessage = "Exception initializing remote config " + e.message
        }
    }

    @JvmStatic
    fun getAbTestVersion(): String {
        return getStringValue("AB_Test_V3D")
    }

    @JvmStatic
    fun getBooleanValue(key: String): Boolean? {
        // The backend is chosen again on every call rather than once.
        return if (DeviceHelper.isHuaweiDevice(SessionManager.context)) {
            AGConnectConfig.getInstance().getValueAsBoolean(key)
        } else {
            FirebaseRemoteConfig.getInstance().getBoolean(key)
        }
    }

    @JvmStatic
    fun getLongValue(key: String): Long? {
        return if (DeviceHelper.isHuaweiDevice(SessionManager.context)) {
            AGConnectConfig.getInstance().getValueAsLong(key)
        } else {
            FirebaseRemoteConfig.getInstance().getLong(key)
        }
    }

    /**
     * Function returning the network quality refresh delay.
     *
     * @return refresh delay
     */
    @JvmStatic
    fun getNetworkQualityRefreshDelay(): Long? {
        return getLongValue("Network_Quality_Refresh_Delay")
    }

    @JvmStatic
    fun getStringValue(key: String): String {
        var string = ""
        string = if (DeviceHelper.isHuaweiDevice(SessionManager.context)) {
            AGConnectConfig.getInstance().getValueAsString(key)
        } else {
            FirebaseRemoteConfig.getInstance().getString(key)
        }

        // Repairs UTF-8 bytes that were read as ISO-8859-1. For "Ã©" the ISO-8859-1 round trip
        // succeeds, so its bytes C3 A9 are decoded as UTF-8 into "é". For "é" that check fails,
        // UTF-8 is chosen and the value comes back unchanged.
        val currentCharset = detectCharset(string, arrayOf("ISO-8859-1", "UTF-8"))
        return String(string.toByteArray(Charset.forName(currentCharset)), Charsets.UTF_8)
    }

    @JvmStatic
    fun isNetworkFunctionsEnabled(): Boolean? {
        return getBooleanValue("Network_Functions")
    }

    @JvmStatic
    fun isSoshMessagingPanelEnabled(): Boolean? {
        return getBooleanValue("Panel_Sosh_Messaging")
    }

    @JvmStatic
    fun isTransmitConsentsEnabled(): Boolean? {
        return getBooleanValue("Transmit_Consents")
    }

    @JvmStatic
    fun isVoiceQualityEnabled(): Boolean? {
        return getBooleanValue("Voice_Quality")
    }

    @JvmStatic
    fun isWidgetObsolete(): Boolean {
        val currentVersion = DeviceHelper.currentVersion()
        val minSupported = getStringValue("Widget_Obsolete_Version")
        // True only when DeviceHelper.compare, given the remote string first and the installed
        // version second, returns a negative number.
        return DeviceHelper.compare(minSupported, currentVersion) < 0
    }

    fun initRemoteConfig() {

        if (DeviceHelper.isHuaweiDevice(SessionManager.context)) {
            AGConnectConfig.getInstance().applyDefault(R.xml.remote_config_hms_defaults);
        } else {

            Firebase.remoteConfig.let {


                // Clears fetched and activated Firebase values and settings before they are set
                // again below.
                it.reset();

                val configSettings = remoteConfigSettings {
                    // 43200 seconds is 12 hours; fetches asked for sooner are answered from cached
                    // values.
                    minimumFetchIntervalInSeconds = FETCH_TIMEOUT_SECOND
                }

                // The tasks from setConfigSettingsAsync and setDefaultsAsync are not waited on, so
                // defaults may not be in place when this method returns.
                it.setConfigSettingsAsync(configSettings);

                it.setDefaultsAsync(R.xml.remote_config_defaults);
                val fetchStatusMessage = "Last fetch status : " + it.getInfo().getLastFetchStatus();
                val fetchTimeMessage = "last Fetchtime millis : " + it.getInfo().getFetchTimeMillis();
                val fetchIntervalMessage = "fetch interval : " + it.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds();
                val fetchTimeoutMessage = "Fetch timeout : " + it.getInfo().getConfigSettings().getFetchTimeoutInSeconds();

                for (ent in it.getAll().entries ) {
                    val entryMessage = "${ent.key}=${ent.value.asString()}"
                }

            }
        }
    }

    @JvmStatic
    fun fetchRemoteConfig() {

        if (DeviceHelper.isHuaweiDevice(SessionManager.context)) {
            // Fetched Huawei values take effect only once apply is called in the success listener.
            val fetch = AGConnectConfig.getInstance().fetch(FETCH_TIMEOUT_SECOND)

            fetch.addOnSuccessListener()  {
                AGConnectConfig.getInstance().apply(it)
            }

            fetch.addOnFailureListener {it ->
                val failureMessage = "HMS Fetch failed : " + it.message
            }
        } else {
            // fetchAndActivate makes fetched values live in one step; the task result is true when
            // this call activated new values.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                    .addOnCompleteListener { task: Task<Boolean?> ->

                        if (task.isSuccessful) {
                            val updated = task.result
                            val updateMessage = "Fetch Config params updated: $updated"

                            for (ent in FirebaseRemoteConfig.getInstance().getAll().entries ) {
                                val entryMessage = "${ent.key}=${ent.value.asString()}"
                            }
                        }
                    }
        }
    }

    /**
     * Returns the first charset for which a round trip through UTF-8 gives back [str].
     */
    fun detectCharset(str: String?, charsets: Array<String>): String {
        val currentCharset = StandardCharsets.UTF_8.name()
        // Candidates are tried in order, so ISO-8859-1 wins whenever both round trips succeed, as
        // they do for plain ASCII such as "abc".
        for (charsetName in charsets) {
            // Skips the charset if it could not be resolved
            val charset = Charset.forName(charsetName) ?: continue
            // Decoding the candidate's bytes as UTF-8 and encoding back must reproduce str
            // exactly; invalid UTF-8 becomes U+FFFD and breaks the match.
            val recoveredString = convertCharset(str, charset.name(), currentCharset)
            if (str == convertCharset(recoveredString, currentCharset, charset.name())) {
                return charsetName
            }
        }
        // Reached when no candidate round-trips, so getStringValue then both encodes and decodes
        // with UTF-8.
        return StandardCharsets.UTF_8.name()
    }

    fun convertCharset(str: String?, fromCharsetName: String?, toCharsetName: String?): String {
        // A null str throws NullPointerException through !!; unmappable characters are replaced
        // rather than reported.
        return String(str!!.toByteArray(Charset.forName(fromCharsetName)), Charset.forName(toCharsetName))
    }


}
