/*
 * Abstract base for response items: it holds the icon id, label, sub-label and the protected
 * solutionTraceKenobi, and defines value equality over those four. Subclasses add their own fields
 * and chain to this equals and hashCode. Each subclass implements accept to call the matching
 * DYDUItemVisitor overload, so callers can handle item kinds through double dispatch instead of
 * instanceof tests. The icon id is turned into a resource id by DYDUIconResolver.
 */
package com.orange.coreapps.data.dydu;

import com.orange.coreapps.ui.dydu.DYDUIconResolver;

import java.io.Serializable;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

public abstract class DYDUItem implements Serializable {

    public DYDUItem() {
    }

    public DYDUItem(final String iconId, final String label, final String subLabel, final String solutionTraceKenobi) {
        this.iconId = iconId;
        this.label = label;
        this.subLabel = subLabel;
        this.solutionTraceKenobi = solutionTraceKenobi;
    }

    /**
     * Called by the visitor pattern ({@see DYDUItemVisitor}).
     * This function MUST call the {@see DYDUItemVisitor.visit} method for the effective class.
     * @param visitor the visitor to dispatch to
     */
    public abstract void accept(DYDUItemVisitor visitor);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        final boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            final DYDUItem rhs = (DYDUItem) o;
            result = new a_2()
                    .a(iconId, rhs.iconId)
                    .a(label, rhs.label)
                    .a(subLabel, rhs.subLabel)
                    .a(solutionTraceKenobi, rhs.solutionTraceKenobi)
                    .a();
        }
        return result;
    }

    public String getIconId() {
        return iconId;
    }

    /**
     * Resolved on every call from the current iconId; the mapping itself is in DYDUIconResolver.
     */
    public int getIconResourceId() {
        return DYDUIconResolver.getResourceId(iconId);
    }

    public String getLabel() {
        return label;
    }

    public String getSubLabel() {
        return subLabel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return new b_2(17, 37)
                .a(iconId)
                .a(label)
                .a(subLabel)
                .a(solutionTraceKenobi)
                .a();
    }

    public void setIconId(final String value) {
        this.iconId = value;
    }

    public void setLabel(final String value) {
        this.label = value;
    }

    public void setSubLabel(final String value) {
        this.subLabel = value;
    }

    private static final long serialVersionUID = -8174521399755570198L;

    /**
     * Protected so subclasses can declare their own getter and setter for it; the NoLink,
     * OtherRequest and Question constructors pass null.
     */
    protected String solutionTraceKenobi;

    private String iconId;
    private String label;
    private String subLabel;

    /**
     * Has one overload per item kind, so a new kind needs a new method here and in every
     * implementation.
     */
    public interface DYDUItemVisitor {
        void visit(DYDUAppExtItem item);
        void visit(DYDUBrowserExtItem item);
        void visit(DYDUInAppItem item);
        void visit(DYDUNoLinkItem item);
        void visit(DYDUOtherRequestItem item);
        void visit(DYDUPhoneItem item);
        void visit(DYDUQuestionItem item);
        void visit(DYDUWebviewItem item);
    }
}
