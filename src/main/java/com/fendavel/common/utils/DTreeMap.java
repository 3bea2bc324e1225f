/*
 * DAbstractMap backed by a TreeMap, so keys stay sorted and must be mutually comparable.
 */
package com.fendavel.common.utils;

import java.util.TreeMap;

public class DTreeMap<K, V> extends DAbstractMap<K, V> {

	public DTreeMap() {
		
		super(new TreeMap<K,V>());
	}

}
