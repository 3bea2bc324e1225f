/*
 * Wraps a Store with an integer distance so stores can be sorted nearest first; ordering, equality
 * and hash all depend on distance alone.
 */
package com.orange.coreapps.data.storelocator;

public class AroundStore extends Store implements Comparable<AroundStore> {

    public final int distance;

    public AroundStore(final Store store, final int distance) {
        super(store);

        this.distance = distance;
    }

    @Override
    public int compareTo(final AroundStore another) {
        // Ascending by distance: 120 against 300 gives -180, so the closer store sorts first, and
        // two stores at the same distance compare as 0.
        return this.distance - another.distance;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AroundStore that = (AroundStore)o;

        if (this.distance != that.distance) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return this.distance;
    }

}
