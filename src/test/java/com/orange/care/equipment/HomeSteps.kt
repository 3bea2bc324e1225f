package com.orange.care.equipment

import android.content.Context
import android.content.Intent
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.core.business.SessionManager
import com.orange.orangeetmoi.AppDriver
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * The steps the home tests share. Signs in as claire.martin, loads her contracts as the dashboard
 * does (until the shared signed-in step lands), then opens a screen with the intent its route builds.
 */
internal fun openSignedIn(standIns: StandIns, screen: (Context) -> Intent): AppDriver {
    // The managers live as long as the process: those of an earlier test point at its stand-ins.
    SessionManager.cleanAllData()
    openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
    SessionManager.contractsManager.loadContracts().observeForever { }
    val end = System.currentTimeMillis() + 60_000
    while (SessionManager.contractsManager.currentContracts == null && System.currentTimeMillis() < end) AppDriver().settle(2_000)
    return AppDriver().start(screen(RuntimeEnvironment.getApplication()))
}
