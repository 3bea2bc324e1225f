/*
 * Pairs a label with an amount label, both plain strings from JSON, as one row in a
 * BillRegularisationItem's tabItems list.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillRegulationTabItem implements Serializable
{
	private static final long serialVersionUID = 3987341561806274726L;

	/**
	 * The amount is kept as a String, so no numeric parsing or formatting happens in this class.
	 */
	@SerializedName("amountLabel")
	private String amountLabel;

	@SerializedName("label")
	private String label;

	public String getAmountLabel()
	{
		return amountLabel;
	}

	public String getLabel()
	{
		return label;
	}

	public void setAmountLabel(String amountLabel)
	{
		this.amountLabel = amountLabel;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}
}
