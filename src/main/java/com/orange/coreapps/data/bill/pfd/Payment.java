/*
 * Models the payment section of a LastBill: titles and labels, a label for the payment date and
 * amount, text lines as PaymentItemLabel entries, an action button as a BillItem and an optional
 * BillRegularisation. All fields come from JSON through SerializedName keys, and none is
 * initialised, so each one is null until it is set.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Payment implements Serializable
{
	private static final long				serialVersionUID	= 9074863700051381487L;

	/**
	 * Unlike the lists in the other classes of this package, this one has no empty default, so
	 * check it for null before iterating.
	 */
	@SerializedName("labelListItems")
	private List<PaymentItemLabel>			labelListItems;

	@SerializedName("payLabel")
	private String							payLabel;

	@SerializedName("payTitle")
	private String							payTitle;

	@SerializedName("paymentDateAmountLabel")
	private String							paymentDateAmountLabel;

	@SerializedName("button")
	private BillItem						button;

	/**
	 * The JSON key is spelled "regularization" with a z, while the field, its type and its
	 * accessors use the s spelling; keep the key as it is when renaming.
	 */
	@SerializedName("regularization")
	private BillRegularisation				regularisation;

	@SerializedName("title")
	private String							title;

	public Payment()
	{
		super();
	}

	public BillItem getButton()
	{
		return button;
	}

	public List<PaymentItemLabel> getLabelListItems()
	{
		return labelListItems;
	}

	public String getPayLabel()
	{
		return payLabel;
	}

	public String getPayTitle()
	{
		return payTitle;
	}

	public String getPaymentDateAmountLabel()
	{
		return paymentDateAmountLabel;
	}

	public BillRegularisation getRegularisation()
	{
		return regularisation;
	}

	public String getTitle()
	{
		return title;
	}

	public void setButton(BillItem button)
	{
		this.button = button;
	}

	public void setLabelListItems(List<PaymentItemLabel> labelListItems)
	{
		this.labelListItems = labelListItems;
	}

	public void setPayLabel(String payLabel)
	{
		this.payLabel = payLabel;
	}

	public void setPayTitle(String payTitle)
	{
		this.payTitle = payTitle;
	}

	public void setPaymentDateAmountLabel(String paymentDateAmountLabel)
	{
		this.paymentDateAmountLabel = paymentDateAmountLabel;
	}

	public void setRegularisation(BillRegularisation regularisation)
	{
		this.regularisation = regularisation;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

}
