/*
 * DList that refuses duplicate elements by checking contains, which scans the whole list, before
 * each add.
 */
package com.fendavel.common.utils;

import java.util.Collection;

public class DUnikList<V> extends DList<V> {
	
	@Override
	public boolean addAllList(final DAbstractList<? extends V> other) {
		
		// Goes through addAll so duplicates in the other list are filtered as well.
		return other==null?
				
				false
					:
					addAll(other.getCollection());
	}
	
	
	@Override
	public <T extends V> boolean add( final T value) {
	
		return !contains(value)?
				super.add(value)
				:
					false;
	}
	
	@Override
	public boolean addAll(final Collection<? extends V> list) {
		
		// True if at least one element was new.
		boolean ret=false;
		for(final V value:list) {
			if ( add(value )) {
				ret=true;
			}
		}
		
		return ret;
	}
	
	

}
