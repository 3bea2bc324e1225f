/*
 * Orders route patterns so those containing ":usageCode" come first, since false sorts before
 * true.
 */
package app.routing.selector

import kotlin.comparisons.compareValues
import kotlin.text.contains

class UsageCodeOrderComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(!o1.contains(":usageCode"), !o2.contains(":usageCode"))
    }
}
