/*
 * Bundles the history display filters (state, day count, date type and closed flag) with campaign
 * info and a welcome message, and parcels them. The setters return this so calls can be chained.
 * setStateToDisplay and setClosed together keep closed true whenever the state filter is CLOSE.
 * hasFilters reports whether the state or the day limit differs from its default.
 */
package com.evdedex.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdedex.infra.model.LPWelcomeMessage;

/**
 * This class is used for sending params to the conversation view
 */

public class ConversationViewParams implements Parcelable {

    public boolean closed = false;
    public CampaignInfo campaignInfo;
    public LPConversationsHistoryStateToDisplay stateToDisplay = LPConversationsHistoryStateToDisplay.ALL;
    /**
     * -1 is the unset value; hasFilters counts any other value as a filter.
     */
    public int maxDays = -1;
    public LPConversationHistoryMaxDaysDateType maxDaysType = LPConversationHistoryMaxDaysDateType.startConversationDate;
    public LPWelcomeMessage welcomeMessage;

    public ConversationViewParams() {
        // Built from a null string so that getWelcomeMessage returns an object on a newly built
        // instance.
        welcomeMessage = new LPWelcomeMessage((String) null);
    }

    /**
     * Set campaign info
     *
     * @param campaignInfo campaign info
     */
    public ConversationViewParams setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
        return this;
    }

    /**
     * Set max days filter
     *
     * @param maxDays max days filter
     */
    public ConversationViewParams setMaxDays(int maxDays) {
        // Values below -1 are ignored and the previous value is kept. For example, setMaxDays(-5)
        // changes nothing, while setMaxDays(0) stores 0.
        if (maxDays >= -1) {
            this.maxDays = maxDays;
        }
        return this;
    }

    /**
     * Set conversation history state to display
     *
     * @see LPConversationsHistoryStateToDisplay
     */
    public ConversationViewParams setStateToDisplay(LPConversationsHistoryStateToDisplay stateToDisplay) {
        this.stateToDisplay = stateToDisplay;
        // Choosing CLOSE forces closed to true, but choosing OPEN or ALL does not set it back to
        // false.
        if (stateToDisplay == LPConversationsHistoryStateToDisplay.CLOSE) {
            this.closed = true;
        }
        return this;
    }

    /**
     * Set conversation history closed state
     */
    public ConversationViewParams setClosed(boolean closed) {
        this.closed = closed;
        // A request for false is overridden while the state filter is CLOSE, so closed stays true
        // in that state.
        if (!closed && stateToDisplay == LPConversationsHistoryStateToDisplay.CLOSE)
            this.closed = true;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out the closed flag, the campaign info and the welcome message.
        return "State To Display = " + stateToDisplay.name() +
                ", Max Days = " + maxDays +
                ", Max Days Type = " + maxDaysType.name();
    }

    public ConversationViewParams(Parcel in) {
        closed = in.readByte() != 0;
        // Fields are read in writeToParcel's order: closed byte, campaign info, max days, date
        // type ordinal, state ordinal, welcome message.
        campaignInfo = in.readParcelable(CampaignInfo.class.getClassLoader());
        maxDays = in.readInt();
        // Both enums travel as ordinals, so reordering their constants changes what a stored
        // parcel decodes to.
        maxDaysType = LPConversationHistoryMaxDaysDateType.values()[in.readInt()];
        stateToDisplay = LPConversationsHistoryStateToDisplay.values()[in.readInt()];
        welcomeMessage = in.readParcelable(ConversationViewParams.class.getClassLoader());
    }

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    /**
     * @return Return max days filter type
     */
    public LPConversationHistoryMaxDaysDateType getMaxDaysType() {
        return maxDaysType;
    }

    /**
     * @return Return max days filter
     */
    public int getMaxDays() {
        return maxDays;
    }

    /**
     * @return Return chat history state to display filter
     */
    public LPConversationsHistoryStateToDisplay getStateToDisplay() {
        return stateToDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (closed ? 1 : 0));
        dest.writeParcelable(campaignInfo, flags);
        dest.writeInt(maxDays);
        dest.writeInt(maxDaysType.ordinal());
        dest.writeInt(stateToDisplay.ordinal());
        dest.writeParcelable(welcomeMessage, flags);
    }

    public static final Creator<ConversationViewParams> CREATOR = new Creator<ConversationViewParams>() {
        @Override
        public ConversationViewParams createFromParcel(Parcel in) {
            return new ConversationViewParams(in);
        }

        @Override
        public ConversationViewParams[] newArray(int size) {
            return new ConversationViewParams[size];
        }
    };

    public LPWelcomeMessage getWelcomeMessage() {
        return welcomeMessage;
    }

    public boolean hasFilters() {
        // For example, ALL with maxDays 30 gives true, and ALL with -1 gives false.
        return stateToDisplay != LPConversationsHistoryStateToDisplay.ALL || maxDays != -1;
    }

    public boolean getClosed() {
        return closed;
    }
}
