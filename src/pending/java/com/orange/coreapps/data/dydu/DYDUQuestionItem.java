/*
 * Item identified by a question code; both constructors leave solutionTraceKenobi null. Equality
 * adds the code to the inherited check, and accept dispatches to the question overload.
 */
package com.orange.coreapps.data.dydu;

/**
 * An item that refers to a question by its code.
 */
public class DYDUQuestionItem extends DYDUItem {

    public DYDUQuestionItem() {
    }

    public DYDUQuestionItem(final String iconId, final String label, final String subLabel, final String code) {
        super(iconId, label, subLabel, null);
        this.code = code;
    }

    @Override
    public void accept(final DYDUItemVisitor visitor) {
        visitor.visit(this);
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String value) {
        this.code = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DYDUQuestionItem) || !super.equals(o)) {
            return false;
        }
        final String other = ((DYDUQuestionItem) o).code;
        // Null-safe comparison: two null codes are equal, and a null code never equals a non-null
        // one.
        return code == null ? other == null : code.equals(other);
    }

    @Override
    public int hashCode() {
        // A null code contributes 0, so an item with no code hashes to 31 times the inherited
        // hash.
        return 31 * super.hashCode() + (code == null ? 0 : code.hashCode());
    }

    private static final long serialVersionUID = -4455040410959708134L;

    private String code;
}
