/*
 * Base model for help-me conversation items. Gson builds it from response JSON, and the answer and
 * question subclasses are told apart by a HelpmeItemVisitor through accept. Fields annotated with
 * SerializedName come from the server, while the click-tracking, view type, cid, offer name and
 * grouping fields are set in the app. The companion's getHmContracts turns the session's contracts
 * into synthetic items: an optional intro row, a brand header wherever the brand changes, and one
 * row per contract.
 */
package com.orange.care.helpme.model.response

import android.app.AlertDialog
import android.content.Context
import com.google.gson.annotations.SerializedName
import app.core.resources.AbstractCoreSettings
import app.core.resources.StringIds
import app.common3.UiUtils
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.ui.helpme.HelpmeIcon
import com.orange.care.helpme.ui.helpus.HelpusHelpMessageType
import com.orange.care.helpme.ui.helpus.HelpusHelpMessagesFragment
import com.orange.care.helpme.ui.helpus.HelpusIcon
import com.orange.care.helpme.ui.helpus.HelpusPopupActivity
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioItemBrand
import java.io.Serializable

/**
 * Equality uses the item kind, code, iconId, label and subLabel, so items that differ only in id
 * or link compare equal and collapse in sets and maps.
 */
open class HelpmeItem : Serializable {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("subLabel")
    var subLabel: String? = null

    @SerializedName("subLabel1")
    var subLabel1: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("footer")
    var footer: String? = null

    @SerializedName("iconId")
    var iconId: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("link")
    var link: Link? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("solutionTraceKenobi")
    var solutionTraceKenobi: String? = null

    @SerializedName("imagePhoneNumber")
    var imagePhoneNumber: String? = null

    /**
     * This and the other unannotated fields below are still matched by Gson under their own names,
     * so a JSON key with the same spelling also fills them.
     */
    var itemIdOnClick: String? = null

    var itemNameOnClick: String? = null

    var itemCategoryOnClick: String? = null

    var contentTypeOnClick: String? = null

    var hmRubricToDisplayWhenContactResponseClick: HelpmeRubric? = null

    /**
     * getHmContracts sets ANSWER_WITH_ICON on its intro and header rows, while contract rows keep
     * this default.
     */
    var viewType: HelpusHelpMessageType = HelpusHelpMessageType.VERTICAL_CHIPS

    var cid: String? = null

    var offerName: String? = null

    var idParcours: String? = null

    var rubricGroupId : Int = 0

    var isClicked: Boolean = false

    var beforeSeparator: Boolean = false

    /**
     * The iconId mapping is left to HelpmeIcon, and a null iconId is passed through unchanged.
     */
    fun getIconResourceId(context: Context): Int {
        return HelpmeIcon.getIconForType(context, iconId)
    }

    /**
     * Empty in the base class, so a plain HelpmeItem, such as any row built by getHmContracts,
     * triggers no visit overload.
     */
    open fun accept(visitor: HelpmeItemVisitor) {

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes keeps equals symmetric between a base item and a subclass
        // instance that have the same fields.
        if (other == null || other.javaClass != javaClass) return false
        other as HelpmeItem

        if (code != other.code) return false
        if (iconId != other.iconId) return false
        if (label != other.label) return false
        if (subLabel != other.subLabel) return false

        return true
    }

