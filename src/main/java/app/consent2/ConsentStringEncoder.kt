package app.consent2

import android.util.Base64

/**
 * Encodes the bits of an IAB TCF v1 consent string as web-safe base64 without padding.
 */
object ConsentStringEncoder {
    fun toBase64String(bits: String): String {
        val bytes = ByteArray((bits.length + 7) / 8)
        bits.forEachIndexed { index, bit ->
            if (bit == '1') bytes[index / 8] = (bytes[index / 8].toInt() or (0x80 ushr (index % 8))).toByte()
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
