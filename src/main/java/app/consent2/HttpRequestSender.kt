/*
 * Performs blocking GET and POST requests over a URLConnection instrumented by Firebase
 * Performance, then reports the outcome to a listener on the calling thread. Both public calls
 * funnel into doCall. doCall sets timeouts and headers, writes any POST body, reads the whole
 * response as UTF-8 text and picks success or error by status code. Delivery depends on the
 * listener's runtime type: StringResponseListener receives raw text, JsonResponseListener receives
 * parsed JSONObject values, and a listener of any other type receives nothing.
 */
package app.consent2

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.didomi.sdk.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import org.json.JSONObject

/**
 * Sends HTTP requests
 * @param userAgentRepository [UserAgent] interface
 */
@Suppress("unused")
internal open class HttpRequestSender(private val userAgentRepository: UserAgent) {
    /**
     * The timeout is in milliseconds and is applied separately to connecting and to reading. An
     * ifModifiedSince of 0 or less omits the If-Modified-Since header.
     */
    open fun doGetCall(
        urlString: String,
        listener: MarkerInterface,
        timeout: Int = 30000, // 30 seconds
        ifModifiedSince: Long = 0L
    ) {
        doCall(
            "GET",
            urlString,
            null,
            listener,
            timeout,
            ifModifiedSince
        )
    }

    open fun doPostCall(
        urlString: String,
        content: String,
        listener: MarkerInterface,
        timeout: Int = 30000 // 30 seconds
    ) {
        // The body is sent as UTF-8 bytes. POST never sends If-Modified-Since, because doCall's
        // default of 0 is used.
        val data = content.toByteArray(charset = Charsets.UTF_8)
        doCall("POST", urlString, data, listener, timeout)
    }

    private fun doCall(method: String, url: String, content: ByteArray?, listener: MarkerInterface, timeout: Int = 30000, ifModifiedSince: Long = 0L) {
        // Set once the body has been read, so an exception thrown afterwards (for example from a
        // listener callback) does not cause a second error delivery to the same listener.
        var delivered = false
        try {
            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection())
            // Request methods and status codes are only available on HttpURLConnection. Any other
            // connection type falls to the else branch and is reported as an error.
            if (connection is HttpURLConnection) {
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
                connection.requestMethod = method
                connection.setRequestProperty("User-agent", this.userAgentRepository.userAgent)
                connection.setRequestProperty("Content-Type", "application/json")
                if (ifModifiedSince > 0L) {
                    connection.setRequestProperty("If-Modified-Since", TimeFormatter.formatHttpDate(ifModifiedSince))
                }
                if (method == "POST" && content != null) {
                    writeBody(connection, content)
                }
                val reader = openResponseReader(connection)
                if (reader == null) {
                    deliverError(listener, null)
                    return
                }
                val response = reader.use { it.readText() }
                delivered = true
                // Status 200 to 399 counts as success. A 404, for example, passes its error-stream
                // body to deliverError.
                if (connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST && connection.responseCode >= HttpURLConnection.HTTP_OK) {
                    deliverResponse(listener, response)
                } else {
                    deliverError(listener, response)
                }
            } else {
                Log.e("Invalid connection type : $connection")
                deliverError(listener, null)
            }
        } catch (e: MalformedURLException) {
            Log.e("URL is malformed", e)
            deliverError(listener, null)
        } catch (e: IOException) {
            Log.e("Error opening HTTP connection", e)
            deliverError(listener, null)
        } catch (e: Exception) {
            Log.e("Error sending the HTTP request", e)
            if (!delivered) {
                deliverError(listener, null)
            }
        }
    }

    private fun writeBody(connection: URLConnection, content: ByteArray) {
        // doOutput must be true before getOutputStream is called, or HttpURLConnection refuses to
        // open an output stream.
        connection.doOutput = true
        val stream: OutputStream = connection.getOutputStream()
        stream.write(content)
        stream.flush()
        stream.close()
    }

    private fun openResponseReader(connection: HttpURLConnection): BufferedReader? {
        return try {
            // Reading responseCode sends the request and waits for the response headers. The
            // status then selects inputStream for 200 to 399, or errorStream otherwise.
            val responseCode = connection.responseCode
            if (responseCode < HttpURLConnection.HTTP_BAD_REQUEST && responseCode >= HttpURLConnection.HTTP_OK) {
                // 200-399 -> inputStream
                BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192)
            } else {
                BufferedReader(InputStreamReader(connection.errorStream, Charsets.UTF_8), 8192)
            }
        } catch (ex: IOException) {
            Log.e("Error opening HTTP connection", ex)
            null
        }
    }

    private fun deliverResponse(listener: MarkerInterface, response: String) {
        if (listener is StringResponseListener) {
            listener.onSuccess(response)
        } else if (listener is JsonResponseListener) {
            deliverJsonSuccess(listener, response)
        }
    }

    private fun deliverError(listener: MarkerInterface, response: String?) {
        if (listener is StringResponseListener) {
            // A null body comes from failures before any response was read and becomes the text
            // "Unknown error".
            listener.onError(response ?: "Unknown error")
        } else if (listener is JsonResponseListener) {
            deliverJsonError(listener, response)
        }
    }

    private fun deliverJsonSuccess(listener: JsonResponseListener, response: String) {
        val json = try {
            // A blank or unparseable body still yields an empty JSONObject, so onSuccess always
            // receives a non-null object.
            if (response.isBlank()) {
                JSONObject()
            } else {
                JSONObject(response)
            }
        } catch (jsonEx: Exception) {
            Log.e("Cannot parse JSON response", jsonEx)
            JSONObject()
        }
        listener.onSuccess(json)
    }

    private fun deliverJsonError(listener: JsonResponseListener, response: String?) {
        val json = try {
            // Unlike the success path, a missing, blank or unparseable error body is passed on as
            // null.
            if (response == null || response.isBlank()) {
                null
            } else {
                JSONObject(response)
            }
        } catch (jsonEx: Exception) {
            Log.e("Cannot parse JSON error response", jsonEx)
            null
        }
        listener.onError(json)
    }
}
