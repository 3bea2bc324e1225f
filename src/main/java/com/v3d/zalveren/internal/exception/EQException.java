/*
 * Base checked exception for this package that carries a message, a cause or both, plus an int
 * error code field for subclasses to set.
 */
package com.v3d.zalveren.internal.exception;

public class EQException extends Exception
{
    protected int mCodeError;

    public EQException(String pMessage)
    {
        super(pMessage);
    }

    public EQException(Throwable pThrowable)
    {
        super(pThrowable);
    }

    public EQException(String pMessage, Throwable pThrowable)
    {
        super(pMessage, pThrowable);
    }
}
