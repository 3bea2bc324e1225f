package app.net2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntents {
	/**
	 * Util method that reacreate the pending intent (create it if don't exists, cancel
	 * the existing one if exists and re create it after).
	 * 
	 */
	public static PendingIntent recreatePendingIntent(Context pContext, int pRequestCode, Intent intenToLaunch,
			int pFlags) {

		// When the existing intent is cancelled, the second call builds a fresh one with the same
		// request code.
		PendingIntent existingIntent = intents2.PendingIntents.getBroadcastIntent(pContext, pRequestCode,
				intenToLaunch, pFlags);
		if (existingIntent != null) {
			// If it already exist, remove it and create a new one.
			existingIntent.cancel();
		}
		/* create a new pending intent */
		return intents2.PendingIntents.getBroadcastIntent(pContext, pRequestCode, intenToLaunch, pFlags);
	}
}
