/*
 * Holds one dashboard section parsed from JSON: title, a type string compared against the
 * constants, mutable items, and an optional big push and contract info. isAppBrand checks the
 * items' contract brands against SOSH, with the result reversed between release and non-release
 * builds.
 */
package com.orange.care.dashboard.model

import app.core.resources.AbstractCoreSettings
import com.google.gson.annotations.SerializedName
import com.orange.care.portfolio.model.PortfolioItemBrand
import java.io.Serializable

data class DashboardSection(
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("items") var items: ArrayList<DashboardItem>? = null,
    @SerializedName("bigPush") val bigPush: DashboardItemBigPush? = null,
    @SerializedName("contractInfos") val contractInfos: DashboardContractInfos? = null
) : Serializable {

    /**
     * Known values for the section's type string.
     */
    companion object {
        const val SECTION_TYPE_HOME = "home"
        const val SECTION_TYPE_MESSAGE = "message"
        const val SECTION_TYPE_HEADER = "header"
        const val SECTION_TYPE_MOBILE = "mobile"
        const val SECTION_TYPE_BANK = "bank"
        const val SECTION_TYPE_ENTERTAINMENT = "entertainment"
    }

    /**
     * Both checks use the same SOSH search, so exactly one build kind can return true for a given
     * item list.
     */
    fun isAppBrand(): Boolean {
        // Release build: true only when at least one item's contract brand is SOSH; null items
        // give null here, so it falls through.
        if (AbstractCoreSettings.isReleaseBuild() && this.items?.find { it.contract?.brand == PortfolioItemBrand.SOSH } != null) {
            return true
        }

        // Non-release build: true when no item is SOSH, including when items is null, since the
        // safe call then yields null.
        if (!AbstractCoreSettings.isReleaseBuild() && this.items?.find { it.contract?.brand == PortfolioItemBrand.SOSH } == null) {
            return true
        }

        // Reached for a release build with no SOSH item, or a non-release build with one.
        return false
    }
}
