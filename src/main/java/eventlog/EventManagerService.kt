/*
 * Builds event records as JSON, keeps them per brand in an EventCache, and uploads a brand's
 * cached records through EventManagerRequest. An upload needs a token, which only the auth
 * listener sets, and a domain, which comes from setDomain or a stored preference. A successful
 * upload removes the brand's cached entries, while a failed or skipped one leaves them for the
 * next attempt. A later attempt can start from setDomain, an authentication change or a
 * CONVERSATION event.
 */
package eventlog

import android.content.Context
import cache.EventCache
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.eventmanager.Event
import com.evdedex.infra.managers.ConsumerManager
import consumer.Consumer
import app.foreground.Callback2
import listener.AuthStateListener
import app.logging.Logger2 as Logger
import valdera.EventManagerRequest
import org.json.JSONObject
import preferences2.PreferenceStore

/** Event Manager Service that manages event logging and cache operations. */
internal open class EventManagerService {

  companion object EventManagerServiceCompanion {
    private const val TAG = "EventManagerService"
  }

  /**
   * Set by initialize and read only by setDomain to choose which brand to flush. logEvent and the
   * send methods take their own brandId.
   */
  private var brandId: String = ""
  private var conversationId: String? = ""
  private var appId: String = ""
  /**
   * Event Manager host. When it is empty, sendLogs reads the app-level preference and keeps the
   * result here, so later sends skip the lookup.
   */
  private var domain: String? = ""
  private var certificatePinningKeys: List<String>? = null

  /**
   * Only lets logEvent initialize the cache when initialize was never called.
   */
  private var initialized = false

  /**
   * Written only by the auth listener. While it is empty, sendLogs uploads nothing, so events stay
   * cached.
   */
  private var token: String = ""

  private var cache = EventCache()

  fun withConversationId(conversationId: String?): EventManagerService {
    this.conversationId = conversationId
    return this
  }

  fun initialize(applicationContext: Context, brandId: String, appId: String) {
    this.brandId = brandId
    this.appId = appId

    cache.initialize(applicationContext)
    initialized = true
  }

  /**
   * Logs an event to cache for future processing
   *
   * @param brandId The brand ID
   * @param transactionId The transaction ID
   * @param isSuccess Whether the event was successful
   * @param event The event type
   * @param errorCode Optional error code
   * @param errorMessage Optional error message
   * @param context Context needed for cache operations
   */
  open fun logEvent(
      brandId: String,
      transactionId: String?,
      isSuccess: Boolean,
      event: Event,
      errorCode: String?,
      errorMessage: String?,
      context: Context
  ) {
    try {
      if (!initialized) {
        cache.initialize(context)
      }

      if (transactionId.isNullOrEmpty()) {
        Logger.debug(TAG, "No transactionId found. Ignore event")
        return
      }

      // For example, a successful CONVERSATION event with transaction t1 becomes eventType,
      // timestamp, accountId, transactionId t1, channel inapp, v 1.0, reporter, value true,
      // outboundNumber and conversationId. errCode and errMsg are added only when non-empty.
      val eventData =
          JSONObject().apply {
            put("eventType", event.eventName)
            put("timestamp", System.currentTimeMillis())
            put("accountId", brandId)
            put("transactionId", transactionId)
            put("channel", "inapp")
            put("v", "1.0")
            put("reporter", "mobile_sdk_android")
            put("value", isSuccess)
            // An empty appId is first read from shared preferences, then attached to every event as
            // "outboundNumber".
            if (appId.isEmpty() && brandId.isNotEmpty()) {
              Logger.debug(TAG, "logEvent: Missing appId, trying to get it from shared preference.")
              appId =
                  PreferenceStore.getInstance()
                      .readString("APP_ID_PREFERENCE_KEY", brandId, "")
            }
            put("outboundNumber", appId)

            if (event == Event.CONVERSATION && !conversationId.isNullOrEmpty()) {
              put("conversationId", conversationId)
            }

            if (!errorCode.isNullOrEmpty()) {
              put("errCode", errorCode)
            }

            if (!errorMessage.isNullOrEmpty()) {
              put("errMsg", errorMessage)
            }
          }

      Logger.debug(TAG, "Logging event '${event.eventName}' with transactionId: $transactionId")
      // Events are stored as JSON strings under their brand, and sendLogsFromCache parses them
      // back into objects.
      cache.store(eventData.toString(), brandId)

      // Send event immediately if conversation is started and token is available
      if (event == Event.CONVERSATION && !token.isNullOrEmpty()) {
        // All cached entries for the brand, including this event, are sent, and a successful
        // response removes them.
        sendLogsFromCache(brandId, token, certificatePinningKeys)
      }
    } catch (exception: Exception) {
      // Any failure while building or storing the event is logged and swallowed, so callers never
      // get an exception.
      Logger.error(
          TAG, ErrorCode.ERR_0000015A, "Failed to log Event Manager event to log preferences")
    }
  }

