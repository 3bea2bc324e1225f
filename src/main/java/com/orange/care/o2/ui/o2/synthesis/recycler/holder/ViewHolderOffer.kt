/*
 * Fills one recycler row from an O2Offer: caption, included and TV service rows, three push
 * sections, either a postpaid price block or a prepaid block, a column of link rows and a
 * change-offer button. bind() drives all of it in a fixed order and sets each view's visibility,
 * because a recycled holder keeps the state of the last offer it showed. The click handlers live
 * in the companion object and read holder.offer when tapped, so they act on the offer bound most
 * recently. The companion's expandedPosition is shared by all holders and decides which row shows
 * its price breakdown. onPriceClick toggles that position and observes sponsor data from
 * O2DiscountRightsVM to rebuild the breakdown, while the bound and pricingTracked flags keep push
 * view analytics from being sent again on rebinds.
 */
package com.orange.care.o2.ui.o2.synthesis.recycler.holder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.transition.TransitionManager

import app.analytics.LinkProvider
import app.analytics.PdfDialogFragment
import app.appointment.state.LoadResult
import app.binding.SettingsScreenBinding
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.AttrIds
import core.CoreStringsIds
import app.managers.AdvantageType
import app.managers.DrawableIds
import app.managers.LayoutIds
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import offers.StringIds
import app.managers.ViewIds
import app.o2.offers.O2OfferViewHolder
import bratavex.BrataVexRecyclerAdapter
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint

import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.o2.model.o2.ContractualDocument
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import com.orange.care.o2.model.o2.OfferEngagement
import com.orange.care.o2.model.o2.SubscribeOfferLink
import com.orange.care.o2.model.o2.ZonesPush
import com.orange.care.o2.ui.o2.detail.O2OfferDetailActivity
import com.orange.care.o2.ui.o2.discountrights.O2DiscountRightsVM
import com.orange.care.o2.ui.o2.globetrotter.O2GlobeTrotterSearchActivity
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1RelationalPush

import java.util.Locale

/**
 * The binding's root becomes the item view; mVm and lifecycleOwner are used only by onPriceClick,
 * to load sponsor data and to scope the observer of its result.
 */
