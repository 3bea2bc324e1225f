/*
 * Fetches an image from a URL and decodes it into a Bitmap, reporting every outcome as a Result2
 * instead of throwing. a is the generic entry that casts its argument to Param and calls
 * loadImage, which rejects blank URLs, then opens the stream and then decodes it, each failure
 * with its own message.
 */
package app.consent2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.didomi.sdk.o_2
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads a bitmap from a url
 */
internal class UrlBitmapLoader(coroutineDispatcher: CoroutineDispatcher) : o_2(coroutineDispatcher) {

    data class Param(val url: String)

    override suspend fun a(param: Any): Result2<Bitmap> {
        /**
         * An argument that is not a Param throws ClassCastException here.
         */
        return loadImage(param as Param)
    }

    suspend fun loadImage(param: Param): Result2<Bitmap> {
        return if (param.url.isBlank()) {
            Result2.failure("Url is empty")
        } else {
            val stream: InputStream? = openStream(param.url)
            if (stream == null) {
                Result2.failure("Unable to load ${param.url}")
            } else {
                // use closes the stream after decoding, also when decoding throws.
                val bitmap = stream.use { decodeBitmap(it) }
                if (bitmap == null) {
                    Result2.failure("Unable to decode ${param.url}")
                } else {
                    Result2.success(bitmap)
                }
            }
        }
    }

    fun openStream(url: String): InputStream? {
        return try {
            FirebasePerfUrlConnection.openStream(URL(url))
        } catch (e: Exception) {
            null
        }
    }

    fun decodeBitmap(stream: InputStream): Bitmap? {
        return BitmapFactory.decodeStream(stream)
    }
}
