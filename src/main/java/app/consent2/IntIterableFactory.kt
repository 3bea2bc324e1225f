/*
 * Adapts a Kotlin Set<Int> to the com.iabtcf IntIterable type. createIterable copies the set into
 * SetIntIterable, and each iterator copies it again into a list, so remove() through an iterator
 * changes neither the iterable nor the caller's set. Equality compares the stored values as a set
 * with any IntIterable's contents, ignoring iteration order.
 */
package app.consent2

import com.iabtcf.utils.IntIterable
import com.iabtcf.utils.IntIterator

internal object IntIterableFactory {

    fun createIterable(intSet: Set<Int>): IntIterable =
        SetIntIterable(intSet)

    /**
     * IntIterable implementation backed by a Set of Int
     */
    class SetIntIterable(intSet: Set<Int>) : IntIterable() {
        private val values = intSet.toMutableSet()

        override fun contains(element: Int): Boolean = values.contains(element)

        override fun intIterator(): SetIntIterator = SetIntIterator(values)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IntIterable) return false
            return values == other.toSet()
        }

        override fun hashCode(): Int = values.hashCode()
    }

    class SetIntIterator(intSet: Set<Int>) : IntIterator {
        private val iterator = intSet.toMutableList().iterator()

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun nextInt(): Int = iterator.next()

        override fun next(): Int = iterator.next()

        override fun remove() {
            iterator.remove()
        }
    }
}
