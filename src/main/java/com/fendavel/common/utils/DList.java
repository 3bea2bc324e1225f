/*
 * DAbstractList backed by an ArrayList, with constructors for a capacity, a single value, a
 * collection to copy or a varargs array.
 */
package com.fendavel.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DList<V> extends DAbstractList<V> {

	public DList() {
		super();
	}
	
	public DList(final int capacity) {
		super(capacity);
	}

	/**
	 * Copies the elements of any DCollection; a null argument throws NullPointerException.
	 */
	public DList(final DCollection<? extends V> dc) {
		this(dc.getCollection());
	}
	
	/**
	 * With a single argument this overload is chosen over the varargs one, so the value becomes
	 * one element.
	 */
	public DList(final V value) {
		super(value);
	}
	
	public DList(final Collection<? extends V> listValue) {
		super(listValue);
	}
	
	public DList(final V ... listValue) {
		super(listValue);
	}
	
	@Override
	protected List<V> newList(){
		
		return new ArrayList<V>();
	}
	

	@Override
	protected List<V> newListWithCapacity(final int capacity) {
		
		return new ArrayList<V>(capacity);
	}
	@Override
	protected List<V> newListFrom( final Collection<? extends V> listValue) {
		
		return new ArrayList<V>(listValue);
	}

}
