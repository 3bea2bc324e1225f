package com.v3d.zalveren.internal.configuration.server.model.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket behaviour parameters
 */
public class TicketParams {

    @Expose
    @SerializedName("twoways")
    private boolean twoways = false;

    @Expose
    @SerializedName("showstatus")
    private boolean showstatus = false;

    /**
     * Null when the server gives no purge delay.
     */
    @Expose
    @SerializedName("purge")
    private Integer purge;

    public boolean isTwoways() {
        return twoways;
    }

    public boolean isShowstatus() {
        return showstatus;
    }

    public Integer getPurge() {
        return purge;
    }
}
