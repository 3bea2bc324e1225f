/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.site.api;

import com.huawei.hms.site.api.model.SearchStatus;

public interface SearchResultListener<T> {
    void onSearchResult(T result);

    void onSearchError(SearchStatus status);
}
