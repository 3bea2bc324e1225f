/*
 * Carries a title, a label and a subLabel read from JSON. BillsList uses it as popupInfo and
 * YourBills as pushElectronicBill, and it is the base class that gives BillRegularisation these
 * three fields.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillTitle implements Serializable
{
	private static final long serialVersionUID = 8253316413975575534L;

	/**
	 * Subclasses must not declare another field mapped to "label", "subLabel" or "title", because
	 * Gson rejects duplicate JSON names within one class hierarchy.
	 */
	@SerializedName("label")
	private String label;

	@SerializedName("subLabel")
	private String subLabel;

	@SerializedName("title")
	private String title;

	public String getLabel()
	{
		return label;
	}

	public String getSubLabel()
	{
		return subLabel;
	}

	public String getTitle()
	{
		return title;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setSubLabel(String subLabel)
	{
		this.subLabel = subLabel;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
