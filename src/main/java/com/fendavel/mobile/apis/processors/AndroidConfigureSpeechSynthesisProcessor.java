/*
 * Forwards the speech-synthesis configuration carried by the request to the chat client and
 * acknowledges success.
 */
package com.fendavel.mobile.apis.processors;

import android.app.Activity;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.requests.MobileConfigureSpeechSynthesisRequest;
import com.fendavel.mobile.apis.responses.MobileAckResponse;

public class AndroidConfigureSpeechSynthesisProcessor extends AbstractAndroidProcessor<MobileConfigureSpeechSynthesisRequest, MobileAckResponse> {

	@Override
	public MobileAckResponse process(ChatClient client, Activity activity, MobileConfigureSpeechSynthesisRequest request) {
		// The configuration goes through the client's `handleChatMessage` path. The ack is true
		// whatever that call does, unless it throws, in which case the dispatcher logs the error
		// and gets no response.
		client.handleChatMessage(request.getConfiguration());
		return new MobileAckResponse(true);
	}

	@Override
	public Class<MobileConfigureSpeechSynthesisRequest> getRequestClass() {
		return MobileConfigureSpeechSynthesisRequest.class;
	}

}
