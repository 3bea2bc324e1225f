/*
 * Immutable record of gateway CPU counters, holding one boxed Long each for total, user, nice,
 * system, IO, idle and IRQ, with a toString listing them.
 */
package bbox;

import app.gateway.model.BboxItem;

/**
 * POJO to describe Bbox CPU stats
 */
public class BboxCpu implements BboxItem {

    // Total
    public final Long mTotal;

    // User
    public final Long mUser;

    //Nice
    public final Long mNice;

    // System
    public final Long mSystem;

    // IO
    public final Long mIO;

    // IDLE
    public final Long mIdle;

    // IRQ
    public final Long mIRQ;

    /**
     * All seven parameters are Long and bound by position, so a swapped argument compiles
     * silently. Any of them may be null, which toString prints as null.
     */
    public BboxCpu(final Long pTotal, final Long pUser,final Long pNice,final Long pSystem, final Long pIO, final Long pIdle, final Long IRQ) {
        //mTotal
        this.mTotal=pTotal;
        //mUser
        this.mUser=pUser;
        //mNice
        this.mNice=pNice;
        //mSystem
        this.mSystem=pSystem;
        //mIO
        this.mIO=pIO;
        //mIdle
        this.mIdle=pIdle;
        //mIRQ
        this.mIRQ=IRQ;
    }

    @Override
    public String toString() {
        return "BboxCpu{" +
                "mTotal=" + mTotal +
                ", mUser=" + mUser +
                ", mNice=" + mNice +
                ", mSystem=" + mSystem +
                ", mIO=" + mIO +
                ", mIdle=" + mIdle +
                ", mIRQ=" + mIRQ +
                '}';
    }
}
