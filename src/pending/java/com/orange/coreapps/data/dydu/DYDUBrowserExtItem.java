/*
 * Item for a browser URL plus opening and schedule texts, layered on the shared DYDUItem fields.
 * The full constructor fills the base fields through super and stores the rest locally. The
 * no-argument constructor leaves every field null until the setters run. equals and hashCode
 * extend the inherited comparison with url, opening and schedule, so all seven values take part,
 * and accept routes to the browser overload of the visitor.
 */
package com.orange.coreapps.data.dydu;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

public class DYDUBrowserExtItem extends DYDUItem {

    public DYDUBrowserExtItem() {
    }

    public DYDUBrowserExtItem(final String iconId, final String label, final String subLabel, final String urlBrowser, final String opening, final String schedule, final String solutionTraceKenobi) {
        super(iconId, label, subLabel, solutionTraceKenobi);
        // The parameter is named urlBrowser but is stored in url, which is the field that getUrl,
        // equals and hashCode read.
        this.url = urlBrowser;
        this.opening = opening;
        this.schedule = schedule;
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
        } else if (!(o instanceof DYDUBrowserExtItem)) {
            result = false;
        } else {
            final DYDUBrowserExtItem rhs = (DYDUBrowserExtItem) o;
            // The inherited check rejects any object whose runtime class differs, even when it
            // passes the instanceof test above.
            result = new a_2()
                    .a(super.equals(o))
                    .a(this.url, rhs.url)
                    .a(this.opening, rhs.opening)
                    .a(this.schedule, rhs.schedule)
                    .a();
        }
        return result;
    }

    public String getOpening() {
        return opening;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getSolutionTraceKenobi() {
        return solutionTraceKenobi;
    }

    public String getUrl() {
        return url;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Takes the same fields as equals, so equal items produce equal hashes.
        return new b_2(17, 37)
                .b(super.hashCode())
                .a(url)
                .a(opening)
                .a(schedule)
                .a();
    }

    public void setOpening(final String value) {
        this.opening = value;
    }

    public void setSchedule(final String value) {
        this.schedule = value;
    }

    public void setSolutionTraceKenobi(final String solutionTraceKenobi) {
        this.solutionTraceKenobi = solutionTraceKenobi;
    }

    public void setUrl(final String value) {
        this.url = value;
    }

    private static final long serialVersionUID = -6922357059998978901L;
    private String url;
    private String opening;
    private String schedule;
}
