package net.melroro;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.v3d.zalveren.internal.provider.impl.connection.source.ConnectionEvent;

import java.net.InetAddress;

/**
 * MobileData or Wifi connection change event detected through {@link ConnectivityManager#CONNECTIVITY_ACTION} and retrieved by {@link DataConnectionMonitor}.
 */

public class NetworkInfoConnectionEvent extends ConnectionEvent
{

    /**
     * Constructor.
     *
     * @param initTimeStamp Creation time stamp.
     * @param apn           APN name.
     * @param type          Network type (MobileData/Wifi)
     * @param reason        Connection change reason.
     * @param state         {@link NetworkInfo.State} state.
     * @param ip            IP address used for the event.
     */
    public NetworkInfoConnectionEvent(long initTimeStamp, String apn, int type, String reason, NetworkInfo.State state, InetAddress ip)
    {
        super(initTimeStamp);
        mType = type;

        // Handle type
        if (type == ConnectivityManager.TYPE_WIFI)
        {
            // As in StringConnectionEvent, Wi-Fi always reports "WIFI" in place of the APN, so
            // both event kinds agree on the name.
            mAPN = "WIFI";
        }
        else
        {
            mAPN = apn;
        }

        mIp = ip;

        // Set reason
        mReason = reason;

        // Set state.
        switch (state)
        {
            // The state must not be null, because switching on a null enum throws
            // NullPointerException. Each NetworkInfo.State maps to the ConnectionEvent state of
            // the same name.
            case CONNECTED:
                mState = State.CONNECTED;
                break;

            case CONNECTING:
                mState = State.CONNECTING;
                break;

            case SUSPENDED:
                mState = State.SUSPENDED;
                break;

            case DISCONNECTED:
                mState = State.DISCONNECTED;
                break;

            case DISCONNECTING:
                mState = State.DISCONNECTING;
                break;

            // Only NetworkInfo.State.UNKNOWN is left to reach this branch.
            default:
                mState = State.UNKNOWN;
        }

        // Set reason
        mReason = reason;
        mType = type;
    }
}
