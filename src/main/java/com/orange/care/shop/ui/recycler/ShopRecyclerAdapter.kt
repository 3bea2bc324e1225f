/*
 * Builds the shop screen's list as one flat list of mixed-type rows and draws each row with a
 * matching view holder. reloadItems clears the list and refills it in a fixed order from remote
 * config and shopData, then tells the RecyclerView to redraw, so nothing is shown until it runs.
 * getItemViewType maps each row's runtime class to a view-type constant, and onCreateViewHolder
 * inflates the layout for that constant. onBindViewHolder passes the position to the holder, whose
 * bind reads items at that position and casts it back to the class that produced the type. Item
 * taps go to clickListener, while the banner, survey and footer buttons open their own links
 * through LinkProvider.
 */
package com.orange.care.shop.ui.recycler

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.res.constants.ExtraResourceIds
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import app.res.constants.MainResourceIds
import app.res.constants.StringResourceIds
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.shop.model.Footer
import com.orange.care.shop.model.InformationBanner
import com.orange.care.shop.model.NearbyShop
import com.orange.care.shop.model.OnlineShop
import com.orange.care.shop.model.ShopData
import com.orange.care.shop.model.Subsection
import com.orange.care.summary.model.Item
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

/**
 * shopData is read only inside reloadItems, so assigning a new value changes nothing on screen
 * until reloadItems is called again.
 */
