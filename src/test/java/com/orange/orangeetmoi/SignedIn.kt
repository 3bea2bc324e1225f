package com.orange.orangeetmoi

import android.content.Intent
import com.orange.authentication.manager.ui.FakeAndroidKeyStore
import com.orange.authentication.manager.ui.signInWith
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

/** A first start, a sign-in with the data file's first user, the consent notice answered: the dashboard. */
fun signedInDashboard(standIns: StandIns): AppDriver =
    launch(standIns).signInWith("claire.martin@example.org", "Soleil2024").clickText("Agree to all")

/** As signedInDashboard, for a class that signs in more than once: the consent notice shows only on the JVM's first start (the consent SDK keeps it in statics). */
fun signedInDashboardAgain(standIns: StandIns, login: String = "claire.martin@example.org", password: String = "Soleil2024"): AppDriver =
    launch(standIns).signInWith(login, password).let { if (it.texts().contains("Agree to all")) it.clickText("Agree to all") else it }
