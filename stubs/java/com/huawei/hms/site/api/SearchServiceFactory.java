/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.site.api;

import android.content.Context;

import com.huawei.hms.site.api.model.DetailSearchRequest;
import com.huawei.hms.site.api.model.DetailSearchResponse;
import com.huawei.hms.site.api.model.QuerySuggestionRequest;
import com.huawei.hms.site.api.model.QuerySuggestionResponse;
import com.huawei.hms.site.api.model.SearchStatus;

/** No site service is reachable here: every search ends in a search error. */
public final class SearchServiceFactory {
    private SearchServiceFactory() {
    }

    public static SearchService create(Context context, String apiKey) {
        return new SearchService() {
            @Override
            public void querySuggestion(QuerySuggestionRequest request, SearchResultListener<QuerySuggestionResponse> listener) {
                listener.onSearchError(new SearchStatus("SERVICE_UNAVAILABLE", "Site service not available"));
            }

            @Override
            public void detailSearch(DetailSearchRequest request, SearchResultListener<DetailSearchResponse> listener) {
                listener.onSearchError(new SearchStatus("SERVICE_UNAVAILABLE", "Site service not available"));
            }
        };
    }
}
