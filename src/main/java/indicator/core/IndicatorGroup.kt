package indicator.core

/**
 * List of related indicators, that represents a set of related KPI that are processed at once
 */
abstract class IndicatorGroup<P: Indicator<T, *, *>, T: Any> {

    /** List of processors */
    val processors: MutableList<P> = ArrayList()

    /**
     * Count active processors that have a value
     * (processors without a value have their value pointing to null then)
     */
    fun countActive() : Int {
        // Counts only processors whose last compute left a non-null value; disabled ones keep
        // whatever value they held before.
        return processors.asSequence().fold(0) { total, next -> total + if (next.value == null) 0 else 1 }
    }

    /**
     * Register processor in the processors list
     */
    protected fun addProcessor(processor: P?) {
        // Null processors are skipped, letting groups pass null for indicators that are
        // unavailable on a device.
        if (processor != null) {
            processors.add(processor)
        }
    }
}
