/*
 * Subclass of b_2 that adds only a serial version identifier.
 */
package com.orange.coreapps.data.bill;

import com.orange.a.a.a.b.b_2;

public class BillSubscribe extends b_2 {

    private static final long serialVersionUID = 7198937176170187735L;
}
