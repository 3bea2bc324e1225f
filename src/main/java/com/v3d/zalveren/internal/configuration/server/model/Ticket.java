package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.ticket.Customs;
import com.v3d.zalveren.internal.configuration.server.model.ticket.TicketParams;

/**
 * Ticket block of the server configuration
 */
public class Ticket {

    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    /**
     * Null when the "survey" block is absent.
     */
    @Expose
    @SerializedName("survey")
    private SurveyTest surveyTest;

    @Expose
    @SerializedName("customs")
    private Customs customs = new Customs();

    @Expose
    @SerializedName("params")
    private TicketParams ticketParams = new TicketParams();

    @Expose
    @SerializedName("gps")
    private Gps gps = new Gps();

    public boolean isEnable() {
        return enable;
    }

    public SurveyTest getSurveyTest() {
        return surveyTest;
    }

    public Customs getCustoms() {
        return customs;
    }

    public TicketParams getTicketParams() {
        return ticketParams;
    }

    public Gps getGps() {
        return gps;
    }
}
