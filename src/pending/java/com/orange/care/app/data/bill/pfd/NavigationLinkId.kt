/*
 * Maps navigation id strings to a drawable and a label string resource. fromId compares the given
 * id with each navId, ignoring case, and returns the first match, so fromId("DebitDate") gives
 * DEBIT_DATE; a null or unknown id gives DEFAULT.
 */
package com.orange.care.app.data.bill.pfd

import com.orange.orangeetmoi.R.drawable as Drawables
import com.orange.orangeetmoi.R.string as StringIds

import kotlin.jvm.JvmStatic

enum class NavigationLinkId(
        val navId: String,
        val navIco: Int,
        val navLabel: Int) {

    HISTORIC(
            "historic",
            Drawables.ico_m_bills_history,
            StringIds.bill_navigation_historic),

    DEBIT_DATE(
            "debitDate",
            Drawables.ico_m_bills_calendar,
            StringIds.bill_navigation_debitDate),

    CONSUMPTION(
            "consumption",
            Drawables.ico_m_bills_stats,
            StringIds.bill_navigation_consumption),

    PARAMETERS(
            "parameters",
            Drawables.ico_m_bill_settings,
            StringIds.bill_navigation_parameters),

    PAYMENT_SPREADING(
            "paymentSpreading",
            Drawables.ico_m_mobile,
            StringIds.bill_navigation_paymentSpreading),

    /**
     * The id "soldeNix" does not follow the constant name, so lookups must use that exact string.
     */
    PAYMENT_MEAN(
            "soldeNix",
            Drawables.ico_m_payment_method,
            StringIds.bill_navigation_soldeNix),

    USAGE_CONTROL(
            "usagesControl",
            Drawables.ico_m_balance_save,
            StringIds.bill_navigation_usageControl),

    /**
     * Fallback entry: its empty navId matches only an empty id, and fromId also returns it when no
     * entry matches.
     */
    DEFAULT(
            "",
            Drawables.ico_m_bills_un_missable,
            StringIds.unknown);

    companion object {
        /**
         * Lets Java call fromId directly on NavigationLinkId without going through Companion.
         */
        @JvmStatic
        fun fromId(id: String? = null) = values().find {
            id.equals(it.navId, ignoreCase = true)
        } ?: DEFAULT
    }
}
