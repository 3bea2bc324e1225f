package app.volume3;

/**
 * Class containing information of the mobile data usage of a the entire PDA for a
 * specific roaming, connection type, user status...
 */
public class GlobalData {

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // ATTRIBUTES
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

    public final int  mBackgroundMode;
    /**
     * All fields are final; merging sums bytes into a fresh instance.
     */
    public final int  mConnectionType;
    public final long mBeginDataInMillis;
    public final long mEndDataInMillis;
    public final int mRoaming;
    public final long mDownloadedBytes;
    public final long mUploadedBytes;
    public final String mSubscriberId;
    /**
     * Boxed, so it may be null.
     */
    public final Integer mSubscriptionId;


    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor for the global data class
     * @param subscriberId Subscriber Id of the SIM card we are parsing
     * @param subscriptionId Subscription Id of the SIM card we are parsing
     * @param beginDataInMillis Begin timestamp for the data. In Millis
     * @param endDataInMillis End timestamp for the data. In Millis
     * @param backgroundMode Background mode of the application(if work in background or not)
     * @param connectionType Type of connection
     * @param roaming State of roaming (if user is roaming or not)
     * @param downloadedBytes Data of download the user has done on a specific mode, uid, connection type ...
     * @param uploadedBytes Data of upload the user has done on a specific mode, uid, connection type ...
     */
    public GlobalData(String subscriberId, Integer subscriptionId, long beginDataInMillis, long endDataInMillis, int backgroundMode, int connectionType, int roaming, long downloadedBytes, long uploadedBytes){
        this.mSubscriberId       = subscriberId;
        this.mSubscriptionId    = subscriptionId;
        this.mBeginDataInMillis = beginDataInMillis;
        this.mEndDataInMillis   = endDataInMillis;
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
     * Method to get the key of the global data
     * @return key of this global data
     */
    public String getKey(){
        // Keyed by begin timestamp instead of uid, so entries of different periods stay apart; for
        // example begin 1000, mode 0, connection 1, roaming 0 gives "1000-0-1-0". Subscriber
        // fields and end time are excluded.
        return mBeginDataInMillis+"-"+mBackgroundMode+"-"+ mConnectionType +"-"+ mRoaming;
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
        return "GlobalData{" +
                "mSubscriberId='" + mSubscriberId + '\'' +
                ", mBeginDataInMillis=" + mBeginDataInMillis +
                ", mEndDataInMillis=" + mEndDataInMillis +
                ", mBackgroundMode=" + mBackgroundMode +
                ", mConnectionType=" + mConnectionType +
                ", mRoaming=" + mRoaming +
                ", mDownloadedBytes=" + mDownloadedBytes +
                ", mUploadedBytes=" + mUploadedBytes +
                '}';
    }
}
