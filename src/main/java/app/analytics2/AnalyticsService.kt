/*
 * Collects analytics events and uploads them in batches together with device and app properties.
 * logUserEvent stamps each event with a time and account and queues it. Ten queued events or a
 * flush event trigger sendAnalyticsData, which hands the user properties and the live queue to
 * fenratec. On success the events sent are polled off the head. A "not initialized" failure leads
 * initFenratecAndRetry to initialize fenratec from a stored domain and resend. init should run
 * first so that setUserProperties has a context and brand.
 */
package app.analytics2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.logging.Logger2
import app.fenratec.FenratecUploader
import com.evdedex.infra.Infra
import com.evdedex.infra.analytics.EventName
import com.evdedex.infra.utils.DeviceUtils
import linkpreview.TimeUtils
import linkpreview.Utils
import org.json.JSONObject
import preferences2.PreferenceStore
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

/**
 * Queues events and uploads them through fenratec; the sending flag allows only one upload in
 * flight.
 */
open class AnalyticsService {
    /**
     * setUserProperties reads this; before init the read throws, and its catch block leaves the
     * properties incomplete.
     */
    private lateinit var appContext: Context
    /**
     * logUserEvent sets this to "" if it was never set, so later reads do not throw.
     */
    private lateinit var brandId: String
    private var appId = ""
    /**
     * Counts consecutive retries after "not initialized" failures; a success or a give-up resets
     * it to 0.
     */
    private var retryCount = 0
    private var enabled = true
    /**
     * Set when an upload starts and cleared in both callbacks; while it is set, sendAnalyticsData
     * does nothing.
     */
    private var sending = false
    private var userProperties = HashMap<String, Any>()
    /**
     * The upload receives this same queue, and the success callback polls the sent events from it.
     */
    private var eventQueue: LinkedBlockingQueue<AnalyticsEvent2> = LinkedBlockingQueue<AnalyticsEvent2>()
    private var cachedSessionId = ""
    private val brandAppId: String
        get() {
            // The preference lookup runs only while appId is empty, so once it yields a value the
            // result is kept in appId and not read again.
            if (this.appId.isEmpty() && this.brandId.isNotEmpty()) {
                Logger2.instance.debug("AnalyticsService", "getBrandAppId: Missing appId, trying to get it from shared preference.")
                this.appId = PreferenceStore.getInstance().readString("APP_ID_PREFERENCE_KEY", this.brandId, "")
            }
            return this@AnalyticsService.appId
        }
    private val sessionId: String
        get() {
            // The ID is created on first use and reused for the rest of this instance's life.
            if (this.cachedSessionId.isEmpty()) {
                this.cachedSessionId = UUID.randomUUID().toString()
            }
            return this.cachedSessionId
        }

    /**
     * Fields are assigned before setUserProperties, because it reads the context, the brand and
     * the app ID.
     */
    fun init(applicationContext: Context, brandId: String, appId: String) {
        this.appContext = applicationContext
        this.brandId = brandId
        this.appId = appId
        setUserProperties()
    }

    /**
     * Retries only if a fenratec domain is stored for the brand. The counter is incremented before
     * resending and is bounded by the check in notifyFailure.
     */
    private fun initFenratecAndRetry(shouldClearAllEvents: Boolean) {
        // Passing null as the default means a missing entry and an empty one both fail the isEmpty
        // check. In either case no retry happens and retryCount is left as it is.
        val fenratecDomain = PreferenceStore.getInstance().readString("fenratec", this.brandId, null)
        if (!TextUtils.isEmpty(fenratecDomain)) {
            Infra.instance.fenratec.initialize(this.brandId, fenratecDomain, ArrayList())
            this.retryCount++
            sendAnalyticsData(shouldClearAllEvents)
            return
        }
        Logger2.instance.debug("AnalyticsService", "initFenratecAndRetry: Fenratec domain not found. Cannot send analytics report.")
    }

    /**
     * The event sent to the queue is a copy with event_time and accountID put before the caller's
     * own properties. Any exception is logged and not rethrown.
     */
    open fun logUserEvent(analyticsEvent: AnalyticsEvent2?) {
        try {
            if (!this.enabled || analyticsEvent == null) {
                Logger2.instance.debug("AnalyticsService", "logUserEvent: Analytics is disabled. Do not log event.")
                return
            }
            // This covers calls made before init; init or updateBrandId can replace the value
            // later.
            if (!this::brandId.isInitialized) {
                Logger2.instance.debug("AnalyticsService", "logUserEvent: We don't have brandId yet. Use empty")
                this.brandId = ""
            }
            val baseParams = arrayOf<EventProperty>(
                EventProperty("event_time", TimeUtils.getCurrentTime()),
                EventProperty("accountID", this.brandId)
            )
            val handlerParams = baseParams.plus(analyticsEvent.eventProperty)
            Logger2.instance.debug(
                "AnalyticsService",
                "logUserEvent: Adding user event ${analyticsEvent.eventName} into the list."
            )
            this.eventQueue.add(AnalyticsEvent2(analyticsEvent.eventName, *handlerParams))
            Logger2.instance.debug(
                "AnalyticsService",
                "logUserEvent: Total events cached: ${this.eventQueue.size}"
            )
            // For example, the tenth queued event starts a send, and LOGOUT or HANDLE_PUSH start
            // one at any size. While a send is in flight the call is skipped, and the events wait
            // for the next trigger.
            if (this.eventQueue.size >= 10 || isFlushEvent(analyticsEvent.eventName)) {
                sendAnalyticsData(false)
            }
        } catch (e: Exception) {
            Logger2.instance.warningWithThrowable("AnalyticsService", "logUserEvent: Failed to log user event: ", e)
        }
    }

