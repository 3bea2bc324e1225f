/*
 * Implements Logger2 by passing each call straight to the matching android.util.Log level and
 * returning Log's own int result; the throwable variants use the overloads that also print the
 * stack trace.
 */
package log;

import android.util.Log;

/**
 * Implementation du logger
 */

public final class AndroidLogger implements Logger2
{

	@Override
	public int error(String TAG, String message)
	{
		return Log.e(TAG, message) ;
	}
	@Override
	public int info(String TAG, String message)
	{
		return Log.i(TAG, message) ;
	}
	@Override
	public int warn(String TAG, String message)
	{
		return Log.w(TAG, message) ;
	}
	@Override
	public int errorWithThrowable(String TAG, String message, Throwable t)
	{
		return Log.e(TAG, message, t) ;
	}
	@Override
	public int warnWithThrowable(String TAG, String message, Throwable t)
	{
		return Log.w(TAG, message, t) ;
	}

}
