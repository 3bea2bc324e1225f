/*
 * DAbstractList whose factory methods build LinkedList instances; only the no-argument constructor
 * is offered.
 */
package com.fendavel.common.utils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class DLinkedList<V> extends DAbstractList<V> {

	public DLinkedList() {
		super();
	}

	@Override
	protected List<V> newList(){
		return new LinkedList<V>();
	}
	

	@Override
	protected List<V> newListFrom(final Collection<? extends V> listValue) {

		return new LinkedList<V>(listValue);
	}

	@Override
	protected List<V> newListWithCapacity(int capacity) {
		
		// LinkedList has no capacity, so the requested one is ignored.
		return new LinkedList<V>();
	}

	
	
}
