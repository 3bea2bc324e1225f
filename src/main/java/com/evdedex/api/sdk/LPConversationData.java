/*
 * Carries a conversation id and its close reason across Android parcels. writeToParcel and the
 * Parcel constructor must keep the same order: the id string first, then the close reason's
 * ordinal.
 */
package com.evdedex.api.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdedex.api.response.types.CloseReason;

public class LPConversationData implements Parcelable {
    public String conversationId;
    public com.evdedex.api.response.types.CloseReason closeReason;

    public LPConversationData(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        // closeReason must be set before writing, because ordinal() is called on it. The value is
        // the enum's position, so reordering CloseReason constants changes what a stored parcel
        // decodes to.
        dest.writeInt(closeReason.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LPConversationData(Parcel in) {
        conversationId = in.readString();
        // Maps the stored int back by its position in values(); an int outside that range throws
        // ArrayIndexOutOfBoundsException.
        closeReason = com.evdedex.api.response.types.CloseReason.values()[in.readInt()];
    }

    public static final Creator<LPConversationData> CREATOR = new Creator<LPConversationData>() {
        @Override
        public LPConversationData createFromParcel(Parcel in) {
            return new LPConversationData(in);
        }

        @Override
        public LPConversationData[] newArray(int size) {
            return new LPConversationData[size];
        }
    };

    public CloseReason getCloseReason() {
        return closeReason;
    }

    public void setCloseReason( com.evdedex.api.response.types.CloseReason closeReason) {
        this.closeReason = closeReason;
    }

}
