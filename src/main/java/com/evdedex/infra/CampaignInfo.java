/*
 * Holds campaign and engagement ids, context, connector, session and visitor strings, and an
 * active flag, and moves them through Android parcels. The validating constructors reject a null
 * campaign or engagement id. The three-argument constructor skips that check and leaves the
 * strings null. writeToParcel and the Parcel constructor share a fixed order: a presence byte
 * before each nullable Long, then four strings, then the flag as an int.
 */
package com.evdedex.infra;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignInfo implements Parcelable {
    public Long mCampaignId;
    public Long mEngagementId;
    public String mContextId;
    public String mConnectorId;
    public String mSessionId;
    public String mVisitorId;
    public boolean active;

    /**
     * Passes a null connector id on to the full constructor, so the same null check on both ids
     * applies.
     */
    public CampaignInfo(Long campaignId, Long engagementId, String contextId, String sessionId, String visitorId) throws BadArgumentException {
        this(campaignId, engagementId, contextId, null, sessionId, visitorId);
    }

    public CampaignInfo(Long mCampaignId, Long mEngagementId, String mContextId, String mConnectorId, String sessionId, String visitorId) throws BadArgumentException {
        if (mCampaignId == null || mEngagementId == null) {
            throw new BadArgumentException("campaignId and engagement cannot be null");
        }
        this.mCampaignId = mCampaignId;
        this.mEngagementId = mEngagementId;
        this.mContextId = mContextId;
        this.mConnectorId = mConnectorId;
        this.mSessionId = sessionId;
        this.mVisitorId = visitorId;
    }

    /**
     * No null check on the ids here. This is the only constructor that sets active; the others
     * leave it false.
     */
    public CampaignInfo(Long campaignId, Long engagementId, boolean active) {
        this.mCampaignId = campaignId;
        this.mEngagementId = engagementId;
        this.active = active;
    }

    public CampaignInfo(Parcel in) {
        // A zero byte marks a null Long that writeToParcel wrote with no value after it. Any other
        // byte means a long follows.
        if (in.readByte() == 0) {
            mCampaignId = null;
        } else {
            mCampaignId = in.readLong();
        }
        if (in.readByte() == 0) {
            mEngagementId = null;
        } else {
            mEngagementId = in.readLong();
        }
        // Strings are read in the order writeToParcel writes them: session, visitor, context,
        // connector.
        mSessionId = in.readString();
        mVisitorId = in.readString();
        mContextId = in.readString();
        mConnectorId = in.readString();
        active = in.readInt() == 1;
    }

    public static final Creator<CampaignInfo> CREATOR = new Creator<CampaignInfo>() {
        @Override
        public CampaignInfo createFromParcel(Parcel in) {
            return new CampaignInfo(in);
        }

        @Override
        public CampaignInfo[] newArray(int size) {
            return new CampaignInfo[size];
        }
    };

    public Long getCampaignId() {
        return mCampaignId;
    }

    public String getContextId() {
        return mContextId;
    }

    public Long getEngagementId() {
        return mEngagementId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVisitorId() {
        return mVisitorId;
    }

    public boolean getActive() {
        return active;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no nullable Long, so a marker byte comes first. For example, a null campaign
        // id writes only 0, while an id of 42 writes 1 and then 42.
        if (mCampaignId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mCampaignId);
        }
        if (mEngagementId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mEngagementId);
        }
        dest.writeString(mSessionId);
        dest.writeString(mVisitorId);
        dest.writeString(mContextId);
        dest.writeString(mConnectorId);
        dest.writeInt(active ? 1 : 0);
    }

    @Override
    public String toString() {
        // The active flag is left out of this text.
        return "CampaignInfo{" +
                "mCampaignId=" + mCampaignId +
                ", mEngagementId=" + mEngagementId +
                ", mSessionId=" + mSessionId +
                ", mVisitorId=" + mVisitorId +
                ", mContextId=" + mContextId +
                ", mConnectorId=" + mConnectorId +
                '}';
    }
}
