package com.orange.care.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.widget.WidgetUtils
import com.orange.authentication.manager.ui.FakeAndroidKeyStore
import com.orange.care.widget.ui.PocketWidget
import com.orange.care.widget.ui.PocketWidgetConfActivity
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.StandInSettings
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns
import java.time.Duration

/** The consumption widget's configuration screen, as the launcher opens it when the widget is placed. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the tap case first, while this process has no session or screen
class WidgetConfigurationTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun choosingAContractBindsTheNewWidgetToIt() {
        val driver = signedInDashboard(standIns)
        val app = RuntimeEnvironment.getApplication()
        // The launcher places the widget: the system knows the provider from the manifest.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply {
            provider = ComponentName(app, PocketWidget::class.java)
            providerInfo = app.packageManager.getReceiverInfo(provider, 0)
        })
        val widgetId = widgets.createWidget(PocketWidget::class.java, R.layout.widget_mini)
        // ... then opens the configure screen its widget info names (android:configure) for it.
        driver.start(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(ComponentName(app, PocketWidgetConfActivity::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        println(driver.screen())
        val conf = driver.current!!
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Sélectionnez un contrat", "Forfait 5G 130 Go")))

        driver.clickText("Forfait 5G 130 Go")
        assertEquals(Activity.RESULT_OK, shadowOf(conf).resultCode)
        assertEquals(widgetId, shadowOf(conf).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals("1001", WidgetUtils.getContractForWidgetId(app, widgetId))
    }

    @Test
    fun aTapWhileNoScreenIsOpenStillOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        FakeAndroidKeyStore.install()
        StandInSettings.pointAt(standIns)
        PocketWidget().setContractForWidgetId(app, 7, "1001")
        // The tap starts the process: no screen yet, and no contracts loaded.
        PocketWidget().onReceive(app, shadowOf(WidgetUtils.createWidgetIntent(app, 7, PocketWidget::class.java, "LAUNCH_ACTION")).savedIntent)
        var opened: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            opened = shadowOf(app).nextStartedActivity
        }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
    }
}
