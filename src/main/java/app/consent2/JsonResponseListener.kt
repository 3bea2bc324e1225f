package app.consent2

import org.json.JSONObject

/**
 * Gets the body of an HttpRequestSender call as JSON; an error body that is not JSON gives null.
 */
interface JsonResponseListener : MarkerInterface {
    fun onSuccess(jsonObject: JSONObject)

    fun onError(jsonObject: JSONObject?)
}
