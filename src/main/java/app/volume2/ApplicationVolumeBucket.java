/*
 * Immutable record of one application's network traffic over a time span. It holds who produced
 * the traffic (uid, package, name, version) and under what conditions (state, roaming, network
 * generation, metered, data activity, subscriber and subscription ids). It also holds how many
 * bytes went down and up. Every field is a public final set once by the constructor and also
 * readable through a getter. Equality and hashing cover every field, so two buckets with the same
 * content collapse into one entry in hash-based collections. The begin and end timestamps double
 * as the TimeRange bounds.
 */
package app.volume2;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Locale;

import kpi.provider.TimedEventStore;

import app.cube.CubeRecord;

import app.net2.TimeUtils;

public class ApplicationVolumeBucket implements CubeRecord, TimedEventStore.TimeRange {
    public final int mUid;

    public final String mPackageName;

    public final String mAppVersion;

    public final String mAppName;

    public final int mState;

    public final int mRoaming;

    /**
     * Compared with != in equals, so equal buckets must hold the same generation instance;
     * hashCode calls its hashCode, so it must be non-null.
     */
    public final EQNetworkGeneration mGeneration;

    public final long mBeginTimeStamp;

    public final long mEndTimeStamp;

    public final long mDownloadedBytes;

    public final long mUploadedBytes;

    public final boolean mDataActivity;

    public final boolean mMetered;

    public final String mSubscriberId;

    /**
     * The only field that equals and hashCode allow to be null; two null subscription ids count as
     * equal.
     */
    public final Integer mSubscriptionId;

    public ApplicationVolumeBucket(int pUid, String pPackageName, String pAppVersion, String pAppName, int pState, int pRoaming, EQNetworkGeneration pGeneration, long pBeginTimeStamp, long pEndTimeStamp, long pDownloadedBytes, long pUploadedBytes, boolean pActiveData, boolean pMetered, String pSubscriberId, Integer pSubscriptionId) {
        this.mUid = pUid;
        this.mPackageName = pPackageName;
        this.mAppVersion = pAppVersion;
        this.mAppName = pAppName;
        this.mState = pState;
        this.mRoaming = pRoaming;
        this.mGeneration = pGeneration;
        this.mBeginTimeStamp = pBeginTimeStamp;
        this.mEndTimeStamp = pEndTimeStamp;
        this.mDownloadedBytes = pDownloadedBytes;
        this.mUploadedBytes = pUploadedBytes;
        this.mDataActivity = pActiveData;
        this.mMetered = pMetered;
        this.mSubscriberId = pSubscriberId;
        this.mSubscriptionId = pSubscriptionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ApplicationVolumeBucket bucket = (ApplicationVolumeBucket)o;
        // Primitives are checked first, then strings; package name, app name, version and
        // subscriber id are dereferenced directly, so a null in any of them throws
        // NullPointerException instead of returning false.
        return (this.mUid != bucket.mUid) ? false : ((this.mState != bucket.mState) ? false : ((this.mRoaming != bucket.mRoaming) ? false : ((this.mBeginTimeStamp != bucket.mBeginTimeStamp) ? false : ((this.mEndTimeStamp != bucket.mEndTimeStamp) ? false : ((this.mDownloadedBytes != bucket.mDownloadedBytes) ? false : ((this.mUploadedBytes != bucket.mUploadedBytes) ? false : ((this.mDataActivity != bucket.mDataActivity) ? false : ((this.mMetered != bucket.mMetered) ? false : (!this.mPackageName.equals(bucket.mPackageName) ? false : (!this.mAppName.equals(bucket.mAppName) ? false : (!this.mAppVersion.equals(bucket.mAppVersion) ? false : ((this.mGeneration != bucket.mGeneration) ? false : (!this.mSubscriberId.equals(bucket.mSubscriberId) ? false : ((this.mSubscriptionId != null) ? this.mSubscriptionId.equals(bucket.mSubscriptionId) : ((bucket.mSubscriptionId == null))))))))))))))));
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same fields that equals reads, keeping equal buckets at
        // equal hashes; the same four strings must be non-null here too.
        int result = this.mUid;
        result = result * 31 + this.mPackageName.hashCode();
        result = result * 31 + this.mAppName.hashCode();
        result = result * 31 + this.mAppVersion.hashCode();
        result = result * 31 + this.mState;
        result = result * 31 + this.mRoaming;
        result = result * 31 + this.mGeneration.hashCode();
        // Folds the long's high half into the low half before the int cast, e.g. 0x100000002
        // becomes 2 ^ 1 = 3, so bits above 31 still affect the hash.
        result = result * 31 + (int)(this.mBeginTimeStamp ^ this.mBeginTimeStamp >>> 32L);
        result = result * 31 + (int)(this.mEndTimeStamp ^ this.mEndTimeStamp >>> 32L);
        result = result * 31 + (int)(this.mDownloadedBytes ^ this.mDownloadedBytes >>> 32L);
        result = result * 31 + (int)(this.mUploadedBytes ^ this.mUploadedBytes >>> 32L);
        result = result * 31 + (this.mDataActivity ? 1 : 0);
        result = result * 31 + (this.mMetered ? 1 : 0);
        result = result * 31 + this.mSubscriberId.hashCode();
        result = result * 31 + ((this.mSubscriptionId != null) ? this.mSubscriptionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Timestamps are rendered through TimeUtils.formatTimestamp with the French locale; uid
        // and the metered flag do not appear in the text.
        return "ApplicationVolumeBucket{mPackageName='" + this.mPackageName + "', mAppName='" + this.mAppName + "', mAppVersion='" + this.mAppVersion + "', mState=" + this.mState + ", mRoaming=" + this.mRoaming + ", mGeneration=" + this.mGeneration + ", mBeginTimeStamp=" + TimeUtils.formatTimestamp(this.mBeginTimeStamp, Locale.FRENCH) + ", mEndTimeStamp=" + TimeUtils.formatTimestamp(this.mEndTimeStamp, Locale.FRENCH) + ", mDownloadedBytes=" + this.mDownloadedBytes + ", mUploadedBytes=" + this.mUploadedBytes + ", mDataActivity=" + this.mDataActivity + ", mSubscriberId=" + this.mSubscriberId + ", mSubscriptionId=" + this.mSubscriptionId + '}';
    }

    /**
     * Satisfies TimedEventStore.TimeRange with the begin and end timestamps unchanged.
     */
    @Override
    public long getStartTime() {
        return this.mBeginTimeStamp;
    }

    @Override
    public long getEndTime() {
        return this.mEndTimeStamp;
    }

    public long getDownloadedBytes() {
        return this.mDownloadedBytes;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public int getUid() {
        return this.mUid;
    }

    public int getRoaming() {
        return this.mRoaming;
    }

    public EQNetworkGeneration getGeneration() {
        return this.mGeneration;
    }

    public int getState() {
        return this.mState;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public String getAppVersion() {
        return this.mAppVersion;
    }

    public String getSubscriberId() {
        return this.mSubscriberId;
    }

    public Integer getSubscriptionId() {
        return this.mSubscriptionId;
    }

    public boolean isMetered() {
        return this.mMetered;
    }

    public long getUploadedBytes() {
        return this.mUploadedBytes;
    }

    public boolean isDataActivity() {
        return this.mDataActivity;
    }
}
