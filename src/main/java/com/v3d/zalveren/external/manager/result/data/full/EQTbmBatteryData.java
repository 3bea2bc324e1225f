package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * Battery event; getDuration is redeclared from EQCommonData only to document it.
 */
public interface EQTbmBatteryData  extends EQCommonData {


	/**
	 * This method returns the duration of this event.
	 * 
	 * @return the duration of this event
	 */
	@Override
	public long getDuration();

	/**
	 * This method returns the status of battery charge of this event.
	 * 
	 * @return the status of battery charge of this event
	 */
	public String getBatteryStatus();

}
