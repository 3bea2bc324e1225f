/*
 * Maps each filter rule to a fixed array of low-level filter types, which getFilterTypes returns.
 * NO_RULE holds an empty array, while NONE holds the single none type, so the two rules differ.
 * MOBILE_OR_INTERNET_OR_MERGED_NSRU, for example, lists four types.
 */
package com.orange.authentication.manager.highLevelApi.client.api;

import com.orange.authentication.lowLevelApi.api.LowLevelFilterType;

public enum ClientAuthenticationApiFilterRule {
    NO_RULE(new LowLevelFilterType[]{}),
    MOBILE_OR_MERGED(new LowLevelFilterType[]{LowLevelFilterType.mobile, LowLevelFilterType.merged}),
    INTERNET_OR_MERGED(new LowLevelFilterType[]{LowLevelFilterType.internet, LowLevelFilterType.merged}),
    MOBILE_OR_INTERNET_OR_MERGED(new LowLevelFilterType[]{LowLevelFilterType.mobile, LowLevelFilterType.internet, LowLevelFilterType.merged}),
    MOBILE_OR_INTERNET_OR_MERGED_NSRU(new LowLevelFilterType[]{LowLevelFilterType.mobile, LowLevelFilterType.internet, LowLevelFilterType.merged, LowLevelFilterType.nsru}),
    INTERNET_OR_MERGED_NSRU(new LowLevelFilterType[]{LowLevelFilterType.internet, LowLevelFilterType.merged, LowLevelFilterType.nsru}),
    NSRU(new LowLevelFilterType[]{LowLevelFilterType.nsru}),
    BUSINESS(new LowLevelFilterType[]{LowLevelFilterType.business}),
    NONE(new LowLevelFilterType[]{LowLevelFilterType.none});

    /**
     * Set once per constant when the enum is initialised. For every constant except NO_RULE, the
     * order of the types follows the constant's name from left to right.
     */
    private LowLevelFilterType[] _filterTypes;

    private ClientAuthenticationApiFilterRule(LowLevelFilterType[] filterTypes) {
        _filterTypes = filterTypes;
    }

    public LowLevelFilterType[] getFilterTypes() {
        return _filterTypes;
    }
}
