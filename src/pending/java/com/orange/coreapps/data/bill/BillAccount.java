/*
 * Gathers the data a bill account screen reads: FE status, bills grouped into nested lists with
 * titles, payment info, subscription settings, push and option types, contact and mobile payment
 * link types, and a session time. Setters store values without checks. getLastBill is the only
 * derived value, taking the first bill of the first group.
 */
package com.orange.coreapps.data.bill;

import com.orange.a.a.a.b.b_2;
import com.orange.coreapps.data.common.LinkType;

import java.util.List;

public class BillAccount extends b_2 {

    private static final long serialVersionUID = -4037549073790629169L;

    private BillFEStatus feStatus;

    /**
     * getLastBill reads index 0 of group 0, so whoever fills this list decides by its order which
     * bill counts as last.
     */
    private List<List<Bill>> billsList;

    /**
     * Stored apart from billsList; nothing here checks that both lists have the same size.
     */
    private List<String> billsListTitle;

    private BillPayment paymentInfo;

    private boolean hasConsumptionReport = false;

    private boolean paramButtonVisible = false;

    /**
     * Starts as SIMPLE with simple display true, so an account never given subscription settings
     * reads as a simple bill setup.
     */
    private BillDetailType subscriptionDetail = BillDetailType.SIMPLE;

    private boolean subscriptionSimpleBillDisplay = true;

    private String subscriptionPhoneNumber;

    private String subscriptionEmail;

    /**
     * pushType and optionType have no default and stay null until set, unlike subscriptionDetail.
     */
    private BillPushType pushType;

    private BillDetailType optionType;

    private LinkType mobilePaymentLinkType;

    private LinkType contactButtonLinkType;

    private String contactButtonText;

    /**
     * Stored as given; this class fixes no unit or range.
     */
    private int sessionTime;

    public List<List<Bill>> getBillsList() {

        return billsList;
    }

    public List<String> getBillsListTitle() {

        return billsListTitle;
    }

    public LinkType getContactButtonLinkType() {

        return contactButtonLinkType;
    }

    public String getContactButtonText() {

        return contactButtonText;
    }

    public BillFEStatus getFeStatus() {

        return feStatus;
    }

    /**
     * Returns null when the list is null or empty, or when its first group is null or empty, even
     * if later groups hold bills. For example, [[], [b1]] gives null, while [[b2, b3]] gives b2.
     */
    public Bill getLastBill() {
        if (billsList != null && !billsList.isEmpty()) {
            List<Bill> bills = billsList.get(0);
            if (bills != null && !bills.isEmpty()) {
                return bills.get(0);
            }
        }
        return null;
    }

    public LinkType getMobilePaymentLinkType() {

        return mobilePaymentLinkType;
    }

    public BillDetailType getOptionType() {
        return optionType;
    }

    /**
     * Returns the held object itself, so changes made through it show in this account.
     */
    public BillPayment getPaymentInfo() {

        return paymentInfo;
    }

    public BillPushType getPushType() {

        return pushType;
    }

    public int getSessionTime() {

        return sessionTime;
    }

    public BillDetailType getSubscriptionDetail() {

        return subscriptionDetail;
    }

    public String getSubscriptionEmail() {

        return subscriptionEmail;
    }

    public String getSubscriptionPhoneNumber() {

        return subscriptionPhoneNumber;
    }

    public boolean isHasConsumptionReport() {

        return hasConsumptionReport;
    }

    public boolean isParamButtonVisible() {

        return paramButtonVisible;
    }

    public boolean isSubscriptionSimpleBillDisplay() {

        return subscriptionSimpleBillDisplay;
    }

    public void setBillsList(List<List<Bill>> billsList) {

        this.billsList = billsList;
    }

    public void setBillsListTitle(List<String> billsListTitle) {

        this.billsListTitle = billsListTitle;
    }

    public void setContactButtonLinkType(LinkType contactButtonLinkType) {

        this.contactButtonLinkType = contactButtonLinkType;
    }

    public void setContactButtonText(String contactButtonText) {

        this.contactButtonText = contactButtonText;
    }

    public void setFeStatus(BillFEStatus feStatus) {

        this.feStatus = feStatus;
    }

    public void setHasConsumptionReport(boolean hasConsumptionReport) {

        this.hasConsumptionReport = hasConsumptionReport;
    }

    public void setMobilePaymentLinkType(LinkType mobilePaymentLinkType) {

        this.mobilePaymentLinkType = mobilePaymentLinkType;
    }

    public void setOptionType(BillDetailType optionType) {

        this.optionType = optionType;
    }

    public void setParamButtonVisible(boolean paramButtonVisible) {

        this.paramButtonVisible = paramButtonVisible;
    }

    public void setPaymentInfo(BillPayment paymentInfo) {

        this.paymentInfo = paymentInfo;
    }

    public void setPushType(BillPushType pushType) {

        this.pushType = pushType;
    }

    public void setSessionTime(int sessionTime) {

        this.sessionTime = sessionTime;
    }

    public void setSubscriptionDetail(BillDetailType subscriptionDetail) {

        this.subscriptionDetail = subscriptionDetail;
    }

    public void setSubscriptionEmail(String subscriptionEmail) {

        this.subscriptionEmail = subscriptionEmail;
    }

    public void setSubscriptionPhoneNumber(String subscriptionPhoneNumber) {

        this.subscriptionPhoneNumber = subscriptionPhoneNumber;
    }

    public void setSubscriptionSimpleBillDisplay(boolean subscriptionSimpleBillDisplay) {

        this.subscriptionSimpleBillDisplay = subscriptionSimpleBillDisplay;
    }
}
