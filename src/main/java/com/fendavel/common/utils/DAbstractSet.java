/*
 * Set wrapper over a set supplied by the subclass, with add, iteration, equality and hashing
 * delegated to it.
 */
package com.fendavel.common.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class DAbstractSet<V> extends DCollection<V> implements Serializable,Iterable<V> {
	
	private Set<V> set;
	
	public DAbstractSet(final Set<V> newSet) {
		
		set=newSet;
	}

	/**
	 * @return the set
	 */
	public Set<V> getSet() {
		return set;
	}

	/**
	 * Returns false when an equal element is already present.
	 */
	public <T extends V> boolean add(final T value) {
		return set.add(value);
	}

	@Override
	public boolean isEmpty() {
		return set.isEmpty();
	}

	@Override
	public Collection<V> getCollection() {

		return set;
	}
	@Override
	public boolean equals(final Object obj) {
		
		// Any DAbstractSet subclass qualifies, so a DHashSet and a DTreeSet with the same elements
		// are equal.
		return obj==null || ! DAbstractSet.class.isAssignableFrom(obj.getClass())?
				
			false:
			set.equals(((DAbstractSet<?>)obj).getSet());
			
	}
	
	public int hashCode() {
	
		return set.hashCode();
	}

	public Iterator<V> iterator() {
		return set.iterator();
	}

	@Override
	public String toString() {
		return set.toString();
	}
	
	
}
