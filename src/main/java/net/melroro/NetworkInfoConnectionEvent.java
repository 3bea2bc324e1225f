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
        this.type = type;

        // Handle type
        if (type == ConnectivityManager.TYPE_WIFI)
        {
            // As in StringConnectionEvent, Wi-Fi always reports "WIFI" in place of the APN, so
            // both event kinds agree on the name.
            this.apn = "WIFI";
        }
        else
        {
            this.apn = apn;
        }

        this.ipAddress = ip;

        // Set reason
        this.reason = reason;

        // Set state.
        switch (state)
        {
            // The state must not be null, because switching on a null enum throws
            // NullPointerException. Each NetworkInfo.State maps to the ConnectionEvent state of
            // the same name.
            case CONNECTED:
                this.state = State.CONNECTED;
                break;

            case CONNECTING:
                this.state = State.CONNECTING;
                break;

            case SUSPENDED:
                this.state = State.SUSPENDED;
                break;

            case DISCONNECTED:
                this.state = State.DISCONNECTED;
                break;

            case DISCONNECTING:
                this.state = State.DISCONNECTING;
                break;

            // Only NetworkInfo.State.UNKNOWN is left to reach this branch.
            default:
                this.state = State.UNKNOWN;
        }

        // Set reason
        this.reason = reason;
        this.type = type;
    }
}
