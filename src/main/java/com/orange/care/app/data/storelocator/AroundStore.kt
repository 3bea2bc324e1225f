/*
 * Wraps a copied Store with a distance; equality, hash and ordering all use only the distance, so
 * two different stores at the same distance count as equal.
 */
package com.orange.care.app.data.storelocator

class AroundStore(store: Store, val distance: Int): Store(store), Comparable<AroundStore> {

    override fun equals(other: Any?): Boolean {
        return this === other || (other != null
                && other.javaClass == AroundStore::class.java
                && this.distance == (other as AroundStore).distance)
    }

    override fun hashCode(): Int {
        // the hash is the distance
        return distance
    }

    override fun compareTo(other: AroundStore): Int {
        // Subtracting gives ascending order by distance, nearest first.
        return distance - other.distance
    }
}
