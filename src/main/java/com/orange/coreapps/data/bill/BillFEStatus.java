/*
 * Five states for an account's FE status, stored by BillAccount.
 */
package com.orange.coreapps.data.bill;

public enum BillFEStatus {

    UNDEFINED,

    FE_SUBSCRIBED,

    FE_NOT_SUBSCRIBED,

    FE_SUBSCRIBING,

    NO_BILLS
}
