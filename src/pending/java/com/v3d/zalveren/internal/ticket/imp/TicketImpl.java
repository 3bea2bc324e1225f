/*
 * Presents a ticket KPI and its message list as an EQTicket. The public constructor stores both
 * and builds a location from the KPI's GPS part, taking the address from the ticket part when
 * there is one. Almost every getter reads the KPI's ticket part and returns null when the KPI or
 * that part is missing. Parcel writing and the private parcel constructor handle location, survey,
 * messages and KPI in the same fixed order. mSurvey is assigned only when reading a parcel.
 */
package com.v3d.zalveren.internal.ticket.imp;

import android.os.Parcel;

import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.external.manager.ticket.EQTicket;
import com.v3d.zalveren.external.manager.ticket.EQTicketLocation;
import com.v3d.zalveren.external.manager.ticket.EQTicketMessage;
import com.v3d.zalveren.internal.kpi.base.EQTicketKpi;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTicketKpiPart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common2.SurveyQuestions;

import app.log.LogHelper;

/**
 * Implementation of {@link EQTicket}.
 */
public class TicketImpl implements Serializable, EQTicket {

    //Ticket KPI
    private EQTicketKpi mTicketKpi;

    //Ticket location
    private EQTicketLocation mTicketLocation;

    //Survey
    private EQSurvey mSurvey;

    //List of messages
    private List<EQTicketMessage> mListMessages;


    /**
     * Constructor.
     *
     * @param idTicket The ticket KPI
     * @param listMessages The list of ticket messages
     */
    public TicketImpl(EQTicketKpi idTicket, List<EQTicketMessage> listMessages) {

        LogHelper.verbose("TicketManager", "TicketImpl()");
        // The list is stored by reference, so later changes to the caller's list show through
        // getMessages.
        mTicketKpi = idTicket;
        mListMessages = listMessages;

        // Retrieve location fields
        EQGpsKpiPart ticketLocation = idTicket.getGpsInfos();
        // idTicket must be non-null because getGpsInfos is called on it directly; without a GPS
        // part the location stays null.
        if (ticketLocation != null) {

            //Create ticket location
            mTicketLocation = new EQTicketLocation(
                ticketLocation.getLatitude(),
                ticketLocation.getLongitude(),
                ((idTicket.getTicketKpiPart() != null) ? idTicket.getTicketKpiPart().getAddress() : null));
        }
    }

    /**
     * Getter {@link com.v3d.zalveren.external.manager.ticket.EQTicket#getLocation()}
     * @return The location
     */
    public EQTicketLocation getLocation() {
        // Null when the KPI had no GPS part, or when a parcel carried no location.
        return this.mTicketLocation;
    }

    /**
     * Getter {@link com.v3d.zalveren.external.manager.ticket.EQTicket#getMessages()}
     * @return The list of {@link EQTicketMessage}
     */
    public List<EQTicketMessage> getMessages() {
        return this.mListMessages;
    }

    /**
     * Getter {@link com.v3d.zalveren.external.manager.ticket.EQTicket#getId()}
     * @return String The ticket identifier
     */
    public String getId() {

        // Both the KPI and its ticket part must be present; a KPI without a ticket part gives a
        // null id.
        if (mTicketKpi != null && mTicketKpi.getTicketKpiPart() != null) {
            // Like getExternalStatus, null is returned when the ticket part is missing.
            return mTicketKpi.getTicketKpiPart().getTicketId();
        }
        return null;
    }

    /**
     * Getter {@link com.v3d.zalveren.external.manager.ticket.EQTicket#getCreationDate()}
     * @return The creation date
     */
    public Date getCreationDate() {
        if (mTicketKpi!=null) {
            // Comes from the KPI itself, so it is available even when the ticket part is missing.
            return mTicketKpi.getDate();
        }
        return null;
    }

