package com.orange.ob1.core.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Image helpers for the attachments sent with a form.
 */
object AttachmentsImageUtil {

    /**
     * Writes [imageFile] to [destinationPath], scaled down (keeping its proportions) to fit within
     * [maxWidth] x [maxHeight] and encoded with [format] at [quality]. Returns the written file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun compressImage(imageFile: File, maxWidth: Int, maxHeight: Int, format: Bitmap.CompressFormat, quality: Int, destinationPath: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("Cannot decode image ${imageFile.name}")
        val ratio = minOf(maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height, 1f)
        val scaled = if (ratio < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * ratio).toInt(), (decoded.height * ratio).toInt(), true)
        } else {
            decoded
        }
        val destination = File(destinationPath)
        destination.parentFile?.mkdirs()
        FileOutputStream(destination).use { scaled.compress(format, quality, it) }
        return destination
    }
}
