package com.orange.care.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import app.widget.WidgetUtils
import com.orange.care.widget.ui.PocketWidget
import com.orange.care.widget.ui.PocketWidgetConfActivity
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns

/** The consumption widget's configuration screen, as the launcher opens it when the widget is placed. */
@RunWith(RobolectricTestRunner::class)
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
}
