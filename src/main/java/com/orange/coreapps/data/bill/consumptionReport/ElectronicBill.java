/*
 * Holds four strings read from JSON, under keys for a bill date, a PDF credential key, a main PDF
 * directory and a button label. The class only stores these strings and returns them.
 */
package com.orange.coreapps.data.bill.consumptionReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ElectronicBill implements Serializable {

    /**
     * Keep this constant fixed so that previously serialized bills still deserialize.
     */
    private static final long serialVersionUID = 3735684131243462875L;
    
    /**
     * The date is kept as raw text with no parsing here, so whatever format the JSON sends is
     * stored as it arrives.
     */
    @Expose
    @SerializedName(value="billDate")
    private String billDate;

    @Expose
    @SerializedName(value="credentialKeyForPdf")
    private String credentialKeyForPdf;

    @Expose
    @SerializedName(value="displayButtonText")
    private String displayButtonText;

    @Expose
    @SerializedName(value="mainPdfDirectory")
    private String mainPdfDirectory;
    


    public String getBillDate() {
        return billDate;
    }

    public String getCredentialKeyForPdf() {
        return credentialKeyForPdf;
    }

    public String getDisplayButtonText() {
        return displayButtonText;
    }

    public String getMainPdfDirectory() {
        return mainPdfDirectory;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setCredentialKeyForPdf(String credentialKeyForPdf) {
        this.credentialKeyForPdf = credentialKeyForPdf;
    }

    public void setDisplayButtonText(String displayButtonText) {
        this.displayButtonText = displayButtonText;
    }
    public void setMainPdfDirectory(String mainPdfDirectory) {
        this.mainPdfDirectory = mainPdfDirectory;
    }
    

}
