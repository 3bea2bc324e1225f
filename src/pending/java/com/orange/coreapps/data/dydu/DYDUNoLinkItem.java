/*
 * Item with only the shared icon, label and sub-label, built with a null solutionTraceKenobi. It
 * adds no state, inherits equals and hashCode, and dispatches to the no-link visitor overload.
 */
package com.orange.coreapps.data.dydu;

/**
 * An item with no action on click.
 */
public class DYDUNoLinkItem extends DYDUItem {

    public DYDUNoLinkItem() {
    }

    public DYDUNoLinkItem(final String iconId, final String label, final String subLabel) {
        super(iconId, label, subLabel, null);
    }

    @Override
    public void accept(final DYDUItemVisitor visitor) {
        visitor.visit(this);
    }

    private static final long serialVersionUID = -7820098246329377431L;
}
