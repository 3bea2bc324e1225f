/*
 * Connects OkHttp's asynchronous Callback to a Client.ResultCallback. A response is parsed through
 * the API, and either outcome is delivered on the given handler's looper, or inline if the current
 * thread already runs that looper.
 */
package com.v3d.android.library.core.client

import android.os.Handler
import android.os.Looper
import app.log.LogHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class ApiCallback<T>(
    private val request: Request,
    private val api: API<T>,
    private val handler: Handler?,
    private val callback: Client.ResultCallback<T>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        LogHelper.verbose("Client", "onFailure for request $request : $e")
        val runnable = {
            callback.onError(e)
        }

        // Post to the handler unless already running on its looper
        if (handler?.looper != Looper.myLooper()) {
            handler?.post(runnable)
        } else {
            runnable()
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        LogHelper.verbose("Client", "onResponse for request $request : $response")
        // A parse failure is rerouted through onFailure, so the caller gets onError rather than a
        // null success; only IOException is caught here.
        val parsedResponse = try {
            api.parseResponse(response)
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        val runnable = {
            callback.onSuccess(parsedResponse)
        }

        // Post to the handler unless already running on its looper
        if (handler?.looper != Looper.myLooper()) {
            handler?.post(runnable)
        } else {
            runnable()
        }
    }
}
