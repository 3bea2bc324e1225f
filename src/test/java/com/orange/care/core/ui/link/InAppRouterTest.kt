package com.orange.care.core.ui.link

import com.orange.care.core.ui.rating.RatingActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalVeilleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InAppRouterTest {

    @Test
    fun aLinkPathOpensItsScreenWithThePathAndQueryValuesOfTheLink() {
        val match = InAppRouter.INSTANCE.resolve("/elbedex/veille/LB-77?from=push")
        assertEquals(listOf("elbedex/veille", "elbedex/veille/:noroutableCid"), match.route.pattern)
        assertEquals("LB-77", match.param["noroutableCid"])
        assertEquals("push", match.query["from"])
        val intent = match.createIntent(RuntimeEnvironment.getApplication())
        assertEquals(ZenlaniaNominalVeilleActivity::class.java.name, intent.component!!.className)

        val rating = InAppRouter.INSTANCE.resolve("noter")
        assertFalse(rating.route.authenticated)
        assertEquals(RatingActivity::class.java.name, rating.createIntent(RuntimeEnvironment.getApplication()).component!!.className)
    }

    @Test
    fun anUnknownPathFallsBackToTheHomeScreen() {
        val intent = InAppRouter.INSTANCE.buildIntent("nowhere/at/all", RuntimeEnvironment.getApplication())
        assertEquals(DashboardActivity::class.java.name, intent.component!!.className)
        assertEquals(mapOf("a" to "1,2"), InAppRouter.parseQuery("x?a=1&a=2&b="))
    }
}
