/*
 * Maps icon type strings from help content to theme attribute ids, then resolves them to resource
 * ids through the caller's theme. Each constant pairs a type string with an attribute. The
 * companion lookup scans the constants in declaration order and passes the matching attribute to
 * ThemeUtils.getResourceIdFromAttr.
 */
package com.orange.care.app.ui.helpme

import android.content.Context
import app.common3.UiUtils as ThemeUtils
import com.orange.orangeetmoi.R.attr as AttrIds

/**
 * type is matched by exact string equality, so case and spelling must match. iconAttr is an
 * attribute id, not a drawable id, and only means something once resolved against a theme.
 */
enum class HelpmeIcon(@JvmField val type: String, @JvmField val iconAttr: Int) {
    APPLICATIONS("ico_applications", AttrIds.ico_m_applications),
    AUTONOMIE("ico_autonomie", AttrIds.ico_m_profiles_handicap),
    BILLS_INFO("ico_bills_info", AttrIds.ico_m_bills_info),
    CLICK_TO_CALL("ico_bills_contact", AttrIds.ico_m_bills_contact),
    COMMUNITY("ico_community", AttrIds.ico_m_communaute),
    CHAT("ico_chat", AttrIds.ico_m_chat),
    /**
     * ECHAT reuses CHAT's attribute, so both type strings give the same icon.
     */
    ECHAT("ico_solution_chat", AttrIds.ico_m_chat),
    FAQ("ico_help", AttrIds.ico_m_help),
    FORUM("ico_forum", AttrIds.ico_m_forum),
    HELP_ANSWER("ico_help_answer", AttrIds.ico_m_help_answer),
    HELP_APPS("ico_help_apps", AttrIds.ico_m_help_apps),
    HELP_FAQ("ico_help_faq", AttrIds.ico_m_help_faq),
    HISTORY("ico_history", AttrIds.ico_m_history),
    INTERACTIVE_REPAIR("ico_interactive_repair", AttrIds.ico_m_interactive_repair),
    LOCK("ico_lock", AttrIds.ico_m_lock),
    MAIL("ico_mail", AttrIds.ico_m_mail),
    MAINTENANCE("ico_maintenance", AttrIds.ico_m_maintenance),
    MESSAGING("ico_messaging", AttrIds.ico_m_messaging),
    MOBILE_STOLEN("ico_mobile_stolen", AttrIds.ico_m_mobile_stolen),
    OVERSEAS("ico_overseas", AttrIds.ico_m_overseas),
    RDV_BOUTIQUE("ico_bills_calendar", AttrIds.ico_m_bills_calendar),
    RDV_BOUTIQUE2("ico_compose", AttrIds.ico_m_compose),
    SETUP_REPAIR("ico_setup_repair", AttrIds.ico_m_setup_repair),
    SIM("ico_sim", AttrIds.ico_m_sim),
    STORE_LOCATOR("ico_shop_locator", AttrIds.ico_m_shop_locator),
    VIDEO("ico_video", AttrIds.ico_s_construction);

    companion object {

        // Resolves the icon attribute for the given type, falling back to HELP_ANSWER when unknown
        fun getIconForType(context: Context?, type: String?): Int {
            // 0 means no constant matched. A null type never matches, because every constant's
            // type is non-null.
            var drawableAttr = 0
            for (icon in values()) {
                if (icon.type == type) {
                    drawableAttr = icon.iconAttr
                    break
                }
            }

            // A null context returns 0 for any type.
            return context?.let { ThemeUtils.getResourceIdFromAttr(it, if (drawableAttr == 0) HELP_ANSWER.iconAttr else drawableAttr) } ?: 0
        }
    }
}
