package app.consent2

/**
 * Gets the body of an HttpRequestSender call as text.
 */
interface StringResponseListener : MarkerInterface {
    fun onSuccess(response: String)

    fun onError(response: String)
}
