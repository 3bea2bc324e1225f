package com.orange.orangeetmoi

import android.content.Intent
import android.widget.EditText
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ui.FakeAndroidKeyStore
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/** The launcher's intent, as a tap on the app's icon sends it. */
fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    .setPackage(RuntimeEnvironment.getApplication().packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/** Starts the app from its launcher with the stand-ins up; a first start ends on the sign-in screens. */
fun launch(standIns: StandIns): AppDriver {
    FakeAndroidKeyStore.install()
    StandInSettings.pointAt(standIns)
    return AppDriver().start(launcherIntent())
}

/** Types a login and a password into the sign-in screens the app shows, as the user does. */
fun AppDriver.signIn(login: String, password: String): AppDriver {
    current!!.findViewById<EditText>(R.id.was_sdk_login_editext).setText(login)
    current!!.findViewById<android.view.View>(R.id.was_sdk_login_button_resume).performClick()
    settle()
    current!!.findViewById<EditText>(R.id.was_sdk_smartauthent_explicit_id_password).setText(password)
    current!!.findViewById<android.view.View>(R.id.was_sdk_button_confirm).performClick()
    return settle()
}

/** A first start, a sign-in with the data file's first user, the consent notice answered: the dashboard. */
fun signedInDashboard(standIns: StandIns): AppDriver =
    launch(standIns).signIn("claire.martin@example.org", "Soleil2024").clickText("Agree to all")
