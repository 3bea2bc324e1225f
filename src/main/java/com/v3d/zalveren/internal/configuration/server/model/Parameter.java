package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Key/content pair. equals and hashCode are both based on key and content.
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
			// A null key or value only equals a null key or value.
			return (mKey == null ? wParameter.mKey == null : mKey.equals(wParameter.mKey))
					&& (mValue == null ? wParameter.mValue == null : mValue.equals(wParameter.mValue));
		} else
			return false;
	}

	@Override
	public int hashCode() {
		return 31 * (mKey == null ? 0 : mKey.hashCode()) + (mValue == null ? 0 : mValue.hashCode());
	}

	public String getKey() {
		return mKey;
	}

	public String getValue() {
		return mValue;
	}

}
