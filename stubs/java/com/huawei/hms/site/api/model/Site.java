/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.site.api.model;

public class Site {
    private String siteId;
    private String name;
    private String formatAddress;
    private Coordinate location;
    private CoordinateBounds viewport;

    public Site(String siteId, String name, String formatAddress, Coordinate location, CoordinateBounds viewport) {
        this.siteId = siteId;
        this.name = name;
        this.formatAddress = formatAddress;
        this.location = location;
        this.viewport = viewport;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getName() {
        return name;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public Coordinate getLocation() {
        return location;
    }

    public CoordinateBounds getViewport() {
        return viewport;
    }
}
