/*
 * Subclasses RangeFilter without changes, so it keeps the same pivot-based bounds check.
 */
package range2

class DefaultRangeFilter<S>: RangeFilter<S>()
