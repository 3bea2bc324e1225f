/*
 * Groups three objects from the evvalor package, BillDetail, NotifEmail and NotifSMS, which
 * BillsAndPayment holds under the "subscriptFE" key. The class only stores and returns them. Each
 * field carries Expose and SerializedName, so it is read from the JSON key of the same name and
 * stays null when that key is absent.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.bill.pfd.evvalor.BillDetail;
import com.orange.coreapps.data.bill.pfd.evvalor.NotifEmail;
import com.orange.coreapps.data.bill.pfd.evvalor.NotifSMS;

import java.io.Serializable;

public class SubscriptFE implements Serializable
{
	private static final long serialVersionUID = -6528980379793044712L;

	@Expose
	@SerializedName("billDetail")
	private BillDetail billDetail;

	@Expose
	@SerializedName("notifEmail")
	private NotifEmail notifEmail;

	@Expose
	@SerializedName("notifSMS")
	private NotifSMS notifSMS;

	public BillDetail getBillDetail()
	{
		return billDetail;
	}

	public NotifEmail getNotifEmail()
	{
		return notifEmail;
	}

	public NotifSMS getNotifSMS()
	{
		return notifSMS;
	}

	public void setBillDetail(BillDetail billDetail)
	{
		this.billDetail = billDetail;
	}

	public void setNotifEmail(NotifEmail notifEmail)
	{
		this.notifEmail = notifEmail;
	}

	public void setNotifSMS(NotifSMS notifSMS)
	{
		this.notifSMS = notifSMS;
	}
}
