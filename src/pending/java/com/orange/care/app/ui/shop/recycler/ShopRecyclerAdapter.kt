/*
 * Builds the shop screen as one RecyclerView list of mixed entries. loadItems fills a flat list of
 * model objects in display order: a remote-config banner or a themed header image id, the fixed
 * nearby-shop section and its two rows, the enabled parts of the online shop, then the survey and
 * the footer. It then redraws the whole list. getItemViewType maps each entry's runtime class to a
 * view type, onCreateViewHolder inflates the matching layout, and each holder reads its entry back
 * from the shared items list by position and casts it. Row clicks go to clickListener, while
 * footer, banner and survey buttons open their own links and send analytics.
 */
package com.orange.care.app.ui.shop.recycler

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.care.app.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.data.common.Survey
import com.orange.care.app.data.shop.Footer
import com.orange.care.app.data.shop.InformationBanner
import com.orange.care.app.data.shop.NearbyShop
import com.orange.care.app.data.shop.OnlineShop
import com.orange.care.app.data.shop.SeeMore
import com.orange.care.app.data.shop.ShopData
import com.orange.care.app.data.shop.Subsection
import com.orange.care.app.data.summary.Item
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.Browser
import com.orange.care.core.common.data.link.Link
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import f.n.d.c
import shared.mobile.base.core.navigation.link.LinkNavigator
import shared.mobile.base.core.util.ThemeUtils
import shared.mobile.base.res.R

/**
 * The list stays empty until loadItems is called, because items starts with no entries and nothing
 * else fills it.
 */
