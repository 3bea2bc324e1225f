package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One weekly period of the scheduling block: a day of the week (1 Sunday to 7 Saturday) with a
 * start and an end time of day ("HH:mm").
 */
public class Period {

    @Expose
    @SerializedName("weekday")
    private int weekday;

    @Expose
    @SerializedName("start")
    private String start;

    @Expose
    @SerializedName("end")
    private String end;

    public int getWeekday() {
        return weekday;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
