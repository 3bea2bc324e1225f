/*
 * Bill result states; Bill.convert always sets OK.
 */
package com.orange.coreapps.data.bill;

public enum BillStatus {

    OK,

    KO_TECHNIQUE
}
