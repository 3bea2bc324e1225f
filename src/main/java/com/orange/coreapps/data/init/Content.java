/*
 * Carries one piece of remote content as three raw strings: a URL, a timestamp and a segment path.
 * Gson reads each from the key in its annotation, and any of them stays null when its key is
 * absent, since nothing is parsed or checked here.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Content implements Serializable {

    private static final long serialVersionUID = 0L;

    @SerializedName("dbg_segmentPath")
    private String mSegmentPath;

    @SerializedName("timestamp")
    private String mTimeStamp;

    @SerializedName("url")
    private String mUrl;

    public String getSegmentPath() {
        return this.mSegmentPath;
    }

    public String getTimeStamp() {
        return this.mTimeStamp;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setSegmentPath(String mSegmentPath) {
        this.mSegmentPath = mSegmentPath;
    }

    public void setTimeStamp(String mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
