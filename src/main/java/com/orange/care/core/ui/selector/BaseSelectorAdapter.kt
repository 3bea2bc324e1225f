/*
 * Builds the rows of a contract or usage selector list from a flat list. It adds a header row,
 * then either an empty-state row or brand-grouped entries with a separator, then an optional
 * footer. setItems fills the shared items list and refreshes the whole adapter. getItemViewType
 * maps each row object to an integer type, onCreateViewHolder picks a holder class for that type,
 * and each holder's bind reads its data from items or from the abstract text resources. Subclasses
 * supply the empty and footer texts, plus the hooks that run before the footer's attach and logout
 * actions.
 */
package com.orange.care.core.ui.selector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemBrand.ORANGE
import com.orange.care.portfolio.model.PortfolioItemBrand.SOSH
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.ob1.ui.Ob1MessageView
import app.binding2.LinearListItemsBinding
import app.binding2.LinearTextBinding
import app.binding2.ListItemBinding
import app.binding2.MessageViewBinding
import app.binding2.SubtitleBarBinding
import app.core.resources.AbstractCoreSettings
import app.core.resources.AttrIds
import app.core.resources.StringIds
import app.core.resources.StyleableAttrs
import app.routing.selector.UsageSelectorUtils
import app.common3.UiUtils.getColorFromAttr
import app.common3.UiUtils.getResourceIdFromAttr

/**
 * onClickListener receives the tapped ContractItem or ContractUsage. logoutListener is read only
 * when the footer's logout row is tapped, so reassigning it later changes what that tap runs.
 */
