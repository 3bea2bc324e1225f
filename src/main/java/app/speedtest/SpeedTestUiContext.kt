/*
 * Supplies the speed test screen's host: the stored context, the app name and icon from resources,
 * and a SpeedTestViewListener created once per instance for callbacks. It also reports fixed
 * limits of 90 and 15.
 */
package app.speedtest

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.network3.SpeedTestConfig
import com.orange.ob1.utils.Ob1CoreUIUtils
import speedtest.SpeedTestHost
import speedtest.SpeedTestListener

class SpeedTestUiContext(ctx: Context, stConfig: SpeedTestConfig) : SpeedTestHost {
    private val context: Context
    private val stConfig: SpeedTestConfig
    private val settings = SpeedTestViewListener()
    private val separator = "_"
    private var platform = "Android"

    init {
        this.stConfig = stConfig
        context = ctx
    }

    /**
     * Each call returns the same listener instance.
     */
    override fun getSettings(): SpeedTestListener {
        return settings
    }

    override fun getAppName(): String? {
        return context.getString(app.res.ids.StringIds.speed_test_app_name)
    }

    /**
     * The icon id is resolved through Ob1CoreUIUtils from a resource value and then loaded as a
     * drawable; getIconRes returns that same resolved id.
     */
    override fun getIcon(): Drawable? {
        return ContextCompat.getDrawable(
            context,
            Ob1CoreUIUtils.getRessourceValue(
                context,
                app.res.ids.ColorResources.speed_test_icon
            )
        )
    }

    override fun getIconRes(): Int =
        Ob1CoreUIUtils.getRessourceValue(context, app.res.ids.ColorResources.speed_test_icon)

    /**
     * This is the same string resource that getAppName loads.
     */
    override fun getLabelRes(): Int = app.res.ids.StringIds.speed_test_app_name

    override fun getContext(): Context {
        return context
    }

    override fun getUpperLimit(): Int {
        return 90
    }

    override fun getLowerLimit(): Int {
        return 15
    }
}
