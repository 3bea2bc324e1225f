package network.filter;

import java.util.ArrayList;

import filterrule.DataFilter;
import filterrule.Filter2;
import filterrule.RadioFilter;

/**
 * Factory for building the default filter chain: radio and data filters.
 */
public final class DefaultFilterChainFactory {

    /**
     * The radio filter is told data is required, so this chain checks both radio and data.
     */
    public FilterChain createDefaultChain() {
        ArrayList<Filter2> filters = new ArrayList<>();

        filters.add(new RadioFilter(true));
        filters.add(new DataFilter());

        return new FilterChain(filters);
    }
}
