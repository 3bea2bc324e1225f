/*
 * Typed int id offering NONE at -1 and ZERO at 0.
 */
package com.fendavel.common.ints;

public class ActionId extends AbstractInt<ActionId> {
	public static final ActionId NONE = new ActionId(-1);
	public static final ActionId ZERO = new ActionId(0);

	@Deprecated
	public ActionId(int value) {
		super(value);
	}
}
