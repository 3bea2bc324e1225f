package com.v3d.zalveren.internal.scenario.step.shooter.socket;

/**
 * Represents a transfer
 * 
 *
 */
public final class ShooterSocketInformation {
	
	/**
	 * Transfer state enumeration, reason of the transfer feedback
	 *
	 */
	public enum TransferState {
		
		/** Parameters are not valids */
		INVALID_PARAMETERS,
		
		/** Can't resolve DNS */
		DNS_FAILED_EXCEPTION,
		/**  timeout DNS */
		DNS_FAILED_TIMEOUT,
		
		/** Can't connect Socket */
		CONNECTION_FAILED_EXCEPTION,
		/** Timeout Socket */
		CONNECTION_FAILED_TIMEOUT,
		
		/** Header not found */
		MSCORE_HEADER_NOT_FOUND,
		
		/** Can't setup Http */
		HTTP_SETUP_EXCEPTION,
		
		/** Exception happend during transfert */
		TRANSFER_EXCEPTION,

		/** Transfer finished gracefully ( does NOT means it is succeed, see Http Code for that ) */
		TRANSFER_FINISHED,
		
		/** Transfer was aborted */
		ABORTED
		
	} 
	
	/**
	 * The state says how the transfer ended. TRANSFER_FINISHED only means it ended without error,
	 * so httpCode must still be checked to know whether it succeeded.
	 */
	public final TransferState transferState;
	public final long bytesTransferred;
	public final long elapsed;

	public final int httpCode;
	public final String httpMessage;
	
	public final Throwable throwable;

	/**
	 * Values are stored unchecked, and any of the reference arguments may be null.
	 */
	public ShooterSocketInformation(TransferState state, final int httpResponseCode, final String httpMessage,
			                        final long bytesTransferred, final long elapsed, final Throwable throwable) {
		
		this.transferState = state;
		this.httpCode = httpResponseCode;
		this.httpMessage = httpMessage;
		this.bytesTransferred = bytesTransferred;
		this.elapsed = elapsed;
		this.throwable = throwable;
	}

    @Override
    public String toString() {
    	// transferState must not be null here, or toString throws NullPointerException. elapsed
    	// and throwable are not included in the output.
    	return "ShooterSocketInformation{" + "transfert state=" + transferState.toString() +
        																", mHttpResponseCode=" + httpCode +
        																", mHttpMessage=" + httpMessage + 
        																", mBytesTransferred=" + bytesTransferred + "}";
    }

	/**
	 * The unit of elapsed is set by whoever creates the object; this class does not fix it.
	 */
	public long getElapsed() {
		return elapsed;
	}

	public long getBytesTransferred() {
		return bytesTransferred;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public String getHttpMessage() {
		return httpMessage;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public TransferState getTransferState() {
		return transferState;
	}
}
