/*
 * Handles volume requests by logging each one and answering with a negative acknowledgement; no
 * volume setting is read or changed.
 */
package com.fendavel.mobile.apis.processors;

import android.app.Activity;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.requests.MobileSetVolumeRequest;
import com.fendavel.mobile.apis.responses.MobileAckResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public class AndroidSetVolumeProcessor extends AbstractAndroidProcessor<MobileSetVolumeRequest, MobileAckResponse> {

	private static final Logger logger = LoggerFactory.getLogger(AndroidSetVolumeProcessor.class);
	
	@Override
	public MobileAckResponse process(ChatClient client, Activity activity, MobileSetVolumeRequest request) {
		// The response is false on every call, so a caller can tell the volume was not set.
		logger.error("Set Volume : " + request);
		return new MobileAckResponse(false);
	}

	@Override
	public Class<MobileSetVolumeRequest> getRequestClass() {
		return MobileSetVolumeRequest.class;
	}

}
