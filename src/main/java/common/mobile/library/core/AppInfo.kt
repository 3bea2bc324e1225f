package common.mobile.library.core

import app.core.resources.AbstractCoreSettings

/**
 * Brand facts of the running build, read from the core settings.
 */
object AppInfo {

    /** true for the Orange et moi (OEM) build, false for the Sosh one. */
    val isOem: Boolean
        get() = !AbstractCoreSettings.isSosh()
}
