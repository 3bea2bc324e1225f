/*
 * Renders text as a square QR code bitmap of the requested size. It returns null instead of
 * throwing when the writer rejects the input.
 */
package app.consent2

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

object QrCodeGenerator {
    fun generate(text: String?, size: Int): Bitmap? {
        val codeWriter = MultiFormatWriter()
        val bitMatrix = try {
            codeWriter.encode(text, BarcodeFormat.QR_CODE, size, size, null)
        } catch (e: IllegalArgumentException) {
            return null
        } catch (e: WriterException) {
            return null
        }
        // The dimensions are read from the matrix rather than assumed to equal size.
        val width: Int = bitMatrix.width
        val height: Int = bitMatrix.height
        val pixels: IntArray = IntArray(width * height)
        for (y: Int in 0 until height) {
            for (x: Int in 0 until width) {
                // Pixels are laid out row by row to match setPixels with a stride of width. With
                // width 200, module (x=3, y=2) lands at index 403; set modules are black and the
                // rest white.
                pixels[y * width + x] =
                    if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }

        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