class ViewHolderOffer(
    o2BrataVexRecyclerAdapter: BrataVexRecyclerAdapter,
    private val bind: SettingsScreenBinding,
    private val mVm: O2DiscountRightsVM,
    private val lifecycleOwner: LifecycleOwner
) : O2OfferViewHolder(o2BrataVexRecyclerAdapter, bind.root) {
    /**
     * Assigned at the top of bind() before anything reads it; the companion click handlers read it
     * through the holder, so reading it before the first bind would throw.
     */
    private lateinit var offer: O2Offer

    /**
     * Set to true by the first price-row tap on this holder and cleared nowhere in this class, so
     * pricing push views are reported once per holder, not once per offer.
     */
    private var pricingTracked: Boolean = false
    /**
     * Goes true after the first full bind of the current offer; push view analytics built later
     * are skipped, so a rebind from expanding or collapsing does not resend them.
     */
    private var bound: Boolean = false

    /**
     * Order matters: offer and bound are settled first, the push sections are built while bound is
     * still false for a new offer, and bound is set before the price and link rows are filled.
     */
    override fun bind(position: Int) {
        // Identity comparison: bound resets only when a different offer instance lands in this
        // holder. Rebinding the same instance, as after an expand toggle, keeps bound true and so
        // suppresses push view analytics; on the very first bind offer is uninitialized and bound
        // is still at its initial false.
        if (::offer.isInitialized && offer !== items[position]) bound = false
        offer = items[position] as O2Offer

        // Clearing the view's tint list leaves the drawable's own tint, set next, in effect; the
        // color filter applied below is drawn by the view on top of it.
        bind.listItem2.ivDrawableLeft.imageTintList = null
        DrawableTint.setTint(
            bind.listItem2.ivDrawableLeft.drawable,
            context.getColor(LayoutIds.layoutId)
        )
        // These filters use the regular icon color; in release builds the block below replaces
        // them with the active icon color, because the last setColorFilter call wins.
        bind.listItem2.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.iconColor))
        bind.listItem4.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.iconColor))
        DrawableTint.setTint(
            bind.listItem4.ivDrawableLeft.drawable,
            context.getColor(LayoutIds.layoutId)
        )

        if (AbstractCoreSettings.isReleaseBuild) {
            bind.listItem4.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.activeIconColor))
            bind.listItem2.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.activeIconColor))
        }

        // The caption is hidden when the name is empty and shown otherwise.
        if (offer.offerName.isNullOrBlank()) {
            bind.captionText.visibility = View.GONE
        } else {
            bind.captionText.visibility = View.VISIBLE
            bind.captionText.text = offer.offerName
            // Only release builds give the caption a highlight background.
            if (AbstractCoreSettings.isReleaseBuild) {
                bind.captionText.setBackgroundColor(UiUtils.getColorFromAttr(context, AdvantageType.highlightColor))
            }
        }

        // Both service helpers hide their row first and show it only when the service is present
        // and its push is not explicitly disabled.
        bindIncludedServices(offer.subscribeIncludedServices)

        bindTvServices(offer.tvServices)

        // Hidden here and made visible only when an alert or a helping push list exists, even an
        // empty one.
        bind.spacer.visibility = View.GONE

        // The run branch fires only when the chain yields null: bindPricingPushes returns Unit,
        // which is non-null, so a present list never falls through to removeAllViews. An absent
        // list clears any push views left by an earlier offer.
        offer.eligibilities?.zones?.pricing?.pushes?.let {
            bindPricingPushes(it)
        } ?:
        run {
            bind.thirdSection.removeAllViews()
        }

        // Same pattern as pricing: a non-null alert list shows the spacer and rebuilds the first
        // section; otherwise the section's children are removed.
        offer.eligibilities?.zones?.relational?.alert?.pushes?.let {
            bind.spacer.visibility = View.VISIBLE
            bindAlertPushes(it)
        } ?:
        run {
            bind.firstSection.removeAllViews()
        }

        // The helping list goes into the second section; either an alert or a helping list is
        // enough to show the spacer.
        offer.eligibilities?.zones?.relational?.helping?.pushes?.let {
            bind.spacer.visibility = View.VISIBLE
            bindHelpingPushes(it)
        } ?:
        run {
            bind.secondSection.removeAllViews()
        }

        // Set after all push sections are built so the push view events above fire only on the
        // first bind of an offer; later binds of it skip them.
        bound = true

        // Exactly one of the two price layouts is filled, and each one hides the other's views, so
        // a recycled row does not mix prepaid and postpaid content.
        if (offer.isPrepaid) {
            bindPrepaid(offer)
        } else {
            bindPrice(position, offer)
        }

        // titleText is shown only when isElbedexRented is exactly true; null counts as false.
        bind.titleText.visibility = if (offer.isElbedexRented == true) View.VISIBLE else View.GONE

        // Both the favoriteNumbers object and its link must be present; a description alone does
        // not show the row.
        if (offer.favoriteNumbers != null && offer.favoriteNumbers?.link != null) {
            bind.listItem6.visibility = View.VISIBLE
            bind.listItem6.setDescription(offer.favoriteNumbers?.description)
            bind.listItem6.setOnClickListener { onFavoriteNumbersClick(this, it) }
        } else {
            bind.listItem6.visibility = View.GONE
        }

        // These flags drive the separators of the link rows below: each row draws its separator
        // only if some row after it is shown, so the last visible row has none. For example, with
        // only destination infos and subscribe present, listItem13 gets a separator and listItem4
        // does not.
        val isFilledOutUsageControlSection = offer.usageControlsLink?.label != null && offer.usageControlsLink?.link != null

        val isFilledOutAdvantageSection = offer.advantagesLink != null

        val isFilledOutHeroesSection = offer.heroesServices != null

        val isFilledOutCrossSellingSection = offer.firstCrossSellOpen != null

        val isOpenSplitVisible = offer.openSplit != null

        val isFilledOutSubscribeSection =
            offer.subscribeOfferLink?.label != null && offer.subscribeOfferLink?.link != null

        // True when the offer has no option and no partner subscriptions; it decides whether the
        // add-option row, listItem2, appears.
        val isFilledOutPartnerSection = !offer.hasOption() && offer.partnerSubscriptions == null

        // Read from displayedOffer, not from the offer bound here; in this method it only affects
        // separators, since no row is built from it.
        val isFilledOutOfferSection = displayedOffer?.eligibilities?.zones?.commercial?.offer?.pushes != null

        // The destination row comes first in the link column, so its separator depends on all
        // eight flags.
        if (offer.destinationInfosLink != null) {
            bind.listItem13.visibility = View.VISIBLE
            bind.listItem13.tvTitle.text = offer.destinationInfosLink?.label
            bind.listItem13.tvDescription.visibility = View.GONE
            bind.listItem13.ivDrawableLeft.visibility = View.VISIBLE
            bind.listItem13.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.roamingIcon))
            bind.listItem13.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.tintColor))
            bind.listItem13.setSafeClickListener {
                // The remote config flag chooses between the native search screen and the offer's
                // link; both paths send analytics with the row label and contractId.
                if (AppRemoteConfig.getBoolean("globetrotter_native_enabled")) {
                    AnalyticsManager.sendSelectContent(
                        "votre_offre",
                        offer.destinationInfosLink?.label,
                        "offreoptions_accueil",
                        null,
                        cid = contractId
                    )
                    context.startActivity(O2GlobeTrotterSearchActivity.createIntent(context, contractId))
                } else {
                    LinkProvider(offer.destinationInfosLink?.link)
                        .launchWithAnalyticsDefaults(
                            context, "votre_offre", offer.destinationInfosLink?.label,
                            "offreoptions_accueil", null, cid = contractId
                        )
                }
            }
            // All flags false means no row follows, so this row drops its separator.
            if (!isFilledOutUsageControlSection && !isFilledOutAdvantageSection && !isFilledOutHeroesSection &&
                !isFilledOutCrossSellingSection && !isOpenSplitVisible &&
                !isFilledOutSubscribeSection && !isFilledOutPartnerSection && !isFilledOutOfferSection
            ) {
                bind.listItem13.showSeparator(false)
            } else {
                bind.listItem13.showSeparator(true)
            }
        } else {
            bind.listItem13.visibility = View.GONE
        }

        // Requires both label and link; the description is optional and its view is hidden when
        // empty.
        if (isFilledOutUsageControlSection) {
            bind.listItem15.visibility = View.VISIBLE
            bind.listItem15.tvTitle.text = offer.usageControlsLink?.label
            if (!TextUtils.isEmpty(offer.usageControlsLink?.description)) {
                bind.listItem15.tvDescription.visibility = View.VISIBLE
                bind.listItem15.tvDescription.text = offer.usageControlsLink?.description
            } else {
                bind.listItem15.tvDescription.visibility = View.GONE
            }
            bind.listItem15.setOnClickListener { onUsageControlsClick(this, it) }
            // Checks the same flags as the destination row, minus this row's own flag.
            if (!isFilledOutAdvantageSection && !isFilledOutHeroesSection && !isFilledOutCrossSellingSection && !isOpenSplitVisible &&
                !isFilledOutSubscribeSection && !isFilledOutPartnerSection && !isFilledOutOfferSection
            ) {
                bind.listItem15.showSeparator(false)
            } else {
                bind.listItem15.showSeparator(true)
            }
        } else {
            bind.listItem15.visibility = View.GONE
        }

        // Shown whenever advantagesLink exists, even with a null label or description.
        if (isFilledOutAdvantageSection) {
            bind.listItem3.visibility = View.VISIBLE
            bind.listItem3.ivDrawableLeft?.setImageResource(
                UiUtils.getResourceIdFromAttr(context, AdvantageType.advantagesIcon)
            )
            bind.listItem3.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.tintColor))
            bind.listItem3.setTitle(offer.advantagesLink?.label)
            bind.listItem3.setDescription(offer.advantagesLink?.description)

            if (!isFilledOutHeroesSection && !isFilledOutCrossSellingSection && !isOpenSplitVisible &&
                !isFilledOutSubscribeSection && !isFilledOutPartnerSection && !isFilledOutOfferSection
            ) {
                bind.listItem3.showSeparator(false)
            } else {
                bind.listItem3.showSeparator(true)
            }
        } else {
            bind.listItem3.visibility = View.GONE
        }
        // Attached whether or not the row is shown; onAdvantagesClick sends a fixed string as its
        // analytics label, not the link label.
        bind.listItem3.setOnClickListener { onAdvantagesClick(this, it) }

        if (isFilledOutHeroesSection) {
            bind.listItem8.visibility = View.VISIBLE
            bind.listItem8.ivDrawableLeft?.setImageResource(
                UiUtils.getResourceIdFromAttr(context, AdvantageType.heroesIcon)
            )
            bind.listItem8.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.tintColor))
            bind.listItem8.setTitle(offer.heroesServices?.label)
            bind.listItem8.setDescription(offer.heroesServices?.description)

            if (!isFilledOutCrossSellingSection && !isOpenSplitVisible &&
                !isFilledOutSubscribeSection && !isFilledOutPartnerSection && !isFilledOutOfferSection
            ) {
                bind.listItem8.showSeparator(false)
            } else {
                bind.listItem8.showSeparator(true)
            }
        } else {
            bind.listItem8.visibility = View.GONE
        }
        // As with listItem3, the listener is attached regardless of the row's visibility.
        bind.listItem8.setOnClickListener { onHeroesServicesClick(this, it) }

        // The cross-sell row needs only firstCrossSellOpen to exist; its link decides whether the
        // row is clickable.
        if (isFilledOutCrossSellingSection) {
            bind.listItem5.visibility = View.VISIBLE
            bind.listItem5.ivDrawableLeft.setImageResource(
                UiUtils.getResourceIdFromAttr(context, AdvantageType.crossSellIcon)
            )
            bind.listItem5.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.tintColor))
            bind.listItem5.tvTitle.text = offer.firstCrossSellOpen?.label
            bind.listItem5.tvDescription.text = offer.firstCrossSellOpen?.description
            // Without a link the row still shows but has no listener.
            if (offer.firstCrossSellOpen?.link != null) {
                bind.listItem5.setOnClickListener { onCrossSellClick(this, it) }
            } else {
                bind.listItem5.setOnClickListener(null)
            }
            // Each later separator check covers fewer flags, since fewer rows follow.
            if (!isOpenSplitVisible && !isFilledOutSubscribeSection && !isFilledOutPartnerSection && !isFilledOutOfferSection) {
                bind.listItem5.showSeparator(false)
            } else {
                bind.listItem5.showSeparator(true)
            }
        } else {
            bind.listItem5.visibility = View.GONE
        }

        // The separator is set twice: first to false, then to the value computed below, which is
        // the one that stays.
        if (isOpenSplitVisible) {
            bind.listItem12.visibility = View.VISIBLE
            bind.listItem12.showSeparator(false)
            // Title and description are written only when present; when either is null, that view
            // keeps its earlier text.
            offer.openSplit?.label?.let {
                bind.listItem12.tvTitle.text = it
            }
            offer.openSplit?.description?.let {
                bind.listItem12.tvDescription.text = it
                bind.listItem12.tvDescription.visibility = View.VISIBLE
            }
            bind.listItem12.ivDrawableLeft.visibility = View.VISIBLE
            bind.listItem12.ivDrawableLeft.setImageResource(
                UiUtils.getResourceIdFromAttr(context, AdvantageType.openSplitIcon)
            )
            bind.listItem12.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.tintColor))

            // The click reads offer at tap time, so it follows the offer bound most recently.
            bind.listItem12.setSafeClickListener {
                LinkProvider(offer.openSplit?.link)
                    .launchWithAnalyticsDefaults(
                        context, "votre_offre",
                        offer.openSplit?.label, "offreoptions_accueil", null
                    )
            }
            if (!isFilledOutSubscribeSection && !isFilledOutPartnerSection && !isFilledOutOfferSection) {
                bind.listItem12.showSeparator(false)
            } else {
                bind.listItem12.showSeparator(true)
            }
        } else {
            bind.listItem12.visibility = View.GONE
        }

        // Hidden before the check so that a recycled row with no subscribe link does not keep it;
        // the bold style is applied to the current typeface on each bind.
        bind.listItem4.visibility = View.GONE
        if (isFilledOutSubscribeSection) {
            bind.listItem4.tvTitle.setTypeface(bind.listItem4.tvTitle.typeface, Typeface.BOLD)
            bind.listItem4.tvTitle.text = offer.subscribeOfferLink?.label
            bind.listItem4.visibility = View.VISIBLE
            // The description is shown when present and hidden otherwise.
            if (!TextUtils.isEmpty(offer.subscribeOfferLink?.description)) {
                bind.listItem4.tvDescription.visibility = View.VISIBLE
                bind.listItem4.tvDescription.text = offer.subscribeOfferLink?.description
            } else {
                bind.listItem4.tvDescription.visibility = View.GONE
            }
            bind.listItem4.setOnClickListener { onSubscribeClick(this, it) }
            // Only the partner and offer flags remain to be checked below the subscribe row.
            if (!isFilledOutPartnerSection && !isFilledOutOfferSection) {
                bind.listItem4.showSeparator(false)
            } else {
                bind.listItem4.showSeparator(true)
            }
        }

        // Hidden first for the same recycling reason; when shown, its separator is always off.
        bind.listItem2.visibility = View.GONE
        if (isFilledOutPartnerSection) {
            // The first branch checks addOptionLink, and the fallback uses addOptionTarget; the
            // resulting link may be null and is still passed to the click handler.
            val addOptionTarget: Link? = when {
                offer.addOptionLink?.getLinkFromReference() != null -> offer.addOptionLink
                offer.addOptionTarget != null -> offer.addOptionTarget
                else -> null
            }

            bind.listItem2.visibility = View.VISIBLE
            bind.listItem2.showSeparator(false)
            bind.listItem2.tvTitle.setText(StringIds.addOption)
            bind.listItem2.tvTitle.setTypeface(bind.listItem2.tvTitle.typeface, Typeface.BOLD)
            bind.listItem2.setOnClickListener { onAddOptionClick(addOptionTarget, this, it) }
        }

        // Prefers changeOfferLink when getLinkFromReference resolves it to a non-null value,
        // otherwise changeOfferTarget. For example, a changeOfferLink that resolves to null,
        // together with a non-null changeOfferTarget, yields changeOfferTarget.
        val changeOfferTarget: Link? = when {
            offer.changeOfferLink?.getLinkFromReference() != null -> offer.changeOfferLink
            offer.changeOfferTarget != null -> offer.changeOfferTarget
            else -> null
        }
        // The button is shown only with both a target and a label, and hidden otherwise.
        if (changeOfferTarget != null && !TextUtils.isEmpty(offer.changeOfferLabel)) {
            bind.primaryButton.visibility = View.VISIBLE
            bind.primaryButton.text = offer.changeOfferLabel
            bind.primaryButton.setOnClickListener { onChangeOfferClick(changeOfferTarget, this, it) }
        } else {
            bind.primaryButton.visibility = View.GONE
        }
    }

    /**
     * Shows listItem9 for the included service: an id of WIFI in any case gets the Wi-Fi icon, and
     * any other id gets the generic icon.
     */
    private fun bindIncludedServices(subscribeIncludedServices: SubscribeOfferLink?) {
        bind.listItem9.visibility = View.GONE
        // takeUnless rejects only an explicit false, so a null isPushEnabled still shows the row.
        subscribeIncludedServices?.takeUnless { it.isPushEnabled == false }?.let {
            if (it.id.equals("WIFI", ignoreCase = true)) {
                bind.listItem9.ivDrawableLeft.setImageResource(
                    UiUtils.getResourceIdFromAttr(context, AttrIds.wifiIcon)
                )
            } else {
                bind.listItem9.ivDrawableLeft.setImageResource(
                    UiUtils.getResourceIdFromAttr(context, AttrIds.includedServicesIcon)
                )
            }

            // Sent on every bind that shows this row; the path is not guarded by bound, so
            // rebinding the same offer sends it again.
            AnalyticsManager.sendSelectContent(
                "votre_offre",
                "vue_entree_" + it.label,
                "offreoptions_accueil",
                "vue_entree_" + it.label,
                cid = contractId
            )
            handleSubscribeOffer(bind.listItem9, it)
        }
    }

    /**
     * Fills a list row from a subscribe link. The description is hidden when it is empty.
     */
    private fun handleSubscribeOffer(cli: Ob1ListItem, subscribeOfferLink: SubscribeOfferLink) {
        cli.visibility = View.VISIBLE
        cli.tvTitle.text = subscribeOfferLink.label
        if (!subscribeOfferLink.description.isNullOrEmpty()) {
            cli.tvDescription.text = subscribeOfferLink.description
            cli.tvDescription.visibility = View.VISIBLE
        } else {
            cli.tvDescription.visibility = View.GONE
        }
        cli.setSafeClickListener {
            LinkProvider(subscribeOfferLink.link)
                .launchWithAnalyticsDefaults(
                    context, "votre_offre", subscribeOfferLink.label,
                    "offreoptions_accueil", null, cid = contractId
                )
        }
    }

    /**
     * Hides listItem14, then shows it for a TV service, with an icon chosen from its id and
     * status.
     */
    private fun bindTvServices(tvServices: SubscribeOfferLink?) {
        bind.listItem14.visibility = View.GONE
        tvServices?.takeUnless { it.isPushEnabled == false }?.let {
            // Branch order matters: a DEPRECATED_DECODER id wins over any status, "deactivated"
            // and any unknown status both use the plain TV icon, and only "activated" gets the
            // activated icon.
            when {
                it.id.equals("DEPRECATED_DECODER", ignoreCase = true) -> bind.listItem14.ivDrawableLeft.setImageResource(
                    UiUtils.getResourceIdFromAttr(context, AttrIds.deprecatedDecoderIcon)
                )
                it.status == "deactivated" -> bind.listItem14.ivDrawableLeft.setImageResource(
                    UiUtils.getResourceIdFromAttr(context, AttrIds.tvIcon)
                )
                it.status == "activated" -> bind.listItem14.ivDrawableLeft.setImageResource(
                    UiUtils.getResourceIdFromAttr(context, AttrIds.tvActivatedIcon)
                )
                else -> bind.listItem14.ivDrawableLeft.setImageResource(
                    UiUtils.getResourceIdFromAttr(context, AttrIds.tvIcon)
                )
            }

            AnalyticsManager.sendSelectContent(
                "votre_offre",
                "vue_entree_" + it.label,
                "offreoptions_accueil",
                "vue_entree_" + it.label,
                cid = contractId
            )
            handleSubscribeOffer(bind.listItem14, it)
        }
    }

    /**
     * Inflates with attachToRoot false so the layout params come from bulletDetails, then adds the
     * view explicitly.
     */
    private fun addBulletItem(bulletDetails: LinearLayout, name: String) {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.bulletItem,
            bulletDetails, false
        )
        view.findViewById<TextView>(ViewIds.bulletLabel).text = name
        bulletDetails.addView(view)
    }

    /**
     * Adds one discount line made of a name, a signed price and a sponsor title.
     */
    private fun addDiscountItem(
        discountDetails: LinearLayout,
        name: String,
        price: String,
        sponsorNumber: String,
        isOffer: Boolean
    ) {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.discountItem,
            discountDetails, false
        )
        view.findViewById<TextView>(ViewIds.discountName).text = name
        view.findViewById<TextView>(ViewIds.discountPrice).text = price
        (view.findViewById<View>(ViewIds.discountSponsor) as? TextView)?.text = sponsorNumber
        // Non-offer discounts lose the icon and all padding of the content layout; the as? casts
        // skip either step if the view has another type.
        if (!isOffer) {
            (view.findViewById<View>(ViewIds.discountIcon) as? ImageView)?.visibility = View.GONE
            (view.findViewById<View>(ViewIds.discountContent) as? LinearLayout)?.setPadding(0, 0, 0, 0)
        }
        discountDetails.addView(view)
    }

    /**
     * Adds one price line; the name may be null.
     */
    private fun addPriceItem(discountDetails: LinearLayout, name: String?, price: String) {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.priceItem,
            discountDetails, false
        )
        view.findViewById<TextView>(ViewIds.priceName).text = name
        view.findViewById<TextView>(ViewIds.priceValue).apply {
            text = price
            // Euro symbols in the content description are replaced, so screen readers get readable
            // text instead of the raw price.
            contentDescription = UiUtils.replaceEuroSymbols(context, price)
        }

        discountDetails.addView(view)
    }

    /**
     * Clears bulletDetails, then adds at most one bullet: the engagement text for postpaid, or the
     * activation date plus engagement for prepaid.
     */
    private fun bindBulletDetails(bulletDetails: LinearLayout, offer: O2Offer, isPrepaid: Boolean) {
        bulletDetails.removeAllViews()

        // A null status gives an empty string and so no postpaid bullet; any status other than
        // ENGAGED or NOT_ENGAGED gets the never-engaged text.
        val engagement = when (offer.engagementStatus) {
            OfferEngagement.ENGAGED -> {
                context.getString(StringIds.engagedDate).format(
                    Locale.FRENCH, UiUtils.formatShortDate(offer.engagementEndDate)
                )
            }
            OfferEngagement.NOT_ENGAGED -> context.getString(StringIds.notEngaged)
            null -> ""
            else -> context.getString(StringIds.neverEngaged)
        }

        // A null or empty activation date yields an empty string, so the checks below can skip the
        // bullet.
        val activationDate = if (offer.activationDate.isNullOrEmpty()) {
            ""
        } else {
            context.getString(StringIds.activationDate).format(
                Locale.FRENCH, UiUtils.formatShortDate(offer.activationDate)
            )
        }

        // The prepaid bullet goes into bind.row2 whatever layout is passed; bindPrepaid passes
        // row2, so the cleared layout and the target are the same.
        if (isPrepaid) {
            if (!TextUtils.isEmpty(activationDate) || !TextUtils.isEmpty(engagement)) {
                // With one part empty the joined text keeps the space: no activation date and an
                // engagement text E gives " E".
                addBulletItem(bind.row2, "$activationDate $engagement")
            }
        } else {
            if (!TextUtils.isEmpty(engagement)) {
                addBulletItem(bulletDetails, engagement)
            }
        }
    }

    /**
     * Rebuilds the expanded price breakdown in this order: base price, elbedex rental, discounts,
     * activation date, rent note, first contract document. It is called again once sponsor data
     * loads, so it starts by clearing the layout.
     */
    private fun bindDiscountDetails(discountDetails: LinearLayout, offer: O2Offer) {
        discountDetails.removeAllViews()

        // Looked up once; it decides whether the rental line is added.
        val elbedexDevice = offer.findElbeDexDevice()

        // The base price line is added only when the offer has catalog details.
        offer.catalogDetails?.let {
            val price = context.getString(StringIds.euro).format(
                Locale.FRENCH, formatPrice(it.priceAmount)
            )
            addPriceItem(discountDetails, offer.offerName, price)
        }

        // The rental line only appears when the elbedex device has catalog details, but it shows
        // elbedexRentedPrice, with 0 when that price is missing.
        elbedexDevice?.catalogDetails?.let {
            val price = context.getString(StringIds.euro).format(
                Locale.FRENCH, formatPrice(offer.elbedexRentedPrice ?: 0, "+ ")
            )
            addPriceItem(discountDetails, "Location elbedex", price)
        }

        // A null or empty discount list adds nothing.
        offer.installedDiscounts?.takeIf { it.isNotEmpty() }?.let { discounts ->
            // sponsor number and offer flag carry over from one discount to the next
            var sponsorNumber: String? = ""
            var isOfferDiscount = true
            // Each discount is destructured into its until date, details and sponsored flag; the
            // first component is ignored.
            discounts.forEach { (_, untilDate, details, isSponsored) ->
                var name: String
                val sponsorTitle: String
                // The same benificaireSponsor object is read for every discount; onPriceClick sets
                // it on the registry's offer before calling this method again.
                val sponsorNumbers = offer.benificaireSponsor
                if (isSponsored) {
                    isOfferDiscount = true
                    // The first non-null of msisdn, ndip, ndrtc and aid is used; if all four are
                    // null, the number from an earlier discount, or the initial empty string, is
                    // kept.
                    val msisdn = sponsorNumbers?.msisdn
                        ?: sponsorNumbers?.ndip
                        ?: sponsorNumbers?.ndrtc
                        ?: sponsorNumbers?.aid
                    sponsorNumber = msisdn ?: sponsorNumber

                    if (details != null && !TextUtils.isEmpty(details.name)) {
                        sponsorTitle = context.getString(StringIds.sponsorTitle)
                        // An empty sponsor number gives the bare discount name; otherwise the
                        // connector text and the formatted number follow the name. Without a named
                        // details object, both the name and the sponsor title are empty.
                        name = if (sponsorNumber == "") {
                            "${details.name}"
                        } else {
                            val displayedNumber = sponsorNumber?.let { number -> UiUtils.formatPhoneNumber(number) }
                            "${details.name} ${context.getString(StringIds.sponsorConnector)} $displayedNumber"
                        }
                    } else {
                        name = ""
                        sponsorTitle = ""
                    }
                } else {
                    if (!details?.name.isNullOrBlank()) {
                        name = "${details?.name}"
                        sponsorTitle = ""
                        // A non-sponsored named discount sets this flag to false; a later
                        // sponsored discount sets it back to true.
                        isOfferDiscount = false
                    } else {
                        name = ""
                        sponsorTitle = ""
                    }
                }
                // Discounts without details add no line, and the name computed for them is
                // discarded.
                details?.let {
                    if (!TextUtils.isEmpty(untilDate)) {
                        val now = String.format(
                            Locale.FRENCH,
                            context.getString(StringIds.untilDate),
                            UiUtils.formatShortDate(untilDate)
                        )
                        // The until-date text is appended after a space, even to an empty name.
                        name += " $now"
                    }
                    val price = context.getString(StringIds.euro).format(
                        Locale.FRENCH, formatPrice(it.priceAmount, "- ")
                    )
                    // isOfferDiscount holds the value after this discount's update: for [named
                    // unsponsored, unnamed unsponsored] both lines get false, and for [named
                    // unsponsored, sponsored] the second line gets true.
                    addDiscountItem(discountDetails, name, price, sponsorTitle, isOfferDiscount)
                }
            }
        }

        // The activation date line is added only when the date is non-empty.
        if (!TextUtils.isEmpty(offer.activationDate)) {
            val view = LayoutInflater.from(context).inflate(
                LayoutRes.detailText,
                discountDetails, false
            ) as TextView

            view.text = context.getString(StringIds.activationDate).format(
                Locale.FRENCH, UiUtils.formatShortDate(offer.activationDate)
            )

            discountDetails.addView(view)
        }

        // The detail text view is added whenever there is no degraded text. When the elbedex is
        // not rented, or the rented price is non-zero, the view is still added, just with no text.
        if (offer.degradedText == null) {
            val view = LayoutInflater.from(context).inflate(
                LayoutRes.detailText,
                discountDetails, false
            ) as TextView
            // The rent-included text is set when the elbedex is rented and
            // priceWithRentAndDiscounts is null or 0; for example, a rented offer with a price of
            // 1500 gets a line with no text.
            if (offer.isElbedexRented == true) {
                if (offer.priceWithRentAndDiscounts != null) {
                    if (offer.priceWithRentAndDiscounts == 0) {
                        view.setText(StringIds.elbedexRentIncluded)
                    }
                } else {
                    view.setText(StringIds.elbedexRentIncluded)
                }
            }
            discountDetails.addView(view)
        }

        // Only the first contractual document gets a link, and its click handler also reads
        // documents[0].
        offer.contractualDocuments?.takeIf { it.isNotEmpty() }?.let { documents ->
            val view = LayoutInflater.from(context).inflate(
                LayoutRes.documentLink,
                discountDetails, false
            ) as TextView

            view.text = documents[0].linkLabel

            discountDetails.addView(view)

            // The listener is attached after addView and captures the whole list.
            view.setOnClickListener { onContractualDocumentClick(documents, it) }
        }
    }

    /**
     * Sends select-content analytics with the first document's label, then opens that document's
     * URL in a PDF dialog.
     */
    private fun onContractualDocumentClick(documents: ArrayList<ContractualDocument>, view: View) {
        AnalyticsManager.sendSelectContent(
            "votre_offre", documents[0].linkLabel,
            "offreoptions_accueil", null, cid = contractId
        )
        // Requires the holder's context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        PdfDialogFragment.showPdf(context as FragmentActivity, documents[0].url)
    }

    /**
     * Postpaid layout: shows the price, bullets and expandable breakdown, hides the prepaid block
     * (row5), then fills the service detail rows.
     */
    private fun bindPrice(position: Int, offer: O2Offer) {
        bind.valueText.visibility = View.VISIBLE
        bind.row1.visibility = View.VISIBLE
        bind.row3.visibility = View.VISIBLE
        bind.row5.visibility = View.GONE
        // The price text uses priceWithRentAndDiscounts, falling back to priceWithDiscounts.
        val price = (offer.priceWithRentAndDiscounts ?: offer.priceWithDiscounts)?.let { formatPrice(it) } ?: ""
        // The price line is hidden when both prices are null, so the empty fallback string is
        // never shown.
        if (offer.priceWithRentAndDiscounts != null || offer.priceWithDiscounts != null) {
            bind.valueText.text = context.getString(StringIds.euroPerMonth).format(Locale.FRENCH, price)
            bind.valueText.contentDescription =
                UiUtils.replaceEuroSymbols(context, bind.valueText.text.toString())
        } else {
            bind.valueText.visibility = View.GONE
        }

        if (TextUtils.isEmpty(offer.migrationPriceDetailsLabel)) {
            bind.subtitleText.visibility = View.GONE
        } else {
            bind.subtitleText.text = offer.migrationPriceDetailsLabel
            bind.subtitleText.visibility = View.VISIBLE
        }

        // A row is expanded only if its adapter position equals the shared expandedPosition; -1
        // matches no row.
        val expanded = position == expandedPosition

        bind.leftImage.visibility = View.VISIBLE
        bind.leftImage?.setImageResource(
            if (expanded) DrawableIds.drawableIdSecond else DrawableIds.drawableIdThird
        )
        bind.leftImage?.contentDescription = context.getString(
            if (expanded) {
                CoreStringsIds.expanded
            } else {
                CoreStringsIds.collapsed
            }
        )
        bind.row7.visibility = if (expanded) View.VISIBLE else View.GONE
        bind.row4.visibility = if (expanded) View.VISIBLE else View.GONE
        // The breakdown is rebuilt on every bind, expanded or not; only row4's visibility follows
        // the expanded state.
        bindDiscountDetails(bind.row4, offer)

        bind.row3.setActivated(expanded)

        // The listener captures expanded and position from this bind; onPriceClick uses them to
        // decide whether the tap collapses or expands the row.
        bind.row3.setOnClickListener { onPriceClick(this, offer, expanded, position, it) }

        // Postpaid bullets go into row1 and hold the engagement text only.
        bindBulletDetails(bind.row1, offer, false)

        // The service rows are keyed by the same strings that the detail handlers pass to
        // O2OfferDetailActivity: "MOBILE", "4GHOME", "FIXE" and "HOME".
        if (offer.hasInstalledServices("MOBILE")) {
            bind.listItem11.visibility = View.VISIBLE
            bind.listItem11.tvDescription.visibility = View.VISIBLE
            bind.listItem11.tvDescription.text = UiUtils.normalizePhoneNumber(offer.msisdn)
            bind.listItem11.setOnClickListener { onMobileDetailsClick(this, it) }
        } else {
            bind.listItem11.visibility = View.GONE
        }

        if (offer.hasInstalledServices("4GHOME")) {
            bind.listItem1.visibility = View.VISIBLE
            bind.listItem1.tvDescription.visibility = View.VISIBLE
            bind.listItem1.tvDescription.text = UiUtils.normalizePhoneNumber(offer.msisdn)
            bind.listItem1.setOnClickListener { on4GHomeDetailsClick(this, it) }
        } else {
            bind.listItem1.visibility = View.GONE
        }

        if (offer.hasInstalledServices("FIXE")) {
            bind.listItem7.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(offer.internetNumber)) {
                bind.listItem7.tvDescription.visibility = View.VISIBLE
                bind.listItem7.tvDescription.text = UiUtils.normalizePhoneNumber(offer.internetNumber)
            } else {
                bind.listItem7.tvDescription.visibility = View.GONE
            }
            bind.listItem7.setOnClickListener { onFixedDetailsClick(this, it) }
        } else {
            bind.listItem7.visibility = View.GONE
        }

        // The home row applies only to INTERNET or OPEN offers that also have the HOME service;
        // otherwise it is hidden.
        if (offer.type === PortfolioItemType.INTERNET || offer.type === PortfolioItemType.OPEN) {
            if (offer.hasInstalledServices("HOME")) {
                bind.listItem10.visibility = View.VISIBLE
                // Multi-play offers list their parts; a null internetPlay or a mono play hides the
                // description.
                if (offer.internetPlay != null && offer.internetPlay?.isMonoPlay() != true) {
                    var description = ""
                    bind.listItem10.tvDescription.visibility = View.VISIBLE
                    val list: MutableList<String> = ArrayList()
                    if (offer.internetPlay?.internet == true) {
                        list.add(context.getString(StringIds.detailDescriptionInternet))
                    }
                    if (offer.internetPlay?.tv == true) {
                        list.add(context.getString(StringIds.detailDescriptionTv))
                    }
                    if (offer.internetPlay?.phone == true) {
                        var title = context.getString(StringIds.detailDescriptionPhone)
                        if (!TextUtils.isEmpty(offer.internetNumber)) {
                            title = "$title ${UiUtils.normalizePhoneNumber(offer.internetNumber)}"
                        }
                        list.add(title)
                    }
                    if (offer.internetPlay?.connectedHome == true) {
                        list.add(context.getString(StringIds.detailDescriptionConnectedHome))
                    }
                    // Parts are joined in a fixed order: internet, TV, phone (with the number when
                    // known), connected home. With only internet and TV set, the text is the
                    // internet string, a comma and space, then the TV string.
                    description = TextUtils.join(", ", list)
                    bind.listItem10.tvDescription.text = description
                } else {
                    bind.listItem10.tvDescription.visibility = View.GONE
                }

                bind.listItem10.setOnClickListener { onHomeDetailsClick(this, it) }
            } else {
                bind.listItem10.visibility = View.GONE
            }
        } else {
            bind.listItem10.visibility = View.GONE
        }
    }

    /**
     * Prepaid layout: hides the postpaid views and service rows, and shows row5 with the validity
     * footer, the reload button and the bullets.
     */
    private fun bindPrepaid(offer: O2Offer) {
        bind.valueText.visibility = View.GONE
        bind.row1.visibility = View.GONE
        bind.row3.visibility = View.GONE
        bind.leftImage.visibility = View.GONE

        bind.row5.visibility = View.VISIBLE
        // The footer needs both the end date and the MSISDN; the format string receives the number
        // first, then the date.
        if (!TextUtils.isEmpty(offer.endDate) && !TextUtils.isEmpty(offer.msisdn)) {
            bind.footerText.visibility = View.VISIBLE
            bind.footerText.text = context.getString(StringIds.validationEndDate).format(
                Locale.FRENCH,
                UiUtils.normalizePhoneNumber(offer.msisdn),
                UiUtils.formatShortDate(offer.endDate)
            )
        } else {
            bind.footerText.visibility = View.GONE
        }

        // A label and a link are required; the description shown in detailText may still be null.
        if (offer.reloadOfferLink != null && offer.reloadOfferLink?.label != null && offer.reloadOfferLink?.link != null) {
            bind.detailText.visibility = View.VISIBLE
            bind.detailText.text = offer.reloadOfferLink?.description

            bind.secondaryButton.visibility = View.VISIBLE
            bind.secondaryButton.text = offer.reloadOfferLink?.label
            bind.secondaryButton.setOnClickListener { onReloadClick(offer, this, it) }
        } else {
            bind.detailText.visibility = View.GONE
            bind.secondaryButton.visibility = View.GONE
        }

        // The prepaid bullet, combining activation date and engagement, goes into row2.
        bindBulletDetails(bind.row2, offer, true)
        bind.listItem11.visibility = View.GONE
        bind.listItem10.visibility = View.GONE
        bind.listItem1.visibility = View.GONE
        bind.listItem7.visibility = View.GONE
    }

    /**
     * Rebuilds one push section: clears it, hides it when the list is empty, then inflates one
     * relational push per entry, in list order.
     */
    private fun bindPushes(
        contentView: LinearLayout,
        pushes: ArrayList<ZonesPush>,
        zone: String,
        subzone: String? = null,
        sendAnalyticsOnBuild: Boolean = true
    ) {
        contentView.removeAllViews()
        if (pushes.isEmpty()) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
        }
        pushes.forEachIndexed { index, push ->
            val view = LayoutInflater.from(context).inflate(
                LayoutRes.relationalPushItem, contentView, false
            )
            val obPush = view.findViewById<Ob1RelationalPush>(ViewIds.relationalPush)

            obPush.setTitleAndLabels(push.label, push.description, null, null)
            // A null type leaves the status as the layout sets it; the icon below gets INFO for a
            // null type, because "" falls to the else branch of toPushStatus.
            push.type?.let { obPush.setStatus(toPushStatus(it)) }
            push.image?.let {
                obPush.setIconFromGlide(it, toPushStatus(push.type ?: ""), push.toBeColorized ?: false)
            }
            // Pushes with an action link get a chevron and a click handler, and others get no
            // chevron; the handler receives zone and subzone so the click analytics name the right
            // section.
            push.actionLink?.let {
                obPush.setChevronVisibility(true)
                obPush.setOnClickListener { view -> onPushClick(zone, subzone, push, it, this@ViewHolderOffer, view) }
            } ?: run {
                obPush.setChevronVisibility(false)
            }

            // The last push loses its margins only when there is more than one: with three pushes,
            // index 2 is reset, and a single push keeps its margins.
            if (pushes.size != 1 && index == pushes.size - 1) {
                (obPush.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            }
            contentView.addView(view)
            // View analytics are sent only while bound is false, that is on the first build for an
            // offer, and only for sections that ask for them; pricing passes false.
            if (sendAnalyticsOnBuild && !bound) {
                AnalyticsManager.sendViewItem(
                    AnalyticsManager.PUSH_VIEW_ITEM_ID(push.googleAnalyticsLabel ?: ""),
                    "offreoptions_accueil",
                    AnalyticsManager.PUSH_VIEW_ITEM_CATEGORY(push.googleAnalyticsLabel ?: ""),
                    contentType = AnalyticsManager.PUSH_VIEW_CONTENT_TYPE(zone, subzone),
                    cid = contractId
                )
            }
        }
    }

    /**
     * Alert pushes go into firstSection with the relational zone and the alert subzone.
     */
    private fun bindAlertPushes(pushes: ArrayList<ZonesPush>) {
        bindPushes(bind.firstSection, pushes, "relational", "alert")
    }

    private fun bindHelpingPushes(pushes: ArrayList<ZonesPush>) {
        bindPushes(bind.secondSection, pushes, "relational", "helping")
    }

    /**
     * Pricing pushes are built without view analytics; onPriceClick reports them instead, once per
     * holder.
     */
    private fun bindPricingPushes(pushes: ArrayList<ZonesPush>) {
        bindPushes(bind.thirdSection, pushes, "pricing", sendAnalyticsOnBuild = false)
    }

    /** The amount in cents as UiUtils.formatPrice writes it, after the prefix. */
    private fun formatPrice(price: Int, prefix: String = ""): String = prefix + UiUtils.formatPrice(price)

    /**
     * Maps a push type to a status: "danger" and "error" share ERROR, and any unknown type,
     * including "", gives INFO.
     */
    private fun toPushStatus(type: String): Ob1RelationalPush.PushStatus {
        return when (type) {
            "danger", "error" -> Ob1RelationalPush.PushStatus.ERROR
            "info" -> Ob1RelationalPush.PushStatus.INFO
            "warning" -> Ob1RelationalPush.PushStatus.WARNING
            "customWarning" -> Ob1RelationalPush.PushStatus.CUSTOM_WARNING
            else -> Ob1RelationalPush.PushStatus.INFO
        }
    }

    /**
     * Holds state and handlers shared by all ViewHolderOffer instances; each handler takes the
     * holder explicitly.
     */
    companion object {
        // position of the offer whose price details are expanded, shared by all holders
        private var expandedPosition = -1

        /**
         * Clears the expanded row; it does not trigger a rebind by itself.
         */
        internal fun collapse() {
            expandedPosition = -1
        }

        /**
         * Link handlers like this one wrap the link in LinkProvider and launch it with the
         * "votre_offre" and "offreoptions_accueil" analytics values; the link read from
         * holder.offer may be null.
         */
        fun onUsageControlsClick(holder: ViewHolderOffer, it: View?) {
            LinkProvider(holder.offer.usageControlsLink?.link)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.offer.usageControlsLink?.label, "offreoptions_accueil", null
                )
        }

        fun onFavoriteNumbersClick(holder: ViewHolderOffer, it: View?) {
            LinkProvider(holder.offer.favoriteNumbers?.link)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.offer.favoriteNumbers?.label, "offreoptions_accueil", null,
                    cid = holder.contractId
                )
        }

        /**
         * Uses a fixed advantages string as the analytics label instead of the link label.
         */
        fun onAdvantagesClick(holder: ViewHolderOffer, it: View?) {
            LinkProvider(holder.offer.advantagesLink?.link)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.context.getString(StringIds.advantages), "offreoptions_accueil", null
                )
        }

        fun onHeroesServicesClick(holder: ViewHolderOffer, it: View?) {
            LinkProvider(holder.offer.heroesServices?.link)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.offer.heroesServices?.label, "offreoptions_accueil", null
                )
        }

        fun onCrossSellClick(holder: ViewHolderOffer, it: View?) {
            LinkProvider(holder.offer.firstCrossSellOpen?.link)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.offer.firstCrossSellOpen?.label, "offreoptions_accueil", null
                )
        }

        fun onSubscribeClick(holder: ViewHolderOffer, it: View?) {
            LinkProvider(holder.offer.subscribeOfferLink?.link)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.offer.subscribeOfferLink?.label, "offreoptions_accueil", null,
                    cid = holder.contractId
                )
        }

        /**
         * The link chosen in bind() is passed in, so a null target reaches LinkProvider unchanged.
         */
        fun onAddOptionClick(addOptionTarget: Link?, holder: ViewHolderOffer, it: View?) {
            LinkProvider(addOptionTarget)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.context.getString(StringIds.addOption), "offreoptions_accueil", null,
                    cid = holder.contractId
                )
        }

        /**
         * The label and category are passed in the same order as in the other link handlers.
         */
        fun onChangeOfferClick(changeOfferTarget: Link, holder: ViewHolderOffer, it: View?) {
            LinkProvider(changeOfferTarget)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    holder.offer.changeOfferLabel,
                    "offreoptions_accueil", null,
                    cid = holder.contractId
                )
        }

        /**
         * Toggles the price breakdown: it reports pricing push views once per holder, asks the
         * view model to load sponsor data and rebuilds the breakdown when that data arrives, then
         * flips expandedPosition, sends analytics and refreshes the row with a transition.
         */
        fun onPriceClick(holder: ViewHolderOffer, offer: O2Offer, expanded: Boolean, position: Int, view: View?) {
            // Sends one view event per pricing push, on the first price tap of this holder only.
            if (!holder.pricingTracked) {
                holder.pricingTracked = true
                offer.eligibilities?.zones?.pricing?.pushes?.forEach {
                    AnalyticsManager.sendViewItem(
                        AnalyticsManager.PUSH_VIEW_ITEM_ID(it.googleAnalyticsLabel ?: ""),
                        "offreoptions_accueil",
                        AnalyticsManager.PUSH_VIEW_ITEM_CATEGORY(it.googleAnalyticsLabel ?: ""),
                        contentType = AnalyticsManager.PUSH_VIEW_CONTENT_TYPE("princing", null),
                        cid = holder.contractId
                    )
                }
            }

            // The observer of an earlier click is removed first, so one load result triggers one
            // rebind.
            holder.mVm.loadBeneficiarySponsor()
            holder.mVm.beneficiarySponsorData.removeObservers(holder.lifecycleOwner)
            holder.mVm.beneficiarySponsorData.observe(holder.lifecycleOwner) { result ->
                if (result is LoadResult.Success) {
                    // The offer is fetched from O2ManagerRegistry with the view model's
                    // contractId, not taken from the tapped offer; if the id, the manager or its
                    // offer is null, nothing is rebuilt.
                    val offer = holder.mVm.contractId?.let { contractId -> O2ManagerRegistry.getOfferManager(contractId)?.offer }
                    offer?.benificaireSponsor = result.data as O2ResponseBeneficiarySponsor
                    offer?.let {
                        holder.bindDiscountDetails(holder.bind.row4, it)
                    }
                } else if (result is LoadResult.Loading) {
                } else if (result is LoadResult.Failure) {
                }
            }

            // expanded is the state at bind time: a tap on an expanded row sets -1 and collapses
            // every row, and a tap on a collapsed row makes it the only expanded one, collapsing
            // any other.
            expandedPosition = if (expanded) -1 else position
            AnalyticsManager.sendSelectContent(
                "votre_offre",
                if (expanded) "rep_detail_prix" else "dep_detail_prix",
                "offreoptions_accueil", null, cid = holder.contractId
            )
            // Armed before refresh() so the layout changes that follow are animated.
            TransitionManager.beginDelayedTransition(holder.recyclerView)
            holder.refresh()
            // Announces the new state, which is the opposite of expanded.
            holder.bind.row3.announceForAccessibility(
                holder.context.getString(
                    if (expanded) {
                        CoreStringsIds.collapsed
                    } else {
                        CoreStringsIds.expanded
                    }
                )
            )
        }

        /**
         * Each detail handler sends select-content analytics with its own label, then opens
         * O2OfferDetailActivity for the holder's contract with the matching service key.
         */
        fun on4GHomeDetailsClick(holder: ViewHolderOffer, it: View?) {
            AnalyticsManager.sendSelectContent(
                "votre_offre",
                holder.context.getString(StringIds.home4gDetail), "votre_offre", null,
                cid = holder.contractId
            )
            holder.context.startActivity(O2OfferDetailActivity.createIntent(holder.context, holder.contractId, "4GHOME"))
        }

        fun onMobileDetailsClick(holder: ViewHolderOffer, it: View?) {
            AnalyticsManager.sendSelectContent(
                "votre_offre",
                holder.context.getString(StringIds.mobileDetail), "votre_offre", null,
                cid = holder.contractId
            )
            holder.context.startActivity(O2OfferDetailActivity.createIntent(holder.context, holder.contractId, "MOBILE"))
        }

        fun onFixedDetailsClick(holder: ViewHolderOffer, it: View?) {
            AnalyticsManager.sendSelectContent(
                "votre_offre",
                holder.context.getString(StringIds.fixedDetail), "votre_offre", null,
                cid = holder.contractId
            )
            holder.context.startActivity(O2OfferDetailActivity.createIntent(holder.context, holder.contractId, "FIXE"))
        }

        fun onHomeDetailsClick(holder: ViewHolderOffer, it: View?) {
            AnalyticsManager.sendSelectContent(
                "votre_offre",
                holder.context.getString(StringIds.homeDetail), "offreoptions_accueil", null,
                cid = holder.contractId
            )
            holder.context.startActivity(O2OfferDetailActivity.createIntent(holder.context, holder.contractId, "HOME"))
        }

        /**
         * Uses the offer captured when the prepaid layout was bound, with a fixed "recharger"
         * label.
         */
        fun onReloadClick(offer: O2Offer, holder: ViewHolderOffer, it: View?) {
            LinkProvider(offer.reloadOfferLink?.link)
                .launchWithAnalyticsDefaults(
                    holder.context, "votre_offre",
                    "recharger", "offreoptions_accueil", null, cid = holder.contractId
                )
        }

        /**
         * Sends click analytics built from the zone, the subzone and the push's analytics label
         * (empty when null), then launches the link.
         */
        fun onPushClick(zone: String, subzone: String?, push: ZonesPush, link: Link, holder: ViewHolderOffer, view: View) {
            AnalyticsManager.sendSelectContent(
                AnalyticsManager.PUSH_CLICK_ACTION_CONTENT_TYPE(zone, subzone),
                AnalyticsManager.PUSH_CLICK_ACTION_ITEM_ID(push.googleAnalyticsLabel ?: ""),
                "offreoptions_accueil",
                AnalyticsManager.PUSH_CLICK_ACTION_ITEM_CATEGORY(push.googleAnalyticsLabel ?: "")
            )
            LinkProvider(link).launchWithAnalyticsDefaults(holder.context, null)
        }
    }
}
