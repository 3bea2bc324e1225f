/*
 * Describes one bill in a history list: its amount, its date and their display labels, an action
 * string, PDF details in a PDFInfo and a BillTitle popup. Every field carries Expose, so a Gson
 * configured to require that annotation reads and writes all of them. BillsTypeList collects these
 * entries under a title.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillsList implements Serializable
{
	private static final long serialVersionUID = 2774888623532112927L;

	@Expose
	@SerializedName("action")
	private String action;

	@Expose
	@SerializedName("balanceLabel")
	private String balanceLabel;

	/**
	 * A boxed Double, so a bill without "billAmount" stays null instead of 0.0; unboxing it
	 * without a check throws NullPointerException.
	 */
	@Expose
	@SerializedName("billAmount")
	private Double billAmount;

	@Expose
	@SerializedName("billDate")
	private String billDate;

	@Expose
	@SerializedName("billDateLabel")
	private String billDateLabel;

	/**
	 * The field has the same name as the type PDFInfo. setPDFInfo assigns it without this because
	 * its parameter is named info.
	 */
	@Expose
	@SerializedName("PDFInfo")
	private PDFInfo PDFInfo;

	@Expose
	@SerializedName("popupInfo")
	private BillTitle popupInfo;

	public String getAction()
	{
		return action;
	}

	public String getBalanceLabel()
	{
		return balanceLabel;
	}

	public Double getBillAmount()
	{
		return billAmount;
	}

	public String getBillDate()
	{
		return billDate;
	}

	public String getBillDateLabel()
	{
		return billDateLabel;
	}

	public PDFInfo getPDFInfo()
	{
		return PDFInfo;
	}

	public BillTitle getPopupInfo()
	{
		return popupInfo;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setBalanceLabel(String balanceLabel)
	{
		this.balanceLabel = balanceLabel;
	}

	public void setBillAmount(Double billAmount)
	{
		this.billAmount = billAmount;
	}

	public void setBillDate(String billDate)
	{
		this.billDate = billDate;
	}

	public void setBillDateLabel(String billDateLabel)
	{
		this.billDateLabel = billDateLabel;
	}

	public void setPDFInfo(PDFInfo info)
	{
		PDFInfo = info;
	}

	public void setPopupInfo(BillTitle popupInfo)
	{
		this.popupInfo = popupInfo;
	}

}
