package com.v3d.zalveren.internal.exception;

/**
 * Technical failure of the engine (database, server, binder...), with a numeric error code.
 */
public class EQTechnicalException extends EQException
{
    public EQTechnicalException(int pCodeError, String pMessage)
    {
        super(pMessage);
        mCodeError = pCodeError;
    }

    public EQTechnicalException(int pCodeError, Throwable pThrowable)
    {
        super(pThrowable);
        mCodeError = pCodeError;
    }

    public EQTechnicalException(int pCodeError, String pMessage, Throwable pThrowable)
    {
        super(pMessage, pThrowable);
        mCodeError = pCodeError;
    }

    public int getCodeError()
    {
        return mCodeError;
    }
}
