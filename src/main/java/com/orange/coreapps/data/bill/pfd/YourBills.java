/*
 * Combines a BillsInformation list of entries with a BillTitle block for the electronic-bill push;
 * BillsAndPayment holds it under "yourBills". Both fields are null when their keys are absent.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YourBills implements Serializable
{
	private static final long serialVersionUID = -294919986694741952L;

	@SerializedName("billsInformation")
	private BillsInformation billsInformation;

	@SerializedName("pushElectronicBill")
	private BillTitle pushElectronicBill;

	public BillsInformation getBillsInformation()
	{
		return billsInformation;
	}

	public BillTitle getPushElectronicBill()
	{
		return pushElectronicBill;
	}

	public void setBillsInformation(BillsInformation billsInformation)
	{
		this.billsInformation = billsInformation;
	}

	public void setPushElectronicBill(BillTitle pushElectronicBill)
	{
		this.pushElectronicBill = pushElectronicBill;
	}
}
