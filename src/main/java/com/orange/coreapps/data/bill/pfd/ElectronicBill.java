/*
 * Holds the electronic-bill section: a title, a button label, descriptive text lines and an
 * AutoPayment block, mapped from JSON by Gson and held by BillsAndPayment under "electronicBill".
 * A class with the same simple name exists in the consumptionReport package, and PDFInfo.convert
 * spells that one out in full because in this package the simple name means this class.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElectronicBill implements Serializable
{
	private static final long serialVersionUID = 3143588534908412421L;

	@SerializedName("autoPayment")
	private AutoPayment autoPayment;
	@SerializedName("buttonLabel")
	private String buttonLabel;

	/**
	 * Empty by default, so a missing "labelItems" key yields zero lines rather than null.
	 */
	@SerializedName("labelItems")
	private List<String> labelItems = new ArrayList<String>();

	@SerializedName("title")
	private String title;

	public AutoPayment getAutoPayment()
	{
		return autoPayment;
	}

	public String getButtonLabel()
	{
		return buttonLabel;
	}

	public List<String> getLabelItems()
	{
		return labelItems;
	}

	public String getTitle()
	{
		return title;
	}

	public void setAutoPayment(AutoPayment autoPayment)
	{
		this.autoPayment = autoPayment;
	}

	public void setButtonLabel(String buttonLabel)
	{
		this.buttonLabel = buttonLabel;
	}

	public void setLabelItems(List<String> labelItems)
	{
		this.labelItems = labelItems;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
