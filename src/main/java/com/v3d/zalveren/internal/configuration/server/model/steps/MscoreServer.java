package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mscore server of a shooter or scoring step. The url may come without a scheme.
 */
public class MscoreServer {

    @SerializedName("url")
    @Expose
    private String url = "";

    /**
     * Url of the server
     * @return
     */
    public String getUrl() {
        return url;
    }

}
