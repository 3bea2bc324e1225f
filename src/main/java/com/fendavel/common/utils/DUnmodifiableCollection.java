/*
 * Base for read-only wrappers exposing contents through getCollection, with an order-independent
 * hash that sums element hashes.
 */
package com.fendavel.common.utils;

import java.io.Serializable;
import java.util.Collection;

public abstract class DUnmodifiableCollection<V> implements ICollection<V>, Serializable, Iterable<V> {

	
	public abstract  Collection<V> getCollection();
	
	public int hashCode() {
		
		int hashCode=0;
		for(final V value:this.getCollection()){
			hashCode+=value.hashCode();
		}
		return hashCode;
	}
}
