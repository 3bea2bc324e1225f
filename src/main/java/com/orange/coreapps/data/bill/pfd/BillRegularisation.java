/*
 * Extends BillTitle, so one JSON object supplies the inherited title, label and subLabel together
 * with an intro text and a list of BillRegularisationItem entries. Payment holds it under the
 * "regularization" key.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillRegularisation extends BillTitle implements Serializable
{
	private static final long serialVersionUID = 7209147554251037231L;
	@SerializedName("intro")
	private String intro;

	/**
	 * Starts as an empty list, so a missing "items" key still gives a list to iterate; getItems
	 * returns this same list, not a copy.
	 */
	@SerializedName("items")
	private List<BillRegularisationItem> items = new ArrayList<BillRegularisationItem>();

	public String getIntro()
	{
		return intro;
	}

	public List<BillRegularisationItem> getItems()
	{
		return items;
	}

	public void setIntro(String intro)
	{
		this.intro = intro;
	}

	public void setItems(List<BillRegularisationItem> items)
	{
		this.items = items;
	}
}
