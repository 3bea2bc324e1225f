/*
 * Holds one entry read by Gson: a title, label, sub-label and value, an activated flag, and an
 * optional nested PopupChange object.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {

	private static final long serialVersionUID = -8833085715412678805L;
	
	/**
	 * A primitive, so an item whose JSON lacks activated reads as not activated.
	 */
	@Expose
	@SerializedName("activated")
	private boolean activated;
	@Expose
	@SerializedName("label")
	private String label;
	/**
	 * Has no initializer, so it stays null when the popupChange key is absent; check it before
	 * reading the nested object.
	 */
	@Expose
	@SerializedName("popupChange")
	private PopupChange popupChange;
	@Expose
	@SerializedName("subLabel")
	private String subLabel;
	@Expose
	@SerializedName("title")
	private String title;
	/**
	 * Kept as a raw string, with no parsing or validation here.
	 */
	@Expose
	@SerializedName("value")
	private String value;

	public String getLabel() {
		return this.label;
	}

	public PopupChange getPopupChange() {
		return this.popupChange;
	}

	public String getSubLabel() {
		return this.subLabel;
	}

	public String getTitle() {
		return this.title;
	}

	public String getValue() {
		return this.value;
	}

	public boolean isActivated() {
		return this.activated;
	}

	public void setActivated(final boolean activated) {
		this.activated = activated;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setPopupChange(final PopupChange popupChange) {
		this.popupChange = popupChange;
	}

	public void setSubLabel(final String subLabel) {
		this.subLabel = subLabel;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setValue(final String value) {
		this.value = value;
	}

}
