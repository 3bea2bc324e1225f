/*
 * Holds the two integer values "others" and "screen" parsed by Gson. Each reads 0 when its key is
 * absent, and the setters overwrite them with no range check.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsThroughput {

    @SerializedName("others")
    @Expose
    private int others;

    @SerializedName("screen")
    @Expose
    private int screen;

    public int getOthers() {
        return others;
    }

    public int getScreen() {
        return screen;
    }

    //************** copy facilities ************

    public void setOthers(int others) {
        this.others = others;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }
}
