/*
 * Holds one auto-payment block decoded by Gson: a title, a label and a contact button described by
 * a BillItem. The getters and setters only read and write these fields, with no checks or
 * defaults.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoPayment implements Serializable
{
	/**
	 * Changing this value makes previously serialized AutoPayment instances fail to deserialize.
	 */
	private static final long serialVersionUID = -684735410113179329L;
	@SerializedName("contactButton")
	private BillItem contactButton;
	@SerializedName("label")
	private String label;
	@SerializedName("title")
	private String title;

	public BillItem getContactButton()
	{
		return contactButton;
	}

	public String getLabel()
	{
		return label;
	}

	public String getTitle()
	{
		return title;
	}

	public void setContactButton(BillItem contactButton)
	{
		this.contactButton = contactButton;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
