/*
 * Starts an application by package name. It asks the package manager for activities that answer a
 * main-action intent limited to that package and, if any exist, starts that intent. The result is
 * an acknowledgement: positive on launch, and negative with a message when no activity matches or
 * when any step throws.
 */
package com.fendavel.mobile.apis.processors;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.requests.MobileLaunchApplicationRequest;
import com.fendavel.mobile.apis.responses.MobileAckResponse;
import com.fendavel.utils.CollectionUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidLaunchApplicationProcessor extends AbstractAndroidProcessor<MobileLaunchApplicationRequest, MobileAckResponse> {

	private static final Logger logger = LoggerFactory.getLogger(AndroidLaunchApplicationProcessor.class);

	@Override
	public MobileAckResponse process(ChatClient client, Activity activity, MobileLaunchApplicationRequest request) {
		try {

			Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(request.getPackageName());
            logger.debug("Launch intent " + launchIntent);

			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			mainIntent.setPackage(request.getPackageName());
			// Flags of 0 apply no extra filtering to the query.
			List<ResolveInfo> pkgAppsList = activity.getPackageManager().queryIntentActivities(mainIntent, 0);

			// Nothing matches when the package is not installed or has no main-action activity;
			// the message names the package.
			if (CollectionUtils.isEmpty(pkgAppsList)) {
				return new MobileAckResponse(false, "No launchIntent for " + request.getPackageName());
			}

			activity.startActivity(mainIntent);

			return new MobileAckResponse(true);

		} catch (Throwable e) {
			// Failures are caught here rather than left to the dispatcher, so the caller receives
			// a negative ack carrying the exception message instead of no response.
			logger.error(e.getMessage() + " for package " + request.getPackageName(), e);
			return new MobileAckResponse(false, "Exception for package " + request.getPackageName() + " : " + e.getMessage());
		}

	}

	@Override
	public Class<MobileLaunchApplicationRequest> getRequestClass() {
		return MobileLaunchApplicationRequest.class;
	}

}
