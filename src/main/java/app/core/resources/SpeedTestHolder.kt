package app.core.resources

import navigation.ThemeProvider
import navigation.HostContext
import navigation.IntentFactory

/**
 * Process-wide holders, each null until assigned; readers must handle null.
 */
class SpeedTestHolder {
    companion object {
        @JvmStatic
        var uiContext: IntentFactory? = null
            @JvmName("uiContextValue") get
        @JvmStatic
        var service: HostContext? = null
            @JvmName("serviceValue") get
        @JvmStatic
        var factory: ThemeProvider? = null
            @JvmName("factoryValue") get

        /** Settings of the mock (demo) mode; null outside it. */
        @JvmStatic
        var mockSettings: MockSettings? = null

        // The same holders under the names that callers read them by.
        @JvmStatic
        fun getUiContext(): IntentFactory? = uiContext
        @JvmStatic
        fun uiContext(): IntentFactory? = uiContext
        @JvmStatic
        fun getUIContext(): IntentFactory? = uiContext
        @JvmStatic
        fun intentFactory(): IntentFactory? = uiContext
        @JvmStatic
        fun getService(): HostContext? = service
        @JvmStatic
        fun getContext(): HostContext? = service
        @JvmStatic
        fun getFactory(): ThemeProvider? = factory
    }

    /** The debug screen that the mock mode opens from the debug menu. */
    class MockSettings(var debugActivity: Class<*>? = null)
}
