/*
 * Turns a String cache key into URL-safe Base64 with no padding or line breaks, so any key becomes
 * file-name-safe text; for example "a" becomes "YQ".
 */
package pdf.cache

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class KeySanitizer {
    @Throws(Exception::class)
    fun encodeKey(cacheKey: Any?): Any {
        // Any non-String key, including null, is rejected with an exception.
        if (cacheKey !is String){
            throw Exception(KeySanitizer::class.java.simpleName + " can only be used with Strings cache keys.")
        }
        try {
            val keyData = cacheKey.toByteArray(Charset.forName("UTF-8"))
            return Base64.encodeToString(keyData, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        } catch (e: UnsupportedEncodingException) {
            throw Exception(e)
        }
    }

    companion object KeySanitizerCompanion {
    }
}
