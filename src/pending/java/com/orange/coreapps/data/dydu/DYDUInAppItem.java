/*
 * Item pointing at an in-app destination path, adding pathInapp to the shared DYDUItem fields. It
 * has three constructors: empty, path only, and full. equals and hashCode add pathInapp to the
 * inherited comparison of icon, labels and solutionTraceKenobi, and accept dispatches to the
 * in-app visitor overload.
 */
package com.orange.coreapps.data.dydu;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

/**
 * An item to launch an in-application page
 */
public class DYDUInAppItem extends DYDUItem {

    public DYDUInAppItem() {
    }

    /**
     * Only pathInapp is set; icon, labels and solutionTraceKenobi stay null, so getIconResourceId
     * will hand a null id to the resolver.
     */
    public DYDUInAppItem(final String pathInapp) {
        this.pathInapp = pathInapp;
    }

    public DYDUInAppItem(final String iconId, final String label, final String subLabel, final String pathInapp, final String solutionTraceKenobi) {
        super(iconId, label, subLabel, solutionTraceKenobi);
        this.pathInapp = pathInapp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(final DYDUItemVisitor visitor) {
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
        } else if (!(o instanceof DYDUInAppItem)) {
            result = false;
        } else {
            final DYDUInAppItem rhs = (DYDUInAppItem) o;
            // super.equals runs first and demands the same runtime class as well as matching
            // shared fields.
            result = new a_2()
                    .a(super.equals(o))
                    .a(pathInapp, rhs.pathInapp)
                    .a();
        }
        return result;
    }

    public String getPathInapp() {
        return pathInapp;
    }

    public String getSolutionTraceKenobi() {
        return solutionTraceKenobi;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Mirrors equals: the inherited hash first, then pathInapp.
        return new b_2(17, 37)
                .b(super.hashCode())
                .a(pathInapp)
                .a();
    }

    public void setPathInapp(final String value) {
        this.pathInapp = value;
    }

    public void setSolutionTraceKenobi(final String solutionTraceKenobi) {
        this.solutionTraceKenobi = solutionTraceKenobi;
    }

    private static final long serialVersionUID = -2153895302154710856L;

    private String pathInapp;
}
