/*
 * Holds a read-only view of the given map. Changes made to the original map through other
 * references still show through the view.
 */
package com.fendavel.common.utils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public abstract class DUnmodifiableAbstractMap<K,V> implements Serializable {

	private Map<K,V> map;
	
	public DUnmodifiableAbstractMap( final Map<K,V> newMap) {
		super();
		
		map=Collections.unmodifiableMap(newMap);
	}

	
	public final String toString() {
		return map.toString();
	}
}
