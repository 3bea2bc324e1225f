/*
 * Handles the read-alarm request type, registering MobileReadAlarmRequest as its request class;
 * process answers every such request with null instead of a response object.
 */
package com.fendavel.mobile.apis.processors.alarm;

import android.app.Activity;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.processors.AbstractAndroidProcessor;
import com.fendavel.mobile.apis.requests.alarm.MobileReadAlarmRequest;
import com.fendavel.mobile.apis.responses.alarm.MobileReadAlarmResponse;

public final class AndroidReadAlarmProcessor extends AbstractAndroidProcessor<MobileReadAlarmRequest, MobileReadAlarmResponse> {

    @Override
    public Class<MobileReadAlarmRequest> getRequestClass() {
        return MobileReadAlarmRequest.class;
    }

    @Override
    public MobileReadAlarmResponse process(ChatClient client, Activity activity, MobileReadAlarmRequest request) {
        // reading alarms is not supported
        return null;
    }
}
