package com.orange.care.store

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.store.ui.GMSStoreLocatorActivity
import com.orange.care.store.ui.detail.StoreDetailActivity
import com.orange.care.store.ui.list.StoreListActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboardAgain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The store locator ("boutique"): its list button, the list of the stand-in's stores, a store's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class StoreLocatorTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theListButtonListsTheStoresAndOpensADetail() {
        signedInDashboardAgain(standIns)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("boutique", app))
        assertTrue(driver.screen(), driver.current is GMSStoreLocatorActivity)
        shadowOf(driver.current).clickMenuItem(R.id.listMenuItemId)
        driver.settle()
        assertTrue(driver.screen(), driver.current is StoreListActivity)
        assertTrue(driver.screen(), driver.texts().any { it.contains("Boutique Lyon Part-Dieu") })
        val list = driver.current!!.findViewById<ListView>(android.R.id.list) ?: allViews(driver.current!!.window.decorView).filterIsInstance<ListView>().first()
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0))
        driver.settle()
        assertTrue(driver.screen(), driver.current is StoreDetailActivity)
        assertTrue(driver.screen(), driver.texts().any { it.contains("17 rue du Docteur Bouchut") })
    }

    private fun allViews(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())
}
