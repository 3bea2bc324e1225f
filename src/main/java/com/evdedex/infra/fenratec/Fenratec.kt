/*
 * Sends the logger's history and queued analytics events as JSON batches to a remote domain, under
 * a brand target id and with a list of certificates. initialize stores these values, creates
 * missing dependencies, fills any blanks from preferences, saves both values back and only then
 * enables uploads. Error and feature-use reports go through uploadNow, which converts log history;
 * analytics reports convert the queued events and wrap the caller's callback. On both paths a
 * failure caused by SSLPeerUnverifiedException broadcasts an action before the failure is
 * reported.
 */
package com.evdedex.infra.fenratec

import app.analytics2.AnalyticsEvent2
import linkpreview.Broadcaster
import com.evdedex.infra.log.LogLevel
import app.logging.Logger2
import app.fenratec.FenratecMessageFactory
import app.fenratec.FenratecUploader
import app.foreground.NetworkMonitor
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONObject
import preferences2.PreferenceStore

/**
 * Uploads log and analytics reports to Fenratec.
 */
internal open class Fenratec {
    private var certificates: List<String> = Collections.emptyList()
    private var domain: String = ""
    private var targetId: String = ""
    private var enabled: Boolean = false
    private lateinit var logSender: FenratecUploader
    /**
     * Starting at zero means the first error report passes the spacing check on any real clock.
     */
    private var lastErrorReportTime = 0L
    private lateinit var prefsMgr: PreferenceStore
    private lateinit var internetCheck: () -> Boolean

    fun initialize(brandId: String, domain: String, certificates: List<String>) {
        targetId = brandId
        this.domain = domain
        this.certificates = certificates

        // Must run before validateDomainAndBrand, which reads prefsMgr; an empty brandId or domain
        // is then replaced with the saved value and written back below.
        initializeDependencies()
        validateDomainAndBrand()

        Logger2.debug(TAG, "Saving Fenratec domain (${this.domain}) and brandId (${this.targetId}) to Prefs.")
        prefsMgr.writeString(TARGET_ID_DOMAIN, DEFAULT_BRAND_ID_FOR_PREFS, this.domain)
        prefsMgr.writeString(TARGET_ID_PREFS_KEY, DEFAULT_BRAND_ID_FOR_PREFS, targetId)

        // Set only after everything is saved, so until initialize completes the report methods do
        // nothing and analytics counts as disabled.
        enabled = true
        Logger2.info(TAG, "Fenratec initialized successfully.")
    }

    private fun initializeDependencies() {
        // Each dependency is created only if missing, so repeated calls from initialize and
        // uploadAnalyticsReport keep the first instances.
        if (!::logSender.isInitialized) {
            logSender = FenratecUploader()
        }
        if (!::prefsMgr.isInitialized) {
            prefsMgr = PreferenceStore.getInstance()
        }
        if (!::internetCheck.isInitialized) {
            internetCheck = {NetworkMonitor.isNetworkAvailable()}
        }
    }

    /**
     * Uploads error reports to Fenratec.
     */
    internal fun uploadErrorReport() {
        if (enabled && isTimeToSendError()) {
            val messageFactory = FenratecMessageFactory(targetId)
            Logger2.info(TAG, "Uploading error report to Fenratec...")
            uploadNow(messageFactory)
            // Recorded after uploadNow returns even if it sent nothing (no internet or no domain),
            // so a skipped attempt still starts a new spacing window.
            lastErrorReportTime = System.currentTimeMillis()
        }
    }

    internal fun uploadFeatureUseReport() {
        if (enabled) {
            val messageFactory = FenratecMessageFactory(targetId)
            Logger2.info(TAG, "Uploading feature use report to Fenratec...")
            uploadNow(messageFactory)
        }
    }

    private fun isTimeToSendError(): Boolean {
        val timeSinceLastErrorMillis = System.currentTimeMillis() - lastErrorReportTime
        // Strictly greater: with the last report at 1000 ms, a call at 1100 gives 100 and is
        // refused, while a call at 1101 gives 101 and is sent.
        return (timeSinceLastErrorMillis > BRACKET_DURATION_MILLIS).also {
            if (!it) Logger2.debug(TAG, "Time since last error is less than $BRACKET_DURATION_MILLIS millis; no need to send to fenratec")
        }
    }

