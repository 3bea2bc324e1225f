package com.orange.care.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import app.widget.WidgetUtils
import com.orange.care.widget.ui.PocketWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PocketWidgetTest {

    @Test
    fun aConfiguredWidgetKeepsItsContractAndItsTapsComeBackToTheWidget() {
        val context = RuntimeEnvironment.getApplication()
        assertNull(WidgetUtils.getContractForWidgetId(context, 7))
        PocketWidget().setContractForWidgetId(context, 7, "1001")
        assertEquals("1001", WidgetUtils.getContractForWidgetId(context, 7))

        val tap = shadowOf(WidgetUtils.createWidgetIntent(context, 7, PocketWidget::class.java, "LAUNCH_ACTION")).savedIntent
        assertEquals(PocketWidget::class.java.name, tap.component!!.className)
        assertEquals(7, tap.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals("LAUNCH_ACTION", tap.getStringExtra(WidgetUtils.ACTION_EXTRA))

        PocketWidget().removeWidget(context, 7)
        assertNull(WidgetUtils.getContractForWidgetId(context, 7))
    }
}
