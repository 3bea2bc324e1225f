package app.common3

import java.io.Closeable
import java.io.IOException

object IoUtils {
    /** Closes [closeable] if there is one; a failure to close is ignored. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // nothing to do: the stream is given up either way
        }
    }
}
