/*
 * Compresses an image file into a destination directory through
 * AttachmentsImageUtil.compressImage. Defaults are a 612 by 816 bound, JPEG, quality 80 and an
 * "images" folder under the app cache. Each setter returns the same instance so settings can be
 * chained before compress.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap
import com.orange.ob1.core.file.AttachmentsImageUtil
import java.io.File
import java.io.IOException

class ImageCompressor(context: Context) {
    private var maxWidth = 612
    private var maxHeight = 816
    private var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    private var quality = 80
    /**
     * Resolves to <cacheDir>/images at construction; setDestinationDirectory replaces the whole
     * path.
     */
    private var destinationDirectory: String? = context.cacheDir.path + File.separator + "images"

    @Throws(IOException::class)
    @JvmOverloads
    fun compress(imageFile: File, compressedFileName: String = imageFile.getName()): File {
        return AttachmentsImageUtil.compressImage(imageFile, maxWidth, maxHeight, compressFormat, quality,
                destinationDirectory + File.separator + compressedFileName)
    }

    fun setCompressFormat(compressFormat: Bitmap.CompressFormat): ImageCompressor {
        this.compressFormat = compressFormat
        return this
    }

    fun setDestinationDirectory(destinationDirectoryPath: String): ImageCompressor {
        destinationDirectory = destinationDirectoryPath
        return this
    }

    fun setMaxHeight(maxHeight: Int): ImageCompressor {
        this.maxHeight = maxHeight
        return this
    }

    fun setMaxWidth(maxWidth: Int): ImageCompressor {
        this.maxWidth = maxWidth
        return this
    }

    fun setQuality(quality: Int): ImageCompressor {
        this.quality = quality
        return this
    }
}
