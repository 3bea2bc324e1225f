/*
 * Parcelable contract for ticket creation objects. Its shared CREATOR hands both unparcelling and
 * array creation to TicketImpl's creator.
 */
package com.v3d.zalveren.external.manager.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.ticket.imp.TicketImpl;

public interface EQTicketCreation extends Parcelable {

    Creator<EQTicketCreation> CREATOR = new Creator<EQTicketCreation>() {

        @Override
        public EQTicketCreation createFromParcel(Parcel in) {
            return TicketImpl.CREATOR.createFromParcel(in);
        }

        @Override
        public EQTicketCreation[] newArray(int size) {
            return TicketImpl.CREATOR.newArray(size);
        }
    };
}
