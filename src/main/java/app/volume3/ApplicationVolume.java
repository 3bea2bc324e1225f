package app.volume3;

/**
 * Class containing information of the mobile data usage of an application for a specific roaming, connection type, user status...
 */
public class ApplicationVolume {

    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    // ATTRIBUTES
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

    public final int  mBackgroundMode;
    /**
     * Every field is final, so merged totals are built as new instances rather than updated in
     * place.
     */
    public final int  mConnectionType;
    public final long mBeginDataInMillis;
    public final long mEndDataInMillis;
    public final int  mRoaming;
    public final long mDownloadedBytes;
    public final long mUploadedBytes;
    /**
     * Part of the merge key with background mode, connection type and roaming, unlike the
     * subscriber and time fields.
     */
    public final int  mUid;
    public final String mSubscriberId;
    /**
     * Boxed, so it may be null, unlike the int subscription id held by Snapshot.
     */
    public final Integer mSubscriptionId;


    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param subscriberId Subscriber Id of the SIM card we are parsing
     * @param subscriptionId Subscription Id of the SIM card we are parsing
     * @param beginDataInMillis Begin timestamp for the data. In Millis
     * @param endDataInMillis End timestamp for the data. In Millis
     * @param uid UID of the data
     * @param backgroundMode Background mode of the application(if work in background or not)
     * @param connectionType Type of connection
     * @param roaming State of roaming (if user is roaming or not)
     * @param downloadedBytes Data of download the user has done on a specific mode, uid, connection type ...
     * @param uploadedBytes Data of upload the user has done on a specific mode, uid, connection type ...
     */
    public ApplicationVolume(String subscriberId, Integer subscriptionId, long beginDataInMillis, long endDataInMillis, int uid, int backgroundMode, int connectionType, int roaming, long downloadedBytes, long uploadedBytes){
        this.mSubscriberId       = subscriberId;
        this.mSubscriptionId       = subscriptionId;
        this.mBeginDataInMillis = beginDataInMillis;
        this.mEndDataInMillis   = endDataInMillis;
        this.mUid               = uid;
        this.mBackgroundMode    = backgroundMode;
        this.mRoaming           = roaming;
        this.mDownloadedBytes   = downloadedBytes;
        this.mUploadedBytes     = uploadedBytes;
        this.mConnectionType    = connectionType;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // GET
    //
    ///////////////////////////////////////////////////////////////////////////////////////////
    public int getBackgroundMode() {
        return mBackgroundMode;
    }

    public long getBeginDataInMillis() {
        return mBeginDataInMillis;
    }

    public int getConnectionType() {
        return mConnectionType;
    }

    public long getDownloadedBytes() {
        return mDownloadedBytes;
    }

    public long getEndDataInMillis() {
        return mEndDataInMillis;
    }

    /**
     * Get the key of this application volume object: uid, backgroundMode, connectionType, roaming
     * @return String with key
     */
    public String getKey(){
        // Timestamps and subscriber fields are excluded, so entries for the same uid, mode,
        // connection and roaming collapse under one key, for example "10123-0-1-0" for uid 10123,
        // mode 0, connection 1, roaming 0.
        return getUid()+"-"+getBackgroundMode()+"-"+mConnectionType+"-"+mRoaming;
    }

    public int getRoaming() {
        return mRoaming;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

    public int getUid() {
        return mUid;
    }

    public long getUploadedBytes() {
        return mUploadedBytes;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // TO STRING
    //
    ///////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public String toString() {
        // mSubscriptionId is not included in this output.
        return "ApplicationVolume{" +
                "mSubscriberId='" + mSubscriberId + '\'' +
                ", mBeginDataInMillis=" + mBeginDataInMillis +
                ", mEndDataInMillis=" + mEndDataInMillis +
                ", mUid=" + mUid +
                ", mBackgroundMode=" + mBackgroundMode +
                ", mConnectionType=" + mConnectionType +
                ", mRoaming=" + mRoaming +
                ", mDownloadedBytes=" + mDownloadedBytes +
                ", mUploadedBytes=" + mUploadedBytes +
                '}';
    }
}
