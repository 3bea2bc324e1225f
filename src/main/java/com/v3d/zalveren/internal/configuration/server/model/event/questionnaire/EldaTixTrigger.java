package com.v3d.zalveren.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One trigger of a questionnaire; its "type" is expected to match one of the KEY constants below.
 */
public class EldaTixTrigger {

	/**
	 * Trigger key for date/time
	 */
	public static final String KEY_DATE_TIME = "date_time";
	
	/**
	 * Trigger key for application usage launches
	 */
	public static final String KEY_APPLICATION_USAGE_LAUNCHES = "application_usage_launches";
	
	/**
	 * Trigger key for application usage duration
	 */
	public static final String KEY_APPLICATION_USAGE_DURATION = "application_usage_duration";
	
	/**
	 * Null when the JSON has no "type", so compare against the constants with the constant as
	 * receiver.
	 */
	@Expose
	@SerializedName("type")
	private String mType;
	
	/**
	 * Empty by default so callers can iterate without a null check when the key is missing.
	 */
	@Expose
	@SerializedName("trigger_parameter")
	private ArrayList<EldaTixTriggerParameter> mEldaTixTriggerParameters= new ArrayList<>();

	/**
	 * @return the eldaTixTriggerParameters
	 */
	public ArrayList<EldaTixTriggerParameter> getEldaTixTriggerParameters() {
		return mEldaTixTriggerParameters;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return mType;
	}

	/**
	 * @param eldaTixTriggerParameters the eldaTixTriggerParameters to set
	 */
	public void setEldaTixTriggerParameters(
			ArrayList<EldaTixTriggerParameter> eldaTixTriggerParameters) {
		// Keeps the given reference, so it may be null if null is passed.
		mEldaTixTriggerParameters = eldaTixTriggerParameters;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		mType = type;
	}
}
