package com.v3d.zalveren.external.manager.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A local message available on the handset and that can be notify from our backend.</br>
 * It has its own status.</br>
 * For now it can’t not send response to our backend
 */
public interface EQMessage extends Parcelable
{
    /**
     * The message id
     * @return
     *          id of message
     */
    int getId();

    /**
     * The title
     * @return
     *          String title
     */
    String getTitle();

    /**
     * The content
     *
     * @return
     *          String content
     */
    String getContent();

    /***
     * The current status of the message (Nex/Not read/etc.)
     *
     * @return
     *          EQMessage Status
     */
    EQMessageStatus getStatus();

    /***
     * Return the date when this message should be available
     * @return
     *          The date when this message is available
     */
    Date getStartDate();

    /**
     * Return the date after when this message is not valid
     * @return
     *          The date when this message is not more valid
     */
    Date getEndDate();

    /**
     * The message Id on our system
     * @return
     *          in serverId
     */
    int getMessageId();

    /**
     * Parcelable Creator for EQ Message object.
     */
    static final Parcelable.Creator<EQMessage> CREATOR = new Parcelable.Creator<EQMessage>() {
        // Delegates to the implementation creator so callers can unparcel through the interface
        // type.
        @Override
        public EQMessage createFromParcel(Parcel in) {
            // Every EQMessage read from a Parcel comes back as an EQMessageImp, whatever class
            // wrote it, so writers must follow the EQMessageImp field order.
            return EQMessageImp.CREATOR.createFromParcel(in);
        }

        @Override
        public EQMessage[] newArray(int size) {
            // The array is typed EQMessageImp[], so storing any other EQMessage implementation in
            // it throws ArrayStoreException.
            return EQMessageImp.CREATOR.newArray(size);
        }
    };

}
