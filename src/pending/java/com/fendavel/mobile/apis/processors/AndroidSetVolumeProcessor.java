package com.fendavel.mobile.apis.processors;

import android.app.Activity;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.requests.MobileSetVolumeRequest;
import com.fendavel.mobile.apis.responses.MobileAckResponse;

import org.b.b_2;
import org.b.c;

@SuppressWarnings("rawtypes")
public class AndroidSetVolumeProcessor extends AbstractAndroidProcessor<MobileSetVolumeRequest, MobileAckResponse> {

	private static final b_2 logger = c.a(AndroidSetVolumeProcessor.class);
	
	@Override
	public MobileAckResponse process(ChatClient client, Activity activity, MobileSetVolumeRequest request) {
		logger.c("Set Volume : " + request);
		return new MobileAckResponse(false);
	}

	@Override
	public Class<MobileSetVolumeRequest> getRequestClass() {
		return MobileSetVolumeRequest.class;
	}

}
