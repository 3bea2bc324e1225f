/*
 * Push types; BillPayment defaults to NONE and treats it as absent.
 */
package com.orange.coreapps.data.bill;

public enum BillPushType {

    NONE,

    PREL,

    FE,

    OTHER
}
