/*
 * A shared zero-length continuation array, so callers need not allocate their own.
 */
package app.pool

import kotlin.coroutines.Continuation

object NoContinuations {
    @JvmField val EMPTY = arrayOfNulls<Continuation<Unit>>(0)
}
