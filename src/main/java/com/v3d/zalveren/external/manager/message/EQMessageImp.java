/*
 * Holds one message's fields and moves them through an Android Parcel. writeToParcel writes the
 * ids, title, content, both dates as epoch milliseconds and the status as an ordinal, and the
 * Parcel constructor reads them back in that same order. A second constructor fills the fields
 * from any EQMessage, and the no-argument one leaves them at defaults.
 */
package com.v3d.zalveren.external.manager.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Implementation of {@link EQMessage}
 */
public class EQMessageImp implements EQMessage {

    public int id;
    public String title;
    public String content;
    public Date startDate;
    public Date endDate;
    public EQMessageStatus status;
    public int messageId;

    /**
     * Parcelable Creator for EQ Message object.
     */
    public static final Parcelable.Creator<EQMessageImp> CREATOR = new Parcelable.Creator<EQMessageImp>() {
        @Override
        public EQMessageImp createFromParcel(Parcel in) {
            return new EQMessageImp(in);
        }

        @Override
        public EQMessageImp[] newArray(int size) {
            return new EQMessageImp[size];
        }
    };

    /***
     * Constructor
     * @param parcel Parcel
     */
    public EQMessageImp(Parcel parcel) {
        //Retrieve values
        id = parcel.readInt();
        // Fields are read in exactly the order writeToParcel writes them (id, messageId, title,
        // content, start, end, status), so a change to one side must be made on the other.
        messageId = parcel.readInt();
        title = parcel.readString();
        content = parcel.readString();
        long dateMillis = parcel.readLong();
        // -1 stands for a null date written by writeToParcel, so a message without a start date
        // comes back with startDate null.
        startDate = dateMillis != -1 ? new Date(dateMillis) : null;
        dateMillis = parcel.readLong();
        endDate = dateMillis != -1 ? new Date(dateMillis) : null;
        int statusOrdinal = parcel.readInt();
        // The ordinal indexes the enum's declaration order, not getKey, so for example
        // MESSAGE_READ_STATUS is written as 2 and read back as values()[2]; reordering the
        // constants changes what stored parcels mean.
        status = statusOrdinal != -1 ? EQMessageStatus.values()[statusOrdinal] : null;
    }

    /***
     * Constructor
     * @param msg EQMessage
     */
    public EQMessageImp(EQMessage msg) {
        // Fills every field from the getters of the given message.
        id = msg.getId();
        title = msg.getTitle();
        content = msg.getContent();
        startDate = msg.getStartDate();
        endDate = msg.getEndDate();
        status = msg.getStatus();
        messageId = msg.getMessageId();
    }

    /**
     * Used for creating a noParam parcelable
     */
    public EQMessageImp() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        //Fill parcel
        parcel.writeInt(id);
        parcel.writeInt(getMessageId());
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeLong(startDate != null ? startDate.getTime() : -1);
        parcel.writeLong(endDate != null ? endDate.getTime() : -1);
        // A null status is written as -1, which the Parcel constructor turns back into null.
        parcel.writeInt(status == null ? -1 : status.ordinal());
    }

    @Override
    public String toString() {
        return "id: " + getId() + " title: \"" + getTitle() + "\" content: \"" + getContent() + "\"";
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public EQMessageStatus getStatus() {
        return this.status;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public int getMessageId() {
        return messageId;
    }
}
