package app.auth.network

import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * class used to compute the responses sent by volley
 */
class StringNetworkResponse( data: ByteArray, headers: Map<String?, String?>?
): NetworkResponse(data) {

    /**
     * Decoded body, set once in init.
     */
    var text: String? = null

    init {

        // Volley does not convert byte array to string
        text = try {
            // parseCharset falls back to ISO-8859-1 when headers name no charset.
            val charset = Charset.forName(HttpHeaderParser.parseCharset(headers))
            String(data, charset)
        }catch (e: UnsupportedEncodingException){
            String(data, Charsets.UTF_8)
        }catch (e: IllegalArgumentException){
            String(data, Charsets.UTF_8)
        }
    }
}