class ShopRecyclerAdapter(
    val clickListener: (Item) -> Unit,
    val context: c,
    private var shopData: ShopData,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<ShopRecyclerAdapter.BaseViewHolder>() {

    /**
     * Holds entries of unrelated types, so the order of the adds in loadItems is the order on
     * screen. An Int entry is a drawable resource id for the header image.
     */
    private val items: ArrayList<Any> = ArrayList()

    /**
     * getItemViewType returns these ids and onCreateViewHolder matches on them, so they only need
     * to differ from each other.
     */
    private val typeNearbyShop = 1
    private val typeOnlineShop = 2
    private val typeItem = 3
    private val typeBanner = 4
    private val typeSubsection = 6
    private val typeFooter = 7
    private val typeSurvey = 8
    private val typeImageHeader = 9
    private val typeUnknown = 666

    override fun getItemCount(): Int = items.size

    /**
     * An Int is read as the header image because loadItems stores a resolved resource id there.
     * Any class not listed here maps to typeUnknown.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is InformationBanner -> typeBanner
            is NearbyShop -> typeNearbyShop
            is OnlineShop -> typeOnlineShop
            is Subsection -> typeSubsection
            is Item -> typeItem
            is Footer -> typeFooter
            is Survey -> typeSurvey
            is Int -> typeImageHeader
            else -> typeUnknown
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {

            // The online and nearby sections share the shop_section layout. The flag passed to
            // SectionViewHolder shows the separator only for the online section.
            typeOnlineShop -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shop_section, parent, false)
                SectionViewHolder(view, true)
            }

            typeNearbyShop -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shop_section, parent, false)
                SectionViewHolder(view, false)
            }

            typeSubsection -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shop_subsection, parent, false)
                SubsectionViewHolder(view)
            }

            typeItem -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shop_item, parent, false)
                ViewHolderItem(view)
            }
            typeFooter -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shop_footer, parent, false)
                ViewHolderFooter(view)
            }
            typeSurvey -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.common_survey_banner, parent, false)
                ViewHolderSurvey(view)
            }

            typeBanner -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shop_banner, parent, false)
                ViewHolderInformationBanner(view)
            }

            typeImageHeader -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.shop_image_header, parent, false)
                ImageHeaderViewHolder(view)
            }
            else -> null
        }!!
    }

    /**
     * Clears items first, so calling this again rebuilds the list instead of appending duplicates.
     */
    fun loadItems() {

        items.clear()

        // The top entry is either the banner or the header image, never both. If the flag is on
        // but the JSON is malformed, the exception is caught and the list goes on with no top
        // entry. A null parse result also adds nothing.
        if (AppRemoteConfig.getBooleanValue("bandeau_covid_enabled")) {
            try {
                val informationBanner = Gson().fromJson<InformationBanner>(
                    AppRemoteConfig.getStringValue("bandeau_covid"),
                    InformationBanner::class.java
                )
                // The list was cleared just above, so inserting at index 0 here is the same as
                // appending.
                informationBanner?.let { items.add(0, it) }
            } catch (ex: JsonSyntaxException) {
                ex.message
            }

        } else {
            // Resolves the theme attribute to a drawable id. Because it is stored as an Int, it
            // gets typeImageHeader.
            items.add(ThemeUtils.getResourceIdFromAttr(context, R.attr.img_header_boutique_medium))
        }

        // Builds the nearby section from string resources and remote config, with no data from
        // shopData. Take-appointment opens a browser URL from remote config, and find-shop
        // navigates in the app to /boutique.
        val nearbyShop = NearbyShop(context.getString(R.string.shop_section_nearby_shop))
        val itemTakeAppointment = Item(
            "take_appointment",
            context.getString(R.string.shop_title_item_take_appointment),
            context.getString(R.string.shop_subtitle_item_take_appointment),
            Link(browser = Browser(AppRemoteConfig.getStringValue("url_take_appointment"))))
        val itemFindShop = Item(
            "find_shop",
            context.getString(R.string.shop_title_item_find_shop),
            link = Link(inApp = "/boutique"))
        // Rows are drawn from items, not from subsections, so both entries are also added as flat
        // rows after the section header, with find-shop first.
        nearbyShop.subsections = listOf(Subsection(items = listOf(itemTakeAppointment, itemFindShop)))
        items.add(nearbyShop)
        items.add(itemFindShop)
        items.add(itemTakeAppointment)

        // ONLINE SHOP

        val onlineShop = shopData.onlineShop
        // A disabled subsection hides all its items. An enabled one shows a header only when its
        // title is non-empty, but its enabled items are listed either way. For example, an enabled
        // subsection with an empty title and three items, two of them enabled, adds two rows and
        // no header.
        if (onlineShop != null && onlineShop.isEnabled) {
            items.add(onlineShop)
            onlineShop.subsections?.forEach {
                if (it.isEnabled) {
                    if (!it.title.isNullOrEmpty()) {
                        items.add(it)
                    }
                    it.items?.forEach { item ->
                        if (item.isEnabled) {
                            items.add(item)
                        }
                    }
                }
            }
        }

        val survey = shopData.survey
        // The survey is added whenever it is present, since no enabled flag is checked. The footer
        // below also needs isEnabled.
        if (survey != null) {
            items.add(survey)
        }

        val footer = shopData.footer
        if (footer != null && footer.isEnabled) {
            items.add(footer)
        }

        // REFRESH BY REDRAWING

        notifyDataSetChanged()
    }


    /**
     * bind gets only a position, so each holder is an inner class that reads and casts its own
     * entry from the adapter's items.
     */
    abstract class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(position: Int)
    }


    inner class ImageHeaderViewHolder(v: View) : BaseViewHolder(v) {

        private val image = v.findViewById<ImageView>(R.id.iv_banner)

        override fun bind(position: Int) {
            // The cast holds because only Int entries get typeImageHeader.
            val imageResource = items[position] as Int
            image.setImageResource(imageResource)
        }
    }


    /**
     * Holders are recycled, so each branch below sets every state it touches (visibility, margin,
     * separator, tint). Otherwise a reused row would keep values from an earlier item.
     */
    inner class ViewHolderItem(v: View) : BaseViewHolder(v) {
        private val listItem = v.findViewById<Ob1ListItem>(R.id.store_item_cli)
        private val container = v.findViewById<LinearLayout>(R.id.ll_shop_item)
        override fun bind(position: Int) {
            val item = items[position] as Item

            listItem.showSeparator(true)

            listItem.tvTitle.text = item.title

            if (TextUtils.isEmpty(item.description)) {
                listItem.tvDescription.visibility = View.GONE
            } else {
                listItem.tvDescription.visibility = View.VISIBLE
                listItem.tvDescription.text = item.description
            }

            val icon = item.iconAttr

            // Only the top_up row gets a 60-pixel bottom margin. Every other row resets it to 0 so
            // a recycled top_up view does not keep the gap.
            when (item.id) {
                "top_up" -> {
                    val param = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    param.bottomMargin = 60
                    container.layoutParams = param
                }
                else -> {
                    val param = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    param.bottomMargin = 0
                    container.layoutParams = param
                }
            }

            // An iconAttr of 0 means no icon. INVISIBLE hides the image but keeps its space in the
            // layout.
            if (icon != 0) {
                listItem.ivDrawableLeft.setImageResource(ThemeUtils.getResourceIdFromAttr(context, icon))

                // For these offer ids, the filter is set to transparent and the tint is cleared so
                // the drawable shows its own colours. Other icons are tinted with the theme's
                // default icon colour.
                when (item.id) {
                    "mobile_offers", "house", "internet_offers", "internet_mobile_offers" -> {
                        listItem.ivDrawableLeft.setColorFilter(context.resources.getColor(R.color.transparent))
                        listItem.ivDrawableLeft.imageTintList = null
                    }
                    else -> listItem.ivDrawableLeft.setColorFilter(ThemeUtils.getColorFromAttr(context,
                        R.attr.default_icon_color))
                }

                // The separator is hidden only for take_appointment, and only when it has an icon.
                // A row without an icon keeps the separator turned on above.
                when (item.id) {
                    "take_appointment" -> listItem.showSeparator(false)
                    else -> listItem.showSeparator(true)
                }

                listItem.ivDrawableLeft.visibility = View.VISIBLE
            } else {
                listItem.ivDrawableLeft.visibility = View.INVISIBLE
            }

            // Passes the bound Item to the callback given to the constructor.
            listItem.setSafeOnClickListener { clickListener(item) }
        }
    }

    inner class SectionViewHolder(v: View, private val showSeparator: Boolean) : BaseViewHolder(v) {

        private val title = v.findViewById<Ob1SubtitleBarBigTextView>(R.id.shop_section_tv_title)
        private val separator = v.findViewById<View>(R.id.shop_section_separator)

        override fun bind(position: Int) {
            val section = items[position]
            // Any entry that is not an OnlineShop is cast as NearbyShop. This matches the only two
            // view types that create this holder.
            val titleText: String? = if (section is OnlineShop) section.title else (section as NearbyShop).title
            separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
            // A null title leaves the label unchanged, so a recycled view can still show an
            // earlier section's title.
            titleText?.let { title.setLabel(titleText) }
        }

    }

    inner class SubsectionViewHolder(v: View) : BaseViewHolder(v) {

        private val title = v.findViewById<TextView>(R.id.shop_subsection_title)

        override fun bind(position: Int) {
            val subsection = items[position] as Subsection
            // Like the section title, a null subsection title leaves whatever text the view
            // already had.
            subsection.title?.let { title.text = subsection.title }
        }

    }

    inner class ViewHolderFooter(v: View) : BaseViewHolder(v) {
        private val titleView = v.findViewById<TextView>(R.id.shop_footer_title)
        private val changeYourMindView = v.findViewById<TextView>(R.id.shop_footer_change_your_mind_title)
        private val paymentSecureView = v.findViewById<TextView>(R.id.shop_footer_payment_secure_title)
        private val freeDeliveryView = v.findViewById<TextView>(R.id.shop_footer_free_delivery_title)
        private val pickupView = v.findViewById<TextView>(R.id.shop_footer_pickup_title)
        private val seeMoreButton =
            v.findViewById<Ob1LinkButton>(R.id.shop_ob1_link_button_see_more)

        override fun bind(position: Int) {
            val footer = items[position] as Footer

            footer.title?.let { title -> titleView.text = title }

            // Each of the four labels is found by a fixed id, and the first match wins. A missing
            // id or a null items list leaves that label's text unchanged.
            footer.items?.firstOrNull { item -> item.id == "change_your_mind" }?.let { item ->
                changeYourMindView.text = item.title
            }
            footer.items?.firstOrNull { item -> item.id == "payment_secure" }?.let { item ->
                paymentSecureView.text = item.title
            }
            footer.items?.firstOrNull { item -> item.id == "free_delivery" }?.let { item ->
                freeDeliveryView.text = item.title
            }
            footer.items?.firstOrNull { item -> item.id == "pickup" }?.let { item ->
                pickupView.text = item.title
            }

            val seeMore : SeeMore? = footer.seeMore
            // The button's text and click action are set only when seeMore exists and is enabled.
            // Its visibility is never changed here.
            if (seeMore != null && seeMore.isEnabled) {
                seeMore.title?.let { title ->
                    seeMoreButton.text = title
                }
                // Without a link, no click listener is attached, even if a title was set.
                seeMore.link?.let { link ->
                    seeMoreButton.setSafeOnClickListener {
                        LinkNavigator(link).open(context)
                        // Analytics is sent after the navigation starts. The title passed in may
                        // be null.
                        AnalyticsManager.sendSelectContent("boutique",
                            seeMore.title,
                            "boutique",
                            "reassurance")
                    }
                }

            }

        }
    }

    inner class ViewHolderInformationBanner(v: View) : BaseViewHolder(v) {

        private val banner = v.findViewById<Ob1InformationBanner>(R.id.shop_information_banner)

        override fun bind(position: Int) {
            // Each optional field overwrites the banner only when it is non-null, so the button
            // label, title and description can each be left as they were.
            val informationBanner = items[position] as InformationBanner

            informationBanner.buttonLabel?.let{ label -> banner.setAction(label) }
            informationBanner.title?.let{ title -> banner.title = title }
            informationBanner.description?.let{ description -> banner.setLabel(description) }

            banner.btAction.setSafeOnClickListener {

                AnalyticsManager.sendSelectContent("boutique",
                    "info_bandeau_comm",
                    "info_bandeau_comm",
                    null)
                // The click listener is always attached, and informationBanner.link is passed to
                // LinkNavigator even when it is null.
                LinkNavigator(informationBanner.link).open(context)
            }
        }
    }

    inner class ViewHolderSurvey(v: View) : BaseViewHolder(v) {

        private val titleView = v.findViewById<TextView>(R.id.common_survey_tv_title)
        private val descriptionView = v.findViewById<TextView>(R.id.common_survey_tv_description)
        private val actionButton = v.findViewById<Button>(R.id.common_survey_bt_action)

        override fun bind(position: Int) {
            // Title, description and button label are each applied only when present.
            val survey = items[position] as Survey

            survey.title?.let { text -> titleView.text = text }
            survey.description?.let { text -> descriptionView.text = text }
            survey.buttonLabel?.let { text -> actionButton.text = text }

            // The button gets a click action only when the survey has a link. The analytics event
            // tagged sondage is sent after the link is opened.
            survey.link?.let { link ->
                actionButton.setSafeOnClickListener {
                    LinkNavigator(link).open(context)
                    AnalyticsManager.sendSelectContent("boutique",
                        survey.title,
                        "boutique",
                        "sondage")
                }
            }
        }
    }
}
