/*
 * Wraps the bill history as a list of BillsTypeList groups, each holding BillsList entries;
 * BillsAndPayment exposes it under "historic".
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Historic implements Serializable
{
	private static final long serialVersionUID = 981547306579641405L;

	/**
	 * Empty by default, so a response without "billsTypeList" gives an empty history instead of
	 * null.
	 */
	@Expose
	@SerializedName("billsTypeList")
	private List<BillsTypeList> billsTypeList = new ArrayList<BillsTypeList>();

	public List<BillsTypeList> getBillsTypeList()
	{
		return billsTypeList;
	}

	public void setBillsTypeList(List<BillsTypeList> billsTypeList)
	{
		this.billsTypeList = billsTypeList;
	}
}
