/*
 * Holds what is needed to fetch a bill PDF: a credential key, an image directory, a status string
 * and a date. Gson fills the first three from JSON, and convert builds an instance from a
 * consumptionReport ElectronicBill instead.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PDFInfo implements Serializable
{
	private static final long	serialVersionUID	= 1736824602037761245L;

	@Expose
	@SerializedName("credentialKey")
	private String				credentialKey;

	/**
	 * Has no SerializedName or Expose, so a Gson that requires Expose skips this field; it gets
	 * its value from convert or setDate.
	 */
	private String				date;

	@Expose
	@SerializedName("imageDirectory")
	private String				imageDirectory;

	@Expose
	@SerializedName("PDFStatus")
	private String				PDFStatus;

	/**
	 * Copies the bill date, the main PDF directory and the credential key from billPDF, then sets
	 * PDFStatus to the literal "OK" whatever the input holds. A null billPDF throws
	 * NullPointerException at the first getter call.
	 */
	public static PDFInfo convert(com.orange.coreapps.data.bill.consumptionReport.ElectronicBill billPDF)
	{
		final PDFInfo pdfInfo = new PDFInfo();
		pdfInfo.setDate(billPDF.getBillDate());
		pdfInfo.setImageDirectory(billPDF.getMainPdfDirectory());
		pdfInfo.setCredentialKey(billPDF.getCredentialKeyForPdf());
		pdfInfo.setPDFStatus("OK");

		return pdfInfo;
	}

	public String getCredentialKey()
	{
		return credentialKey;
	}

	public String getDate()
	{
		return date;
	}

	public String getImageDirectory()
	{
		return imageDirectory;
	}

	public String getPDFStatus()
	{
		return PDFStatus;
	}

	public void setCredentialKey(String credentialKey)
	{
		this.credentialKey = credentialKey;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setImageDirectory(String imageDirectory)
	{
		this.imageDirectory = imageDirectory;
	}

	public void setPDFStatus(String PDFStatus)
	{
		this.PDFStatus = PDFStatus;
	}

}
