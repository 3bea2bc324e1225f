/*
 * Lists the contract types. Each type carries the string used in JSON and in lookups, plus two
 * drawable resource ids: one for widgets and one for in-app icons. Gson maps JSON values through
 * the @SerializedName annotations, and fromString maps free text case-insensitively with GENERIC
 * as the fallback. Several constants share the same drawables. UNAVAILABLE and DEFAULT carry 0 for
 * both icon ids.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import com.orange.orangeetmoi.R.drawable as Drawables
import java.io.Serializable

/**
 * Type de contrats.
 */
@Suppress("EnumEntryName")
enum class PortfolioItemType(val typeName: String, val widgetIconAttr: Int, val iconAttr: Int) : Serializable {

    /** Ajout */
    @SerializedName("add")
    ADD("add", Drawables.ico_m_add, Drawables.ico_m_add),

    /** HomeLive */
    @SerializedName("homelive")
    HOMELIVE("homelive", Drawables.icon_widget_homelive, Drawables.ico_m_contrat_homelive),

    /** 4G Home */
    @SerializedName("4ghome")
    QUATREGGHOME("4ghome", Drawables.icon_widget_4ghome, Drawables.ico_m_contrat_4ghome),

    /** Airbox */
    @SerializedName("airbox")
    AIRBOX("airbox", Drawables.icon_widget_airbox, Drawables.ico_m_contrat_airbox),

    /** Parnasse */
    @SerializedName("parnasse")
    PARNASSE("parnasse", Drawables.icon_widget_parnasse, Drawables.ico_m_contrat_parnasse),

    /** Contrat annule */
    @SerializedName("cancelled")
    CANCELLED("cancelled", Drawables.icon_widget_cancelled, Drawables.ico_m_contrat_cancelled),

    /** generic */
    @SerializedName("generic")
    GENERIC("generic", Drawables.icon_widget_generic, Drawables.ico_m_contrat_generic),

    /** Internet */
    @SerializedName("internet")
    INTERNET("internet", Drawables.icon_widget_internet, Drawables.ico_m_contrat_internet),

    /** Landline */
    @SerializedName("landline")
    LANDLINE("landline", Drawables.icon_widget_landline, Drawables.ico_m_contrat_landline),

    /** Landline */
    @SerializedName("fixe")
    FIXE("fixe", Drawables.icon_widget_landline, Drawables.ico_m_contrat_landline),

    /** Locked */
    @SerializedName("locked")
    LOCKED("locked", Drawables.icon_widget_locked, Drawables.icon_widget_locked),

    /** Mobile */
    @SerializedName("mobile")
    MOBILE("mobile", Drawables.icon_widget_mobile, Drawables.ico_m_contrat_mobile),

    /** Mobile prepaid */
    @SerializedName("mobilePrepaid")
    MOBILE_PREPAID("mobilePrepaid", Drawables.icon_widget_mobile, Drawables.ico_m_contrat_mobile),

    /** Mobile postpaid */
    @SerializedName("mobilePostpaid")
    MOBILE_POSTPAID("mobilePostpaid", Drawables.icon_widget_mobile, Drawables.ico_m_contrat_mobile),

    /** Open */
    @SerializedName("open")
    OPEN("open", Drawables.icon_widget_open, Drawables.ico_m_contrat_open),

    /**
     * This is a type named after a brand. Because matching ignores case, fromString("Orange")
     * returns this constant.
     */
    @SerializedName("orange")
    ORANGE("orange", Drawables.icon_widget_contrat_orange, Drawables.ico_m_contrat_orange),

    /**
     * In the same way, fromString("SOSH") returns SOSH through a case-insensitive match on "sosh".
     */
    @SerializedName("sosh")
    SOSH("sosh", Drawables.icon_widget_contrat_sosh, Drawables.ico_m_contrat_sosh),

    /** Business */
    @SerializedName("obs")
    OBS("obs", Drawables.icon_widget_business, Drawables.ico_m_contrat_business),

    /** Pro */
    @SerializedName("pro")
    PRO("pro", Drawables.icon_widget_business, Drawables.ico_m_contrat_business),

    /** Contrat indisponible */
    @SerializedName("unavailable")
    UNAVAILABLE("unavailable", 0, 0),

    /** Contrat par défaut */
    DEFAULT("", 0, 0);

    companion object {
        /**
         * Retourne le type d'offre correspondant à la string
         */
        @JvmStatic
        fun fromString(name: String?): PortfolioItemType {
            // A null name gives GENERIC rather than DEFAULT, the same result as the no-match
            // fallback below.
            if (name == null) {
                return GENERIC
            }
            // Scans the constants in declaration order and returns the first one whose typeName
            // equals name ignoring case. For example, "MOBILEPREPAID" gives MOBILE_PREPAID. FIXE
            // and LANDLINE share icons, but they stay separate results because their typeNames
            // differ.
            return values().firstOrNull { value ->
                name.equals(value.typeName, ignoreCase = true)
            } ?: GENERIC // Par défaut
        }
    }

}
