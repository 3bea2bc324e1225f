/*
 * Process-wide preferences store that remembers whether the device has been seen as 5 GHz
 * compatible. init must run before getInstance, which otherwise throws. init keeps only the
 * application context.
 */
package net.zennora;

import android.content.Context;

import prefs.SharedPreferencesWrapper;

public class DeviceCompatibilityCache extends SharedPreferencesWrapper {

	public static DeviceCompatibilityCache instance;

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new DeviceCompatibilityCache(context.getApplicationContext());
		}
	}

	public static DeviceCompatibilityCache getInstance() {
		if (instance == null) {
			throw new IllegalStateException("DeviceCompatibilityCache must be initialized");
		}
		return instance;
	}

	public DeviceCompatibilityCache(Context context) {
		super(context, "com.v3d.vallelix.device_compatibility_cache", 0);
	}

	/**
	 * The flag is sticky: passing false never clears a stored true, and a write happens only on
	 * the first change to true.
	 */
	public void setFiveGhzCompatible(boolean compatible) {
		if (!isFiveGhzCompatible() && compatible) {
			edit().putBoolean("five_ghz_compatible", true).apply();
		}
	}

	public boolean isFiveGhzCompatible() {
		return getBoolean("five_ghz_compatible", false);
	}

}
