/*
 * Holds one trigger parameter, a type and a content string, filled from JSON and read through
 * getters only.
 */
package com.v3d.zalveren.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EldaTixTriggerParameter {

	@Expose
	@SerializedName("type")
	private String mType;

	/**
	 * Unlike mType, keeps its initializer when the content key is absent.
	 */
	@Expose
	@SerializedName("content")
	private String mValue="";


	/**
	 * @return the type
	 */
	public String getType() {
		return mType;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return mValue;
	}


}
