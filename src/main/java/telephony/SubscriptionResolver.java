/*
 * Maps a SIM slot index or an IMSI to the id of an active subscription, using the system
 * subscription and telephony services. Both lookups return null when the input is null, when a
 * service is unavailable, or when no active subscription matches. Only IMSI results are cached.
 */
package telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionResolver {
	public final SubscriptionManager subscriptionManager;
	public final TelephonyManager telephonyManager;
	public final Map<String, Integer> subscriptionIdCache = new HashMap<>();

	public SubscriptionResolver(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public Integer getSubscriptionIdForSlot(Integer slotIndex) {
		if (slotIndex != null && subscriptionManager != null && telephonyManager != null) {
			List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();
			if (infos != null) {
				for (SubscriptionInfo info : infos) {
					// slotIndex is unboxed against the int slot, so this compares values, not
					// Integer identity.
					if (slotIndex == info.getSimSlotIndex()) {
						return info.getSubscriptionId();
					}
				}
			}
		}

		return null;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public Integer getSubscriptionIdForImsi(String imsi) {
		Integer subscriptionId = null;

		if (imsi == null) {
			return null;
		}

		// Only successful matches are stored, so a miss queries the services again on the next
		// call. An entry lasts as long as this resolver.
		subscriptionId = subscriptionIdCache.get(imsi);

		if (subscriptionId == null) {
			if (subscriptionManager != null && telephonyManager != null) {
				try {
					List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();
					if (infos != null) {
						for (SubscriptionInfo info : infos) {
							// Reads each subscription's subscriber id through a TelephonyManager
							// bound to that subscription. Any exception ends the search and leaves
							// the result null.
							if (imsi.equals(telephonyManager.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId())) {
								subscriptionId = info.getSubscriptionId();
								subscriptionIdCache.put(imsi, subscriptionId);
								break;
							}
						}
					}
				} catch (Exception ignored) {}
			}
		}

		return subscriptionId;
	}
}
