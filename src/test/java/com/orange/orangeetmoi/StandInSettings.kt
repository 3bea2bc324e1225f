package com.orange.orangeetmoi

import app.applications.ApplicationManager
import com.adjust.sdk.Adjust
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.care.core.context.AppRequestContext
import stubs.server.StandIns

/**
 * Points the app's base-URL settings at the stand-ins, as the host does before a launch: every
 * back-end base URL of AppRequestContext (appErbBaseUrl, appErbContratsBaseUrl, ...) and the applications
 * catalog's (ApplicationManager.serviceProductionBaseUrl) at the back-end stand-in, the remote
 * configuration (FirebaseRemoteConfig.serverUrl) at it too, the sign-in servers
 * (LowLevelAuthenticationPlatform.serverUrl) at the sign-in stand-in; the served attribution SDK,
 * which has no stand-in, is kept offline.
 * The managers read them when their services are (re)built, i.e. on the splash screen's sync.
 */
object StandInSettings {

    fun pointAt(standIns: StandIns) {
        pointBackEndAt(standIns.backEnd.url)
        FirebaseRemoteConfig.serverUrl = standIns.backEnd.url
        LowLevelAuthenticationPlatform.serverUrl = standIns.signIn.url
        Adjust.setOfflineMode(true)
    }

    /**
     * Before a test starts its stand-ins, the back-end settings point at this machine, where
     * nothing answers: the app's calls at start fail as they do offline.
     */
    fun pointAtThisMachine() = pointBackEndAt("http://localhost:9/")

    private fun pointBackEndAt(url: String) {
        AppRequestContext::class.java.methods
            .filter { it.name.startsWith("setAppErb") && it.name != "setAppErbName" }
            .forEach { it.invoke(AppRequestContext, url) }
        ApplicationManager.serviceProductionBaseUrl = url
    }
}
