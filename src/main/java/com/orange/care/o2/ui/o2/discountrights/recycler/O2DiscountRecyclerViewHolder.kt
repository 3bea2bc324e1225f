/*
 * Binds the rows of a discount-rights list: one holder kind shows a beneficiary line with its
 * price and an optional delete action, and the other shows a card listing ways to add a discount.
 * Both bind methods reset every view they touch before filling it, since RecyclerView reuses
 * holders across items. A click either opens a screen whose intent carries the beneficiary's
 * delete data as extras, or launches a link through LinkProvider. Each click also sends an
 * analytics event tagged with the contract id.
 */
package com.orange.care.o2.ui.o2.discountrights.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.LinkProvider
import app.binding.LinearListItemBinding
import app.binding.MaterialCardBinding
import app.common3.UiUtils
import app.common3.isNotNullOrEmpty
import app.common3.show
import app.core.resources.SpeedTestHolder
import app.managers.AdvantageType
import app.managers.LayoutRes
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.o2.model.o2.O2DiscountRightsItem
import com.orange.ob1.ui.Ob1ListItem

sealed class O2DiscountRecyclerViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {}

    internal class DiscountItemViewHolder(val binding: LinearListItemBinding, val contractId: String) :
        O2DiscountRecyclerViewHolder(binding) {

        /**
         * This is captured once at construction, before any bind, so each bind can restore the
         * original price colour after an "activated" row has recoloured it.
         */
        private val defaultPriceColors = binding.label5.textColors

        fun bind(beneficiary: O2DiscountRightsItem.Beneficiary) {
            val context = binding.root.context
            with(binding) {
                label4.text = beneficiary.offerName
                label3.text = UiUtils.normalizePhoneNumber(beneficiary.line)
                // The price is cleared first so that a recycled row whose beneficiary has no
                // priceInfo shows no stale price.
                label5.text = null
                label5.setTextColor(defaultPriceColors)
                beneficiary.priceInfo?.let {
                    label5.text = it
                    label5.show()
                    // Only the "activated" status recolours the price; the colour is reset to the
                    // default before each bind.
                    if (beneficiary.discountStatus.isNotNullOrEmpty() && beneficiary.discountStatus == "activated") {
                        label5.setTextColor(UiUtils.getColorFromAttr(context, AdvantageType.activatedColor))
                    }
                }
                label1.text = beneficiary.additionalPriceInfo
                // The action area is hidden and both click listeners are removed unless an action
                // with a non-null id turns them back on below.
                layout.visibility = View.GONE
                label2.text = null
                root.setOnClickListener(null)
                layout.setOnClickListener(null)
                beneficiary.actions?.let {
                    for (action in it) {
                        // If several actions have an id, each one overwrites label2, so the last
                        // one's label is shown; every one opens the same delete screen.
                        action.id?.let {
                            layout.show()
                            label2.text = action.label
                            root.setSafeClickListener {
                                openDeleteScreen(context, beneficiary)
                            }
                            layout.setSafeClickListener {
                                openDeleteScreen(context, beneficiary)
                            }
                        }
                    }
                }

            }
        }

        /**
         * Sends the analytics event, then starts the intent; the delete action and the
         * beneficiary's cid are added as extras only when item.delete is non-null.
         */
        private fun openDeleteScreen(context: Context, item: O2DiscountRightsItem.Beneficiary) {

            AnalyticsManager.sendSelectContent("gestion_remises", "supprimer_cette_remise", "gestion-forfaits_remises", "supprimer_cette_remise", cid = contractId)

            val intent = SpeedTestHolder.uiContext?.intentContractInvoices(context, contractId)
            item.delete?.let {
                intent?.putExtra("BENEFICIARY_DELETE_ACTION", it)
                intent?.putExtra("beneficiaryCid", item.cid)
            }
            context.startActivity(intent)
        }

    }

    internal class DiscountAddViewHolder(val binding: MaterialCardBinding, private val contractId: String?) :
        O2DiscountRecyclerViewHolder(binding) {

        fun bind(beneficiaryAdd: O2DiscountRightsItem.BeneficiaryAdd) {
            val context = binding.root.context
            with(binding) {
                textTwo.text = beneficiaryAdd.title
                textOne.text = beneficiaryAdd.availableInfo
                // The container is emptied before rows are added so that rebinding a recycled card
                // does not stack rows left from the previous item.
                layoutOne.removeAllViews()
                beneficiaryAdd.actions?.let {
                    for (item in it) {
                        // The row is inflated with root as parent only for its layout params
                        // (attachToRoot is false) and is then added to layoutOne.
                        val rowView = LayoutInflater.from(context).inflate(
                            LayoutRes.discountActionItem,
                            root,
                            false
                        ) as Ob1ListItem
                        rowView.tvTitle.text = item.label
                        rowView.tvDescription.show()
                        rowView.tvDescription.text = item.description
                        rowView.setSafeClickListener {
                            val link = item.link
                            // Rows without a link do nothing when tapped.
                            if (link != null) {
                                // Matching ignores case, so an id of "shop" or "Shop" takes this
                                // branch; any other id falls through to the call that uses default
                                // analytics values.
                                if (item.id.equals("SHOP", true)) {
                                    LinkProvider(link).launchWithAnalyticsDefaults(context, "gestion_remises",
                                        "appliquer_une_remise_sur_un_nouveau_forfait",
                                        "appliquer_une_remise_sur_un_nouveau_forfait",
                                        "gestion-forfaits_remises", cid = contractId)


                                } else if (item.id.equals("CARE", true)) {
                                    LinkProvider(link).launchWithAnalyticsDefaults(context, "gestion_remises",
                                        "appliquer_une_remise_sur_un_forfait_existant",
                                        "appliquer_une_remise_sur_un_forfait_existant",
                                        "gestion-forfaits_remises", cid = contractId)
                                } else {
                                    LinkProvider(link).launchWithAnalyticsDefaults(context, cid = contractId)
                                }
                            }
                        }
                        layoutOne.addView(rowView)
                    }
                }
            }
        }
    }
}
