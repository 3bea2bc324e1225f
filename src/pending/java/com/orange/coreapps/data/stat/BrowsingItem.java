/*
 * A Serializable value object made of a Date timestamp, an event String and a list of Param. Its
 * equals and hashCode both read the same three fields in the same order, so a new field has to be
 * added to both.
 */
package com.orange.coreapps.data.stat;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

public class BrowsingItem implements Serializable {

    private static final long serialVersionUID = -933560460171286166L;

    private Date timestamp;

    private String event;

    private List<Param> params;

    public BrowsingItem(final Date timestamp, final String event, final List<Param> params) {
        // Stores the given Date and list references as they are, so later changes made by the
        // caller show up in this item.
        this.timestamp = timestamp;
        this.event = event;
        this.params = params;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result;
        // Identity gives true at once. Because instanceof is false for null, a null argument falls
        // into the false branch without a separate check.
        if (this == o) {
            result = true;
        } else if (!(o instanceof BrowsingItem)) {
            result = false;
        } else {
            BrowsingItem generalParams = (BrowsingItem) o;
            // Each field pair goes to a_2 in the order timestamp, event, params, and the closing
            // a() call gives the equality result.
            result = new a_2()
                    .a(timestamp, generalParams.timestamp)
                    .a(event, generalParams.event)
                    .a(params, generalParams.params)
                    .a();
        }

        return result;
    }

    public String getEvent() {
        return event;
    }

    public List<Param> getParams() {
        return params;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        // Starts b_2 with 17 and 37 and feeds the same fields in the same order as equals. Keep
        // the two in step.
        return new b_2(17, 37)
                .a(timestamp)
                .a(event)
                .a(params)
                .a();
    }
}
