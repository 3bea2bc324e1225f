/*
 * Links each navigation id string to an icon attribute and a label string resource. fromId
 * resolves an incoming id to its entry by scanning values() in declaration order and returning the
 * first match.
 */
package com.orange.care.bill.model

import app.core.resources.AttrIds
import app.core.resources.StringIds

enum class NavigationLinkId(val navId: String, val navIco: Int, val navLabel: Int) {

    HISTORIC("historic", AttrIds.historicIcon, StringIds.historicLabel),
    DEBIT_DATE("debitDate", AttrIds.debitDateIcon, StringIds.debitDateLabel),
    CONSUMPTION("consumption", AttrIds.consumptionIcon, StringIds.consumptionLabel),
    PARAMETERS("parameters", AttrIds.parametersIcon, StringIds.parametersLabel),
    PAYMENT_SPREADING("paymentSpreading", AttrIds.paymentSpreadingIcon, StringIds.paymentSpreadingLabel),
    /**
     * The navId differs from the constant name: fromId matches on navId, so "soldeNix" in any case
     * gives PAYMENT_MEAN.
     */
    PAYMENT_MEAN("soldeNix", AttrIds.soldeNixIcon, StringIds.soldeNixLabel),
    USAGE_CONTROL("usagesControl", AttrIds.usageControlIcon, StringIds.usageControlLabel),
    COMPLAINT("complaint", AttrIds.complaintIcon, StringIds.complaintLabel),
    /**
     * DEFAULT has an empty navId, so fromId("") matches it inside the loop. A null id skips the
     * loop and also yields DEFAULT.
     */
    DEFAULT("", AttrIds.defaultIcon, StringIds.defaultLabel);

    companion object {
        // Case-insensitive lookup by navId, falling back to DEFAULT
        @JvmStatic
        fun fromId(id: String? = null): NavigationLinkId {
            id?.let {
                for (navLink in values()) {
                    if (id.equals(navLink.navId, true)) {
                        return navLink
                    }
                }
            }
            return DEFAULT
        }
    }

}
