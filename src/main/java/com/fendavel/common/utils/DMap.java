package com.fendavel.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map wrapper backed by a HashMap, so keys have no defined order.
 */
public class DMap<K, V> extends DAbstractMap<K, V> {

	public DMap() {
		super(new HashMap<K, V>());
	}

	/**
	 * Puts the value under the key, replacing any earlier value.
	 */
	public final void set(final K key, final V value) {
		put(key, value);
	}

	/**
	 * The live entries of the map.
	 */
	public final Set<Map.Entry<K, V>> entries() {
		return getMap().entrySet();
	}
}
