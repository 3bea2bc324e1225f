/*
 * Read-only map wrapper built over a new, empty HashMap.
 */
package com.fendavel.common.utils;

import java.util.HashMap;

public class DUnmodifiableMap<K, V> extends DUnmodifiableAbstractMap<K, V> {

	public DUnmodifiableMap() {
		super(new HashMap<K,V>());
	}

}