    fun sendAnalyticsData(clearAllEvents: Boolean) {
        // The properties are rebuilt here after a clearAllEvents success has emptied them, or
        // after an earlier build failed.
        if (this.userProperties.isEmpty()) {
            setUserProperties()
        }
        // Non-empty properties alone are enough to pass this check, so an upload can go out with
        // an empty queue.
        if (this.enabled && !this.sending && (!this.userProperties.isEmpty() || this.eventQueue.isNotEmpty())) {
            this.sending = true
            // This is the queue size at the start of the upload; on success that many events are
            // removed.
            val uploadedCount = this.eventQueue.size
            Infra.instance.fenratec.uploadAnalyticsReport(this.userProperties, this.eventQueue, object : FenratecUploader.UploadCallback {
                override fun notifySuccess(logId: String?) {
                    val sb = StringBuilder()
                    sb.append("sendAnalyticsDataToFenratec: onSuccess: Uploaded report to Fenratec for session: ")
                    sb.append(this@AnalyticsService.cachedSessionId)
                    Logger2.instance.info("AnalyticsService", sb.toString())
                    this@AnalyticsService.sending = false
                    this@AnalyticsService.retryCount = 0
                    // The properties are cleared too; the next send rebuilds them through
                    // setUserProperties.
                    if (clearAllEvents) {
                        this@AnalyticsService.userProperties.clear()
                        this@AnalyticsService.eventQueue.clear()
                        return
                    }
                    // Drop the events that were queued when the upload started
                    var index = uploadedCount
                    // Polls from the head, so events queued during the upload remain, e.g. 3
                    // logged while in flight are kept.
                    while (this@AnalyticsService.eventQueue.size > 0 && index > 0) {
                        this@AnalyticsService.eventQueue.poll()
                        index--
                    }
                }

                override fun notifyFailure(messages: List<JSONObject>?, exception: Throwable?) {
                    Logger2.instance.warningWithThrowable("AnalyticsService", "sendAnalyticsDataToFenratec: onError: Failed to upload report", exception)
                    this@AnalyticsService.sending = false
                    // Only this exact message leads to a retry. Because the count must be below 4
                    // and is incremented before each resend, at most four retries happen in a row.
                    // Any other error resets the count and leaves the events queued.
                    if (exception?.message == "Fenratec is not initialized." && this@AnalyticsService.retryCount < 4) {
                        this@AnalyticsService.initFenratecAndRetry(clearAllEvents)
                    } else {
                        this@AnalyticsService.retryCount = 0
                    }
                }
            })
        }
    }

    /**
     * Null or empty IDs are ignored. The accountID in userProperties changes only when the
     * properties are rebuilt.
     */
    fun updateBrandId(brandId: String?) {
        if (brandId != null && brandId.isNotEmpty()) {
            this.brandId = brandId
        }
    }

    /**
     * Writes into the existing map. An exception stops at the failing key, and keys already
     * written stay in place.
     */
    private fun setUserProperties() {
        try {
            this.userProperties["hostAppName"] = brandAppId
            this.userProperties["hostAppVersion"] = Utils.getAppVersion(this.appContext)
            this.userProperties["sdkVersion"] = "5.12.0"
            this.userProperties["accountID"] = this.brandId
            this.userProperties["deviceApi"] = Build.VERSION.SDK_INT
            this.userProperties["language"] = Locale.getDefault().toString()
            this.userProperties["region"] = Locale.getDefault().country
            this.userProperties["geoip.timezone"] = TimeZone.getDefault().id
            this.userProperties["deviceFamily"] = Build.MANUFACTURER
            this.userProperties["deviceModel"] = Build.MODEL
            this.userProperties["deviceOS"] = DeviceUtils.getOsName()
            this.userProperties["deviceOSVersion"] = Build.VERSION.RELEASE
            this.userProperties["sessionId"] = this.sessionId
        } catch (e: Exception) {
            Logger2.instance.warningWithThrowable("AnalyticsService", "setUserProperties: Exception while mapping user properties.", e)
        }
    }

    /**
     * A null context is ignored and the previous one is kept.
     */
    fun updateAppContext(appContext: Context?) {
        if (appContext != null) {
            this.appContext = appContext
        }
    }

    /**
     * When disabled, logUserEvent drops new events and sendAnalyticsData skips uploading; events
     * already queued remain.
     */
    fun setAnalyticsEnabled(isEnabled: Boolean) {
        this.enabled = isEnabled
    }

    /**
     * Only LOGOUT and HANDLE_PUSH force an immediate send.
     */
    private fun isFlushEvent(evenName: Any?): Boolean = when (evenName) {
        EventName.EvdeDex.LOGOUT, EventName.EvdeDex.HANDLE_PUSH -> true
        else -> false
    }

    companion object {
    }
}
