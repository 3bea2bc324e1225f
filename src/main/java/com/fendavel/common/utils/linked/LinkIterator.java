package com.fendavel.common.utils.linked;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Forward iterator over a {@link DLinkedList2}.
 * <p>
 * It has the following functionality:
 * <li>hasNext - Checks if the list has more objects
 * <li>next - Gets the next object
 * <li>remove - Removes the object last returned
 * 
 * @param <ET> Type of the elements in the list
 */
public final class LinkIterator<ET> implements Iterator<ET> {

	private final DLinkedList2<ET> list;

	private Link<ET> current;

	private int index;

	private Link<ET> lastReturned;

	LinkIterator(DLinkedList2<ET> list, int index) {
		this.list = list;
		// An index equal to size is allowed and positions the iterator at the end, where hasNext()
		// is false.
		if (index < 0 || index > list.getSize()) {
			throw new IndexOutOfBoundsException();
		}
		current = list.getHeader();
		// walk from whichever end of the list is closer to the index
		if (index < this.list.getSize() / 2) {
			this.index = -1;
			while (this.index + 1 < index) {
				current = current.getNext();
				this.index++;
			}
		} else {
			this.index = this.list.getSize();
			// With index == size the loop runs once and lands on the last node, or on the header
			// when the list is empty.
			while (this.index >= index) {
				current = current.getPrevious();
				this.index--;
			}
		}
	}
	
	/**
	 * Returns if there is a next object in the list.
	 * 
	 * @return true - if next object exists, else false
	 */
	@Override
	public boolean hasNext() {
		return current.getNext() != list.getHeader();
	}

	/**
	 * Returns the next object in the list.
	 * 
	 * @return the next element
	 */
	@Override
	public ET next() {
		Link<ET> next = current.getNext();
		if (next == list.getHeader())
			throw new NoSuchElementException();

		lastReturned = next;
		current = next;
		index++;

		return current.getElement(); 
	}

	/**
	 * Removes the object last returned by {@link #next()} from the list.
	 */
	@Override
	public void remove() {
		if (lastReturned == null)
			throw new IllegalStateException();

		Link<ET> nxt = lastReturned.getNext();
		Link<ET> prv = lastReturned.getPrevious();

		nxt.setPrevious(prv);
		prv.setNext(nxt);
		
		// The forward iterator always has lastReturned equal to current here, so index drops by
		// one to track the shift after removal.
		if(lastReturned.equals(current))
			index--;

		// Moving back to the predecessor means the next call to next() returns the node that
		// followed the removed one.
		current = prv;
		lastReturned = null;

		list.decrementSize();
	}

}
