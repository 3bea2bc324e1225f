package com.fendavel.common.utils.linked;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator walking a {@link DLinkedList2} backwards, from tail to head.
 *
 * @param <ET> the type of the elements in the list.
 */
class DLinkedList2$ReverseLinkIterator<ET> implements Iterator<ET> {

	private Link<ET> current;
	private DLinkedList2<ET> list;
	private boolean canRemove;


	@Override
	public boolean hasNext() {
		// Stops once the previous node is the header, so the header's null element is never
		// returned.
		return current.getPrevious() != list.header;
	}

	@Override
	public ET next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		current = current.getPrevious();
		canRemove = true;
		return current.getElement();
	}

	@Override
	public void remove() {
		if (!canRemove) {
			throw new IllegalStateException();
		}
		// Unlinks the node last returned by next(); canRemove blocks a second remove until next()
		// is called again.
		Link<ET> before = current.getPrevious();
		Link<ET> after = current.getNext();
		before.setNext(after);
		after.setPrevious(before);
		// Moving to the node after the removed one keeps the next call to next() on the element
		// before it.
		current = after;
		list.size--;
		canRemove = false;
	}

}
