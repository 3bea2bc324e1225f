/*
 * Holds bill settings shown and edited on a parameters screen: bill type and detail level, SMS and
 * email values with their display and change flags, the price of changing detail, and button
 * visibility flags. Setters store values without checks, and no setter consults the canChange
 * flags, so enforcing them is up to callers.
 */
package com.orange.coreapps.data.bill;

import com.orange.a.a.a.b.b_2;

public class BillParameters extends b_2 {

    private static final long serialVersionUID = -1936011287139964228L;

    /**
     * billType and detail stay null until set.
     */
    private BillType billType;

    private BillDetailType detail;

    private boolean canChangeDetail;

    private String phoneValue;

    /**
     * Notification display flags and smsActivated start false, so notifications read as hidden and
     * off until explicitly enabled.
     */
    private boolean displayNotifSMS = false;

    private boolean smsActivated = false;

    private boolean canChangeSMS;

    private String mailValue;

    private boolean displayNotifEmail = false;

    private boolean canChangeEmail;

    /**
     * Plain int with no formatting here, unlike BillPayment.setPrice, which derives a euro string;
     * it stays 0 when no price is set.
     */
    private int detailChangePrice = 0;

    /**
     * The only flag that starts true. The edit button starts false, and displaySimpleBill and the
     * canChange flags take Java's default of false.
     */
    private boolean displayModifEligibilityButton = true;

    private boolean displaySimpleBill;

    private boolean displayEditButton = false;

    public BillType getBillType() {

        return billType;
    }

    public BillDetailType getDetail() {

        return detail;
    }

    public int getDetailChangePrice() {

        return detailChangePrice;
    }

    public String getMailValue() {

        return mailValue;
    }

    public String getPhoneValue() {

        return phoneValue;
    }

    public boolean isCanChangeDetail() {

        return canChangeDetail;
    }

    public boolean isCanChangeEmail() {

        return canChangeEmail;
    }

    public boolean isCanChangeSMS() {

        return canChangeSMS;
    }

    public boolean isDisplayEditButton() {

        return displayEditButton;
    }

    public boolean isDisplayModifEligibilityButton() {

        return displayModifEligibilityButton;
    }

    public boolean isDisplayNotifEmail() {

        return displayNotifEmail;
    }

    public boolean isDisplayNotifSMS() {

        return displayNotifSMS;
    }

    public boolean isDisplaySimpleBill() {

        return displaySimpleBill;
    }

    public boolean isSmsActivated() {

        return smsActivated;
    }

    public void setBillType(BillType billType) {

        this.billType = billType;
    }

    public void setCanChangeDetail(boolean canChangeDetail) {

        this.canChangeDetail = canChangeDetail;
    }

    public void setCanChangeEmail(boolean canChangeEmail) {

        this.canChangeEmail = canChangeEmail;
    }

    public void setCanChangeSMS(boolean canChangeSMS) {

        this.canChangeSMS = canChangeSMS;
    }

    public void setDetail(BillDetailType detail) {

        this.detail = detail;
    }

    public void setDetailChangePrice(int detailChangePrice) {

        this.detailChangePrice = detailChangePrice;
    }

    public void setDisplayEditButton(boolean displayEditButton) {

        this.displayEditButton = displayEditButton;
    }

    public void setDisplayModifEligibilityButton(boolean displayModifEligibilityButton) {

        this.displayModifEligibilityButton = displayModifEligibilityButton;
    }

    public void setDisplayNotifEmail(boolean displayNotifEmail) {

        this.displayNotifEmail = displayNotifEmail;
    }

    public void setDisplayNotifSMS(boolean displayNotifSMS) {

        this.displayNotifSMS = displayNotifSMS;
    }

    public void setDisplaySimpleBill(boolean displaySimpleBill) {

        this.displaySimpleBill = displaySimpleBill;
    }

    public void setMailValue(String mailValue) {

        this.mailValue = mailValue;
    }

    public void setPhoneValue(String phoneValue) {

        this.phoneValue = phoneValue;
    }

    public void setSmsActivated(boolean smsActivated) {

        this.smsActivated = smsActivated;
    }
}