class ShopRecyclerAdapter(
    val clickListener: (Item) -> Unit,
    val context: FragmentActivity,
    var shopData: ShopData,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<ShopRecyclerAdapter.BaseViewHolder2>() {
    /**
     * Rows in display order. Each element's class, or Int for the header image, decides its view
     * type, so a new row class needs a branch in getItemViewType, a layout in onCreateViewHolder
     * and a holder whose bind casts it back.
     */
    private val items: ArrayList<Any?> = ArrayList()
    /**
     * View-type constants returned by getItemViewType. They only need to be distinct; both section
     * types inflate shop_section and differ only in whether the separator is shown.
     */
    private val TYPE_SECTION_WITHOUT_SEPARATOR = 1
    private val TYPE_SECTION = 2
    private val TYPE_ITEM = 3
    private val TYPE_INFORMATION_BANNER = 4
    private val TYPE_SUBSECTION = 6
    private val TYPE_FOOTER = 7
    private val TYPE_SURVEY = 8
    private val TYPE_IMAGE_BANNER = 9
    private val TYPE_UNKNOWN = 666

    /**
     * Binding is left entirely to the holder, which looks the row up in items by position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        holder.bind(position)
    }

    /**
     * Each handled type inflates its layout with attachToRoot false, because RecyclerView attaches
     * the view itself. A view type with no branch here falls through to the last line with
     * viewHolder still null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        var viewHolder: BaseViewHolder2? = null
        when (viewType) {
            TYPE_SECTION -> {
                val sectionView = LayoutInflater.from(parent.context).inflate(LayoutRes.shop_section, parent, false)
                // Full sections show their separator only outside release builds.
                viewHolder = ViewHolderSection(sectionView, !AbstractCoreSettings.isReleaseBuild())
                return viewHolder
            }
            TYPE_SECTION_WITHOUT_SEPARATOR -> {
                val sectionView = LayoutInflater.from(parent.context).inflate(LayoutRes.shop_section, parent, false)
                // NearbyShop rows never show the separator.
                viewHolder = ViewHolderSection(sectionView, false)
                return viewHolder
            }
            TYPE_SUBSECTION -> {
                val subsectionView = LayoutInflater.from(parent.context).inflate(LayoutRes.shop_subsection, parent, false)
                viewHolder = ViewHolderSubsection(subsectionView)
                return viewHolder
            }
            TYPE_ITEM -> {
                val itemCliView = LayoutInflater.from(parent.context).inflate(LayoutRes.shop_item, parent, false)
                viewHolder = ViewHolderItem(itemCliView)
                return viewHolder
            }
            TYPE_FOOTER -> {
                val footerView = LayoutInflater.from(parent.context).inflate(LayoutRes.shop_footer, parent, false)
                viewHolder = ViewHolderFooter(footerView)
                return viewHolder
            }
            TYPE_SURVEY -> {
                val footerCli = LayoutInflater.from(parent.context).inflate(LayoutRes.survey_banner, parent, false)
                viewHolder = ViewHolderSurvey(footerCli)
                return viewHolder
            }
            TYPE_INFORMATION_BANNER -> {
                val banner = LayoutInflater.from(parent.context).inflate(LayoutRes.shop_banner, parent, false)
                viewHolder = ViewHolderInformationBanner(banner)
                return viewHolder
            }
            TYPE_IMAGE_BANNER -> {
                val banner = LayoutInflater.from(parent.context).inflate(LayoutRes.image_header, parent, false)
                viewHolder = ViewHolderBanner(banner)
                return viewHolder
            }
        }
        return viewHolder!!
    }

    /**
     * Rebuilds every row from scratch, so repeated calls never duplicate rows. The order is:
     * banner or header image first, then the nearby-shop block (non-release builds only), then the
     * enabled online shop with its subsections and items, then the survey, and the footer last.
     */
    fun reloadItems() {
        items.clear()

        // Add information banner, or the image header when the banner is disabled
        if (AppRemoteConfig.INSTANCE.getBoolean("bandeau_covid_enabled")) {
            try {
                val bannerJson = AppRemoteConfig.INSTANCE.getString("bandeau_covid")
                // A blank or empty config string makes Gson return null, and then no banner row is
                // added.
                val message = Gson().fromJson(bannerJson, InformationBanner::class.java)
                // The list was just cleared, so inserting at index 0 is the same as appending.
                message?.let { items.add(0, it) }
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is only logged; the rest of the list is still built, just without
                // a first row.
                AppLogger.debug("ShopFragment", e.message)
            }
        } else {
            // The theme attribute is resolved here to a drawable resource id, and that Int becomes
            // the image-banner row.
            items.add(UiUtils.getResourceIdFromAttr(context, MainResourceIds.messageResId))
        }
        if (!AbstractCoreSettings.isReleaseBuild()) {
            // Add nearby shop section
            val section31 = NearbyShop(context.getString(StringResourceIds.titleResId))
            // The two nearby-shop items are attached to section31 as a subsection and are also
            // added as separate rows. Only the separate rows are drawn as items, in the order
            // find_shop then take_appointment.
            val itemRDV = Item(
                "take_appointment", context.getString(StringResourceIds.iconResId),
                context.getString(StringResourceIds.messageResId), Link(null, null, "/rdv/creation")
            )

            val itemShop = Item(
                "find_shop", context.getString(StringResourceIds.buttonResId),
                link = Link(null, null, "/boutique")

            )
            section31.subsections = listOf(Subsection(items = listOf(itemRDV, itemShop)))
            items.add(section31)
            items.add(itemShop)
            items.add(itemRDV)
        }
        // Add online shop section
        shopData.onlineShop?.let { onlineShop ->
            if (onlineShop.isEnabled == true) {
                items.add(onlineShop)

                onlineShop.subsections?.forEach { subsection ->
                    if (subsection.isEnabled == true) {
                        // A subsection with a null or empty title gets no header row, but its
                        // enabled items are still listed.
                        if (!subsection.title.isNullOrEmpty()) {
                            items.add(subsection)
                        }

                        subsection.items?.forEach { item ->
                            if (item.isEnabled) {
                                items.add(item)
                            }
                        }
                    }
                }
            }
        }
        //Add Survey
        shopData.survey?.let {
            // The survey is added whenever present; unlike the other blocks it has no enabled
            // check.
            items.add(it)
        }
        // Add footer
        val footer = shopData.footer
        // The footer is the last row and is added only when it exists and is enabled.
        if (footer != null && footer.isEnabled) {
            items.add(footer)
        }

        // Refresh screen
        notifyDataSetChanged()
    }

    /**
     * A null or unrecognised row maps to TYPE_UNKNOWN, which has no branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is InformationBanner -> TYPE_INFORMATION_BANNER
        is NearbyShop -> TYPE_SECTION_WITHOUT_SEPARATOR
        is OnlineShop -> TYPE_SECTION
        is Subsection -> TYPE_SUBSECTION
        is Item -> TYPE_ITEM
        is Footer -> TYPE_FOOTER
        is Survey -> TYPE_SURVEY
        is Int -> TYPE_IMAGE_BANNER
        else -> TYPE_UNKNOWN
    }

    override fun getItemCount(): Int = items.size

    /**
     * Shared by OnlineShop and NearbyShop rows. showSeparator is fixed when the holder is created,
     * and RecyclerView reuses holders only within the same view type, so the flag always matches
     * the kind of row.
     */
    inner class ViewHolderSection(v: View, private val showSeparator: Boolean) : BaseViewHolder2(v) {
        var titleView: Ob1SubtitleBarBigTextView = v.findViewById(IdRes.shop_section_tv_title)
        var separator: View = v.findViewById(IdRes.shop_section_separator)

        override fun bind(position: Int) {
            // Any row that is not an OnlineShop is cast to NearbyShop, since getItemViewType sends
            // only those two classes to the section types.
            val title = when (items[position]) {
                is OnlineShop -> (items[position] as OnlineShop).title
                else -> (items[position] as NearbyShop).title
            }

            separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
            // A null title leaves the label unchanged, which for a recycled holder means the
            // previous row's title stays.
            title?.let {
                titleView.setLabel(it)
            }
        }

    }

    inner class ViewHolderSubsection(v: View) : BaseViewHolder2(v) {
        var titleView: TextView = v.findViewById(IdRes.shop_subsection_title)

        override fun bind(position: Int) {
            val subsection = items[position] as Subsection
            subsection.title?.let {
                titleView.text = it
            }
        }
    }

    /**
     * Draws one Item row: title, an optional description, an optional tinted icon, a bottom margin
     * chosen by id, and the tap handler.
     */
    inner class ViewHolderItem(v: View) : BaseViewHolder2(v) {
        val listItem: Ob1ListItem = v.findViewById(IdRes.store_item_cli)
        private val container: LinearLayout = v.findViewById(IdRes.ll_shop_item)

        override fun bind(position: Int) {
            val item = items[position] as Item

            // The separator is reset to shown on every bind. It is hidden below only for
            // take_appointment, and only when that item has an icon.
            listItem.showSeparator(true)
            listItem.tvTitle.text = item.title
            // Both branches set visibility, so a recycled holder never keeps a hidden or shown
            // description from an earlier row.
            if (TextUtils.isEmpty(item.description)) {
                listItem.tvDescription.visibility = View.GONE
            } else {
                listItem.tvDescription.visibility = View.VISIBLE
                listItem.tvDescription.text = item.description
            }
            val iconAttr = item.iconAttr
            // Layout params are replaced on every bind in both branches, so a recycled holder
            // never keeps the 60 margin from a top_up or tips_sosh row. LayoutParams margins are
            // in pixels.
            if (item.id == "top_up" || item.id == "tips_sosh") {
                container.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.bottomMargin = 60
                }
            } else {
                container.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.bottomMargin = 0
                }
            }

            // iconAttr is a theme attribute, and 0 means the item has no icon. It is resolved to a
            // drawable id at bind time.
            if (iconAttr != 0) {
                val res = UiUtils.getResourceIdFromAttr(context, iconAttr)
                listItem.ivDrawableLeft.setImageResource(res)

                when (item.id) {
                    "mobile_offers", "house", "orange_bank", "internet_offers", "internet_mobile_offers" -> {
                        listItem.ivDrawableLeft.setColorFilter(
                            context.resources.getColor(
                                ExtraResourceIds.resId
                            )
                        )
                        listItem.ivDrawableLeft.setImageTintList(null)
                    }
                    else -> listItem.ivDrawableLeft.setColorFilter(
                        UiUtils.getColorFromAttr(
                            context,
                            MainResourceIds.titleResId
                        )
                    )
                }
                if (item.id == "take_appointment") {
                    listItem.showSeparator(false)
                } else {
                    listItem.showSeparator(true)
                }
                listItem.ivDrawableLeft.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the row layout.
                listItem.ivDrawableLeft.visibility = View.INVISIBLE
            }
            // The listener is set again on every bind, so the item it captures is always the row
            // currently shown.
            listItem.setSafeClickListener {
                clickListener(item)
            }
        }
    }

    inner class ViewHolderInformationBanner(v: View) : BaseViewHolder2(v) {
        private var informationBanner: Ob1InformationBanner = v.findViewById(IdRes.shop_information_banner)

        override fun bind(position: Int) {
            val information = items[position] as InformationBanner

            // Each text is set only when present; a null field leaves the banner's current text.
            information.buttonLabel?.let {
                informationBanner.setAction(it)
            }
            information.title?.let {
                informationBanner.setTitle(it)
            }
            information.description?.let {
                informationBanner.setLabel(it)
            }
            // Tapping the action opens information.link with fixed analytics labels. The listener
            // is installed even when buttonLabel is null.
            informationBanner.btAction.setSafeClickListener {
                LinkProvider(information.link).launchWithAnalyticsDefaults(
                    context,
                    "boutique",
                    "info_bandeau_comm",
                    "info_bandeau_comm",
                    null
                )
            }
        }
    }

    inner class ViewHolderSurvey(v: View) : BaseViewHolder2(v) {
        var titleView: TextView = v.findViewById(IdRes.common_survey_tv_title)
        var descriptionView: TextView = v.findViewById(IdRes.common_survey_tv_description)
        var actionButton: Button = v.findViewById(IdRes.common_survey_bt_action)

        override fun bind(position: Int) {
            val item = items[position] as Survey

            item.title?.let {
                titleView.text = it
            }
            item.description?.let {
                descriptionView.text = it
            }
            item.buttonLabel?.let {
                actionButton.text = it
            }
            // A click handler is installed only when the survey has a link.
            item.link?.let { link ->
                actionButton.setSafeClickListener {
                    LinkProvider(link).launchWithAnalyticsDefaults(
                        context,
                        if (AbstractCoreSettings.isReleaseBuild()) "boutique_sosh" else "boutique",
                        item.title,
                        "sondage",
                        "boutique"
                    )
                }
            }
        }
    }

    /**
     * Binds the single footer row: a title, four fixed reassurance lines matched by id, and an
     * optional see-more link button.
     */
    inner class ViewHolderFooter(v: View) : BaseViewHolder2(v) {
        var footerTitle: TextView = v.findViewById(IdRes.shop_footer_title)
        var changeYourMindTitle: TextView = v.findViewById(IdRes.shop_footer_change_your_mind_title)
        var paymentSecureTitle: TextView = v.findViewById(IdRes.shop_footer_payment_secure_title)
        var freeDeliveryTitle: TextView = v.findViewById(IdRes.shop_footer_free_delivery_title)
        var pickupTitle: TextView = v.findViewById(IdRes.shop_footer_pickup_title)
        var seeMoreButton: Ob1LinkButton = v.findViewById(IdRes.shop_ob1_link_button_see_more)

        override fun bind(position: Int) {
            val footer = items[position] as Footer

            // Set title
            footer.title?.let {
                footerTitle.text = it
            }

            // Set texts
            footer.items?.find { it.id == "change_your_mind" }?.let {
                changeYourMindTitle.text = it.title
            }
            footer.items?.find { it.id == "payment_secure" }?.let {
                paymentSecureTitle.text = it.title
            }
            footer.items?.find { it.id == "free_delivery" }?.let {
                freeDeliveryTitle.text = it.title
            }
            footer.items?.find { it.id == "pickup" }?.let {
                pickupTitle.text = it.title
            }

            // Set button label
            footer.seeMore?.takeIf { it.isEnabled == true }?.let { seeMore ->
                seeMore.title?.let {
                    seeMoreButton.text = it
                }

                // Handle buttons events
                seeMore.link?.let { link ->
                    seeMoreButton.setSafeClickListener {
                        // Both analytics category values depend on the build type, and the label
                        // is the see-more title, which may be null.
                        LinkProvider(link).launchWithAnalyticsDefaults(
                            context,
                            if (AbstractCoreSettings.isReleaseBuild()) "boutique_sosh" else "boutique",
                            seeMore.title,
                            if (AbstractCoreSettings.isReleaseBuild()) "boutique_et_bon_plans" else "reassurance",
                            "boutique"
                        )
                    }
                }
            }
        }
    }

    /**
     * The Int row is already a drawable resource id, resolved in reloadItems, so it is set
     * directly.
     */
    inner class ViewHolderBanner(v: View) : BaseViewHolder2(v) {
        private val bannerImage = v.findViewById<ImageView>(IdRes.iv_banner)
        override fun bind(position: Int) {
            bannerImage.setImageResource((items[position] as Int))
        }
    }

    /**
     * Common base type, so onBindViewHolder can call bind without knowing which kind of row it
     * holds.
     */
    abstract class BaseViewHolder2(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(position: Int)
    }

    companion object
}
