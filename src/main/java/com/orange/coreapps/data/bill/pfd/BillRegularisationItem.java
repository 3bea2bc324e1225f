/*
 * Models one entry of a BillRegularisation: a title and label, free text lines in labelItems,
 * label and amount pairs in tabItems, and an optional BillItem button, all mapped from JSON keys
 * by Gson.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillRegularisationItem implements Serializable
{
	private static final long serialVersionUID = -7570674016614790740L;

	@SerializedName("button")
	private BillItem button;

	@SerializedName("label")
	private String label;

	/**
	 * Both lists start empty, so a JSON object without "labelItems" or "tabItems" still yields
	 * lists that can be iterated; passing null to a setter removes that guarantee.
	 */
	@SerializedName("labelItems")
	private List<String> labelItems = new ArrayList<String>();

	@SerializedName("tabItems")
	private List<BillRegulationTabItem> tabItems = new ArrayList<BillRegulationTabItem>();

	@SerializedName("title")
	private String title;

	public BillItem getButton()
	{
		return button;
	}

	public String getLabel()
	{
		return label;
	}

	public List<String> getLabelItems()
	{
		return labelItems;
	}

	public List<BillRegulationTabItem> getTabItems()
	{
		return tabItems;
	}

	public String getTitle()
	{
		return title;
	}

	public void setButton(BillItem button)
	{
		this.button = button;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setLabelItems(List<String> labelItems)
	{
		this.labelItems = labelItems;
	}

	public void setTabItems(List<BillRegulationTabItem> tabItems)
	{
		this.tabItems = tabItems;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
