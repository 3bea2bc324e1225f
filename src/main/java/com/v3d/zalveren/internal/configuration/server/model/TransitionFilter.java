/*
 * Gson-mapped filter on a transition: a type, a list of values, an operator and a reverse flag,
 * each settable after parsing.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class TransitionFilter {

	@Expose
	@SerializedName("type")
	private String mType = "";

	/**
	 * The JSON key value fills this list; it starts as an empty LinkedList.
	 */
	@Expose
	@SerializedName("value")
	private LinkedList<String> mValues = new LinkedList<String>();

	/**
	 * The only field with no default, so it is null when the JSON has no operator key.
	 */
	@Expose
	@SerializedName("operator")
	private String mOperator;

	@Expose
	@SerializedName("reverseFilter")
	private boolean mReverseFilter = false;

	public String getType() {
		return mType;
	}

	public void setType(String aType) {
		this.mType = aType;
	}

	public LinkedList<String> getValues() {
		return mValues;
	}

	/**
	 * Although it is named setValue, this replaces the whole list that getValues returns.
	 */
	public void setValue(LinkedList<String> aValue) {
		this.mValues = aValue;
	}

	public String getOperator() {
		return mOperator;
	}

	public void setOperator(String aOperator) {
		this.mOperator = aOperator;
	}

	public boolean isReverseFilter() {
		return mReverseFilter;
	}

	public void setReverseFilter(boolean aReverseFilter) {
		this.mReverseFilter = aReverseFilter;
	}

}
