/*
 * Two bill types, stored in BillParameters.billType.
 */
package com.orange.coreapps.data.bill;

public enum BillType {

    FE,

    FP
}
