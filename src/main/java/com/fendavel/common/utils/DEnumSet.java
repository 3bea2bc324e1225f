/*
 * Wraps an EnumSet as a DCollection and treats a null set as empty.
 */
package com.fendavel.common.utils;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;

public final class DEnumSet<E extends Enum<E>> extends DCollection<E> {

	private EnumSet<E> set;
	
	@Override
	public boolean isEmpty() {

		return set==null || set.isEmpty();
	}

	@Override
	public Collection<E> getCollection() {

		return set;
	}

	@Override
	public Iterator<E> iterator() {
		
		// Returns null instead of an iterator when no set is held.
		return set!=null?
				set.iterator()
					:
				null;
	}

}
