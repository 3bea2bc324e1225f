package com.orange.coreapps.data.dydu;

/**
 * An item to ask the client for another (new) request.
 */
public class DYDUOtherRequestItem extends DYDUItem {

    public DYDUOtherRequestItem() {
    }

    /**
     * No trace value is taken; the base field is always null for this kind.
     */
    public DYDUOtherRequestItem(final String iconId, final String label, final String subLabel) {
        super(iconId, label, subLabel, null);
    }

    @Override
    public void accept(final DYDUItemVisitor visitor) {
        visitor.visit(this);
    }

    private static final long serialVersionUID = -5093970155692991666L;
}
