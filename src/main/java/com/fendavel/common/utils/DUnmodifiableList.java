/*
 * Read-only list wrapper whose iteration, equality, hashing and string form all delegate to the
 * held list.
 */
package com.fendavel.common.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DUnmodifiableList<V> extends DUnmodifiableCollection<V> implements Serializable,Iterable<V>  {
	
	@SuppressWarnings("unused")
	private static final Logger LOG=LoggerFactory.getLogger(DUnmodifiableList.class);
	
	private List<V> list=null;
	
	@Override
	public Collection<V> getCollection() {

		return list;
	}

	@SuppressWarnings("unchecked")
	public boolean equals(Object obj) {
		
		boolean ret= false;
		if ( obj != null) {
			// Matches any DUnmodifiableList subclass with an equal element list; other types are
			// logged and give false.
			if ( obj instanceof DUnmodifiableList<?>) {
				DUnmodifiableList<V> other=(DUnmodifiableList<V>) obj;
				ret=list.equals(other.list);
			}
			else {
				LOG.error( "Try equals with ["+obj.getClass().getName()+"]");
			}
		}
		return ret;
	}
	
	/**
	 * Uses the list's order-sensitive hash in place of the element sum from the base class,
	 * matching equals.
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
