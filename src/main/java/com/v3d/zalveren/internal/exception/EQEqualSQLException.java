package com.v3d.zalveren.internal.exception;

/**
 * SQL-layer failure; the error kind passed in does not reach the message or the code.
 */
public class EQEqualSQLException extends EQException
{
	/**
	 * Error Code identifiers <br>
	 * Add code in this bloc to enable more accurate errors.
	 */
	public enum EQError {

		FATAL_ERROR,
		UNDEFINED_MODULE,
		WRONG_PARAMETERS,
		MORE_THAN_ONE_RESULT

    }

	/**
	 * pError is not stored, so callers cannot read it back from the exception.
	 */
	public EQEqualSQLException(EQError pError, String pMessage) {
		super(pMessage);
	}
	
	public EQEqualSQLException(String pMessage){
		super(pMessage);
	}
}
