package app.core.resources

import navigation.ThemeProvider as ISpeedTestFactory
import navigation.HostContext as ServiceConfig
import navigation.IntentFactory as UiContextProvider

/**
 * Process-wide holders, each null until assigned; readers must handle null.
 */
class SpeedTestHolder {
    companion object {
        @JvmStatic
        var uiContext: UiContextProvider? = null
            @JvmName("uiContextValue") get
        @JvmStatic
        var service: ServiceConfig? = null
            @JvmName("serviceValue") get
        @JvmStatic
        var factory: ISpeedTestFactory? = null
            @JvmName("factoryValue") get

        /** Settings of the mock (demo) mode; null outside it. */
        @JvmStatic
        var mockSettings: MockSettings? = null

        // The same holders under the names that callers read them by.
        @JvmStatic
        fun getUiContext(): UiContextProvider? = uiContext
        @JvmStatic
        fun uiContext(): UiContextProvider? = uiContext
        @JvmStatic
        fun getUIContext(): UiContextProvider? = uiContext
        @JvmStatic
        fun intentFactory(): UiContextProvider? = uiContext
        @JvmStatic
        fun getService(): ServiceConfig? = service
        @JvmStatic
        fun getContext(): ServiceConfig? = service
        @JvmStatic
        fun getFactory(): ISpeedTestFactory? = factory
    }

    /** The debug screen that the mock mode opens from the debug menu. */
    class MockSettings(var debugActivity: Class<*>? = null)
}
