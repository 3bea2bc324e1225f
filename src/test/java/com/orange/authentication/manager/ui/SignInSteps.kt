package com.orange.authentication.manager.ui

import android.net.Uri
import android.view.View
import app.sso.SsoProviderLocator
import android.widget.EditText
import com.orange.authentication.manager.R
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.StandInSettings
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/** The steps the sign-in tests share: the caller's listener, the screens as the app opens them. */
internal fun resultsListener(results: MutableList<String>) = object : ClientAuthenticationApiListener {
    override fun OnAuthenticationSuccess(login: String?) { results.add("ok $login") }
    override fun OnAuthenticationError(error: String?) { results.add("ko $error") }
}

/** Opens the sign-in screens (signInWithUI) with the app pointed at the stand-ins. */
internal fun openSignIn(standIns: StandIns, results: MutableList<String>, staySignedIn: Boolean = false): AppDriver {
    val app = RuntimeEnvironment.getApplication()
    FakeAndroidKeyStore.install()
    // Robolectric's package manager lists no providers: the host hands the locator the manifest's.
    SsoProviderLocator.cachedUri = Uri.parse("content://com.orange.authentication.ssocontentprovider." + app.packageName)
    // The app completes a sign-in once the user's contracts have loaded from the back end.
    StandInSettings.pointAt(standIns)
    val api = ClientAuthenticationApiImplTwoScreen(app)
    // As the app's AuthentManager sets it: "stay signed in" keeps the session.
    ClientAuthenticationApiImplTwoScreen.getConfiguration().setDefaultStaySignedOptIn(staySignedIn)
    api.signInWithUI(resultsListener(results))
    val driver = startedScreen()
    assertTrue(driver.current is WassupActivity)
    return driver
}

internal fun AppDriver.view(id: Int): View = current!!.findViewById(id)

internal fun AppDriver.type(id: Int, text: String) = (view(id) as EditText).setText(text)

internal fun AppDriver.click(id: Int): AppDriver { view(id).performClick(); return settle() }

/** The login screen, then the password screen. */
internal fun AppDriver.signInWith(login: String, password: String): AppDriver {
    type(R.id.was_sdk_login_editext, login)
    click(R.id.was_sdk_login_button_resume)
    type(R.id.was_sdk_smartauthent_explicit_id_password, password)
    return click(R.id.was_sdk_button_confirm)
}
