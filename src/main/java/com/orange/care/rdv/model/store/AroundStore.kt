/*
 * Copies a Store and adds a distance; equality, hashing and ordering all use only that distance,
 * so stores at equal distance are equal.
 */
package com.orange.care.rdv.model.store

class AroundStore(store: Store, val distance: Int) : Store(store), Comparable<AroundStore> {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null || AroundStore::class.java != other.javaClass -> false
            else -> distance == (other as AroundStore).distance
        }
    }

    override fun compareTo(other: AroundStore): Int {
        // Example: 300 minus 500 gives -200, so the 300 store sorts first.
        return distance - other.distance
    }

    override fun hashCode(): Int {
        return distance
    }
}
