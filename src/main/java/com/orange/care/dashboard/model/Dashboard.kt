/*
 * Holds a dashboard response that Gson parses from the annotated keys, plus mutable display and
 * classification fields that callers set after parsing. There are two comparisons: equals and
 * hashCode cover only the eight constructor properties. isEqualTo also checks the later-set
 * fields, but it skips loggedIdentity, universe and brand, and it logs the first mismatch it
 * finds. Helper getters derive the user name, access and universe flags from the parsed data,
 * while hasVim reads the session's contracts.
 */
package com.orange.care.dashboard.model

import app.common3.AppLogger
import com.google.gson.annotations.SerializedName
import com.orange.care.core.business.SessionManager
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.care.portfolio.model.PortfolioItemType
import java.io.Serializable

data class Dashboard(
        @SerializedName("loggedIdentity") val loggedIdentity: DashboardLoggedIdentity? = null,
        @SerializedName("sections") var sections: ArrayList<DashboardSection>? = null,
        @SerializedName("universe") val universe: DashboardUniverse? = null,
        @SerializedName("customer") val customer: DashboardCustomer? = null,
        @SerializedName("pushes") val pushes: ArrayList<DashboardPush>? = null,
        @SerializedName("contracts") val contracts: ArrayList<DashboardContract>? = null,
        @SerializedName("sharedServices") val sharedServices: ArrayList<DashboardSharedService>? = null,
        @SerializedName("forbidden") val forbidden: DashboardForbidden? = null) : Serializable {

    /**
     * Body properties like this one are assigned after construction and are left out of equals,
     * hashCode and toString. Two dashboards that differ only here still compare equal; isEqualTo
     * does compare them, except brand.
     */
    var telcoType: PortfolioItemType? = null
    var dashboardType: Type = Type.OTHER
    var title: String = ""
    var subtitle: String = ""
    var isActive: Boolean = true
    var cid: String = ""
    var hasFamily = true
    var brand = PortfolioItemBrand.ORANGE

    companion object {
        private const val CLIENT_TYPE_SUSPENDED = "SUSPENDED"
        /**
         * Log tag for every message that isEqualTo writes.
         */
        const val TAG = "Dashboard"
    }

    /**
     * Does not look at this dashboard's own contracts; it searches the contracts held by
     * SessionManager. Returns true if any contract item has a telco state of VIM_ELIGIBLE, and
     * false when there are no contracts or no such item.
     */
    fun hasVim(): Boolean {
        return SessionManager.contractsManager.getContracts()?.contractItems?.find { PortfolioItemState.VIM_ELIGIBLE == it.telco?.state } != null
    }

    /**
     * Checks fields in a fixed order and returns false at the first difference, after logging it,
     * so each call logs at most one mismatch. An argument that is not a Dashboard, null included,
     * logs once and returns false.
     */
    fun isEqualTo(other: Any?): Boolean {
        if (other is Dashboard) {
            if (other.customer != customer) {
                AppLogger.verbose(TAG, "customer is different " + other.loggedIdentity + " <=> " + loggedIdentity)
                return false
            }
            // Two null contract lists count as equal, and a null list never matches a non-null
            // one. Two non-null lists are compared element by element through ArrayList equality.
            if (contracts != null) {
                if (!contracts.equals(other.contracts)) {
                    AppLogger.verbose(TAG, "contracts are different")
                    return false
                }
            } else if (other.contracts != null) {
                AppLogger.verbose(TAG, "contracts are different original null")
                return false
            }
            if (other.pushes != pushes) {
                AppLogger.verbose(TAG, "pushes are different")
                return false
            }
            if (other.sections != sections) {
                AppLogger.verbose(TAG, "pushes are different")
                return false
            }
            if (other.sharedServices != sharedServices) {
                AppLogger.verbose(TAG, "sharedServices are different")
                return false
            }
            if (other.forbidden != forbidden) {
                AppLogger.verbose(TAG, "forbidden are different")
                return false
            }
            if (other.dashboardType != dashboardType) {
                AppLogger.verbose(TAG, "dashboardType are different")
                return false
            }

            if (other.telcoType != telcoType) {
                AppLogger.verbose(TAG, "telcoType are different")
                return false
            }

            if (other.title != title) {
                AppLogger.verbose(TAG, "title are different")
                return false
            }

            if (other.subtitle != subtitle) {
                AppLogger.verbose(TAG, "subtitle are different")
                return false
            }

            if (other.isActive != isActive) {
                AppLogger.verbose(TAG, "isActive are different")
                return false
            }

            if (other.cid != cid) {
                AppLogger.verbose(TAG, "cid are different")
                return false
            }

            if (other.hasFamily != hasFamily) {
                AppLogger.verbose(TAG, "embedded are different")
                return false
            }
            return true
        }
        AppLogger.verbose(TAG, "dashboards are not the same class")
        return false
    }

    enum class Type {
        LOADING,
        ERROR,
        VISITOR,
        SUGGESTED_CONTRACT,
        MAISON_PROTEGEE,
        MAISON_PROTEGEE_V2,
        CLOSED_TERMINATED,
        ADD_CONTRACT,
        NO_CONTRACT,
        FORBIDDEN,
        CARAIBES,
        OTHER
    }

    /**
     * Joins first and last name with a space, then trims so a missing part leaves no stray space.
     * For example, firstName "Ana" with a null lastName gives "Ana", and a null customer gives an
     * empty string.
     */
    fun getUserName() = "${customer?.firstName ?: ""} ${customer?.lastName ?: ""}".trim()

    fun hasRelationnal(): Boolean {
        // True when any section holds any item whose relational value is set; null sections or
        // null item lists count as none.
        return sections?.find { it.items?.find { it.relational != null } != null } != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dashboard) return false

        if (loggedIdentity != other.loggedIdentity) return false
        if (sections != other.sections) return false
        if (universe != other.universe) return false
        if (customer != other.customer) return false
        if (pushes != other.pushes) return false
        if (contracts != other.contracts) return false
        if (sharedServices != other.sharedServices) return false
        if (forbidden != other.forbidden) return false

        return true
    }

    /**
     * Combines the same eight properties that equals compares, using 31 as the multiplier and 0
     * for each null, so equal dashboards get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = loggedIdentity?.hashCode() ?: 0
        result = 31 * result + (sections?.hashCode() ?: 0)
        result = 31 * result + (universe?.hashCode() ?: 0)
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (pushes?.hashCode() ?: 0)
        result = 31 * result + (contracts?.hashCode() ?: 0)
        result = 31 * result + (sharedServices?.hashCode() ?: 0)
        result = 31 * result + (forbidden?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Dashboard(loggedIdentity=$loggedIdentity, sections=$sections, universe=$universe, customer=$customer, pushes=$pushes, contracts=$contracts, sharedServices=$sharedServices, forbidden=$forbidden)"
    }

    /**
     * Access is granted exactly when the response carried no forbidden block.
     */
    val isAllowed: Boolean
        get() {
            return forbidden == null
        }

    fun isValidForCache(): Boolean {
        return true

    }

    /**
     * Both universe checks return false when universe is null.
     */
    val isMixedUniverse: Boolean
        get() = universe == DashboardUniverse.MIXED

    val isOrangeOnly: Boolean
        get() = universe == DashboardUniverse.ORANGE
}
