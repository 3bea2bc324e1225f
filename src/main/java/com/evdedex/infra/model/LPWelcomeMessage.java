package com.evdedex.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The brand's welcome message shown at the top of a new conversation, and whether it shows on
 * every conversation or only the first one.
 */
public class LPWelcomeMessage implements Parcelable {

    /** How often the welcome message is shown. */
    public enum MessageFrequency {
        FIRST_TIME_CONVERSATION,
        EVERY_CONVERSATION
    }

    private final String welcomeMessage;
    private MessageFrequency messageFrequency = MessageFrequency.FIRST_TIME_CONVERSATION;

    public LPWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    protected LPWelcomeMessage(Parcel in) {
        welcomeMessage = in.readString();
        messageFrequency = MessageFrequency.values()[in.readInt()];
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public MessageFrequency getMessageFrequency() {
        return messageFrequency;
    }

    public LPWelcomeMessage setMessageFrequency(MessageFrequency messageFrequency) {
        this.messageFrequency = messageFrequency;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(welcomeMessage);
        dest.writeInt(messageFrequency.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LPWelcomeMessage> CREATOR = new Creator<LPWelcomeMessage>() {
        @Override
        public LPWelcomeMessage createFromParcel(Parcel in) {
            return new LPWelcomeMessage(in);
        }

        @Override
        public LPWelcomeMessage[] newArray(int size) {
            return new LPWelcomeMessage[size];
        }
    };
}
