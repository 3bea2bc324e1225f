package com.fendavel.mobile.apis.processors;

import android.app.Activity;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.requests.MobileAbstractRequest;
import com.fendavel.mobile.apis.responses.MobileAbstractResponse;

/**
 * To process an API interaction on Android.
 *
 */
public abstract class AbstractAndroidProcessor<R extends MobileAbstractRequest, A extends MobileAbstractResponse> {

	/**
	 * Tells whether this processor can process the given request.
	 */
	@SuppressWarnings("rawtypes")
	public final boolean accepts(MobileAbstractRequest request) {
		// Exact class match, so subclasses of the request class are not accepted; null is never
		// accepted.
		return request != null && request.getClass().equals(getRequestClass());
	};
	
	/**
	 * Receives only requests that passed accepts; throwing or returning null lets the next
	 * processor try.
	 */
	public abstract A process(ChatClient client, Activity activity, R request);
	
	public abstract Class<R> getRequestClass();
}
