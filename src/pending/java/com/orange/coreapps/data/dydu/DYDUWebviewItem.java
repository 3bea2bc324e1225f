/*
 * Item carrying a URL for an embedded web view, added to the shared DYDUItem fields. The full
 * constructor stores urlWebview in url and passes the rest to super. equals and hashCode add url
 * to the inherited comparison of icon, labels and solutionTraceKenobi, and accept dispatches to
 * the web-view visitor overload. Getters and setters expose url and the inherited
 * solutionTraceKenobi.
 */
package com.orange.coreapps.data.dydu;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

/**
 * An item to launch a link in a "webview" (ie, an embedded web browser).
 */
public class DYDUWebviewItem extends DYDUItem {

    public DYDUWebviewItem() {
    }

    public DYDUWebviewItem(final String iconId, final String label, final String subLabel, final String urlWebview, final String solutionTraceKenobi) {
        super(iconId, label, subLabel, solutionTraceKenobi);
        this.url = urlWebview;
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
        } else if (!(o instanceof DYDUWebviewItem)) {
            result = false;
        } else {
            final DYDUWebviewItem rhs = (DYDUWebviewItem) o;
            // The inherited check runs first and also requires the same runtime class, so only
            // DYDUWebviewItem instances can match.
            result = new a_2()
                    .a(super.equals(o))
                    .a(url, rhs.url)
                    .a();
        }
        return result;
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
        return new b_2(17, 37)
                .b(super.hashCode())
                .a(url)
                .a();
    }

    public void setSolutionTraceKenobi(final String solutionTraceKenobi) {
        this.solutionTraceKenobi = solutionTraceKenobi;
    }

    public void setUrl(final String value) {
        this.url = value;
    }

    private static final long serialVersionUID = 518052963347198908L;
    private String url;
}
