/*
 * Answers a battery request with whether the device is charging and its charge level as a
 * fraction, read from the last battery-change broadcast without registering a receiver.
 */
package com.fendavel.mobile.apis.processors;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.requests.MobileBatteryInformationRequest;
import com.fendavel.mobile.apis.responses.MobileBatteryInformationResponse;

@SuppressWarnings("rawtypes")
public final class AndroidBatteryInformationProcessor extends AbstractAndroidProcessor<MobileBatteryInformationRequest, MobileBatteryInformationResponse> {

	@Override
	public MobileBatteryInformationResponse process(ChatClient client, Activity activity, MobileBatteryInformationRequest request) {
		// Sticky broadcast: a null receiver returns the last battery state
		Intent intent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int status    = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// A full battery still counts as charging. Any other status, including the -1 default for
		// a missing extra, gives false.
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
				status == BatteryManager.BATTERY_STATUS_FULL;
		// Level is divided by scale in float, so level 45 on scale 100 gives 0.45.
		float batteryLevel = ((float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)) /
				intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		return new MobileBatteryInformationResponse(charging, batteryLevel);
	}

	@Override
	public Class<MobileBatteryInformationRequest> getRequestClass() {
		return MobileBatteryInformationRequest.class;
	}

}
