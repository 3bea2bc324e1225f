/*
 * Maps a family type string to the drawable resource id of its icon. iconDrawableFor scans the
 * entries for an exact match and falls back to DEFAULT, whose id of 0 stands for no drawable.
 */
package com.orange.care.conso.ui.synthesis

import com.orange.orangeetmoi.R.drawable as Drawables
/**
 * Each family has its associated icon.
 */
enum class FamilyIcon (val familyType: String, val iconDrawable: Int) {
    CALLS("calls", Drawables.ico_s_calls),
    MESSAGING("messaging", Drawables.ico_m_sms),
    INTERNET("internet", Drawables.ico_s_internet),
    /**
     * Uses the same ico_s_credit drawable as CREDIT, so both families show one icon.
     */
    EXTRA_BALANCE("extra_balance", Drawables.ico_s_credit),
    OPTIONS("options", Drawables.ico_s_options),
    TOP_UP("topup", Drawables.ico_s_top_up),
    ROAMING("roaming", Drawables.ico_s_roaming),
    CREDIT("credit", Drawables.ico_s_credit),
    DISCOUNT("discount", Drawables.ico_s_discount),
    PURCHASES("purchases", Drawables.ico_s_purchases),
    DEFAULT("", 0);

    companion object {

        /**
         * Drawable corresponding to a family.
         */
        fun iconDrawableFor(type: String?): Int {
            // The comparison is case-sensitive and stops at the first equal entry, so "Calls" or a
            // null type match nothing and return DEFAULT's 0.
            FamilyIcon.values().forEach {
                if (it.familyType == type) {
                    return it.iconDrawable
                }
            }
            return DEFAULT.iconDrawable
        }
    }
}
