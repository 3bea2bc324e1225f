package com.fendavel.common.utils.linked;

import java.util.Iterator;

/**
 * Doubly linked list built on {@link Link} nodes around a single dummy header node.
 *
 * @param <E> the type of the elements in the list.
 */
public class DLinkedList2<E> implements Iterable<E>
{
	/** 
	 * Stores the number of elements in the list.
	 */
	transient int size = 0;

	/**
	 * Dummy node, to be called header
	 * Dummy node is the head and tail for this list.
	 */
	transient Link<E> header = new Link<E>(null, null, null);

	/**
	  * Constructor for class DLinkedList2.
	  * The header points to itself in both directions, so the list starts empty.
	  */
	public DLinkedList2()
	{
		// Linking the header to itself removes null checks: an empty list is header.next ==
		// header, and every insert or unlink can touch both neighbours directly.
		header.setPrevious(header);
		header.setNext(header);
	}


	public LinkIterator<E> listIterator() {
		return listIterator(0);
	}


	/**
	 * Index must be in 0..size; the iterator's first next() returns the element at that index.
	 */
	public LinkIterator<E> listIterator(int index) {
		return new LinkIterator<E>(this, index);
	}

	/**
	 * Gets the number of elements.
	 * 
	 * @return size of the list
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * Decrements the number of elements by one.
	 */
	public void decrementSize()
	{
		// Only the iterators call this after unlinking a node; the count is not checked against
		// zero.
		size--;
	}
	
	/**
	 * Gets the dummy node.
	 * 
	 * @return Dummy node, header
	 */
	public Link<E> getHeader()
	{
		return header;
	}

	/**
	 * Gives an iterator over this list, starting at index 0.
	 * 
	 * @return Java.util.Iterator object using the list iterator
	 */
	@Override
	public Iterator<E> iterator() 
	{
        return listIterator();
    }
	
	/**
	 * Displays the elements of the list, one per line.
	 * 
	 * @return String format of DLinkedList2
	 */
	@Override
	public String toString() 
	{

		// An empty list gives an empty string; each element, including null, is followed by a
		// newline.
		StringBuffer sb = new StringBuffer();

		for(E obj : this)
		{
			sb.append(obj);
			sb.append('\n');
		}

		return sb.toString();
	}
}
