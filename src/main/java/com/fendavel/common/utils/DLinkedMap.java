/*
 * DAbstractMap backed by a LinkedHashMap, so iteration follows insertion order.
 */
package com.fendavel.common.utils;

import java.util.LinkedHashMap;

public class DLinkedMap<K,V> extends DAbstractMap<K, V> {

	public DLinkedMap() {
		super(new LinkedHashMap<K,V>());
	}
	
	

}
