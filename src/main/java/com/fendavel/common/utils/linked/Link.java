package com.fendavel.common.utils.linked;

/**
 * Node of a doubly linked list, holding an element and links to the
 * previous and next nodes.
 *
 * @param <ET> type of the element stored in the node.
 */

final class Link<ET> {

	private Link<ET> previous;
	private Link<ET> next;
	private ET element;

	/**
	 * The header is built with null links and then pointed at itself, so previous and next are
	 * null only during construction.
	 */
	Link(ET element, Link<ET> previous, Link<ET> next)
	{
		this.element = element;
		this.previous = previous;
		this.next = next;
	}
	
	public ET getElement()
	{
		return element;
	}
	
	public void setNext(Link<ET> nxt) {
		this.next = nxt;
	}
	
	public Link<ET> getPrevious()
	{
		return previous;
	}

	public void setPrevious(Link<ET> prv) {
		this.previous = prv;
	}
	
	public Link<ET> getNext()
	{
		return next;
	}
}
