/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.site.api.model;

public class DetailSearchResponse {
    private Site site;

    public DetailSearchResponse(Site site) {
        this.site = site;
    }

    public Site getSite() {
        return site;
    }
}
