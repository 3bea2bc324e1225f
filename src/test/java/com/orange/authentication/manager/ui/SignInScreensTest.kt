package com.orange.authentication.manager.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.manager.PasswordViewModel
import com.orange.authentication.manager.PasswordViewModelFactory
import com.orange.authentication.manager.R
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * The sign-in screens as the app opens them (signInWithUI), against the sign-in stand-in: an empty
 * login is refused, a wrong password shows the invalid-password error, the login of the data file
 * signs in with its session.
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val results = ArrayList<String>()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun emptyWrongThenRightLogin() {
        val driver = openSignIn(standIns, results)
        // Empty: the continue button stays disabled; the field's own action reports it.
        driver.type(R.id.was_sdk_login_editext, "")
        assertFalse(driver.view(R.id.was_sdk_login_button_resume).isEnabled)
        (driver.view(R.id.was_sdk_login_editext) as EditText).onEditorAction(EditorInfo.IME_ACTION_NEXT)
        driver.settle()
        assertEquals("Saisissez l'identifiant de votre compte.",
            (driver.view(R.id.was_sdk_login_editext_error) as TextView).text.toString())

        driver.signInWith("claire.martin@example.org", "wrong")
        val error = driver.view(R.id.was_sdk_pwd_editext_error) as TextView
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(app.getString(R.string.wass_password_error_invalid), error.text.toString())
        assertTrue(results.none { it.startsWith("ok") })

        driver.type(R.id.was_sdk_smartauthent_explicit_id_password, "Soleil2024")
        driver.click(R.id.was_sdk_button_confirm)
        val identity = ClientAuthenticationApiImplTwoScreen(app).currentSessionIdentity
        assertEquals("ses-7f3a1c", identity?.cookieValue)
        println("sign-in results: $results, identity ${identity?.userGivenLogin}")
    }

    @Test
    fun anExtraProcessFailingWithoutATextShowsTheFailureDialog() {
        val driver = openSignIn(standIns, results)
        val conf = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        val kept = conf.extraProcess
        // A caller's extra process that reports its failure with no text.
        conf.extraProcess = object : ClientAuthenticationApiExtraProcess {
            override fun runExtraProcessOnAuthenticationSuccess(proceedListener: ClientAuthenticationApiExtraProcessListener?) {
                proceedListener?.onExtraProcessFail(null)
            }
            override fun runExtraProcessOnAccountDisconnectedFromSso(identity: LowLevelAuthenticationIdentity?) = Unit
            override fun runExtraProcessOnAccountRemoved(identity: LowLevelAuthenticationIdentity?) = Unit
            override fun getMessageForProgresssBar() = "..."
            override fun setMessageForProgresssBar(message: String?) = Unit
        }
        try {
            val fragments = (driver.current as AppCompatActivity).supportFragmentManager
            driver.signInWith("claire.martin@example.org", "Soleil2024")
                .settleUntil { fragments.findFragmentByTag("extra_process_fail_tag") != null }
            assertNotNull(fragments.findFragmentByTag("extra_process_fail_tag"))
        } finally {
            conf.extraProcess = kept
        }
    }

    /** The model a password screen gets marks a login in progress until the attempt's result. */
    @Test
    fun thePasswordScreensModelMarksALoginInProgress() {
        PasswordViewModelFactory().create(PasswordViewModel::class.java)
        assertTrue(PasswordViewModel.isLoggingIn())
    }
}
