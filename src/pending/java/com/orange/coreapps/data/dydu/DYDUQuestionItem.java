package com.orange.coreapps.data.dydu;

/**
 * An item that refers to a question by its code.
 */
public class DYDUQuestionItem extends DYDUItem {

    public DYDUQuestionItem() {
    }

    /**
     * The trace value is fixed to null here.
     */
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

    private static final long serialVersionUID = -4455040410959708134L;

    private String code;
}
