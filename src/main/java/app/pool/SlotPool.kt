/*
 * Keeps a growable ring of reusable slots and counts how many are held. acquire scans from where
 * the last search stopped, allocating empty entries on demand, until a slot's tryAcquire accepts.
 * release decrements the count and resumes whatever continuations the slot hands back. Both
 * methods lock on the pool instance.
 */
package app.pool

abstract class SlotPool<S : PoolSlot<*>> {

    var allocated = 0
        private set
    var slots: Array<S?>? = null
        private set
    private var nextIndex = 0

    abstract fun allocate(): S

    abstract fun createSlots(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    fun acquire(): S {
        val acquired = synchronized(this) {
            var currentSlots = slots
            if (currentSlots == null) {
                currentSlots = createSlots(2)
                slots = currentSlots
            } else if (allocated >= currentSlots.size) {
                // Grows only when every slot is held: with 2 of 2 held, the array doubles to 4,
                // and the new null entries are filled by allocate() during the scan.
                val newSlots = currentSlots.copyOf(currentSlots.size * 2)
                slots = newSlots
                currentSlots = newSlots
            }
            var index = nextIndex
            var slot: S
            do {
                var candidate = currentSlots[index]
                if (candidate == null) {
                    candidate = allocate()
                    currentSlots[index] = candidate
                }
                slot = candidate
                index++
                if (index >= currentSlots.size) index = 0
            } while (!(slot as PoolSlot<SlotPool<S>>).tryAcquire(this))
            nextIndex = index
            allocated++
            slot
        }
        return acquired
    }

    @Suppress("UNCHECKED_CAST")
    fun release(slot: S) {
        val callerContinuations = synchronized(this) {
            // When the count drops to 0, the cursor also resets, so the next scan starts at index
            // 0.
            allocated--
            if (allocated == 0) nextIndex = 0
            (slot as PoolSlot<SlotPool<S>>).releaseContinuations(this)
        }
        // Continuations are resumed after the lock is released, so resumed code never runs while
        // holding the pool's monitor.
        callerContinuations.forEach {
            it?.resumeWith(Result.success(Unit))
        }
    }

    companion object {
        @JvmStatic
        fun <S : PoolSlot<*>> allocatedOf(pool: SlotPool<S>) = pool.allocated

        @JvmStatic
        fun <S : PoolSlot<*>> slotsOf(pool: SlotPool<S>) = pool.slots
    }
}
