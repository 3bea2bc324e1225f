/*
 * A no-argument guard object whose invoke returns true on every call.
 */
package com.orange.care.core.ui.link

import kotlin.jvm.functions.Function0

internal object InAppRouterGuard122 : Function0<Boolean> {

    override fun invoke(): Boolean = true
}
