/*
 * Holds a subscriber's global and per-application volume records between two timestamps, indexing
 * both lists by key at construction. The getters hand out the stored maps and list themselves, so
 * changes made through them show up in this object.
 */
package app.snapshot;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import app.volume3.ApplicationVolume;
import app.volume3.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;

public class SnapshotDelta
{
    /**
     * mSubscriptionId is a boxed Integer and may be null, in which case toString prints null.
     */
    public final String mSubscriberId;
    public final Integer mSubscriptionId;
    public final long mBeginTimestampInMillis;
    public final long mEndTimestampInMillis;
    public final int mParsingMethod;
    public final HashMap<String, GlobalData> mGlobal;
    public final HashMap<String, ApplicationVolume> mApplications;
    public final ArrayList<ApplicationInfo> mApplicationsInfo;

    public SnapshotDelta(String pSubscriberId, Integer pSubscriptionId, long pBeginTimestampInMillis, long pEndTimestampInMillis, int pParsingMethod, ArrayList<GlobalData> pGlobalList, ArrayList<ApplicationVolume> pApplicationsList, ArrayList<ApplicationInfo> pApplicationsInfo)
    {
        mSubscriberId = pSubscriberId;
        mSubscriptionId = pSubscriptionId;

        mBeginTimestampInMillis = pBeginTimestampInMillis;
        mEndTimestampInMillis = pEndTimestampInMillis;

        mParsingMethod = pParsingMethod;

        // Entries are keyed by getKey, and when two share a key the later one in the list replaces
        // the earlier. A null list makes the loop throw NullPointerException.
        mGlobal = new HashMap<>();

        for (GlobalData lGlobalData : pGlobalList)
        {
            mGlobal.put(lGlobalData.getKey(), lGlobalData);
        }

        mApplications = new HashMap<>();

        for (ApplicationVolume lApplicationVolume : pApplicationsList)
        {
            mApplications.put(lApplicationVolume.getKey(), lApplicationVolume);
        }

        // The caller's list is kept rather than copied, so later changes to it are visible here.
        mApplicationsInfo = pApplicationsInfo;
    }

    public HashMap<String, ApplicationVolume> getApplicationDeltas()
    {
        return mApplications;
    }

    public ArrayList<ApplicationInfo> getApplicationsInfo()
    {
        return mApplicationsInfo;
    }

    public long getBeginTimestamp()
    {
        return mBeginTimestampInMillis;
    }

    public long getEndTimestamp()
    {
        return mEndTimestampInMillis;
    }

    public HashMap<String, GlobalData> getGlobalDeltas()
    {
        return mGlobal;
    }

    public int getParsingMethod()
    {
        return mParsingMethod;
    }

    public String getSubscriberId()
    {
        return mSubscriberId;
    }

    public Integer getSubscriptionId()
    {
        return mSubscriptionId;
    }

    /**
     * Timestamps print in milliseconds. The maps print through HashMap.toString, so entry order
     * follows the hash layout rather than input order.
     */
    public String toString()
    {
        StringBuilder lBuilder = new StringBuilder();

        lBuilder.append("SnapshotDelta{");
        lBuilder.append("mSubscriberId='").append(mSubscriberId).append('\'');
        lBuilder.append(", mSubscriptionId=").append(mSubscriptionId);
        lBuilder.append(", mParsingMethod=").append(mParsingMethod);
        lBuilder.append(", mBeginTimestampInMillis=").append(mBeginTimestampInMillis);
        lBuilder.append(", mEndTimestampInMillis=").append(mEndTimestampInMillis);
        lBuilder.append(", mGlobal=").append(mGlobal);
        lBuilder.append(", mApplications=").append(mApplications);
        lBuilder.append(", mApplicationsInfo=").append(mApplicationsInfo);
        lBuilder.append('}');

        return lBuilder.toString();
    }
}
