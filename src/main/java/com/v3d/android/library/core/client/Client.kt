/*
 * Builds OkHttp requests from API descriptions and runs them asynchronously. executeAPI calls
 * buildRequest, which gets the URL from buildHttpUrl; buildHttpUrl also sets any POST body on the
 * request builder it is passed. Headers are added after that. Responses go through ApiCallback,
 * which delivers them on the handler, by default the main looper.
 */
package com.v3d.android.library.core.client

import android.os.Handler
import android.os.Looper
import app.log.LogHelper
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

open class Client(
    val scheme: String,
    val host: String,
    private val httpClient: OkHttpClient
) {
    abstract class ResultCallback<T> {
        abstract fun onSuccess(value: T?)

        /**
         * Unless overridden, a failure is reported as onSuccess(null), so callers that don't
         * override this cannot tell an error from an empty result.
         */
        open fun onError(exception: Throwable) {
            onSuccess(null)
        }
    }

    open fun <T> executeAPI(api: API<T>, handler: Handler? = Handler(Looper.getMainLooper()), callback: ResultCallback<T>) {
        LogHelper.debug(TAG, "executeAPI($api, $callback)")
        // Build failures, such as a MalformedAPIException or an unparseable URL, are caught here
        // and passed to onError directly on the calling thread, not through the handler.
        try {
            val request = buildRequest(api)
            LogHelper.verbose(TAG, "Will execute request $request")
            httpClient
                .newCall(request)
                .enqueue(ApiCallback(request, api, handler, callback))
        } catch (e: Throwable) {
            callback.onError(e)
        }
    }

    fun <T> buildUrl(api: API<T>): String {
        return "$scheme://$host${api.endpoint}"
    }

    @Throws(API.MalformedAPIException::class)
    fun buildRequest(api: API<*>): Request {
        val builder = Request.Builder()
        builder.url(buildHttpUrl(api, builder))
        for ((key, value) in api.headers) {
            builder.addHeader(key, value)
        }
        return builder.build()
    }

    @Throws(API.MalformedAPIException::class)
    fun buildHttpUrl(api: API<*>, request: Request.Builder): HttpUrl {
        val builder = buildUrl(api).toHttpUrl().newBuilder()

        when (api.method) {
            // mapValues is used only for its side effects; the map it returns is discarded.
            API.Method.GET -> api.parameters.mapValues { builder.addQueryParameter(it.key, it.value) }
            API.Method.POST_MULTIPART -> {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                api.parameters.mapValues {
                    body.addFormDataPart(it.key, it.value)
                }
                request.post(body.build())
            }
            API.Method.POST_FORM_DATA -> {
                val body = FormBody.Builder()
                api.parameters.mapValues {
                    LogHelper.verbose(TAG, "Add parameter '${it.value}' to '${it.key}'")
                    body.add(it.key, it.value)
                }
                request.post(body.build())
            }
            API.Method.POST_BODY -> {
                // POST_BODY takes its media type and raw body from the parameter keys media_type
                // and body. Both must be present, and the media type must parse.
                val mediaType = api.parameters["media_type"]?.toMediaTypeOrNull()
                    ?: throw API.MalformedAPIException("Bad media type")
                val body = api.parameters["body"]?.toRequestBody(mediaType)
                if (body == null) {
                    throw API.MalformedAPIException("Bad request body")
                } else {
                    request.post(body)
                }
            }
        }

        // Only GET adds query parameters; for the POST methods the URL is the bare endpoint.
        return builder.build()
    }

    override fun toString(): String {
        return "Client(scheme='$scheme', host='$host')"
    }

    companion object {
        private const val TAG = "Client"
    }
}
