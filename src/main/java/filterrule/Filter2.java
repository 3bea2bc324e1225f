package filterrule;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * One rule of a filter chain: accepts the network state or rejects it with a reason.
 */
public interface Filter2 {

    FilterResult apply(NetworkState state);
}
