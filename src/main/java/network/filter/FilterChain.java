package network.filter;

import java.util.ArrayList;

import filterrule.Filter2;

/**
 * Chain of filters. Iterates in registration order; first rejection wins.
 */
public final class FilterChain {

    /**
     * Evaluated in list order; the order set by the factory decides which rejection is reported.
     */
    public final ArrayList<Filter2> filters;

    public FilterChain(ArrayList<Filter2> filters) {
        this.filters = filters;
    }

    /**
     * Evaluates all filters against the provided network state.
     *
     * @return ACCEPTED if all filters pass, or the first REJECTED result encountered.
     */
    public FilterResult evaluate(NetworkState state) {
        // Stops at the first rejection, so later filters are not run; an empty list accepts.
        for (Filter2 filter : filters) {
            FilterResult result = filter.apply(state);
            if (!result.isAccepted()) {
                return result;
            }
        }
        return FilterResult.accept();
    }
}
