package app.core.resources

import app.core.services.ISpeedTestFactory
import app.core.services.ServiceConfig
import app.core.services.UiContextProvider

/**
 * Process-wide holders, each null until assigned; readers must handle null.
 */
object SpeedTestHolder {
    @JvmStatic
    var uiContext: UiContextProvider? = null
    @JvmStatic
    var service: ServiceConfig? = null
    @JvmStatic
    var factory: ISpeedTestFactory? = null
}
