/*
 * A Gson-mapped, Serializable node in a tree: Format holds one Button, and the Button may hold one
 * PaperBill, so all three are read and serialized together.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Button implements Serializable {

	/**
	 * Changing this value makes Button instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -1457492506464933095L;
	
	@Expose
	@SerializedName("action")
	private String action;
	@Expose
	@SerializedName("label")
	private String label;
	@Expose
	@SerializedName("paperBill")
	private PaperBill paperBill = null;

	public String getAction() {
		return this.action;
	}

	public String getLabel() {
		return this.label;
	}

	public PaperBill getPaperBill() {
		return this.paperBill;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setPaperBill(final PaperBill paperBill) {
		this.paperBill = paperBill;
	}

}
