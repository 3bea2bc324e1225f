/*
 * Describes the most recent bill: its amount and date, a payment date, display strings in Label, a
 * Payment block with its optional regularisation, PDF access details, an assistance list and a
 * push to auto-payment. Gson fills it from the "lastBill" object of BillsAndPayment. None of the
 * nested objects is initialised here, so each one is null when its key is missing.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastBill implements Serializable
{
	private static final long serialVersionUID = 342840662851908599L;

	/**
	 * A boxed Double, so an absent amount reads as null; check it before unboxing.
	 */
	@SerializedName("amount")
	private Double amount;

	@SerializedName("assistance")
	private BillsInformation assistance;

	@SerializedName("date")
	private String date;

	@SerializedName("label")
	private Label label;

	@SerializedName("payment")
	private Payment payment;

	@SerializedName("paymentDate")
	private String paymentDate;

	/**
	 * The JSON key is "PDFInfo", while the field and its accessors use pdfInfo; a rename must keep
	 * the annotation value.
	 */
	@SerializedName("PDFInfo")
	private PDFInfo pdfInfo;

	@SerializedName("pushAutoPayment")
	private PushAutoPayment pushAutoPayment;

	public Double getAmount()
	{
		return amount;
	}

	public BillsInformation getAssistance()
	{
		return assistance;
	}

	public String getDate()
	{
		return date;
	}

	public Label getLabel()
	{
		return label;
	}

	public Payment getPayment()
	{
		return payment;
	}

	public String getPaymentDate()
	{
		return paymentDate;
	}

	public PDFInfo getPdfInfo()
	{
		return pdfInfo;
	}

	public PushAutoPayment getPushAutoPayment()
	{
		return pushAutoPayment;
	}

	public void setAmount(Double amount)
	{
		this.amount = amount;
	}

	public void setAssistance(BillsInformation assistance)
	{
		this.assistance = assistance;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setLabel(Label label)
	{
		this.label = label;
	}

	public void setPayment(Payment payment)
	{
		this.payment = payment;
	}

	public void setPaymentDate(String paymentDate)
	{
		this.paymentDate = paymentDate;
	}

	public void setPdfInfo(PDFInfo pdfInfo)
	{
		this.pdfInfo = pdfInfo;
	}

	public void setPushAutoPayment(PushAutoPayment pushAutoPayment)
	{
		this.pushAutoPayment = pushAutoPayment;
	}
}
