package com.orange.care.shop

import android.Manifest
import app.res.constants.StringResourceIds
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.shop.ui.ShopActivity
import com.orange.care.store.ui.GMSStoreLocatorActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The shop ("store" route): the online shop of the remote configuration, and the way to the stores. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ShopTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theShopListsItsEnabledOffersAndLeadsToTheStores() {
        launch(standIns).signInWith("claire.martin@example.org", "Soleil2024")
            .let { if (it.texts().contains("Agree to all")) it.clickText("Agree to all") else it }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("store", app))
        assertTrue(driver.screen(), driver.current is ShopActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Boutique en ligne", "Mobiles et forfaits", "Smartphones")))
        assertFalse(driver.screen(), driver.texts().contains("Accessoires"))
        driver.clickText(app.getString(StringResourceIds.buttonResId))
        assertTrue(driver.screen(), driver.current is GMSStoreLocatorActivity)
    }
}