abstract class BaseSelectorAdapter(
        private val onClickListener: (Any) -> Unit,
        private val context: Context,
        open var logoutListener: () -> Unit,
) : RecyclerView.Adapter<BaseSelectorAdapter.BaseViewHolder2>() {

    companion object

    /**
     * Row list indexed by adapter position. Change it only through setItems, which calls
     * notifyDataSetChanged; otherwise RecyclerView's idea of the positions goes out of step with
     * the list.
     */
    val items = ArrayList<Any>()

    /**
     * These marker rows carry no data; only their class is checked, in getItemViewType.
     */
    inner class HeaderItem
    inner class BrandSeparatorItem
    inner class EmptyItem
    inner class FooterItem

    /**
     * True for a ContractUsage whose contractBrand equals the given brand, or for a ContractItem
     * whose brand equals it; any other object never matches.
     */
    private fun matchesBrand(x: Any, brand: PortfolioItemBrand): Boolean {
        return x is ContractUsage && x.contractBrand == brand
                || x is ContractItem && x.brand == brand
    }

    fun setItems(list: List<Any>, displayFooter: Boolean = true) {
        items.clear()
        // The header row is always at position 0, even when the list is empty.
        items.add(HeaderItem())

        if (list.isEmpty()) {
            items.add(EmptyItem())
        } else {
            // Brand presence decides the layout: with both brands present the list is regrouped,
            // otherwise it is kept in its given order.
            val hasSoshItems = list.any { matchesBrand(it, SOSH) }
            val hasOrangeItems = list.any { matchesBrand(it, ORANGE) }
            when {
                // In this branch only SOSH and ORANGE entries are kept, and entries of any other
                // brand or type are dropped. Release builds put SOSH first and other builds put
                // ORANGE first, e.g. [O1, S1, O2] on a release build gives Header, S1, separator,
                // O1, O2.
                hasSoshItems && hasOrangeItems -> {
                    if (AbstractCoreSettings.isReleaseBuild) {
                        items.addAll(list.filter { matchesBrand(it, SOSH) })
                        items.add(BrandSeparatorItem())
                        items.addAll(list.filter { matchesBrand(it, ORANGE) })
                    } else {
                        items.addAll(list.filter { matchesBrand(it, ORANGE) })
                        items.add(BrandSeparatorItem())
                        items.addAll(list.filter { matchesBrand(it, SOSH) })
                    }
                }
                // Release build with a single brand: the separator leads the list only when there
                // is no SOSH entry, e.g. two Orange contracts give Header, separator, O1, O2,
                // Footer.
                AbstractCoreSettings.isReleaseBuild -> {
                    if(!hasSoshItems) {
                        items.add(BrandSeparatorItem())
                    }
                    items.addAll(list)
                }
                else -> {
                    // Non-release builds mirror the release case: the separator leads only when
                    // SOSH entries are present.
                    if(hasSoshItems) {
                        items.add(BrandSeparatorItem())
                    }
                    items.addAll(list)
                }
            }
        }
        // With displayFooter false no FooterItem is added, so the attach and logout actions are
        // not shown.
        if (displayFooter) {
            items.add(FooterItem())
        }
        // Every row may have changed, so the whole list is refreshed rather than individual
        // ranges.
        notifyDataSetChanged()
    }

    /**
     * Type 2 rows, the brand separators, are bound here with a separator title that depends on the
     * build.
     */
    inner class HeaderViewHolder(var viewBinding: LinearTextBinding) : BaseViewHolder2(viewBinding.root) {

        override fun bind(position: Int) {
            if (AbstractCoreSettings.isReleaseBuild) viewBinding.textView.text = context.getString(StringIds.separatorTitleRelease)
            else viewBinding.textView.text = context.getString(StringIds.separatorTitle)
        }
    }

    /**
     * Type 4 rows, the HeaderItem at position 0, are bound here with the subclass's emptyTextRes
     * text.
     */
    inner class EmptyViewHolder(var viewBinding: SubtitleBarBinding) : BaseViewHolder2(viewBinding.root) {

        override fun bind(position: Int) {
            viewBinding.subtitleText.text = context.getString(emptyTextRes)
        }
    }

    /**
     * Type 5 footer with two actions; in each, the subclass hook runs before the shared action.
     */
    inner class FooterOtherContractViewHolder(var viewBinding: LinearListItemsBinding) : BaseViewHolder2(viewBinding.root) {

        override fun bind(position: Int) {
            viewBinding.titleText.text = context.resources.getString(footerTextRes)
            // Attach: runs onAttachContractClick, then opens ContractCredentialsActivity from the
            // adapter's context.
            viewBinding.leadingItem.setSafeClickListener {
                onAttachContractClick()
                context.startActivity(ContractCredentialsActivity.createIntent(context))
            }
            // Logout: runs onLogoutClick, then whatever logoutListener holds at tap time.
            viewBinding.trailingItem.setSafeClickListener {
                onLogoutClick()
                logoutListener()
            }
        }
    }

    /**
     * Type 3 rows, the EmptyItem added for an empty list, are shown as a warning message with a
     * visible title.
     */
    inner class MessageViewHolder(var viewBinding: MessageViewBinding) : BaseViewHolder2(viewBinding.root) {
        override fun bind(position: Int) {
            viewBinding.messageView.tvTitle.visibility = View.VISIBLE
            viewBinding.messageView.tvTitle.text = context.getString(StringIds.emptyContractsMessage)
            viewBinding.messageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
        }
    }

    /**
     * bind receives the adapter position so that holders needing data can read items themselves.
     */
    abstract class BaseViewHolder2(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(position: Int)
    }

    /**
     * Shared by type 1 (ContractItem) and type 6 (ContractUsage) rows; bind dispatches on the
     * runtime class of items[position].
     */
    inner class ContractViewHolder(var viewBinding: ListItemBinding) : BaseViewHolder2(viewBinding.root) {

        override fun bind(position: Int) {
            val itemView = items[position]
            if (itemView is ContractItem) {
                bindContractItem(itemView, onClickListener)
            }
            if (itemView is ContractUsage) {
                bindContractUsage(itemView, onClickListener)
            }
        }

        private fun bindContractItem(contractItem: ContractItem, clickListener: (Any) -> Unit) {
            val a = itemView.context.obtainStyledAttributes(null, StyleableAttrs.Ob1ListItem)
            bindBrandIcon(contractItem.selectorType, contractItem.brand, contractItem)
            viewBinding.item.tvTitle.text = itemView.resources.getString(SelectorType.getTitleRes(contractItem.selectorType, contractItem))
            viewBinding.item.tvDescription.text = contractItem.formattedLineNumber
            viewBinding.item.tvDescriptionSecondary.text = contractItem.offerName
            viewBinding.item.showSeparator(true)
            viewBinding.item.tvDescription.visibility = View.VISIBLE
            viewBinding.item.tvDescriptionSecondary.visibility = View.VISIBLE

            // Each rebind replaces the click listener, so a recycled view passes the item of its
            // current row.
            viewBinding.item.setSafeClickListener {
                clickListener(contractItem)
            }
            a.recycle()
        }

        private fun bindContractUsage(contractUsage: ContractUsage, clickListener: (Any) -> Unit) {
            val a = itemView.context.obtainStyledAttributes(null, StyleableAttrs.Ob1ListItem)
            val type = SelectorType.fromUsage(contractUsage)
            bindBrandIcon(SelectorType.fromUsage(contractUsage), contractUsage.contractBrand)
            // The first name is used only when one is found for the cid and the usage is not a SIM
            // usage. In every other case the title falls back to the usage title resource.
            viewBinding.item.tvTitle.text = SessionManager.getContractsManager().getMemberFirstName(contractUsage.cid)?.let { profileName ->
                if (UsageSelectorUtils.isNotSimUsage(contractUsage.usageType)) {
                    buildTitle(profileName, type)
                } else {
                    itemView.resources.getString(SelectorType.getUsageTitleRes(type, null, contractUsage))
                }
            } ?: itemView.resources.getString(SelectorType.getUsageTitleRes(type, null, contractUsage))
            // A null display name or subtitle becomes an empty string, which hides the field
            // through setTextOrHide.
            viewBinding.item.tvDescription.setTextOrHide(UsageSelectorUtils.getUsageDisplayName(contractUsage) ?: "")
            viewBinding.item.tvDescriptionSecondary.setTextOrHide(
                    UsageSelectorUtils.getUsageSubtitle(contractUsage) ?: ""
            )
            viewBinding.item.showSeparator(true)

            viewBinding.item.setSafeClickListener {
                clickListener(contractUsage)
            }
            a.recycle()
        }

        /**
         * Joins the selector title and the formatted profile name with a single space.
         */
        private fun buildTitle(profileName: String, selectorType: SelectorType) =
                context.resources.getString(SelectorType.getTitleRes(selectorType)) +
                " " +
                context.resources.getString(StringIds.profileNameFormat, profileName)

        /**
         * Chooses the left icon. It starts from the attribute given by SelectorType.getIconAttr,
         * then either swaps in a brand-specific icon or applies the primary colour filter,
         * depending on brand and build.
         */
        private fun bindBrandIcon(type: SelectorType,
                                  brand: PortfolioItemBrand?,
                                  contract: ContractItem? = null) {
            var drawableRes = SelectorType.getIconAttr(type, contract)
            // Holders are reused, so any colour filter left from a previous row is cleared before
            // the new one is decided.
            viewBinding.item.ivDrawableLeft.clearColorFilter()
            when (brand) {
                // Release builds show the IvON icon for Orange without a filter, while other
                // builds keep the type icon filtered with colorPrimary. SOSH follows the reverse
                // rule below.
                ORANGE -> {
                    if (AbstractCoreSettings.isReleaseBuild) {
                        drawableRes = AttrIds.IvON
                        viewBinding.item.ivDrawableLeft.imageTintList = null
                    } else {
                        viewBinding.item.ivDrawableLeft.setColorFilter(getColorFromAttr(context, AttrIds.colorPrimary))
                    }
                }

                SOSH -> {
                    if (!AbstractCoreSettings.isReleaseBuild) {
                        drawableRes = AttrIds.IvBN
                        viewBinding.item.ivDrawableLeft.imageTintList = null
                    } else {
                        viewBinding.item.ivDrawableLeft.setColorFilter(getColorFromAttr(context, AttrIds.colorPrimary))
                    }
                }

                else -> {}
            }
            // The tint list is cleared for every brand, including null, so only the colour filter
            // above can colour the icon.
            viewBinding.item.ivDrawableLeft.imageTintList = null
            // drawableRes is a theme attribute, resolved here to a drawable id against context.
            viewBinding.item.ivDrawableLeft.setImageResource(getResourceIdFromAttr(context, drawableRes))
        }

        /**
         * Empty text hides the view with GONE. Non-empty text makes the view visible again, which
         * a recycled row may need.
         */
        private fun TextView.setTextOrHide(text: String) {
            if (text.isEmpty()) visibility = View.GONE
            else {
                visibility = View.VISIBLE
                this.text = text
            }
        }
    }

    /**
     * These hooks run before the footer's shared attach and logout actions.
     */
    abstract fun onAttachContractClick()
    abstract fun onLogoutClick()
    /**
     * String resource ids shown by the position-0 row and by the footer title.
     */
    abstract val emptyTextRes: Int
    abstract val footerTextRes: Int

    override fun getItemCount(): Int {
        return items.count()
    }

    // view types: 1 contract, 6 usage, 3 empty-list message, 4 header, 5 footer, 2 brand separator
    override fun getItemViewType(position: Int): Int {
        // Any object that is not one of the listed classes, including BrandSeparatorItem, maps to
        // type 2.
        val itemPosition = items[position]
        return when (itemPosition) {
            is ContractItem -> 1
            is ContractUsage -> 6
            is EmptyItem -> 3
            is FooterItem -> 5
            is HeaderItem -> 4
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        // Type 2 and any unlisted value fall through to the final branch and get a
        // HeaderViewHolder.
        return if (viewType == 1 || viewType == 6) {
            ContractViewHolder(ListItemBinding.inflate(inflater, parent, false))
        } else if (viewType == 3) {
            MessageViewHolder(MessageViewBinding.inflate(inflater, parent, false))
        } else if (viewType == 4) {
            EmptyViewHolder(SubtitleBarBinding.inflate(inflater, parent, false))
        } else if (viewType == 5) {
            FooterOtherContractViewHolder(LinearListItemsBinding.inflate(inflater, parent, false))
        } else {
            HeaderViewHolder(LinearTextBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Binding is delegated to each holder, which knows its own row type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        holder.bind(position)
    }
}
