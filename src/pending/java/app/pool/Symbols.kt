/*
 * Holds three shared w_2 marker instances named NULL, UNINITIALIZED and DONE.
 */
package app.pool

import kotlinx.coroutines.internal.w_2

object Symbols {
    @JvmField val NULL: w_2 = w_2("NULL")
    @JvmField val UNINITIALIZED: w_2 = w_2("UNINITIALIZED")
    @JvmField val DONE: w_2 = w_2("DONE")
}
