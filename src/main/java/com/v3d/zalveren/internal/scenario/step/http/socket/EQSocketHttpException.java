package com.v3d.zalveren.internal.scenario.step.http.socket;

/**
 * Failure of an HTTP transfer over a plain socket, with the stage that failed (its ordinal is the
 * KPI's extended code).
 */
public class EQSocketHttpException extends Exception {

    /** Stage of the transfer that failed, in the order a transfer goes through them. */
    public enum ExtendedCode {
        DNS_FAILED,
        SOCKET_FAILED,
        HTTP_FAILED,
        TRANSFER_FAILED
    }

    private final ExtendedCode extendedReason;

    public EQSocketHttpException(ExtendedCode extendedReason, Throwable cause) {
        super(cause != null ? cause.getMessage() : extendedReason.name(), cause);
        this.extendedReason = extendedReason;
    }

    public ExtendedCode getExtendedReason() {
        return extendedReason;
    }
}
