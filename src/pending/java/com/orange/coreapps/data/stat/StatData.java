/*
 * Wraps one list of BrowsingItem, and both equals and hashCode depend on that list alone.
 */
package com.orange.coreapps.data.stat;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.a.a.a_2;
import org.apache.commons.a.a.b_2;

/**
 * Class storing STAT datas
 */
public class StatData implements Serializable {

    private static final long serialVersionUID = -3224189364339320765L;

    private List<BrowsingItem> browsingData;

    /**
     * Keeps the caller's list reference, so later changes to that list alter what equals and
     * hashCode read.
     */
    public StatData(final List<BrowsingItem> browsingData) {
        this.browsingData = browsingData;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof StatData)) {
            result = false;
        } else {
            StatData statData = (StatData) o;
            // Once the identity and instanceof tests pass, the result comes from a_2 over the two
            // browsingData lists. Because instanceof is false for null, that case is already
            // covered.
            result = new a_2()
                    .a(browsingData, statData.browsingData)
                    .a();
        }
        return result;
    }

    public List<BrowsingItem> getBrowsingData() {
        return browsingData;
    }

    @Override
    public int hashCode() {
        // Uses the same seeds, 17 and 37, as BrowsingItem and feeds only browsingData, which
        // matches the single field compared in equals.
        return new b_2(17, 37)
                .a(browsingData)
                .a();
    }
}
