package app.session

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionPreferencesTest {

    @Test
    fun keepsTheChatSessionInTheAppPreferences() {
        val prefs = SessionPreferences.getOrCreate(RuntimeEnvironment.getApplication())!!
        assertEquals("", prefs.authCode)
        prefs.authCode = "code-1"
        prefs.sessionId = "s-9"
        val again = SessionPreferences.getOrCreate(RuntimeEnvironment.getApplication())!!
        assertEquals("code-1", again.authCode)
        assertEquals("s-9", again.sessionId)
    }
}
