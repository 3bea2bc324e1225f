/*
 * Wraps raw response bytes as a Volley NetworkResponse and decodes body once at construction,
 * using the charset that HttpHeaderParser reads from the headers; an unsupported or malformed
 * charset name falls back to the platform default charset.
 */
package app.auth.network

import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class StringNetworkResponse2(data: ByteArray, headers: Map<String, String>?) : NetworkResponse(data) {
    var body: String? = null

    init {
        try {
            val parsed = HttpHeaderParser.parseCharset(headers)
            val cs = Charset.forName(parsed)
            body = String(data, cs)

        } catch (e: UnsupportedEncodingException) {
            body = String(data)
        } catch (e: IllegalArgumentException) {
            body = String(data)
        }

    }

}
