package com.v3d.zalveren.internal.kpi;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

/**
 * <p>
 * This class is the base interface for constructing EQKPI with all informations required
 * </p>
 *
 */
public abstract class EQRawDataBase implements EQKpiInterface {

	/**
	 * Constant used for serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each part starts as an empty instance, but the setters accept null, so getters can return
	 * null after a set.
	 */
	private EQBatteryKpiPart mBattery = new EQBatteryKpiPart();
	private EQLorviNexPart mRadio = new EQLorviNexPart();
	private EQWiFiKpiPart mWiFi = new EQWiFiKpiPart();
	private EQGpsKpiPart mGps = new EQGpsKpiPart();

	/**
	 * Stays null until setSessionId is called; the getter reports 0 in that case.
	 */
	protected Long mSessionId;

	@Override
	public Bundle generateBundle() {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_DATA, this);
		return bundle;
	}

	/**
	 * Returns 0 when no session id has been set, so 0 cannot be told apart from an explicit id of
	 * 0.
	 */
	public Long getSessionId() {
		if(mSessionId != null){
			return mSessionId;
		} else
			return 0l;
	}

	/**
	 * Raw data has no display format, so this returns null.
	 */
	@Override
	public String formatKpi() {
		return null;
	}

	/************************************************
	 * GETTERS AND SETTERS
	 ************************************************/

	/**
	 * Get battery.
	 *
	 * @return the {@link EQBatteryKpiPart} of monitoring
	 */
	public EQBatteryKpiPart getBattery() {
		return this.mBattery;
	}

	/**
	 * Get gps informations.
	 *
	 * @return the {@link EQGpsKpiPart} of monitoring.
	 */
	public EQGpsKpiPart getGps() {
		return this.mGps;
	}

	/**
	 * Get Radio informations.
	 *
	 * @return the {@link EQLorviNexPart} of monitoring.
	 */
	public EQLorviNexPart getRadio() {
		return this.mRadio;
	}

	/**
	 * Get WiFi informations.
	 *
	 * @return the {@link EQWiFiKpiPart} of monitoring.
	 */
	public EQWiFiKpiPart getWiFi() {
		return this.mWiFi;
	}

	/**
	 * Set battery informations.
	 *
	 * @param battery
	 *            the {@link EQBatteryKpiPart} to set.
	 */
	public void setBattery(final EQBatteryKpiPart battery) {
		this.mBattery = battery;
	}

	/**
	 * Set new gps informationss.
	 *
	 * @param gps
	 *            the {@link EQGpsKpiPart} to set.
	 */
	public void setGps(final EQGpsKpiPart gps) {
		this.mGps = gps;
	}

	/**
	 * Set new Radio information.
	 *
	 * @param radioInfos
	 *            the {@link EQLorviNexPart} to set.
	 */
	public void setRadio(final EQLorviNexPart radioInfos) {
		this.mRadio = radioInfos;
	}

	public void setSessionId(long sessionId) {
		mSessionId = sessionId;
	}

	/**
	 * Set new WiFi information.
	 *
	 * @param wiFi
	 *            the {@link EQWiFiKpiPart} to set.
	 */

	public void setWiFi(final EQWiFiKpiPart wiFi) {
		this.mWiFi = wiFi;
	}

}
