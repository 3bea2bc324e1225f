/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.site.api;

import com.huawei.hms.site.api.model.DetailSearchRequest;
import com.huawei.hms.site.api.model.DetailSearchResponse;
import com.huawei.hms.site.api.model.QuerySuggestionRequest;
import com.huawei.hms.site.api.model.QuerySuggestionResponse;

public interface SearchService {
    void querySuggestion(QuerySuggestionRequest request, SearchResultListener<QuerySuggestionResponse> listener);

    void detailSearch(DetailSearchRequest request, SearchResultListener<DetailSearchResponse> listener);
}
