package com.v3d.zalveren.internal.kpi.part;

import app.net2.StringUtils;

/**
 * Whether the device's screen is on, as the screen provider fills it in.
 */
public class EQScreenKpiPart extends KpiPart {

	private static final long serialVersionUID = 1L;

	private Boolean mScreenOn = null;

	/**
	 * Not stored in a table of its own, so it has no row id.
	 */
	@Override
	public int getId() {
		return 0;
	}

	public boolean isScreenOn() {
		return mScreenOn != null && mScreenOn;
	}

	public void setScreenOn(boolean screenOn) {
		mScreenOn = screenOn;
	}

	@Override
	public String toString() {
		return StringUtils.toNullableString(mScreenOn);
	}

	@Override
	public String formatKpi() {
		return toString();
	}
}
