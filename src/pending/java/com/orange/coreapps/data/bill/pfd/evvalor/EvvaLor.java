/*
 * Root object parsed by Gson. It extends AbstractError and adds the bill type, an edit-button flag
 * and three nested blocks, billDetail, format and notif, which in turn hold Button, PaperBill,
 * NotifEmail and NotifSMS.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.erable.AbstractError;

import java.io.Serializable;

public class EvvaLor extends AbstractError implements Serializable {

	private static final long serialVersionUID = 1767791751366857897L;
	
	/**
	 * Object fields start null and stay null when their key is absent, so each nested block needs
	 * a null check before use.
	 */
	@Expose
	@SerializedName("billDetail")
	private BillDetail billDetail = null;
	@Expose
	@SerializedName("billType")
	private String billType;
	/**
	 * Defaults to false, which is also what a missing displayEditButton key leaves.
	 */
	@Expose
	@SerializedName("displayEditButton")
	private boolean displayEditButton = false;
	@Expose
	@SerializedName("format")
	private Format format = null;
	@Expose
	@SerializedName("notif")
	private Notif notif = null;

	public BillDetail getBillDetail() {
		return this.billDetail;
	}

	public String getBillType() {
		return this.billType;
	}

	public Format getFormat() {
		return this.format;
	}

	public Notif getNotif() {
		return this.notif;
	}

	public boolean isDisplayEditButton() {
		return this.displayEditButton;
	}

	public void setBillDetail(final BillDetail billDetail) {
		this.billDetail = billDetail;
	}

	public void setBillType(final String billType) {
		this.billType = billType;
	}

	public void setDisplayEditButton(final boolean displayEditButton) {
		this.displayEditButton = displayEditButton;
	}

	public void setFormat(final Format format) {
		this.format = format;
	}

	public void setNotif(final Notif notif) {
		this.notif = notif;
	}

}