  /** Send cached logs to Event Manager */
  fun sendLogsFromCache(brandId: String, token: String, certificatePinningKeys: List<String>?) {
    val logs = cache.getLogs(brandId)
    if (logs.isNullOrEmpty()) {
      Logger.info(TAG, "sendLogsToEventManager: No logs found in cache.")
      return
    }

    val logList = ArrayList(logs).map { JSONObject(it) }
    sendLogs(brandId, token, logList, certificatePinningKeys)
  }

  /** Send logs to Event Manager */
  fun sendLogs(
      brandId: String,
      token: String,
      logList: List<JSONObject>?,
      certificatePinningKeys: List<String>?
  ) {
    try {
      // This check reads the stored token field rather than the token parameter. The parameter is
      // what gets passed to the request.
      if (this.token.isNullOrEmpty()) {
        Logger.error(
            TAG,
            ErrorCode.ERR_0000015B,
            "sendLogsToEventManager: Failed to send logs to Event Manager. Missing Token")
        return
      }

      if (domain.isNullOrEmpty()) {
        domain =
            PreferenceStore.getInstance()
                .readString(
                    "site_settings_event_manager_domain_preference_key",
                    "appLevelPreferences",
                    null)
        if (domain.isNullOrEmpty()) {
          Logger.error(
              TAG,
              ErrorCode.ERR_0000015B,
              "sendLogsToEventManager: Failed to send logs to Event Manager. Missing domain")
          return
        }
      }

      Logger.debug(TAG, "sendLogsToEventManager: Sending logs to event manager....")
      EventManagerRequest(
              domain,
              brandId,
              token,
              logList,
              certificatePinningKeys,
              object : Callback2<String, Exception> {
                override fun onSuccess(value: String?) {
                  Logger.info(
                      TAG,
                      "sendLogsToEventManager: Successfully $value events by event manager. Clear events from cache")
                  // Entries are removed only on success. On error they stay cached for a later
                  // send.
                  cache.remove(brandId)
                }

                override fun onError(exception: Exception) {
                  Logger.error(
                      TAG,
                      ErrorCode.ERR_0000015B,
                      "sendLogsToEventManager: Failed to send logs to event manager. {${exception}}")
                }
              })
          .execute()
    } catch (ex: Exception) {
      Logger.error(
          TAG,
          ErrorCode.ERR_0000015B,
          "sendLogsToEventManager: Failed to send logs to event manager. {${ex}}")
    }
  }

  fun setDomain(domain: String?) {
    // Flushes only when no domain was set or the new one differs, and only once a token and the
    // initialized brandId exist. For example, setting the same non-empty domain twice sends
    // nothing the second time.
    if (this.domain.isNullOrEmpty() || this.domain != domain) {
      this.domain = domain

      if (token.isNotEmpty() && brandId.isNotEmpty()) {
        sendLogsFromCache(brandId, token, certificatePinningKeys)
      }
    }
  }

  fun registerAuthListener(consumerManager: ConsumerManager) {
    consumerManager.subscribe(
        object : AuthStateListener {
          override fun onAuthStateChanged(
              oldState: ConsumerManager.AuthState,
              newState: ConsumerManager.AuthState,
              oldConsumer: Consumer?,
              newConsumer: Consumer?
          ) {
            // Only a change to AUTHENTICATED with a consumer carrying both a brand id and a token
            // stores the token and pinning keys, then flushes that brand's cache. Other state
            // changes leave the stored token untouched.
            if (newState == ConsumerManager.AuthState.AUTHENTICATED &&
                    newConsumer?.brandId != null &&
                    newConsumer.lpToken != null) {

              token = newConsumer.lpToken
              certificatePinningKeys = newConsumer.lpAuthenticationParams?.getCertificatePinningKeys()
              sendLogsFromCache(newConsumer.brandId, token, certificatePinningKeys)
            }
          }
        })
  }

  /** Clear all cached logs */
  fun clearCache() {
    cache.clear()
  }
}
