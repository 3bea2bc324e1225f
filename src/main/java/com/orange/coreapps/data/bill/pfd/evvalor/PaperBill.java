/*
 * Holds the paper bill prompt, which is a title, a button label and a list of text lines, read by
 * Gson when it appears under a Button.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaperBill implements Serializable {

	private static final long serialVersionUID = -8732622664247985967L;

	@Expose
	@SerializedName("buttonLabel")
	private String buttonLabel;
	@Expose
	@SerializedName("title")
	private String title;
	/**
	 * Starts as an empty list, so a missing labelItems key yields no lines instead of null.
	 * setLabelItems stores the given list itself, null included.
	 */
	@Expose
	@SerializedName("labelItems")
	private List<String> labelItems = new ArrayList<String>();

	public String getButtonLabel() {
		return this.buttonLabel;
	}

	public List<String> getLabelItems() {
		return this.labelItems;
	}

	public String getTitle() {
		return this.title;
	}

	public void setButtonLabel(final String buttonLabel) {
		this.buttonLabel = buttonLabel;
	}

	public void setLabelItems(final List<String> labelItems) {
		this.labelItems = labelItems;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

}
