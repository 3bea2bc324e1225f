/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.site.api.model;

public class DetailSearchRequest {
    private String siteId;
    private String language;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
