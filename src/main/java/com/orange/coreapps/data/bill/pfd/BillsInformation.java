/*
 * Groups a title with a list of BillItem entries; LastBill uses it under "assistance" and
 * YourBills under "billsInformation".
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillsInformation implements Serializable
{
	private static final long serialVersionUID = -8974257814040523063L;

	/**
	 * Initialised empty, so a missing "items" key still gives an iterable list; getItems returns
	 * this same list, not a copy.
	 */
	@SerializedName("items")
	private List<BillItem> items = new ArrayList<BillItem>();

	@SerializedName("title")
	private String title;

	public List<BillItem> getItems()
	{
		return items;
	}

	public String getTitle()
	{
		return title;
	}

	public void setItems(List<BillItem> items)
	{
		this.items = items;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
