/*
 * Checked exception that stores a caller-supplied integer error code with its message and returns
 * it from getCodeError.
 */
package com.v3d.zalveren.internal.exception;

public class EQFunctionalException extends EQException
{
    public EQFunctionalException(int pCodeError, String pMessage)
    {
        super(pMessage);
        mCodeError = pCodeError;

    }

    public int getCodeError()
    {
        return mCodeError;
    }
}
