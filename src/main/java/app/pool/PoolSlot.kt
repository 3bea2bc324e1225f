/*
 * Slot contract for SlotPool: claim the slot, and on release return continuations to resume.
 */
package app.pool

import kotlin.coroutines.Continuation

abstract class PoolSlot<F> {
    abstract fun tryAcquire(pool: F): Boolean

    abstract fun releaseContinuations(pool: F): Array<Continuation<Unit>?>
}
