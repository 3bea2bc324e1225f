/*
 * Receives download progress callbacks, logs each one, and turns the byte counts into a whole
 * percentage. It then posts a LengthedValue with that percentage and the content length on the
 * event bus.
 */
package com.orange.care.documents.manager

import android.os.Handler
import android.os.Looper
import app.common3.AppLogger
import app.contract.LengthedValue
import app.net.progress.ProgressInterceptor
import bus.BusProvider

class ProgressReporter: ProgressInterceptor.ProgressListener {
    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
        AppLogger.verbose(
            "ErableRetrofitProvider",
            "Update = $bytesRead / $contentLength with done status = $done"
        )
        // Percentage of the body read so far; 0 when the length is unknown (-1) or zero
        val progressValue = if (contentLength > 0) ((bytesRead.toFloat() / contentLength.toFloat()) * 100).toInt() else 0
        // Posting through a main-looper Handler makes BusProvider.post run on the main thread
        // whatever thread read the body. For example, 512 of 2048 bytes posts 25 with length 2048.
        Handler(Looper.getMainLooper()).post {
            BusProvider.post(
                LengthedValue(
                    progressValue,
                    contentLength
                )
            )
        }
    }
}
