/*
 * Holds the outcome of one filter check: whether it passed and, if not, the reason.
 */
package network.filter;

import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

/**
 * Result of a filter evaluation: accepted or rejected with reason.
 */
public final class FilterResult {

    public final boolean accepted;
    public final RejectedReason reason;

    public FilterResult(boolean accepted, RejectedReason reason) {
        this.accepted = accepted;
        this.reason = reason;
    }

    public static FilterResult accept() {
        // Accepted results carry RejectedReason.NONE, so the reason is set on this path too.
        return new FilterResult(true, RejectedReason.NONE);
    }

    public static FilterResult reject(RejectedReason reason) {
        return new FilterResult(false, reason);
    }

    public boolean isAccepted() {
        return accepted;
    }

    public RejectedReason getReason() {
        return reason;
    }
}
