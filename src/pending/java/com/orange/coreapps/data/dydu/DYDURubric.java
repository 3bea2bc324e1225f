/*
 * Titled group of DYDUItem entries with no setters, so the title and list reference stay fixed
 * after construction; equals and hashCode cover both.
 */
package com.orange.coreapps.data.dydu;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

public class DYDURubric implements Serializable {

    /**
     * Being private, it can be reached only from inside this class or through reflection; other
     * code must supply a title and a list.
     */
    private DYDURubric() {
    }

    public DYDURubric(final String title, final List<DYDUItem> items) {
        this.title = title;
        // The caller's list is kept by reference, so changing it later alters what getItems
        // returns and what equals and hashCode see.
        this.items = items;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        final boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof DYDURubric)) {
            result = false;
        } else {
            final DYDURubric rhs = (DYDURubric) o;
            result = new a_2()
                    .a(title, rhs.title)
                    .a(items, rhs.items)
                    .a();
        }
        return result;
    }

    public List<DYDUItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return new b_2(17, 37)
                .a(title)
                .a(items)
                .a();
    }

    private static final long serialVersionUID = 8373231932600722456L;

    private String title;
    private List<DYDUItem> items;
}
