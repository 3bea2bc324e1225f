/*
 * Bundles three display strings for the last bill (balance, date-and-amount and payment) that
 * LastBill stores under its "label" key. Nothing is computed or combined here; each string is kept
 * exactly as it was set.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Label implements Serializable
{
	private static final long serialVersionUID = 6572395940527246578L;

	@SerializedName("balance")
	private String balance;

	@SerializedName("dateAndAmount")
	private String dateAndAmount;

	@SerializedName("payment")
	private String payment;

	public String getBalance()
	{
		return balance;
	}

	public String getDateAndAmount()
	{
		return dateAndAmount;
	}

	public String getPayment()
	{
		return payment;
	}

	public void setBalance(String balance)
	{
		this.balance = balance;
	}

	public void setDateAndAmount(String dateAndAmount)
	{
		this.dateAndAmount = dateAndAmount;
	}

	public void setPayment(String payment)
	{
		this.payment = payment;
	}
}
