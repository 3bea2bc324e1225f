/*
 * Holds one bill's display data as a serializable bean; convert builds one from an ElectronicBill
 * by copying its date, PDF directory and PDF credential key and marking it OK. Graph month, month,
 * price text and price value are left for callers to fill through setters.
 */
package com.orange.coreapps.data.bill;

import com.orange.coreapps.data.bill.consumptionReport.ElectronicBill;

import java.io.Serializable;

public class Bill implements Serializable {

    /**
     * Changing this value makes previously serialized Bill instances fail to deserialize.
     */
    private static final long serialVersionUID = 3979613268069974922L;

    private String graphMonth;

    private String directory;

    private String key;

    private String date;

    private String price;

    /**
     * Kept apart from the price string; nothing here keeps the two in step.
     */
    private int priceValue;

    private String month;

    private BillStatus status;

    /**
     * A null argument throws NullPointerException on the first getter call; priceValue stays 0 and
     * the other unset fields stay null.
     */
    public static Bill convert(final ElectronicBill electronicBill) {

        final Bill bill = new Bill();
        bill.setDate(electronicBill.getBillDate());
        bill.setDirectory(electronicBill.getMainPdfDirectory());
        bill.setKey(electronicBill.getCredentialKeyForPdf());

        // Every converted bill is OK; KO_TECHNIQUE is never chosen here.
        bill.setStatus(BillStatus.OK);

        return bill;
    }

    public String getDate() {

        return date;
    }

    public String getDirectory() {

        return directory;
    }

    public String getGraphMonth() {

        return graphMonth;
    }

    public String getKey() {

        return key;
    }

    public String getMonth() {

        return month;
    }

    public String getPrice() {

        return price;
    }

    public int getPriceValue() {

        return priceValue;
    }

    public BillStatus getStatus() {

        return status;
    }

    public void setDate(String date) {

        this.date = date;
    }

    public void setDirectory(String directory) {

        this.directory = directory;
    }

    public void setGraphMonth(String graphMonth) {

        this.graphMonth = graphMonth;
    }

    public void setKey(String key) {

        this.key = key;
    }

    public void setMonth(String month) {

        this.month = month;
    }

    public void setPrice(String price) {

        this.price = price;
    }

    public void setPriceValue(int priceValue) {

        this.priceValue = priceValue;
    }

    public void setStatus(BillStatus status) {

        this.status = status;
    }
}
