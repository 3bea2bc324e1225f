/*
 * Iterable wrapper around a DList with a presized capacity; only iteration is exposed.
 */
package com.fendavel.common.utils;

import java.util.Iterator;

public final class DOrderableList<V> implements Iterable<V> {
	
	private DList<V> list=new DList<V>();

	public DOrderableList() {
		
		this(0);
	}
	
	public DOrderableList(final int capacity) {
	
		list=new DList<V>(capacity);
	}

	@Override
	public Iterator<V> iterator() {
		return list.iterator();
	}
}
