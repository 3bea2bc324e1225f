/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.site.api.model;

public class QuerySuggestionRequest {
    private String query;
    private String countryCode;
    private String language;
    private CoordinateBounds bounds;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBounds(CoordinateBounds bounds) {
        this.bounds = bounds;
    }
}