    /**
     * Must hash the fields that equals compares, so equal items share a hash.
     */
    override fun hashCode(): Int {
        // A null field counts as 0. For example, with only code set, the result is code.hashCode()
        // multiplied by 31 three times (29791).
        var result = code?.hashCode() ?: 0
        result = 31 * result + (iconId?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (subLabel?.hashCode() ?: 0)
        return result
    }

    interface HelpmeItemVisitor {
        fun visit(helpMeItem: HelpmeAnswerItem)
        fun visit(helpMeItem: HelpmeQuestionItem)
    }

    companion object {
        /**
         * Returns an empty list when the session has no contracts or none of them is unprotected.
         * A non-null introduction replaces the default intro text.
         */
        fun getHmContracts(context: Context, introduction: String?): List<HelpmeItem> {
            val hmContracts: MutableList<HelpmeItem> = mutableListOf()
            val contractsManager = SessionManager.contractsManager

            val contractItems =
                    contractsManager.contracts
                            ?.contractItems
                            ?.also {
                                // sortBy works in place on the manager's own list, so the
                                // session's contract order changes too, and lists of zero or one
                                // item are left alone. The sort is stable: in a release build,
                                // [ORANGE a, SOSH b, ORANGE c] becomes [SOSH b, ORANGE a, ORANGE
                                // c].
                                if (it.size > 1) {
                                    // Contracts whose key is true are moved to the end of the list
                                    (it as MutableList<ContractItem>).sortBy {
                                        if (AbstractCoreSettings.isReleaseBuild()) it.brand == PortfolioItemBrand.ORANGE
                                        else it.brand == PortfolioItemBrand.SOSH
                                    }
                                }
                            }

            // Only unprotected contracts get rows, and the indices below refer to this filtered
            // list, not the sorted source.
            contractItems?.filter {
                contractsManager.isUnprotectedContract(it)
            }?.also {
                // The intro row is added only when both ORANGE and SOSH appear among the filtered
                // contracts. Its icon is the brand that the sort places first in this build.
                val excludeRubrique = it.firstOrNull { contract ->
                    contract.brand == PortfolioItemBrand.ORANGE
                } != null && it.firstOrNull { contract ->
                    contract.brand == PortfolioItemBrand.SOSH
                } != null
                if (excludeRubrique) {
                    HelpmeItem().apply {
                        label = introduction ?: context.getString(StringIds.helpmeContractsIntro)
                        iconId = if (AbstractCoreSettings.isReleaseBuild()) HelpusIcon.SOSH.type else HelpusIcon.ORANGE.type
                        viewType = HelpusHelpMessageType.ANSWER_WITH_ICON
                    }.also { rubric ->
                        hmContracts.add(rubric)
                    }
                }
                it.size.also { contractNumber ->
                    for (i in 0 until contractNumber) {
                        // A header goes before each contract whose brand differs from the previous
                        // one, never before the first. For example, with [SOSH, ORANGE, ORANGE] a
                        // single ORANGE header is placed before index 1. Any brand other than
                        // ORANGE gets the Sosh header.
                        if (i > 0 && it[i].brand != it[i - 1].brand) {
                            HelpmeItem().apply {
                                when {
                                    it[i].brand == PortfolioItemBrand.ORANGE -> {
                                        label = context.getString(StringIds.helpmeOrangeContracts)
                                        iconId = HelpusIcon.ORANGE.type
                                        viewType = HelpusHelpMessageType.ANSWER_WITH_ICON
                                    }
                                    else -> {
                                        label = context.getString(StringIds.helpmeSoshContracts)
                                        iconId = HelpusIcon.SOSH.type
                                        viewType = HelpusHelpMessageType.ANSWER_WITH_ICON
                                    }
                                }
                            }.also { rubric ->
                                hmContracts.add(rubric)
                            }

                        }
                        // Contract rows show the offer name and normalized public number on two
                        // lines, and carry cid and offerName alongside that label.
                        HelpmeItem().apply {
                            label = it[i].offerName + "\n" + UiUtils.normalizePhoneNumber(it[i].telco?.publicNumber)
                            cid = it[i].cid
                            offerName = it[i].offerName
                        }.also { rubric ->
                            hmContracts.add(rubric)
                        }
                    }
                }
            }

            return hmContracts
        }
    }

    /**
     * Opens HelpusPopupActivity with the phone number from the helpmeItem argument's link, not
     * this item's. The number is null when the link or its phone is missing.
     */
    internal fun displayDialogPhone(fragment: HelpusHelpMessagesFragment, helpmeItem: HelpmeItem) {
        fragment.requireContext().startActivity(HelpusPopupActivity.createIntent(fragment.requireContext(), helpmeItem.link?.phone?.phoneNumber))
    }

    /**
     * Sends a close-click analytics event tagged with this item's cid, then dismisses the dialog.
     */
    private fun onCloseDialog(builder: AlertDialog){
        AnalyticsManager.sendSelectContent("aec_aide_mentions_legales", "clic_fermer", "aide_mentions_legales", "fermer", cid = cid)
        builder.dismiss()
    }
}
