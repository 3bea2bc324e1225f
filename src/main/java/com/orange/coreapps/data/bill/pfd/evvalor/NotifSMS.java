/*
 * Describes the SMS notification with three independent flags, activated, display and eligibility,
 * plus texts for both the activated and the not-activated state. Gson fills each field from the
 * key named in its SerializedName.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifSMS implements Serializable {

	private static final long serialVersionUID = 9014513474865699395L;
	
	/**
	 * These are primitive booleans, so any of the three flags whose key is missing from the JSON
	 * reads as false.
	 */
	@Expose
	@SerializedName("activated")
	private boolean activated;
	/**
	 * Both state texts are stored side by side, and nothing here picks one from the activated
	 * flag, so that choice is left to the caller.
	 */
	@Expose
	@SerializedName("activatedLabel")
	private String activatedLabel;
	@Expose
	@SerializedName("display")
	private boolean display;
	@Expose
	@SerializedName("eligibility")
	private boolean eligibility;
	@Expose
	@SerializedName("labelModif")
	private String labelModif;
	@Expose
	@SerializedName("notActivatedLabel")
	private String notActivatedLabel;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("value")
	private String value;

	public String getActivatedLabel() {
		return this.activatedLabel;
	}

	public String getLabelModif() {
		return this.labelModif;
	}

	public String getNotActivatedLabel() {
		return this.notActivatedLabel;
	}

	public String getTitle() {
		return this.title;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Returns the parsed flag as it is. The is-prefixed names follow the bean rule for booleans
	 * while Gson binds by field, so renaming accessors does not change the JSON mapping.
	 */
	public boolean isActivated() {
		return this.activated;
	}

	public boolean isDisplay() {
		return this.display;
	}

	public boolean isEligibility() {
		return this.eligibility;
	}

	public void setActivated(final boolean activated) {
		this.activated = activated;
	}

	public void setActivatedLabel(final String activatedLabel) {
		this.activatedLabel = activatedLabel;
	}

	public void setDisplay(final boolean display) {
		this.display = display;
	}

	public void setEligibility(final boolean eligibility) {
		this.eligibility = eligibility;
	}

	public void setLabelModif(final String labelModif) {
		this.labelModif = labelModif;
	}

	public void setNotActivatedLabel(final String notActivatedLabel) {
		this.notActivatedLabel = notActivatedLabel;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setValue(final String value) {
		this.value = value;
	}

}
