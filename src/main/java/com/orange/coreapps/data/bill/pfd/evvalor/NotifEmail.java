/*
 * Carries the email notification state read by Gson: an eligibility flag, the current value, and
 * the title and labels shown for changing it.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifEmail implements Serializable {

	private static final long serialVersionUID = -5307187511809453723L;
	
	/**
	 * A primitive, so a missing eligibility key leaves false rather than null. The getter uses the
	 * is prefix, and Gson reads the field rather than the accessor.
	 */
	@Expose
	@SerializedName("eligibility")
	private boolean eligibility;
	@Expose
	@SerializedName("labelModif")
	private String labelModif;
	@Expose
	@SerializedName("subLabelModif")
	private String subLabelModif;
	@Expose
	@SerializedName("title")
	private String title;
	/**
	 * Only the SerializedName string ties this field to the JSON, so renaming the field is
	 * harmless but changing the key breaks parsing.
	 */
	@Expose
	@SerializedName("value")
	private String value;

	public String getLabelModif() {
		return this.labelModif;
	}

	public String getSubLabelModif() {
		return this.subLabelModif;
	}

	public String getTitle() {
		return this.title;
	}

	public String getValue() {
		return this.value;
	}

	public boolean isEligibility() {
		return this.eligibility;
	}

	public void setEligibility(final boolean eligibility) {
		this.eligibility = eligibility;
	}

	public void setLabelModif(final String labelModif) {
		this.labelModif = labelModif;
	}

	public void setSubLabelModif(final String subLabelModif) {
		this.subLabelModif = subLabelModif;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setValue(final String value) {
		this.value = value;
	}

}
