/*
 * Turns a failed HTTP response into an authentication exception whose message is the response body
 * and which keeps the status code. The message-only constructor has no response, so it records -1
 * as the code. toString joins code and message.
 */
package com.orange.authentication.manager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class OLUssoCookieHttpException extends OLAuthenticationHttpException {
	private final int mStatusCode;
	
	public OLUssoCookieHttpException(String message) {
		super(message);
		mStatusCode = -1;
	}

	public OLUssoCookieHttpException(HttpResponse response) {
		super(entityToString(response));
		mStatusCode = response.getStatusLine().getStatusCode();
	}
	
	/**
	 * Reads the whole entity into a string; with no entity or any read error the result is null,
	 * so toString then gives, for example, "404: null".
	 */
	private static String entityToString(HttpResponse response) {
		String result = null;
		HttpEntity entity = response.getEntity();
		
		if (entity != null) {
			try {
				result = EntityUtils.toString(entity);
			} catch (Throwable e) {
				// unreadable body: the message stays null
			}
		}
		
		return result;
	}
	
	public int getStatusCode() {
		return mStatusCode;
	}
	
	@Override
	public String toString() {
		return mStatusCode + ": " + getMessage();
	}

}
