/*
 * Event carrying only its creation time; getDate returns it, while formatString and getIntValue
 * throw UnsupportedOperationException.
 */
package com.v3d.zalveren.internal.provider.events;

public class EQWiFiRssiChanged implements EQKpiEventInterface {

	/**
	 * Captured when the object is constructed.
	 */
	private long mTimeStamp = System.currentTimeMillis();
	
	/**
	 * @param rssi The RSSI value
	 */
	public EQWiFiRssiChanged(int rssi) {
	}

	@Override
	public String formatString() {
		throw new UnsupportedOperationException() ;
	}

	@Override
	public long getDate() {
		return mTimeStamp ;
	}

	@Override
	public int getIntValue() {
		throw new UnsupportedOperationException() ;
	}
	
	
	
}
