/*
 * Fills one list row from an installed option: its title, price, icon, message lines and any
 * external products still pending, plus a click action that opens either a web page or an option
 * detail screen. bind reads the option at the given position from the inherited items list. It
 * then calls the companion's formatting helpers, which take a Context and so can also be used
 * without a holder. Because rows are recycled, bind resets every piece of view state it can
 * change: the icon, the color filter, all visibilities and the click listener. The click goes to
 * onOptionClicked, which uses the holder's context and contractId.
 */
package app.o2.offers

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.managers.AdvantageType
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.bumptech.glide.Glide
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.O2ProductStatus
import com.orange.care.o2.model.o2.OptionMessage
import com.orange.care.o2.model.o2.Price
import com.orange.care.o2.ui.o2.option.O2OptionActivity
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.ob1.utils.Ob1UIUtils
import bratavex.BrataVexRecyclerAdapter

/**
 * The adapter must not be null, because it is unwrapped with !! before being passed to
 * O2OfferViewHolder, and a null throws at construction.
 */
class OptionItemViewHolder(
    adapter: BrataVexRecyclerAdapter?,
    v: View
) : O2OfferViewHolder(adapter!!, v) {

    /**
     * Each view is looked up once, at construction. Each cast assumes the layout has a view of
     * that type under that id; a missing or differently typed view throws here.
     */
    private val iconView: ImageView =
        v.findViewById<View>(ViewIds.optionIcon) as ImageView
    private val titleView: TextView =
        v.findViewById<View>(ViewIds.optionTitle) as TextView
    private val priceView: TextView =
        v.findViewById<View>(ViewIds.optionPrice) as TextView

    /**
     * These three are protected rather than private, so subclasses can reach them.
     */
    protected val activationView: TextView = v.findViewById<View>(ViewIds.optionActivation) as TextView
    private val cancellationView: TextView = v.findViewById<View>(ViewIds.optionCancellation) as TextView
    private val commitmentView: TextView = v.findViewById<View>(ViewIds.optionCommitment) as TextView
    private val discountView: TextView = v.findViewById<View>(ViewIds.optionDiscount) as TextView
    private val usageView: TextView = v.findViewById<View>(ViewIds.optionUsage) as TextView
    private val renewalView: TextView = v.findViewById<View>(ViewIds.optionRenewal) as TextView
    private val setupFeesView: TextView = v.findViewById<View>(ViewIds.optionSetupFees) as TextView
    private val externalProductsView: TextView = v.findViewById<View>(ViewIds.optionExternalProducts) as TextView
    protected val warningIcon: ImageView =
        v.findViewById<View>(ViewIds.optionWarning) as ImageView
    protected val mainContainer: View =
        v.findViewById<View>(ViewIds.optionMainContainer)

    /**
     * The item at this position must be an InstalledOption with non-null catalogDetails, or the
     * cast and the !! below throw.
     */
    override fun bind(position: Int) {
        val option = items[position] as InstalledOption
        titleView.text = option.catalogDetails!!.name
        priceView.text = getPriceText(context, option, priceView)
        priceView.contentDescription =
            UiUtils.replaceEuroSymbols(context, priceView.text?.toString())
        // The default icon is set and the tint cleared before the picto check, so that a recycled
        // row never keeps the previous option's picture or tint.
        iconView.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.optionDefaultIcon))
        iconView.clearColorFilter()

        if (option.editorialContent != null
            && option.editorialContent!!.largePicto != null
        ) {
            // The default brand is used when there is no current contract or when the contract has
            // no brand.
            val brand =
                if (SessionManager.contractsManager.getCurrentContract() != null) {
                    if (SessionManager
                            .contractsManager.getCurrentContract()!!.brand != null
                    ) {
                        SessionManager
                            .contractsManager.getCurrentContract()!!.brand
                    } else PortfolioItemBrand.ORANGE
                } else PortfolioItemBrand.ORANGE
            // The default brand reads retinaSize, and every other brand reads the second retina
            // field.
            var pictoUrl: String?
            if (brand == PortfolioItemBrand.ORANGE) {
                pictoUrl = option.editorialContent!!.largePicto!!.retinaSize
            } else {
                pictoUrl = option.editorialContent!!.largePicto!!.retinaSizeSosh
            }
            // With an empty URL the default icon set above stays. Glide loads the image
            // asynchronously into iconView.
            if (!TextUtils.isEmpty(pictoUrl)) {
                Glide.with(context).load(pictoUrl).into(iconView)

                // Ces options ont un picto teinté
                when (option.editorialContent!!.id) {
                    "MULTI_SIM_APPELS_ET_INTERNET_FOURNIE_SUR_DEMANDE" -> {
                        // All three ids get the same tint attribute. Any other id keeps the filter
                        // that was cleared at the top of bind.
                        iconView.setColorFilter(
                            UiUtils.getColorFromAttr(context, AdvantageType.pictoTintColor)
                        )
                    }
                    "MULTI_SIM_OFFERTE" -> {
                        iconView.setColorFilter(
                            UiUtils.getColorFromAttr(context, AdvantageType.pictoTintColor)
                        )
                    }

                    "CONTROLE_PARENTAL_MOBILE" -> {
                        iconView.setColorFilter(
                            UiUtils.getColorFromAttr(context, AdvantageType.pictoTintColor)
                        )
                    }
                }
            }
        }
        // A discounted option hides its main price line, and the discount text can still appear
        // through discountView below.
        if (option.hasDiscount) priceView.visibility = View.GONE else priceView.visibility =
            View.VISIBLE
        // Without messages every message view is hidden, as buildMessage gives nothing for null.
        val messages = option.optionMessages
        // Passing true means a message shows only when its displayOnHomeScreen flag is true; see
        // buildMessage.
        setMessageText(activationView, messages?.activation, true)
        setMessageText(cancellationView, messages?.cancellation, true)
        setMessageText(commitmentView, messages?.commitment, true)
        setMessageText(discountView, messages?.discount, true)
        setMessageText(usageView, messages?.usage, true)
        setMessageText(renewalView, messages?.renewal, true)
        setMessageText(setupFeesView, messages?.setupFees, true)

        // Both views start hidden on every bind. They become visible only if at least one product
        // has status pendingActive.
        externalProductsView.visibility = View.GONE
        warningIcon.visibility = View.GONE
        if (option.products != null) {
            // Builds one line per pending product, and first keeps a newline off the front.
            // Example: products A (pendingActive), B (other status) and C (pendingActive, null
            // name, partnerName P) give "A à activer" and "P à activer" on two lines.
            var toDisplay = ""
            var first = true
            for (p in option.products!!) {
                if (p.status == O2ProductStatus.pendingActive) {
                    externalProductsView.visibility = View.VISIBLE
                    warningIcon.visibility = View.VISIBLE
                    // The product name is preferred, and partnerName is used when the name is
                    // null.
                    toDisplay += (if (first) "" else "\n") + if (p.name == null) p.partnerName else p.name
                    toDisplay += " à activer"
                    first = false
                }
            }
            // The text is set even when it is empty; in that case the view stays hidden.
            externalProductsView.text = toDisplay
        }

        // The comparison ignores case, and a null type does not match. This event is sent on every
        // bind of such an option, including rebinds while scrolling, and it is separate from the
        // click event in onOptionClicked.
        if (option.type.equals("WIFI_SERENITY", ignoreCase = true)) {
            val cid = contractId
            AnalyticsManager.sendSelectContent(
                "votre_offre",
                "vue_entree_wifi_serenite",
                "offreoptions_accueil",
                "vue_entree_wifi_serenite",
                null,
                null,
                cid,
                null,
                null
            )
        }


        // The listener is replaced on each bind and captures the current option, so a recycled row
        // never opens the option it showed before.
        mainContainer.setOnClickListener { v ->
            onOptionClicked(option, this, v)
        }
    }

    /**
     * An empty or null result hides the view. Otherwise the view is shown, and its content
     * description has the euro symbols replaced for accessibility.
     */
    fun setMessageText(
        tvActivation: TextView,
        optionMessage: OptionMessage?,
        onHomeScreen: Boolean
    ) {
        val message = buildMessage(context, optionMessage, onHomeScreen)
        if (TextUtils.isEmpty(message)) tvActivation.visibility = View.GONE else {
            tvActivation.text = message
            tvActivation.contentDescription = UiUtils.replaceEuroSymbols(context, message)
            tvActivation.visibility = View.VISIBLE
        }
    }


    /**
     * Named companion whose helpers take an explicit Context, so other screens can call, for
     * example, OptionItemViewHolder.getPriceText(context, option) without a holder.
     */
    companion object OptionTextFormatter {

        /**
         * Returns an empty string when there is no message or when the display flags hide it.
         * Otherwise it returns the message with each placeholder replaced whose source field is
         * non-empty; a placeholder whose field is empty stays in the text as written.
         */
        fun buildMessage(
            context: Context,
            optionMessage: OptionMessage?,
            onHomeScreen: Boolean
        ): String? {
            if (optionMessage == null
                || optionMessage.message == null
            ) return ""
            // On the home screen a message shows only if displayOnHomeScreen is true. Off it, the
            // message shows only if displayOnOptionScreen is true. Example: onHomeScreen true with
            // displayOnHomeScreen false returns "" at the next line. Example: onHomeScreen false
            // with displayOnOptionScreen true falls through and is shown.
            if (!onHomeScreen || optionMessage.displayOnHomeScreen == null || !optionMessage.displayOnHomeScreen!!) {
                if (onHomeScreen || optionMessage.displayOnOptionScreen == null) return ""
                if (!optionMessage.displayOnOptionScreen!!) return ""
            }
            var message =
                optionMessage.message
            // The price strings must parse as whole integers, because toInt throws on a value such
            // as 12.5.
            if (!TextUtils.isEmpty(optionMessage.priceWithDiscount)) {
                message = message!!.replace(
                    "\$priceWithDiscount",
                    UiUtils.formatEuroPrice(
                        context!!,
                        optionMessage.priceWithDiscount!!.toInt()
                    )
                )
            }
            if (!TextUtils.isEmpty(optionMessage.priceWithoutDiscount)) {
                message = message!!.replace(
                    "\$priceWithoutDiscount",
                    UiUtils.formatEuroPrice(
                        context!!,
                        optionMessage.priceWithoutDiscount!!.toInt()
                    )
                )
            }
            if (!TextUtils.isEmpty(optionMessage.periodicity)) {
                message =
                    message!!.replace("\$periodicity", getPeriodicityText(context, optionMessage.periodicity))
            }
            // formatShortDate must return a non-null value here, or the !! throws.
            if (!TextUtils.isEmpty(optionMessage.endDate)) {
                var endDate: String? = optionMessage.endDate
                endDate = UiUtils.formatShortDate(endDate)
                message = message!!.replace("\$endDate", endDate!!)
            }
            if (!TextUtils.isEmpty(optionMessage.startDate)) {
                var startDate: String? = optionMessage.startDate
                startDate = UiUtils.formatShortDate(startDate)
                message = message!!.replace("\$startDate", startDate!!)
            }
            return message
        }

        /**
         * Only the exact, case-sensitive values monthly and weekly map to their own strings. Any
         * other value, null included, gets the default periodicity string. The context must not be
         * null.
         */
        fun getPeriodicityText(context: Context?, period: String?): String {
            val periodicity: String = if ("monthly" == period) context!!.getString(StringIds.periodicityMonthly) else if ("weekly" == period) context!!.getString(
                StringIds.periodicityWeekly
            ) else context!!.getString(StringIds.periodicityDefault)

            return periodicity
        }

        /**
         * The branches are checked in order. substitutesPriceInfo wins and also switches the text
         * color. A non-pass whose only price is a single non-recurring one is free. A non-pass
         * otherwise uses its recurring price, and a pass uses its non-recurring price. In both of
         * those cases an amount whose toInt is 0 shows as free. Anything left over is free.
         */
        fun getPriceText(
            context: Context,
            option: InstalledOption,
            tvPrice: TextView? = null
        ): String {
            var priceText: String? = null
            // The normal color is applied first, so a recycled view never keeps the substitute
            // color. When tvPrice is null, only the text is computed.
            tvPrice?.setTextColor(
                Ob1UIUtils.getRessourceColor(context, AdvantageType.priceTextColor)
            )
            if (!TextUtils.isEmpty(option.substitutesPriceInfo)) {
                tvPrice?.setTextColor(
                    UiUtils.getColorFromAttr(context, AdvantageType.substitutePriceTextColor)
                )
                priceText = option.substitutesPriceInfo
            } else if (!option.isPass && option.catalogDetails!!.isOnlyOneNonReccuringPrice()!!
                && option.catalogDetails!!.prices != null && option.catalogDetails!!.prices!!.size == 1
            ) {
                priceText = context.getString(StringIds.priceFree)
            } else if (!option.isPass && option.catalogDetails!!.getReccuringPrice() != null) {
                priceText = if (option.catalogDetails!!.getReccuringPrice()!!.amount != null
                    && option.catalogDetails!!.getReccuringPrice()!!.amount!!.toInt() == 0
                ) {
                    context.getString(StringIds.priceFree)
                } else {
                    formatPrice(context, option.catalogDetails!!.getReccuringPrice())
                }
            } else if (option.isPass && option.catalogDetails!!.getNonReccuringPrice() != null) {
                priceText = if (option.catalogDetails!!.getNonReccuringPrice()!!.amount != null
                    && option.catalogDetails!!.getNonReccuringPrice()!!.amount!!.toInt() == 0
                ) {
                    context.getString(StringIds.priceFree)
                } else {
                    formatPrice(context, option.catalogDetails!!.getNonReccuringPrice())
                }
            } else {
                priceText = context.getString(StringIds.priceFree)
            }
            return priceText!!
        }

        /**
         * A null price gives an empty string, and the amount is truncated by toInt. For the type
         * recurring, the periodicity text is appended with no separator. Example: an amount of 5
         * with period monthly gives the formatted 5 followed directly by the monthly string.
         */
        fun formatPrice(context: Context?, price: Price?): String {
            if (price == null) return ""
            var priceString =
                if (price.amount != null) UiUtils.formatEuroPrice(
                    context!!,
                    price.amount!!.toInt()
                ) else null
            // For a recurring price with a null amount, priceString stays null and no periodicity
            // text is appended.
            if ("recurring" == price.type && priceString != null) priceString += getPeriodicityText(
                context,
                price.recurringChargePeriod
            )

            return priceString ?: ""
        }

        /**
         * WIFI_SERENITY options send their own analytics event and open a web page. Every other
         * option logs its catalog name and opens O2OptionActivity for the holder's contract and
         * the option's catalog code.
         */
        private fun onOptionClicked(option: InstalledOption, holder: OptionItemViewHolder, view: View) {
            if (option.type.equals("WIFI_SERENITY", ignoreCase = true)) {
                val cid = holder.contractId
                AnalyticsManager.sendSelectContent(
                    "vos_options_souscrites",
                    "wifi_serenite",
                    "offreoptions_accueil",
                    "wifi_serenite",
                    null,
                    null,
                    cid,
                    null,
                    null
                )
                // The URL comes from remote config, with {cid} replaced by the contract id. The
                // link holds only this webview and is launched with the holder's context.
                val link: BasicLink = Link()
                link.webview = Webview(
                    AppRemoteConfig.getString("offre_options_wifi_serenity_url")
                        .replace("{cid}", holder.contractId)
                )
                LinkProvider(link).launchWithAnalyticsDefaults(
                    holder.context,
                    null,
                    null,
                    null,
                    null,
                    null,
                    holder.contractId
                )
            } else {
                AnalyticsManager.sendSelectContent(
                    "vos_options_souscrites",
                    option.catalogDetails!!.name,
                    "offreoptions_accueil",
                    null,
                    null,
                    null,
                    holder.contractId,
                    null,
                    null
                )

                holder.context.startActivity(
                    O2OptionActivity.newIntent(
                        holder.context,
                        holder.contractId,
                        option.catalogDetails!!.code
                    )
                )
            }
        }

    }

}
