/*
 * Copies a ticket message KPI into plain fields when it is created, so later changes to the KPI
 * are not reflected. The status is derived once: local messages are SENT, and remote ones are READ
 * or RECEIVED depending on their read flag. Parcel writing and the private parcel constructor
 * handle status, both dates and the strings in the same fixed order.
 */
package com.v3d.zalveren.internal.ticket.imp;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.ticket.EQTicketMessage;
import com.v3d.zalveren.external.manager.ticket.enums.EQTicketMessageStatus;
import com.v3d.zalveren.internal.kpi.ticket.EQTicketMessageKpi;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Link between the Ticket API and the internal API.
 */
public class TicketMessageImpl implements Serializable, EQTicketMessage {

    /**
     * Always set by either constructor and parcelled by enum name.
     */
    private EQTicketMessageStatus mStatus;
    private Date mCreationDate;
    private String mContent;
    private String mIdMessage;
    private String mIdTicket;
    private String mCreatorName;
    private Date mReadDate;

    /**
     * Constructor.
     * @param ticket the kpi ticket
     */
    public TicketMessageImpl(EQTicketMessageKpi ticket) {

        //Important to have UTC date information
        Calendar cal = new GregorianCalendar();
        // The time is set before the zone, and getTime returns the instant given by the timestamp;
        // the UTC zone affects only calendar fields, not the Date value.
        cal.setTimeInMillis(ticket.getTimestamp());
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        mCreationDate = cal.getTime();

        //Important to have UTC date information
        cal.setTimeInMillis(ticket.getReadTimestamp());
        // The same calendar is reused for the read timestamp, so both dates are built the same
        // way.
        mReadDate = cal.getTime();
        mContent = ticket.getContent();
        mIdMessage = ticket.getMessageId();
        mIdTicket = ticket.getIdTicket();
        mCreatorName = ticket.getOperatorName();

        // A local message counts as SENT whatever its read flag; only remote messages are split
        // into READ and RECEIVED.
        if(!ticket.isFromRemote()) {
            mStatus = EQTicketMessageStatus.SENT;
        } else {
            if(ticket.isRead()) {
                mStatus = EQTicketMessageStatus.READ;
            } else {
                mStatus = EQTicketMessageStatus.RECEIVED;
            }
        }

    }

    /**
     * Getter {@link EQTicketMessage#getStatus()}
     * @return A String containing the message status
     */
    public EQTicketMessageStatus getStatus() {

            return mStatus;
    }

    /**
     * Getter {@link EQTicketMessage#getCreationDate()}
     * @return The creation date
     */
    public Date getCreationDate() {

            return mCreationDate;
    }

    /**
     * Getter {@link EQTicketMessage#getIdMessage()}
     * @return The message ID
     */
    public String getIdMessage() {
            return mIdMessage;
    }

    /**
     * Getter {@link com.v3d.zalveren.external.manager.ticket.EQTicketMessage#getContent()}
     * @return The content of the message
     */
    public String getContent() {

            return mContent;
    }

    /**
     * @see Object#toString()
     */
    public String toString() {

        // Fields are concatenated without separators, so the result is meant for logs rather than
        // parsing.
        String str = "Message ID : " + mIdMessage;
        str += "Ticket ID : " + mIdTicket;
        str += "Status : " + mStatus;
        str += "Creation date : " + mCreationDate;
        str += "Read date : " + mReadDate;
        str += "Creator name : " + mCreatorName;
        str += "Content : " + mContent;
        return str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @see Parcelable#writeToParcel(Parcel, int)
     * @param destination The given parcel
     * @param flags Some flags
     */
    public void writeToParcel(Parcel destination, int flags) {
        // Both dates are written as epoch milliseconds, and the string order here (content,
        // creator, message id, ticket id) must match the reader below.
        destination.writeString(mStatus.name());
        destination.writeLong(mCreationDate.getTime());
        destination.writeLong(mReadDate.getTime());
        destination.writeString(mContent);
        destination.writeString(mCreatorName);
        destination.writeString(mIdMessage);
        destination.writeString(mIdTicket);
    }

    /**
     * Parcelable creator
     */
    public static final Creator<TicketMessageImpl> CREATOR =
            new Creator<TicketMessageImpl>() {
                @Override
                public TicketMessageImpl createFromParcel(Parcel parcel) {
                    return new TicketMessageImpl(parcel);
                }

                @Override
                public TicketMessageImpl[] newArray(int size) {
                    return new TicketMessageImpl[size];
                }
            };

    /**
     * Hidden constructor.
     * @param parcel The source parcel
     */
    private TicketMessageImpl(Parcel parcel) {

        // valueOf throws IllegalArgumentException if the parcel holds a name that is not an
        // EQTicketMessageStatus constant.
        mStatus = EQTicketMessageStatus.valueOf(parcel.readString());
        mCreationDate = new Date(parcel.readLong());
        mReadDate = new Date(parcel.readLong());
        mContent = parcel.readString();
        mCreatorName = parcel.readString();
        mIdMessage = parcel.readString();
        mIdTicket = parcel.readString();
    }
}
