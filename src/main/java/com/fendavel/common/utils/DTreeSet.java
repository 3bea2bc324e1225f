/*
 * DAbstractSet backed by a TreeSet, keeping elements in natural sort order.
 */
package com.fendavel.common.utils;

import java.util.TreeSet;

public final class DTreeSet<V> extends DAbstractSet<V> {

	public DTreeSet() {
		
		super(new TreeSet<V>());
	}

}
