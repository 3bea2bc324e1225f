/*
 * Open subclass of AbstractCoreSettings that adds no members of its own.
 */
package app.info2

import app.core.resources.AbstractCoreSettings

open class BaseLogoutHandler: AbstractCoreSettings()
