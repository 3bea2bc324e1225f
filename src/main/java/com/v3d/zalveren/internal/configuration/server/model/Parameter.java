package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Key/content pair. equals is overridden without hashCode, so equal instances can hash differently
 * in sets and maps.
 */
public class Parameter implements Serializable {

	@Expose
	@SerializedName("key")
	private String mKey;

	@Expose
	@SerializedName("content")
	private String mValue;

	public Parameter(String pKey, String pValue) {
		mKey = pKey;
		mValue = pValue;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Parameter) {
			Parameter wParameter = (Parameter) o;
			// Throws NullPointerException when this key or value is null.
			return mKey.equals(wParameter.mKey) && mValue.equals(wParameter.mValue);
		} else
			return false;
	}

	public String getKey() {
		return mKey;
	}

	public String getValue() {
		return mValue;
	}

}
