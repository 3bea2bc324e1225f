/*
 * Checked exception that carries a socket status, its own message and an optional HTTP status
 * code, with the underlying cause attached.
 */
package com.v3d.zalveren.internal.scenario.step.shooter.bestserver.sockets.exceptions;

/**
 * Exception thrown when there is an error in socket
 */
public class ServerSocketException extends Exception
{
    private int mSocketStatus;
    private String mMessage;
    private int mHttpCode = -1;

    public ServerSocketException(int pSocketStatus, String pMessage, Throwable pThrowable)
    {
        // Without an HTTP code, -1 is stored to mean none was given.
        this(pSocketStatus, pMessage, pThrowable, -1);
    }

    public ServerSocketException(int pSocketStatus, String pMessage, Throwable pThrowable, int pHttpCode)
    {
        super(pThrowable);
        mSocketStatus = pSocketStatus;
        mHttpCode = pHttpCode;
        mMessage = pMessage;
    }

    public int getHttpCode()
    {
        return mHttpCode;
    }

    /**
     * Returns the message passed to the constructor, not the text of the cause.
     */
    @Override
    public String getMessage()
    {
        return mMessage;
    }

    public int getSocketStatus()
    {
        return mSocketStatus;
    }
}
