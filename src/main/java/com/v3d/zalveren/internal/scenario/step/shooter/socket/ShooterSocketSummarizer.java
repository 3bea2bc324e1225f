package com.v3d.zalveren.internal.scenario.step.shooter.socket;

import java.util.ArrayList;
import java.util.Iterator;

public class ShooterSocketSummarizer {
    /**
     * Combines per-socket results. The list must not be empty: with no items stateOrdinal stays -1
     * and values()[-1] throws.
     */
    public ShooterSocketSummary summarize(ArrayList<ShooterSocketInformation> informations) {
        Iterator<ShooterSocketInformation> iterator = informations.iterator();
        long minTime = 0;
        int stateOrdinal = -1;
        long totalBytes = 0;
        int responseCode = -1;
        String message = "";
        while (iterator.hasNext()) {
            ShooterSocketInformation next = iterator.next();
            // The highest TransferState ordinal wins, so the enum's declaration order sets which
            // state dominates.
            stateOrdinal =
                    Math.max(
                            stateOrdinal,
                            next.getTransferState().ordinal());
            // Smallest non-negative time over all sockets
            if (minTime != 0 || next.getElapsed() < 0) {
                if (next.getElapsed() >= 0) {
                    minTime = Math.min(minTime, next.getElapsed());
                }
            } else {
                minTime = next.getElapsed();
            }
            totalBytes += next.getBytesTransferred();
            // Response code and message come from the last socket in the list.
            responseCode = next.getHttpCode();
            message = next.getHttpMessage();
        }
        return new ShooterSocketSummary(
                informations,
                ShooterSocketInformation.TransferState.values()[stateOrdinal],
                responseCode,
                message,
                totalBytes / 1000,
                minTime);
    }
}
