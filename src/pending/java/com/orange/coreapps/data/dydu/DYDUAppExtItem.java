/*
 * Item carrying a package name on top of the shared DYDUItem fields, with visitor dispatch, value
 * equality and a getter and setter for the inherited protected solutionTraceKenobi. Equality and
 * hashing first take the inherited result, which covers icon, labels and solutionTraceKenobi, then
 * add packageName. Two items can therefore match only when all five values match and both have
 * exactly the same class.
 */
package com.orange.coreapps.data.dydu;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

/**
 * An item to launch an external application.
 */
public class DYDUAppExtItem extends DYDUItem {

    public DYDUAppExtItem() {
    }

    public DYDUAppExtItem(final String iconId, final String label, final String subLabel, final String packageName, final String solutionTraceKenobi) {
        super(iconId, label, subLabel, solutionTraceKenobi);
        this.packageName = packageName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(final DYDUItemVisitor visitor) {
        // Overload resolution picks visit(DYDUAppExtItem) because this has that static type here.
        visitor.visit(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        final boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof DYDUAppExtItem)) {
            result = false;
        } else {
            final DYDUAppExtItem rhs = (DYDUAppExtItem) o;
            // super.equals also compares getClass(), so an instance of any subclass never equals
            // this one, even with the same fields.
            result = new a_2()
                    .a(super.equals(o))
                    .a(packageName, rhs.packageName)
                    .a();
        }
        return result;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSolutionTraceKenobi() {
        return solutionTraceKenobi;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return new b_2(17, 37)
                .b(super.hashCode())
                .a(packageName)
                .a();
    }

    public void setPackageName(final String value) {
        this.packageName = value;
    }

    public void setSolutionTraceKenobi(final String solutionTraceKenobi) {
        this.solutionTraceKenobi = solutionTraceKenobi;
    }

    private static final long serialVersionUID = -2682795201894870597L;
    private String packageName;
}
