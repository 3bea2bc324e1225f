package com.v3d.zalveren.internal.scenario.step.ftp;

/**
 * Exception raised by the FTP Step
 */
public class EQFtpException extends Exception {

    /**
     * Extended code exception definition
     */
    public enum EQExtendedCode {
        UNKNWON,
        PDP_FAILED,
        DNS_FAILED,
        SOCKET_FAILED,
        HTTP_FAILED,
        TRANSFER_FAILED,
        RELEASE_FAILED,
        PDP_RELEASE_FAILED
    }

    /**
     * Set once by the constructor and never changed afterwards, so getExtendedReason reports
     * exactly the code passed at construction.
     */
    private EQExtendedCode mExtendedReason;

    public EQFtpException(EQExtendedCode extendedReason, Throwable cause) {
        super(cause);
        mExtendedReason = extendedReason;
    }

    /**
     * <p>
     *  Return Extended cause. see {@link com.v3d.zalveren.internal.scenario.step.ftp.EQFtpException.EQExtendedCode} for more details.
     * </p>
     */
    public EQExtendedCode getExtendedReason() {
        return mExtendedReason;
    }
}