    internal open fun uploadAnalyticsReport(userProperties: HashMap<String, Any>, analyticsEvents: LinkedBlockingQueue<AnalyticsEvent2>, callback: FenratecUploader.UploadCallback) {
        // Called here as well so prefsMgr exists before isAnalyticsEnabled reads it, even when
        // initialize was never called.
        initializeDependencies()
        if (isAnalyticsEnabled()) {
            validateDomainAndBrand()
            // Still empty after the preference fallback means nothing was ever saved; the caller
            // learns this through notifyFailure with null messages.
            if (domain.isEmpty() || targetId.isEmpty()) {
                Logger2.warning(TAG, "uploadAnalyticsReport: Cannot upload; Fenratec is not initialized.")
                callback.notifyFailure(null, Throwable(ERROR_MESSAGE))
                return
            }
            val messageFactory = FenratecMessageFactory(targetId)
            val jsonList = ArrayList<JSONObject>()
            // Iterating the queue reads the events without removing them, so draining it is left
            // to the caller.
            for (event in analyticsEvents) {
                jsonList.add(messageFactory.toAnalyticsJson(userProperties, event))
            }
            Logger2.info(TAG, "uploadAnalyticsReport: Uploading analytics report to Fenratec. Total event: ${jsonList.size}")
            // The wrapper adds the certificate broadcast and then forwards the result to the
            // caller's callback.
            logSender.upload(domain, jsonList, certificates, CertificateAwareCallback(callback))
        } else {
            Logger2.info(TAG, "Analytics is disabled. Do not send data to fenratec")
        }
    }

    private fun uploadNow(messageFactory: FenratecMessageFactory) {
        if (domain.isEmpty() || targetId.isEmpty()) {
            Logger2.warning(TAG, "Cannot upload; Fenratec is not initialized.")
            return
        }

        if (!internetCheck.invoke()) {
            Logger2.warning(TAG, "Cannot upload; no internet.")
            return
        }

        // Both the error and the feature-use report build the same payload from this history; only
        // the error path is rate-limited.
        val logList = Logger2.getHistory(LogLevel.VERBOSE)
        val jsonList = ArrayList<JSONObject>()
        for (logEntry in logList) {
            jsonList.add(messageFactory.toFenratecMessage(logEntry))
        }

        logSender.upload(domain, jsonList, certificates, ErrorReportUploadCallback())
    }

    /**
     * Validate Fenratec domain and targetId. If domain or targetId is not found in the cache, taking it from prefs.
     */
    private fun validateDomainAndBrand() {
        if (domain.isEmpty()) {
            domain = prefsMgr.getStringValue(TARGET_ID_DOMAIN, DEFAULT_BRAND_ID_FOR_PREFS, "")
            Logger2.verbose(TAG, "validateDomainAndBrand: Got domain from preferences: $domain")
        }
        if (targetId.isEmpty()) {
            targetId = prefsMgr.getStringValue(TARGET_ID_PREFS_KEY, DEFAULT_BRAND_ID_FOR_PREFS, "")
            Logger2.verbose(TAG, "validateDomainAndBrand: Got targetId from preferences: $targetId")
        }
    }

    private fun isAnalyticsEnabled(): Boolean {
        // A missing preference counts as enabled, so analytics is off only when explicitly set
        // false or before initialize has run.
        return enabled && prefsMgr.readBoolean(SDK_ANALYTICS_ENABLED_PREFERENCE_KEY, APP_LEVEL_PREFERENCES, true)
    }

    /**
     * Results of log-history uploads end here: success is ignored and a failure is only logged,
     * after the certificate broadcast if it applies.
     */
    internal class ErrorReportUploadCallback : FenratecUploader.UploadCallback {
        override fun notifySuccess(logID: String?) {}

        override fun notifyFailure(messages: List<JSONObject>?, error: Throwable?) {
            if(error is SSLPeerUnverifiedException) {
                Broadcaster.send(CERTIFICATION_ERROR_ACTION)
            }
            Logger2.warning(TAG, "uploadNow: Failed to upload error report to fenratec: $error")
        }
    }

    /**
     * Forwards both outcomes unchanged to the wrapped callback, adding only the certificate
     * broadcast before the failure is passed on.
     */
    internal class CertificateAwareCallback(private val callback: FenratecUploader.UploadCallback): FenratecUploader.UploadCallback {
        override fun notifySuccess(logID: String?) {
            callback.notifySuccess(logID)
        }

        override fun notifyFailure(messages: List<JSONObject>?, error: Throwable?) {
            if(error is SSLPeerUnverifiedException) {
                Broadcaster.send(CERTIFICATION_ERROR_ACTION)
            }
            callback.notifyFailure(messages, error)
        }
    }

    companion object {
        private const val TAG = "Fenratec"

        // The bracket duration is used to prevent sending additional error reports to fenratec
        private const val BRACKET_DURATION_MILLIS: Long = 100

        /**
         * Domain and target id are saved under these two keys in the same default_brand group,
         * which validateDomainAndBrand reads back.
         */
        private const val TARGET_ID_PREFS_KEY = "prefs_key_fenratec_targetid"
        private const val TARGET_ID_DOMAIN = "prefs_key_fenratec_domain"
        private const val DEFAULT_BRAND_ID_FOR_PREFS = "default_brand"
        private const val SDK_ANALYTICS_ENABLED_PREFERENCE_KEY = "site_settings_sdk_analytics_enabled_preference_key"
        private const val APP_LEVEL_PREFERENCES = "appLevelPreferences"
        private const val CERTIFICATION_ERROR_ACTION = "certificate_error_action"
        private const val ERROR_MESSAGE = "Fenratec is not initialized."
    }
}
