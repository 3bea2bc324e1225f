/*
 * Item for a phone call, holding the number, an image number, and opening and schedule texts
 * besides the shared DYDUItem fields. The full constructor passes the shared values to super and
 * stores the four phone values. equals and hashCode extend the inherited comparison with all four,
 * and accept dispatches to the phone overload. DYDUPhoneRoamingItem extends this class without
 * overriding accept, so roaming items also reach the visitor through this method.
 */
package com.orange.coreapps.data.dydu;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

/**
 * An item to launch a phone call.
 */
public class DYDUPhoneItem extends DYDUItem {

    public DYDUPhoneItem() {
    }

    public DYDUPhoneItem(final String iconId, final String label, final String subLabel, final String phoneNumber,
            final String imagePhoneNumber, final String opening, final String schedule, final String solutionTraceKenobi) {
        super(iconId, label, subLabel, solutionTraceKenobi);
        this.phoneNumber = phoneNumber;
        this.imagePhoneNumber = imagePhoneNumber;
        this.opening = opening;
        this.schedule = schedule;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(final DYDUItemVisitor visitor) {
        // For a DYDUPhoneRoamingItem this still calls visit(DYDUPhoneItem), because the overload
        // is fixed by the static type of this here and the visitor has no roaming overload.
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
        } else if (!(o instanceof DYDUPhoneItem)) {
            result = false;
        } else {
            final DYDUPhoneItem rhs = (DYDUPhoneItem) o;
            // A DYDUPhoneItem and a DYDUPhoneRoamingItem with identical values pass the instanceof
            // check but fail super.equals, because its getClass comparison sees two different
            // classes.
            result = new a_2()
                    .a(super.equals(o))
                    .a(phoneNumber, rhs.phoneNumber)
                    .a(imagePhoneNumber, rhs.imagePhoneNumber)
                    .a(opening, rhs.opening)
                    .a(schedule, rhs.schedule)
                    .a();
        }
        return result;
    }

    public String getImagePhoneNumber() {
        return imagePhoneNumber;
    }

    public String getOpening() {
        return opening;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getSolutionTraceKenobi() {
        return solutionTraceKenobi;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Same fields, in the same order as equals.
        return new b_2(17, 37)
                .b(super.hashCode())
                .a(phoneNumber)
                .a(imagePhoneNumber)
                .a(opening)
                .a(schedule)
                .a();
    }

    public void setImagePhoneNumber(final String value) {
        this.imagePhoneNumber = value;
    }

    public void setOpening(final String value) {
        this.opening = value;
    }

    public void setPhoneNumber(final String value) {
        this.phoneNumber = value;
    }

    public void setSchedule(final String value) {
        this.schedule = value;
    }

    public void setSolutionTraceKenobi(final String solutionTraceKenobi) {
        this.solutionTraceKenobi = solutionTraceKenobi;
    }

    private static final long serialVersionUID = -5173776518143323579L;
    private String phoneNumber;
    private String imagePhoneNumber;
    private String opening;
    private String schedule;
}
