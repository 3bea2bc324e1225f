/*
 * Gson maps a JSON object with title, label, subLabel and an optional nested button onto this
 * Serializable holder, and reads the nested Button and its PaperBill in the same pass.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Format implements Serializable {

	private static final long serialVersionUID = 7809614247360118832L;
	
	/**
	 * Stays null when the JSON has no button key, so callers need to null-check getButton before
	 * reaching the PaperBill.
	 */
	@Expose
	@SerializedName("button")
	private Button button = null;
	@Expose
	@SerializedName("label")
	private String label;
	@Expose
	@SerializedName("subLabel")
	private String subLabel;
	@Expose
	@SerializedName("title")
	private String title;

	public Button getButton() {
		return this.button;
	}

	public String getLabel() {
		return this.label;
	}

	public String getSubLabel() {
		return this.subLabel;
	}

	public String getTitle() {
		return this.title;
	}

	public void setButton(final Button button) {
		this.button = button;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setSubLabel(final String subLabel) {
		this.subLabel = subLabel;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

}
