package app.network2

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream

/** The text of a response body as the Wi-Fi connectivity probe reads it. */
class BoundHttpRequesterTest {

    @Test
    fun anAccentedBodyIsReadAsSent() {
        val body = "Connexion établie, ça marche"

        assertEquals(body, BoundHttpRequester.readStream(ByteArrayInputStream(body.toByteArray(Charsets.UTF_8))))
    }
}
