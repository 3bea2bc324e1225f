/*
 * DAbstractSet backed by a HashSet, so iteration order is unspecified.
 */
package com.fendavel.common.utils;

import java.util.HashSet;
import java.util.Set;

public final class DHashSet<V> extends DAbstractSet<V> {

	public DHashSet() {
		super(new HashSet<V>());
	}
	
	/**
	 * Wraps the given set itself, not a copy.
	 */
	public DHashSet(final Set<V> newSet) {
		super(newSet);
	}
	
	public DHashSet(final V ... values) {
		super(new HashSet<V>());
		
		for(final V value:values){
			add(value);
		}
		
	}

}
