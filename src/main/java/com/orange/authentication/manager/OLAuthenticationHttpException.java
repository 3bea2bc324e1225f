/*
 * Checked IOException subtype that only carries a message, so callers can catch it apart from
 * other I/O errors.
 */
package com.orange.authentication.manager;

import java.io.IOException;

public class OLAuthenticationHttpException extends IOException
{
	public OLAuthenticationHttpException(String message)
	{
		super(message);
	}
}
