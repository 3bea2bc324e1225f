/*
 * Root of the bills-and-payment response. It gathers the electronicBill, historic, lastBill,
 * subscriptFE and yourBills sections, each a separate class in this package that Gson decodes from
 * the matching key. It extends AbstractError and adds only these five fields. Every field carries
 * Expose, so a Gson set to require that annotation still reads all five sections, and any section
 * absent from the JSON stays null.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.erable.AbstractError;

public class BillsAndPayment extends AbstractError
{
	private static final long serialVersionUID = 969629887513782198L;
	@Expose
	@SerializedName("electronicBill")
	private ElectronicBill electronicBill;
	@Expose
	@SerializedName("historic")
	private Historic historic;
	@Expose
	@SerializedName("lastBill")
	private LastBill lastBill;
	@Expose
	@SerializedName("subscriptFE")
	private SubscriptFE subscriptFE;
	@Expose
	@SerializedName("yourBills")
	private YourBills yourBills;

	public ElectronicBill getElectronicBill()
	{
		return electronicBill;
	}

	public Historic getHistoric()
	{
		return historic;
	}

	public LastBill getLastBill()
	{
		return lastBill;
	}

	public SubscriptFE getSubscriptFE()
	{
		return subscriptFE;
	}

	public YourBills getYourBills()
	{
		return yourBills;
	}

	public void setElectronicBill(ElectronicBill electronicBill)
	{
		this.electronicBill = electronicBill;
	}

	public void setHistoric(Historic historic)
	{
		this.historic = historic;
	}

	public void setLastBill(LastBill lastBill)
	{
		this.lastBill = lastBill;
	}

	public void setSubscriptFE(SubscriptFE subscriptFE)
	{
		this.subscriptFE = subscriptFE;
	}

	public void setYourBills(YourBills yourBills)
	{
		this.yourBills = yourBills;
	}
}
