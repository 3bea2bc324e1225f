package com.orange.care.core.ui.selector

import app.core.resources.AttrIds
import app.routing.selector.UsageSelectorUtils
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.ContractVertical
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.orangeetmoi.R

/**
 * Kinds of contracts and usages that the contract and usage selectors list and filter by (the
 * "universe" of a route): each has a title and an icon (a theme attribute).
 */
enum class SelectorType(val value: String, val titleRes: Int, val iconAttr: Int) {
    MOBILE("mobile", R.string.PORTFOLIO_TYPE_MOBILE, AttrIds.iconMobileInternet),
    INTERNET("internet", R.string.PORTFOLIO_TYPE_INTERNET, AttrIds.iconInternet),
    LANDLINE("fixe", R.string.PORTFOLIO_TYPE_LANDLINE, AttrIds.fixedLineIcon),
    SECURITY("securite", R.string.selector_type_security, AttrIds.houseIcon),
    OTHER("autre", R.string.selector_type_other, AttrIds.genericIcon);

    companion object {

        /** The type named in a route query, or null when the name is unknown. */
        @JvmStatic
        fun fromString(name: String?): SelectorType? =
            values().firstOrNull { it.value.equals(name?.trim(), ignoreCase = true) || it.name.equals(name?.trim(), ignoreCase = true) }

        @JvmStatic
        fun fromContractItem(contractItem: ContractItem): SelectorType {
            if (contractItem.vertical == ContractVertical.SECURITE) return SECURITY
            return when (contractItem.telco?.type) {
                PortfolioItemType.MOBILE, PortfolioItemType.MOBILE_POSTPAID, PortfolioItemType.MOBILE_PREPAID, PortfolioItemType.SOSH -> MOBILE
                PortfolioItemType.INTERNET, PortfolioItemType.OPEN, PortfolioItemType.HOMELIVE, PortfolioItemType.QUATREGGHOME,
                PortfolioItemType.AIRBOX, PortfolioItemType.PARNASSE -> INTERNET
                PortfolioItemType.LANDLINE, PortfolioItemType.FIXE -> LANDLINE
                else -> when (contractItem.vertical) {
                    ContractVertical.MOBILE -> MOBILE
                    ContractVertical.HOME -> INTERNET
                    else -> OTHER
                }
            }
        }

        /**
         * Home line usages (box, fixed line) are internet ones; the others are on a SIM. Despite its
         * name, isNotSimUsage is true for the SIM line types (31 mobile, 41, 43-46).
         */
        @JvmStatic
        fun fromUsage(contractUsage: ContractUsage): SelectorType =
            if (UsageSelectorUtils.isNotSimUsage(contractUsage.usageType)) MOBILE else INTERNET

        /** The title of a contract: its own type label when it has one, else the type's title. */
        @JvmStatic
        @JvmOverloads
        fun getTitleRes(type: SelectorType, contractItem: ContractItem? = null): Int {
            val own = contractItem?.telco?.displayTypeRessource ?: 0
            return if (own != 0) own else type.titleRes
        }

        @JvmStatic
        fun getUsageTitleRes(type: SelectorType, contractItem: ContractItem?, contractUsage: ContractUsage): Int =
            getTitleRes(type, contractItem)

        @JvmStatic
        @JvmOverloads
        fun getIconAttr(type: SelectorType, contractItem: ContractItem? = null): Int = type.iconAttr
    }
}
