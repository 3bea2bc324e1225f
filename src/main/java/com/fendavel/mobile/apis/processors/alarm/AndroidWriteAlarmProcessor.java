/*
 * Turns a write-alarm request into an Android set-alarm intent carrying the request's message,
 * hour and minutes, and starts it from the given activity. The outcome comes back as an
 * acknowledgement: true once the intent has been started, false if anything thrown along the way
 * was caught and logged.
 */
package com.fendavel.mobile.apis.processors.alarm;

import android.app.Activity;
import android.content.Intent;
import android.provider.AlarmClock;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.processors.AbstractAndroidProcessor;
import com.fendavel.mobile.apis.requests.alarm.MobileWriteAlarmRequest;
import com.fendavel.mobile.apis.responses.MobileAckResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AndroidWriteAlarmProcessor extends AbstractAndroidProcessor<MobileWriteAlarmRequest, MobileAckResponse> {

    private static final Logger log = LoggerFactory.getLogger(AndroidWriteAlarmProcessor.class);

    @Override
    public Class<MobileWriteAlarmRequest> getRequestClass() {
        return MobileWriteAlarmRequest.class;
    }

    @Override
    public MobileAckResponse process(ChatClient client, Activity activity, MobileWriteAlarmRequest request) {
        try {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, request.getMessage());
            intent.putExtra(AlarmClock.EXTRA_HOUR, request.getHour());
            intent.putExtra(AlarmClock.EXTRA_MINUTES, request.getMinutes());
            activity.startActivity(intent);
            // True only means the intent was handed to the system, not that an alarm now exists.
            return new MobileAckResponse(true);
        } catch (Throwable ex) {
            log.error(ex.getMessage(), ex);
            return new MobileAckResponse(false);
        }
    }
}
