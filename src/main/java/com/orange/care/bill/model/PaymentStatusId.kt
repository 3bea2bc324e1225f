/*
 * Known payment states, each paired with a background colour attribute and an icon attribute from
 * AttrIds.
 */
package com.orange.care.bill.model

import app.core.resources.AttrIds
import java.io.Serializable

enum class PaymentStatusId(val backgroundColorAttr: Int, val icoAttr: Int) : Serializable {
    FACTURE_PAYEE(AttrIds.paidBackground, AttrIds.paidIcon),
    /**
     * The three PRELEVEMENT_ constants share one pair of ids, as FACTURE_PAYEE and
     * AVOIR_SUR_FACTURE do, so those ids alone cannot tell them apart.
     */
    PRELEVEMENT_PRESENTE(AttrIds.directDebitBackground, AttrIds.directDebitIcon),
    PRELEVEMENT_PREPARE(AttrIds.directDebitBackground, AttrIds.directDebitIcon),
    PRELEVEMENT_PREVU(AttrIds.directDebitBackground, AttrIds.directDebitIcon),
    AVOIR_SUR_FACTURE(AttrIds.paidBackground, AttrIds.paidIcon),
    FACTURE_IMPAYEE(AttrIds.unpaidBackground, AttrIds.unpaidIcon),
    FACTURE_IMPAYEE_ERROR(AttrIds.unpaidErrorBackground, AttrIds.unpaidErrorIcon)
}
