/*
 * Builds the JSON objects sent to Fenratec. toFenratecMessage turns one log entry into a message
 * tagged with the account id and a random uid. toAnalyticsJson combines user properties with an
 * analytics event and nests the output of toEventPropertiesJson. toFenratecMessage and
 * toEventPropertiesJson catch errors while filling their object, log them and still return
 * whatever was filled before the failure.
 */
package app.fenratec

import app.analytics2.AnalyticsEvent2
import app.logging.LogEntry
import app.logging.Logger2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class FenratecMessageFactory(private val accountId: String) {

    fun toFenratecMessage(logLine: LogEntry): JSONObject {
        val fenratecMessage = JSONObject()

        try {
            fenratecMessage.put("context", "AndroidSdk")
            fenratecMessage.put("integrationVersion", "5.12.0")
            fenratecMessage.put("accountId", accountId)
            // A new formatter per call means SimpleDateFormat, which holds mutable state, is never
            // shared between threads; the pattern puts a comma before the milliseconds.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.ENGLISH)
            fenratecMessage.put("time", dateFormat.format(logLine.timestamp))
            fenratecMessage.put("filename", logLine.tag)
            fenratecMessage.put("logLevel", logLine.level.apiName)
            fenratecMessage.put("title", logLine.message)
            fenratecMessage.put("msg", logLine.toString())
            // Random per call, so serializing the same entry twice yields two different uids.
            fenratecMessage.put("uid", UUID.randomUUID().toString())
        } catch (e: JSONException) {
            Logger2.instance.error("FenratecMessage", "Exception when serializing Logs to FenratecMessages", e)
        }
        return fenratecMessage
    }

    /**
     * Unlike the other two methods this one has no catch, so a JSONException from put reaches the
     * caller. User properties are written after logLevel and error_message and can overwrite them,
     * while event and event_properties are written last and always win.
     */
    fun toAnalyticsJson(userProperties: HashMap<String, Any>, analyticsEvent: AnalyticsEvent2): JSONObject {
        val json = JSONObject()
        json.put("context", "AndroidSdk")

        val logLevel: String

        // Null and empty messages both count as info.
        if (analyticsEvent.errorMessage.isNullOrEmpty()) {
            logLevel = "info"
        } else {
            logLevel = "error"
            json.put("error_message", analyticsEvent.errorMessage)
        }

        json.put("logLevel", logLevel)

        for ((key, value) in userProperties) {
            json.put(key, value)
        }
        val eventProperties = toEventPropertiesJson(analyticsEvent)
        json.put("event", analyticsEvent.getApiName())
        json.put("event_properties", eventProperties)

        return json
    }

    fun toEventPropertiesJson(analyticsEvent: AnalyticsEvent2): JSONObject {
        val eventPropertiesJson = JSONObject()

        try {
            val eventPropertiesJsonArray = JSONArray()
            eventPropertiesJson.put("event_name", analyticsEvent.getApiName())
            for (prop in analyticsEvent.eventProperty) {
                eventPropertiesJsonArray.put(
                    JSONObject()
                        .put("name", prop.propertyName)
                        .put("value", prop.propertyValue)
                )
            }
            eventPropertiesJson.put("properties", eventPropertiesJsonArray)
        } catch (e: Exception) {
            Logger2.instance.error("FenratecMessage", "Exception when serializing LPEvents to FenratecMessages", e)
        }
        return eventPropertiesJson
    }
}
