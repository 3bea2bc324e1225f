package com.orange.care.portfolio

import android.widget.EditText
import com.google.gson.Gson
import com.orange.authentication.manager.ui.click
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.authentication.manager.ui.view
import com.orange.care.core.business.SessionManager
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.ui.add.OTPChoiceActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.arr

/** A suggested contract added with the code the back end sends to its line (OTP choice, then the code). */
@RunWith(RobolectricTestRunner::class)
class OtpChoiceTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val contracts get() = standIns.data.arr("users")[0].asJsonObject.arr("contracts").map { it.asString }

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theSmsCodeSentToTheLineAddsTheSuggestedContractAndAWrongOneIsRefused() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        // As the splash screen's sync does: the managers take the base URLs of this run's stand-ins.
        SessionManager.reloadApi()
        SessionManager.contractsManager.loadContracts().observeForever { }
        // The suggested contract as the dashboard's suggestion row hands it on; SMS chosen.
        val suggested = Gson().fromJson("""{"cid":"3001","offerName":"Forfait Bloqué 10 Go",
            "telco":{"publicNumber":"0655443322","state":"SUGGESTED"}}""", ContractItem::class.java)
        val driver = AppDriver().start(OTPChoiceActivity.createIntent(app, suggested))
        assertTrue(driver.screen(), driver.texts().contains("Recevoir un code par SMS au 06\u00A055\u00A044\u00A033\u00A022"))
        driver.click(R.id.sms_choice_container)
        driver.click(R.id.continue_button)
        assertTrue(driver.screen(), driver.texts().contains("Nous avons envoyé un code par SMS au 06\u00A055\u00A044\u00A033\u00A022."))

        (driver.view(R.id.otpCodeEt) as EditText).setText("000000")
        driver.click(R.id.continueButton)
        assertTrue(driver.screen(), driver.texts().contains("Le code saisi est incorrect"))
        assertEquals(listOf("1001", "1002"), contracts)

        ShadowDialog.getLatestDialog().dismiss()
        (driver.view(R.id.otpCodeEt) as EditText).setText("482913")
        driver.click(R.id.continueButton)
        assertEquals(listOf("1001", "1002", "3001"), contracts)
    }
}
