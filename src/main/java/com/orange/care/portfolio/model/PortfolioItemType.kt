/*
 * Pairs each contract type string with two theme attribute ids, one for the widget icon and one
 * for the plain icon. Gson maps JSON strings through the serialized names, which must match
 * exactly. fromString compares against typeName ignoring case and returns GENERIC for null or
 * unknown input.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import app.core.resources.AttrIds
import java.io.Serializable

/**
 * Type of a portfolio item, with the theme attributes of its widget icon and icon.
 * @see PortfolioItem
 */
enum class PortfolioItemType(
        val typeName: String,
        val widgetIconAttr: Int,
        val iconAttr: Int) : Serializable {

    @SerializedName("add")
    ADD("add", AttrIds.addIcon, AttrIds.addIcon),
    @SerializedName("homelive")
    HOMELIVE("homelive", AttrIds.homeliveWidgetIcon, AttrIds.homeliveIcon),
    /**
     * Several types share icons: 4ghome and airbox both use the box icons, and landline and fixe
     * both use the landline icons.
     */
    @SerializedName("4ghome")
    QUATREGGHOME("4ghome", AttrIds.boxWidgetIcon, AttrIds.boxIcon),
    @SerializedName("airbox")
    AIRBOX("airbox", AttrIds.boxWidgetIcon, AttrIds.boxIcon),
    @SerializedName("parnasse")
    PARNASSE("parnasse", AttrIds.parnasseIcon, AttrIds.parnasseIcon),
    @SerializedName("cancelled")
    CANCELLED("cancelled", AttrIds.cancelledIcon, AttrIds.cancelledIcon),
    @SerializedName("generic")
    GENERIC("generic", AttrIds.genericIcon, AttrIds.genericIcon),
    @SerializedName("internet")
    INTERNET("internet", AttrIds.internetIcon, AttrIds.internetIcon),
    @SerializedName("landline")
    LANDLINE("landline", AttrIds.landlineWidgetIcon, AttrIds.landlineIcon),
    @SerializedName("fixe")
    FIXE("fixe", AttrIds.landlineWidgetIcon, AttrIds.landlineIcon),
    @SerializedName("locked")
    LOCKED("locked", AttrIds.lockedWidgetIcon, AttrIds.lockedIcon),
    @SerializedName("mobile")
    MOBILE("mobile", AttrIds.mobileWidgetIcon, AttrIds.mobileIcon),
    @SerializedName("mobilePrepaid")
    MOBILE_PREPAID("mobilePrepaid", AttrIds.mobileWidgetIcon, AttrIds.mobileIcon),
    @SerializedName("mobilePostpaid")
    MOBILE_POSTPAID("mobilePostpaid", AttrIds.mobileWidgetIcon, AttrIds.mobileIcon),
    @SerializedName("open")
    OPEN("open", AttrIds.openWidgetIcon, AttrIds.openIcon),
    @SerializedName("orange")
    ORANGE("orange", AttrIds.orangeWidgetIcon, AttrIds.orangeIcon),
    @SerializedName("sosh")
    SOSH("sosh", AttrIds.soshWidgetIcon, AttrIds.soshIcon),
    @SerializedName("obs")
    OBS("obs", AttrIds.proIcon, AttrIds.proIcon),
    @SerializedName("pro")
    PRO("pro", AttrIds.proIcon, AttrIds.proIcon),

    @SerializedName("caraibes")
    CARAIBES("caraibes", AttrIds.openWidgetIcon, AttrIds.openIcon),

    /**
     * Gson expects the upper-case "CARAIBE" here, but fromString still matches "caraibe" in any
     * case because it compares against typeName.
     */
    @SerializedName("CARAIBE")
    CARAIBE("caraibe", AttrIds.openWidgetIcon, AttrIds.openIcon),

    @SerializedName("mp")
    MAISON_PROTEGEE("mp", AttrIds.openWidgetIcon, AttrIds.openIcon),

    /**
     * Both attribute ids are 0 here and for DEFAULT, so code that resolves them must handle a zero
     * id.
     */
    @SerializedName("unavailable")
    UNAVAILABLE("unavailable", 0, 0),

    /**
     * DEFAULT has no serialized name, and fromString gives GENERIC, not DEFAULT, for null or
     * unknown names.
     */
    DEFAULT("", 0, 0);

    companion object {
        @JvmStatic
        fun fromString(name: String?): PortfolioItemType {
            if (name == null) return GENERIC
            // Constants are checked in declaration order and the first equal typeName wins, so
            // "MOBILE" gives MOBILE.
            for (value in values()) {
                if (name.equals(value.typeName, ignoreCase = true)) {
                    return value
                }
            }
            return GENERIC
        }
    }
}
