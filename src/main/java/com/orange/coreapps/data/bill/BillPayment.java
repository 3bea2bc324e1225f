/*
 * Carries payment details for a bill. setPrice stores an integer amount and derives a
 * French-formatted euro string from it. isDetailsAvailable reports whether the payment date, a
 * non-NONE drawal status and that string are all present, so it stays false until setPrice has
 * run.
 */
package com.orange.coreapps.data.bill;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

public class BillPayment implements Serializable {

    private static final long serialVersionUID = 440443101724757494L;

    private int price;

    /**
     * Defaults to NONE, which isDetailsAvailable counts as absent.
     */
    private BillPushType drawalStatus = BillPushType.NONE;

    private boolean available = false;

    private String lastBillDate;

    /**
     * Written only by setPrice and null until then; there is no setter of its own.
     */
    private String formatedPrice;

    private String paymentDate;

    private String lastBillDateText;

    private String paymentDateText;

    private String paymentDateAmountText;

    public BillPushType getDrawalStatus() {

        return drawalStatus;
    }

    public String getFormatedPrice() {

        return formatedPrice;
    }

    public String getLastBillDate() {

        return lastBillDate;
    }

    public String getLastBillDateText() {

        return lastBillDateText;
    }

    public String getPaymentDate() {

        return paymentDate;
    }

    public String getPaymentDateAmountText() {

        return paymentDateAmountText;
    }

    public String getPaymentDateText() {

        return paymentDateText;
    }

    public int getPrice() {

        return price;
    }

    public boolean isAvailable() {

        return available;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or blank payment date fails the
     * check.
     */
    public boolean isDetailsAvailable() {

        boolean paymentDatePresent = !TextUtils.isEmpty(paymentDate);
        boolean drawalTypePresent = drawalStatus != BillPushType.NONE;
        boolean priceTextPresent = !TextUtils.isEmpty(formatedPrice);

        return paymentDatePresent && drawalTypePresent && priceTextPresent;
    }

    public void setAvailable(boolean available) {

        this.available = available;
    }

    public void setDrawalStatus(BillPushType drawalStatus) {

        this.drawalStatus = drawalStatus;
    }

    public void setLastBillDate(String lastBillDate) {

        this.lastBillDate = lastBillDate;
    }

    public void setLastBillDateText(String lastBillDateText) {

        this.lastBillDateText = lastBillDateText;
    }

    public void setPaymentDate(String paymentDate) {

        this.paymentDate = paymentDate;
    }

    public void setPaymentDateAmountText(String paymentDateAmountText) {

        this.paymentDateAmountText = paymentDateAmountText;
    }

    public void setPaymentDateText(String paymentDateText) {

        this.paymentDateText = paymentDateText;
    }

    public void setPrice(int price) {

        this.price = price;
        // The amount is divided by 100 and printed with two decimals, a comma separator from the
        // French locale, a no-break space and the euro sign. For example, setPrice(1234) gives
        // "12,34 €", and setPrice(0) gives "0,00 €", which still counts as present.
        formatedPrice = String.format(Locale.FRENCH, "%.2f\u00a0\u20ac", price / 100f);
    }
}
