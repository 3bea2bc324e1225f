package net.melroro;

import android.net.ConnectivityManager;

import com.v3d.zalveren.internal.provider.impl.connection.source.ConnectionEvent;

import java.net.InetAddress;

/**
 * MobileData or Wifi connection change event detected through the "android.intent.action.ANY_DATA_STATE" broadcast and retrieved by {@link DataConnectionMonitor}.
 */

public class StringConnectionEvent extends ConnectionEvent
{

    /**
     * Constructor.
     *
     * @param initTimeStamp Creation time stamp.
     * @param apn           APN name.
     * @param state         Connection state
     * @param type          Network type (MobileData/Wifi)
     * @param reason        Connection change reason.
     * @param ip            IP address used for the event.
     */
    public StringConnectionEvent(long initTimeStamp, String apn, String state, int type, String reason, InetAddress ip)
    {
        super(initTimeStamp);
        this.type = type;

        // Overwrite APN name in case of WIFI.
        if (type == ConnectivityManager.TYPE_WIFI)
        {
            // Wi-Fi events always report "WIFI" as the APN, whatever APN name the broadcast
            // carried.
            this.apn = "WIFI";
        }
        else
        {
            this.apn = apn;
        }

        this.ipAddress = ip;

        // Handle state.
        switch (state)
        {
            // The state string must not be null, because switching on a null String throws
            // NullPointerException. Matching is exact and case-sensitive.
            case "CONNECTING":
                this.state = State.CONNECTING;
                break;

            case "CONNECTED":
                this.state = State.CONNECTED;
                break;

            case "DISCONNECTED":
                this.state = State.DISCONNECTED;
                break;

            case "SUSPENDED":
                this.state = State.SUSPENDED;
                break;


            // Any other string, such as a lowercase "connected", maps to UNKNOWN.
            default:
                this.state = State.UNKNOWN;
        }

        // Set reason
        this.reason = reason;
    }
}
