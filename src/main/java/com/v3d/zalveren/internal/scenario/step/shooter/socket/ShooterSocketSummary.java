package com.v3d.zalveren.internal.scenario.step.shooter.socket;

import java.util.ArrayList;

/**
 * Immutable result of summarizing one shooter step over all its sockets. The list is stored as
 * passed, not copied.
 */
public class ShooterSocketSummary {
    public final ArrayList<ShooterSocketInformation> informations;
    public final String message;
    public final long minTime;
    public final int responseCode;
    public final ShooterSocketInformation.TransferState transferState;
    /**
     * Total transferred bytes divided by 1000 with integer division, so anything under 1000 bytes
     * reports 0.
     */
    public final long totalKb;

    public ShooterSocketSummary(
            ArrayList<ShooterSocketInformation> informations,
            ShooterSocketInformation.TransferState transferState,
            int responseCode,
            String message,
            long totalKb,
            long minTime) {
        this.informations = informations;
        this.transferState = transferState;
        this.responseCode = responseCode;
        this.message = message;
        this.totalKb = totalKb;
        this.minTime = minTime;
    }

    public long getMinTime() {
        return this.minTime;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getMessage() {
        return this.message;
    }

    public ArrayList<ShooterSocketInformation> getInformations() {
        return this.informations;
    }

    public ShooterSocketInformation.TransferState getTransferState() {
        return this.transferState;
    }

    public long getTotalKb() {
        return this.totalKb;
    }
}
