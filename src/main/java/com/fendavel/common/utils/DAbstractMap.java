/*
 * Map wrapper over a map supplied by the subclass, with every operation delegated to it. Equals
 * and hashCode are not overridden, so two wrappers compare by identity.
 */
package com.fendavel.common.utils;

import java.io.Serializable;
import java.util.Map;

public abstract class DAbstractMap<K,V> implements Serializable {

	private Map<K,V> map;
	
	public DAbstractMap( final Map<K,V> map) {
		this.map=map;
	}

	/**
	 * Returns the value previously stored under the key, or null when there was none.
	 */
	public final V put( final K key, final V value) {
		return map.put(key, value);
	}

	/**
	 * A null argument is ignored.
	 */
	public final void putAll( final DAbstractMap<K,V> dm) {
		if ( dm != null) {
			map.putAll(dm.map);
		}
	}
	
	public final boolean isEmpty(){
		return map.isEmpty();
	}
	
	public final boolean containsKey( final K key){
		
		return map.containsKey(key);
	}
	
	public final int size() {
		
		return map.size();
	}
	
	public final V get(final K key ){
		return map.get(key);
	}
	
	public final V remove(final K key ){
		return map.remove(key);
	}
 
	public Map<K, V> getMap() {
		return map;
	}
	
	public final String toString() {
		return map.toString();
	}
}
