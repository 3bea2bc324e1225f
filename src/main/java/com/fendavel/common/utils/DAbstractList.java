/*
 * List wrapper whose backing List comes from the subclass factory methods, which these
 * constructors call. Element operations delegate to that list. The factories run before a
 * subclass's own fields are initialised, so overrides must not depend on those fields.
 */
package com.fendavel.common.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DAbstractList<V> extends DCollection<V> implements Serializable,Iterable<V>  {
	
	@SuppressWarnings("unused")
	private static final Logger LOG=LoggerFactory.getLogger(DAbstractList.class);
	
	private List<V> list=null;

	public DAbstractList() {
		super();

		list=newList();
	}

	public DAbstractList(final int capacity) {
		super();
		
		list=newListWithCapacity(capacity);
	}

	public DAbstractList(final V value) {
		super();
		
		list=newListWithCapacity(1);
		
		add(value);
	}

	/**
	 * A null collection gives an empty list rather than an exception.
	 */
	public DAbstractList(final Collection<? extends V> listValue) {
		if(listValue==null){
			
			list = newList();
		}
		else {
			list = newListFrom(listValue);
		}

	}
	
	public DAbstractList(final V ... listValue) {
		
		if(listValue==null){
			
			list = newList();
		}
		else {
			// Elements go through add, so a subclass that overrides add filters them here too.
			list = newListWithCapacity(listValue.length);
			for(final V dataValue:listValue){
				add(dataValue);
			}
		}
	}
	
	protected abstract List<V> newList();

	protected abstract List<V> newListWithCapacity( int capacity);
	
	protected abstract List<V> newListFrom( final Collection<? extends V> listValue);

	/**
	 * Appends the other wrapper's backing list directly, bypassing any add override; null returns
	 * false.
	 */
	public boolean addAllList(final DAbstractList<? extends V> listValue) {
		
		return listValue != null?
				list.addAll(listValue.list)
				:
					false;
	}

	
	public <T extends V> boolean add(final T value) {
		
		return list.add(value);
	}

	public final V get(final int index) {
		
		return list.get(index);
	}
	
	@Override
	 public final boolean isEmpty() {
		 
		 return list.isEmpty();
	 }
	
	public final <T extends V> boolean contains(final T attendedValue){
		
		return list.contains(attendedValue);
	}
	
	public boolean addAll(final Collection<? extends V> list) {
		
		return this.list.addAll(list);
	}

	/**
	 * Returns the live backing list; changes made through it skip any add override.
	 */
	public final List<V> getList() {
		
		return list;
	}
	
	public final boolean remove( final V value) {
		
		return list.remove(value);
	}

	@Override
	public Collection<V> getCollection() {

		return list;
	}

	@SuppressWarnings("unchecked")
	public boolean equals(Object obj) {
		
		boolean ret= false;
		if ( obj != null) {
			// Any DAbstractList subclass matches when the element lists are equal, so a DList and
			// a DLinkedList holding the same items are equal. Other types are logged and give
			// false.
			if ( obj instanceof DAbstractList<?>) {
				DAbstractList<V> other=(DAbstractList<V>) obj;
				ret=list.equals(other.list);
			}
			else {
				LOG.error( "Try equals with ["+obj.getClass().getName()+"]");
			}
		}
		return ret;
	}
	
	/**
	 * Uses the list's order-sensitive hash instead of the sum in DCollection, consistent with
	 * equals.
	 */
	public int hashCode() {
		return list.hashCode();
	}
	
	public final Iterator<V> iterator() {
		
		return list.iterator();
	}
	
	public String toString() {
		return list.toString();
	}

	
}
