/*
 * Holds one titled group of BillsList entries. Historic keeps several such groups, so the history
 * has two levels: a group title, then its bills.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillsTypeList implements Serializable
{
	private static final long serialVersionUID = 477883709033114123L;
	
	/**
	 * Starts empty, so a group whose JSON lacks "billsList" iterates as zero bills instead of
	 * failing on null.
	 */
	@Expose
	@SerializedName("billsList")
	private List<BillsList> billsList = new ArrayList<BillsList>();
	
	@Expose
	@SerializedName("listTitle")
	private String listTitle;

	public List<BillsList> getBillsList()
	{
		return billsList;
	}

	public String getListTitle()
	{
		return listTitle;
	}

	public void setBillsList(List<BillsList> billsList)
	{
		this.billsList = billsList;
	}

	public void setListTitle(String listTitle)
	{
		this.listTitle = listTitle;
	}
}
