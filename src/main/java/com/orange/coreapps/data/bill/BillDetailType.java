/*
 * Three bill detail levels; BillAccount defaults its subscription detail to SIMPLE.
 */
package com.orange.coreapps.data.bill;

public enum BillDetailType {

    SIMPLE,

    SHORT,

    LONG
}
