package com.v3d.zalveren.internal.provider.impl.connection.source;

import java.net.InetAddress;

import events.TimedEvent;

/**
 * Connection change seen at one instant; every field but the timestamp is public and mutable, so
 * equals and hashCode can change after the event is put in a hash set.
 */
public class ConnectionEvent implements TimedEvent
{
    /**
     * Connection internal state
     */
    public enum State {
        UNKNOWN, CONNECTING, CONNECTED, SUSPENDED, DISCONNECTING, DISCONNECTED, FAILED
    }

    //TIMESTAMP
    public final long mTimestamp;
    //APN
    public String apn;
    //STATE
    public State state;
    //REASON
    public String reason;
    //TYPE
    public int type;
    //IP ADDRESS
    public InetAddress ipAddress;
    

    /**
     * Build a connection event
     */
    public ConnectionEvent(long timestamp)
    {
        //Save the time-stamp
        mTimestamp = timestamp;
    }

    /**
     * Get the APN
     * @return provided apn
     */
    public String getApn()
    {
        //Return APN
        return apn;
    }

    /**
     * Get the IP address
     * @return provided IP address
     */
    public InetAddress getIpAddress()
    {
        //Return IP address
        return ipAddress;
    }

    /**
     * Get a key made of the APN and the type
     * @return APN and type joined by an underscore
     */
    public String getApnTypeKey(){
        // A null APN gives "null_" plus the type, so two events with no APN and the same type
        // share one key.
        return apn + "_" + type;
    }

    /**
     * Get the reason
     * @return provided reason
     */
    public String getReason()
    {
        //Return reason
        return reason;
    }

    /**
     * Get the state
     * @return provided state
     */
    public State getState()
    {
        //Return state
        return state;
    }

    /**
     * Get the event timestamp
     * @return Event time stamp
     */
    @Override
    public long getTimestamp()
    {
        //Return timestamp
        return mTimestamp;
    }

    /**
     * Get type
     */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ConnectionEvent{" +
                "mTimestamp=" + mTimestamp +
                ", mApn='" + apn + '\'' +
                ", mState=" + state +
                ", mReason='" + reason + '\'' +
                ", mType=" + type +
                ", mIpAddress='" + ipAddress + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes are compared exactly, so a subclass instance never equals a plain
        // ConnectionEvent.
        if (o == null || getClass() != o.getClass()) return false;

        ConnectionEvent that = (ConnectionEvent) o;

        // The timestamp is left out on purpose of the comparison: two events at different times
        // with the same APN, state, reason, type and address are equal.
        if (type != that.type) return false;
        if (apn != null ? !apn.equals(that.apn) : that.apn != null)
            return false;
        if (state != that.state) return false;
        if (reason != null ? !reason.equals(that.reason) : that.reason != null)
            return false;
        return ipAddress != null ? ipAddress.equals(that.ipAddress) : that.ipAddress == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals and leaves out the timestamp, so equal events always hash
        // alike.
        int result = apn != null ? apn.hashCode() : 0;
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (ipAddress != null ? ipAddress.hashCode() : 0);
        return result;
    }

}
