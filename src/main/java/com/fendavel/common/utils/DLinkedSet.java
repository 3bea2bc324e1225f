/*
 * DAbstractSet backed by a LinkedHashSet, keeping elements in insertion order.
 */
package com.fendavel.common.utils;

import java.util.LinkedHashSet;

public final class DLinkedSet<V> extends DAbstractSet<V> {

	public DLinkedSet() {
		super(new LinkedHashSet<V>());
	}

}
