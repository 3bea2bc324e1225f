/*
 * Reports download progress: the interceptor gives each response a body whose source counts bytes
 * as they are read and passes the running total, the declared length and an end flag to the
 * listener. Updates come from the consumer's reads, so nothing is reported until the body is read.
 */
package app.net.progress

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * Interceptor utility to handle progress update during long download operations.
 */
class ProgressInterceptor(
        private val progressListener: ProgressListener
) : Interceptor {

    /**
     * Listener to update the UI with download progression
     */
    interface ProgressListener {
        /**
         * contentLength is whatever the body declares, which OkHttp gives as -1 when it is
         * unknown.
         */
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // wrap the original response body so that reads report their progress
        return originalResponse.newBuilder()
                .body(ProgressResponseBody(originalResponse.body, progressListener))
                .build()
    }

    // intercept a response body to add progress update capabilities
    private class ProgressResponseBody(private val responseBody: ResponseBody?,
                                       private val progressListener: ProgressListener?) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null

        override fun contentType(): MediaType? {
            return responseBody!!.contentType()
        }

        override fun contentLength(): Long {
            return responseBody!!.contentLength()
        }

        override fun source(): BufferedSource {
            // The wrapped source is built only once, so every caller of source() shares one byte
            // count.
            if (bufferedSource == null) {
                bufferedSource = wrapSource(responseBody!!.source()).buffer()
            }
            return bufferedSource!!
        }

        fun wrapSource(source: Source): Source {
            return ProgressSource(source)
        }

        private inner class ProgressSource(source: Source) : ForwardingSource(source) {
            private var totalBytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // An end-of-stream read returns -1, which adds nothing. For example, reads of
                // 8192, 8192, then -1 on a 16384-byte body report (8192, false), (16384, false),
                // then (16384, true).
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
                progressListener?.update(totalBytesRead, responseBody!!.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
