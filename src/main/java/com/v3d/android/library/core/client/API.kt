/*
 * Describes one HTTP call as an endpoint, method, parameters and headers, which Client turns into
 * an OkHttp request, plus a parser that turns the response into a value of type T.
 */
package com.v3d.android.library.core.client

import okhttp3.Response
import java.io.IOException

abstract class API<T>(
    val endpoint: String,
    val method: Method,
    val parameters: Map<String, String>,
    val headers: Map<String, String>
) {
    class MalformedAPIException(message: String?) : Throwable(message)

    enum class Method {
        GET,
        POST_MULTIPART,
        POST_BODY,
        POST_FORM_DATA;
    }

    /**
     * Called by ApiCallback on OkHttp's callback thread; an IOException thrown here reaches the
     * caller through onError, not onSuccess.
     */
    @Throws(IOException::class)
    abstract fun parseResponse(response: Response): T?

    override fun toString(): String {
        return "API(endpoint='$endpoint', method=$method, parameters=$parameters, headers=$headers)"
    }
}