    /**
     * Getter {@link com.v3d.zalveren.external.manager.ticket.EQTicket#getCloseDate()}
     */
    public Date getCloseDate() {

        if (mTicketKpi!=null && mTicketKpi.getTicketKpiPart() != null) {
            return mTicketKpi.getTicketKpiPart().getCloseDate();
        }
        return null;

    }

    /**
     * Getter {@link EQTicket#getIssueDate()}
     */
    public Date getIssueDate () {

        // The issue timestamp is read as milliseconds since the epoch by the Date constructor, for
        // example 0 gives 1 January 1970 UTC.
        if(mTicketKpi != null && mTicketKpi.getTicketKpiPart() != null) {
            //format date
            return new Date(mTicketKpi.getTicketKpiPart().getIssueTimestamp());
        }
        return null;

    }

    /**
     * Getter {@link EQTicket#getReopenedDate()}
     */
    public Date getReopenedDate() {

        if (mTicketKpi!=null && mTicketKpi.getTicketKpiPart() != null) {
            return mTicketKpi.getTicketKpiPart().getReopenedDate();
        }
        return null;
    }

    /**
     * Getter {@link EQTicket#getLastUpdateDate()}
     */
    public Date getLastUpdateDate() {

        if (mTicketKpi!=null && mTicketKpi.getTicketKpiPart() != null) {
            return mTicketKpi.getTicketKpiPart().getLastUpdateDate();
        }

        return null;
    }

    /**
     * Getter {@link com.v3d.zalveren.external.manager.ticket.EQTicket#getExternalStatus()}
     */
    public String getExternalStatus() {

        if (mTicketKpi != null) {
            //get ticket infos
            EQTicketKpiPart ticketPart = mTicketKpi.getTicketKpiPart();
            if (ticketPart != null) {
                return ticketPart.getExternalStatus();
            }
        }
        return null;
    }

    /**
     * Getter{@link com.v3d.zalveren.external.manager.ticket.EQTicket#getSurveyData()}
     */
    public SurveyQuestions getSurveyData() {
        // Survey answers are read from the ticket part and are separate from the mSurvey field
        // written to parcels.
        if (mTicketKpi != null && mTicketKpi.getTicketKpiPart() != null) {
            return mTicketKpi.getTicketKpiPart().getSurvey();
        }
        return null;
    }

    /**
     * Each call also logs the id at info level; with no ticket part it returns "Ticket identifier
     * = null".
     */
    public String toString() {

        String ticketId = null;
        if (mTicketKpi != null && mTicketKpi.getTicketKpiPart() != null) {
            ticketId = mTicketKpi.getTicketKpiPart().getTicketId();
        }

        LogHelper.info("TicketManager", "ID = " + ticketId);
        return "Ticket identifier = " + ticketId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {

        // This write order must match the reads in the private parcel constructor; changing one
        // without the other mixes up the fields.
        destination.writeSerializable(mTicketLocation);
        // Written with flags 0 rather than the flags passed in, and may be null when the ticket
        // came from the public constructor.
        destination.writeParcelable(mSurvey, 0);
        destination.writeList(mListMessages);
        destination.writeSerializable(mTicketKpi);

    }

    /**
     * Parcelable creator
     */
    public static final Creator<TicketImpl> CREATOR = new Creator<TicketImpl>() {
        public TicketImpl createFromParcel(Parcel source) {

            return new TicketImpl(source);
        }

        public TicketImpl[] newArray(int size) {
            return new TicketImpl[size];
        }
    };

    /**
     * Private constructor for Parcel impl.
     * @param source The parcel source
     */
    private TicketImpl(Parcel source) {
        mTicketLocation = (EQTicketLocation) source.readSerializable();
        mSurvey = (EQSurvey) source.readParcelable(EQSurvey.class.getClassLoader());
        // A fresh list is created because readList appends into the list it is given.
        mListMessages = new ArrayList<>();
        source.readList(mListMessages, EQTicketMessage.class.getClassLoader());
        mTicketKpi = (EQTicketKpi) source.readSerializable();
    }
}
