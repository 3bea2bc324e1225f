/*
 * Immutable record of six xDSL error counters, FEC, CRC and HEC for both the local and the remote
 * side, with a toString listing them in that order.
 */
package bbox;

import app.gateway.model.BboxItem;

/**
 * POJO to describe Bbox XDSL statistics
 */
public class BboxWanXdslStats implements BboxItem {

    // Local FEC
    public final long mLocalFEC;

    // Remote FEC
    public final long mRemoteFEC;

    // Local CRC
    public final long mLocalCRC;

    // Remote CRC
    public final long mRemoteCRC;

    // Local HEC
    public final long mLocalHEC;

    // Remote HEC
    public final long mRemoteHEC;

    /**
     * The parameters are int and are widened to the long fields, so stored counts never exceed
     * Integer.MAX_VALUE. Being primitive, none can be null, so a missing value must still arrive
     * as a number.
     */
    public BboxWanXdslStats(final int pLocalFEC, final int pRemoteFEC, final int pLocalCRC, final int pRemoteCRC, final int pLocalHEC, final int pRemoteHEC) {
        //mLocalFEC
        this.mLocalFEC=pLocalFEC;
        //mRemoteFEC
        this.mRemoteFEC=pRemoteFEC;
        //mLocalCRC
        this.mLocalCRC=pLocalCRC;
        //mRemoteCRC
        this.mRemoteCRC=pRemoteCRC;
        //mLocalHEC
        this.mLocalHEC=pLocalHEC;
        //mRemoteHEC
        this.mRemoteHEC=pRemoteHEC;
    }

    @Override
    public String toString() {
        return "BboxWanXdslStats{" +
                "mLocalFEC=" + mLocalFEC +
                ", mRemoteFEC=" + mRemoteFEC +
                ", mLocalCRC=" + mLocalCRC +
                ", mRemoteCRC=" + mRemoteCRC +
                ", mLocalHEC=" + mLocalHEC +
                ", mRemoteHEC=" + mRemoteHEC +
                '}';
    }
}
