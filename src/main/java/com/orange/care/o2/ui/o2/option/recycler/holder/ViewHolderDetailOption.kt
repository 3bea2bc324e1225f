/*
 * Fills one installed option's detail card in a recycler list: icon, category, name, description,
 * product rows, highlight and condition bullets, cancellation message and action buttons. bind
 * takes the item from the inherited options list and calls the section fillers in a fixed order.
 * Each container is emptied with removeAllViews before it is refilled, so a recycled holder keeps
 * no children from an earlier bind. Clicks open links through LinkProvider with analytics values,
 * start an option-details intent, or, for products pending activation, ask the offer manager for a
 * partner link. The result of that request is observed on the hosting activity and passed to
 * handlePartnerLink on success or showError on failure through companion helpers.
 */
package com.orange.care.o2.ui.o2.option.recycler.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import app.option.recycler.OptionRecyclerAdapter
import formatter.OptionMessageFormatter
import app.analytics.LinkProvider
import app.managers.AdvantageType
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import app.managers.ViewIds
import app.core.resources.SpeedTestHolder
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.UiUtils
import app.options.holder.OptionViewHolder

import com.bumptech.glide.Glide
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.O2PartnerOptionLink
import com.orange.care.o2.model.o2.O2ProductStatus
import com.orange.care.o2.model.o2.O2ResponseOptionActions
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1MessageView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The adapter is unwrapped with !! before it reaches OptionViewHolder, so a null adapter throws at
 * construction. contractId and optionCode may be null. The cancellation intent needs both of them,
 * and the product activation click needs contractId.
 */
class ViewHolderDetailOption(
    optionRecyclerAdapter: OptionRecyclerAdapter?,
    v: View,
    private val contractId: String?,
    private val optionCode: String?
) :
    OptionViewHolder(optionRecyclerAdapter!!, v) {

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    private val icon: ImageView = v.findViewById(ViewIds.optionIcon)
    private val category: TextView = v.findViewById(ViewIds.optionCategory)
    private val name: TextView = v.findViewById(ViewIds.optionName)
    private val description: TextView = v.findViewById(ViewIds.optionDescription)
    private val highlightLayout: LinearLayout = v.findViewById(ViewIds.optionHighlights)
    private val productsLayout: LinearLayout = v.findViewById(ViewIds.optionProducts)
    private val cancellationMessage: Ob1MessageView = v.findViewById(ViewIds.optionCancellation)
    private val buttonsLayout: LinearLayout = v.findViewById(ViewIds.optionButtons)

    // Places the cancellation action after the other actions
    private val compareActionsComparator = Comparator<O2ResponseOptionActions> { opt1, opt2 ->
        (opt1.id == "RESILIATION_OPTION").compareTo(opt2.id == "RESILIATION_OPTION")
    }


    /**
     * The item at position is cast to InstalledOption, so any other type at that index throws
     * ClassCastException.
     */
    override fun bind(position: Int) {
        val option = options[position] as InstalledOption

        // Bind icon
        icon.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.optionDefaultIcon))
        // This clears a parental-control tint left by an earlier bind of this recycled holder
        // before the icon is set again.
        icon.clearColorFilter()

        // Bind category and title
        option.catalogDetails?.let {
            val optionCategory = it.computeOptionCategory()
            // The category is hidden when computeOptionCategory gives null or when the option is
            // the parental control option, even if that option has a category.
            if (optionCategory != null && option.editorialContent?.id != OPTION_CODE_PARENTAL_CONTROL) {
                category.visibility = View.VISIBLE
                category.setText(optionCategory.stringResource)
            } else {
                category.visibility = View.GONE
            }
            name.text = it.name
        }

        // bind description
        option.editorialContent?.let {
            it.largePicto?.let { largePicto ->
                var picture: String? = largePicto.retinaSize
                // picture starts as retinaSize. When a contract is selected, brand ORANGE keeps
                // retinaSize and any other brand switches to retinaSizeSosh. With no selected
                // contract, retinaSize is used.
                SessionManager.contractsManager.getSelectedContractItem()?.let { contract ->
                    picture = if (contract.brand === PortfolioItemBrand.ORANGE) {
                        largePicto.retinaSize
                    } else {
                        largePicto.retinaSizeSosh
                    }
                }
                // A null or empty picture URL leaves the default icon set at the top of bind.
                if (!TextUtils.isEmpty(picture)) {
                    Glide.with(context).load(picture).into(icon)
                    // Only the parental control option gets a colour filter on its icon. Other
                    // options have the filter cleared at the top of bind.
                    if (it.id == OPTION_CODE_PARENTAL_CONTROL) {
                        icon.setColorFilter(
                            UiUtils.getColorFromAttr(
                                context,
                                AdvantageType.parentalControlTint
                            )
                        )
                    }
                }
            }

            // A null or empty shortDescription hides the description view.
            if (TextUtils.isEmpty(it.shortDescription)) {
                description.visibility = View.GONE
            } else {
                description.visibility = View.VISIBLE
                description.text = it.shortDescription
            }
        }

        // Products come first, then the bullets, the cancellation message and finally the buttons.
        // Each filler resets its own container.
        populateProducts(productsLayout, option)

        // fill highlights and conditions sections
        fillOptionMessages(highlightLayout, option)

        fillCancellationInfo(cancellationMessage, option)


        // bind buttons
        val inflater = LayoutInflater.from(context)
        // Old buttons are removed so that rebinding does not add the actions a second time.
        buttonsLayout.removeAllViews()
        var selectionIndex: Int
        // Tags are numbered from 1 in sorted order. For example, the actions [cancel, modify,
        // info] become modify, info, cancel, tagged cbx_contract_selection1, 2 and 3.
        selectionIndex = 1
        // The comparator maps each action to whether its id is RESILIATION_OPTION, and false sorts
        // before true. sortedWith is stable, so the other actions keep their order from the
        // response.
        option.optionActions?.sortedWith(compareActionsComparator)?.forEach {
            // createActionView returns null for a type other than "bouton" or "lien", and no
            // view is added for it, yet selectionIndex still advances.
            createActionView(inflater, buttonsLayout, it, selectionIndex)?.let { actionView ->
                buttonsLayout.addView(actionView)
            }
            selectionIndex++
        }
    }

    /**
     * Creates and binds an action to the corresponding view.
     *
     * @return the bound view or null for an unknown action type
     */
    fun createActionView(
        inflater: LayoutInflater,
        buttonsLayout: LinearLayout,
        responseOptionActions: O2ResponseOptionActions,
        selectionTag: Int
    ): View? {
        // Only the action types "bouton" and "lien" produce a view.
        if (responseOptionActions.type == "bouton") {
            val button: Button
            // The analytics item id is "Résilier" for the cancellation button and "modifier" for
            // every other button. url stays empty when there is no link or the link has no browser
            // URL.
            var trackingItemId = ""
            var url = ""
            button =
                if (responseOptionActions.id == "RESILIATION_OPTION") {
                    trackingItemId = "Résilier"
                    inflater.inflate(LayoutRes.optionCancelButton, buttonsLayout, false) as Button
                } else {
                    trackingItemId = "modifier"
                    inflater.inflate(
                        LayoutRes.optionActionButton,
                        buttonsLayout,
                        false
                    ) as Button
                }

            // For example, a selectionTag of 2 gives the tag "cbx_contract_selection2".
            button.tag = "cbx_contract_selection" + selectionTag

            button.text = responseOptionActions.label
            // A null enable flag counts as disabled.
            button.isEnabled = responseOptionActions.enable == true
            // Without a link the button is still shown, but it has no click listener.
            if (responseOptionActions.link != null) {
                url = responseOptionActions.link.browser?.url ?: ""
                button.setSafeOnClickListener {


                    // This branch runs only for the cancellation action when both contractId and
                    // optionCode are present. It sends select-content analytics, then starts the
                    // activity built by intentOptionDetails. getUiContext is unwrapped with !!, so
                    // a null result throws on click.
                    if (responseOptionActions.id == "RESILIATION_OPTION" && contractId != null && optionCode != null) {
                        AnalyticsManager.sendSelectContent(
                            url,
                            trackingItemId,
                            "oo_ficheoption",
                            "offre_options",
                            cid = contractId
                        )
                        val intentFactory = SpeedTestHolder.getUiContext()!!
                        context.startActivity(
                            intentFactory.intentOptionDetails(
                                context,
                                contractId,
                                optionCode
                            )
                        )
                    } else {
                        // Every other button goes here, including the cancellation button when
                        // contractId or optionCode is null. It launches the action's own link with
                        // the same tracking values.
                        LinkProvider(responseOptionActions.link).launchWithAnalyticsDefaults(
                            context,
                            url,
                            itemId = trackingItemId,
                            itemCategory = "offre_options",
                            itemName = "oo_ficheoption",
                            cid = contractId
                        )
                    }
                }
            }

            return button
        } else if (responseOptionActions.type == "lien") {
            // A "lien" action is shown as a text view with the same tag scheme. Its click goes
            // through the companion onLinkClick.
            val textView =
                inflater.inflate(
                    LayoutRes.optionActionLink,
                    buttonsLayout,
                    false
                ) as AppCompatTextView

            textView.tag = "cbx_contract_selection" + selectionTag

            textView.text = responseOptionActions.label
            textView.isEnabled = responseOptionActions.enable == true
            if (responseOptionActions.link != null) {
                textView.setOnClickListener {
                    onLinkClick(
                        responseOptionActions,
                        this,
                        it
                    )
                }
            }
            return textView
        }
        // Any other type gives null, and bind then adds no view for it.
        return null
    }


    /**
     * The messages shown to the user are read only from an ErableException. Any other throwable
     * leaves both null before the two-argument showError overload is called. Every failure also
     * sends a fixed "url_error" analytics event.
     */
    private fun showError(throwable: Throwable) {
        AppLogger.warning(TAG, "onError")
        var userMessage: String? = null
        var userSubMessage: String? = null
        if (throwable is ErableException) {
            userMessage = throwable.userMessage
            userSubMessage = throwable.userSubMessage
        }
        AnalyticsManager.sendSelectContent(
            "url_error",
            "activer_netflix",
            "oo_ficheoption",
            "offre_options",
            cid = contractId
        )

        showError(userMessage, userSubMessage)
    }

    /**
     * When the partner response has a null url, nothing is launched beyond the log line. Otherwise
     * the url is wrapped in a browser Link and opened with fixed "activer_netflix" tracking
     * values.
     */
    private fun handlePartnerLink(o2PartnerOptionLink: O2PartnerOptionLink) {
        AppLogger.verbose(TAG, "Response : $o2PartnerOptionLink")
        if (o2PartnerOptionLink.url != null) {
            LinkProvider(Link(browser = Browser(o2PartnerOptionLink.url))).launchWithAnalyticsDefaults(
                context,
                o2PartnerOptionLink.url,
                "activer_netflix",
                "offre_options",
                "oo_ficheoption",
                cid = contractId
            )
        }
    }

    companion object {
        private const val TAG = "ViewHolderDetailOption"
        private const val OPTION_CODE_PARENTAL_CONTROL = "CONTROLE_PARENTAL_MOBILE"

        /**
         * The holder supplies the context and contractId. The action label is passed along with
         * fixed analytics strings.
         */
        fun onLinkClick(
            responseOptionActions: O2ResponseOptionActions,
            holder: ViewHolderDetailOption,
            view: View
        ) {
            LinkProvider(responseOptionActions.link).launchWithAnalyticsDefaults(
                holder.context,
                "option_detail",
                responseOptionActions.label,
                "votre_option_en_detail",
                null,
                cid = holder.contractId
            )
        }

        /**
         * These relays let the observer callback reach the holder's private showError and
         * handlePartnerLink through an explicit holder reference.
         */
        private fun reportError(option: ViewHolderDetailOption, e: Throwable) {
            option.showError(e)
        }

        private fun reportPartnerLink(
            option: ViewHolderDetailOption,
            link: O2PartnerOptionLink
        ) {
            option.handlePartnerLink(link)
        }

        /**
         * A null or empty name adds nothing. Otherwise one bullet row is added with its text
         * colour taken from a theme attribute.
         */
        private fun inflateBullet(context: Context, bulletDetails: LinearLayout, name: String?) {
            if (!TextUtils.isEmpty(name)) {
                val item =
                    LayoutInflater.from(context).inflate(LayoutRes.optionBulletItem, bulletDetails, false)
                item.findViewById<TextView>(ViewIds.bulletText).text = name
                item.findViewById<TextView>(ViewIds.bulletText).setTextColor(
                    UiUtils.getColorFromAttr(
                        context,
                        AdvantageType.bulletTextColor
                    )
                )
                bulletDetails.addView(item)
            }
        }

        /**
         * Empty text is skipped here too. The visible text keeps the raw string, while
         * contentDescription gets the result of UiUtils.replaceEuroSymbols on the same string.
         */
        private fun inflateDescribedBullet(context: Context, bulletDetails: LinearLayout, name: String?) {
            if (!TextUtils.isEmpty(name)) {
                val item =
                    LayoutInflater.from(context).inflate(
                        LayoutRes.optionDescribedBulletItem,
                        bulletDetails,
                        false
                    )
                val descriptionView = item.findViewById<TextView>(ViewIds.bulletDescription)
                descriptionView.text = name
                descriptionView.contentDescription =
                    UiUtils.replaceEuroSymbols(context, name)
                bulletDetails.addView(item)
            }
        }
    }

    /**
     * The generated highlight comes first. Then come the seven messages in a fixed order:
     * discount, setup fees, activation, commitment, usage, renewal, cancellation. A message that
     * formats to empty adds no row, so an option whose messages give text only for discount and
     * renewal shows at most three bullets.
     */
    private fun fillOptionMessages(layout: LinearLayout, option: InstalledOption) {
        layout.removeAllViews()
        // Get highlight content generated from the option
        val formatter = OptionMessageFormatter
        inflateBullet(
            context,
            layout,
            formatter.buildHighlight(
                context, option
            )
        )
        option.optionMessages?.let {
            inflateDescribedBullet(
                context,
                layout,
                formatter.buildMessage(context, it.discount, false)
            )
            inflateDescribedBullet(
                context,
                layout,
                formatter.buildMessage(context, it.setupFees, false)
            )
            inflateDescribedBullet(
                context,
                layout,
                formatter.buildMessage(context, it.activation, false)
            )
            inflateDescribedBullet(
                context,
                layout,
                formatter.buildMessage(context, it.commitment, false)
            )
            inflateDescribedBullet(
                context,
                layout,
                formatter.buildMessage(context, it.usage, false)
            )
            inflateDescribedBullet(
                context,
                layout,
                formatter.buildMessage(context, it.renewal, false)
            )
            inflateDescribedBullet(
                context,
                layout,
                formatter.buildMessage(context, it.cancellation, false)
            )
        }
    }

    private fun fillCancellationInfo(messageView: Ob1MessageView, option: InstalledOption) {
        // The message is hidden for an option without a cancellation message, so a recycled
        // holder does not keep its previous state.
        if (option.cancellationInfoMessage != null) {
            messageView.visibility = View.VISIBLE
            // The title comes from the cancellation message's label whenever the message object is
            // present.
            messageView.setTitle(option.cancellationInfoMessage.label)
        } else {
            messageView.visibility = View.GONE
        }
    }

    /**
     * There are two passes over the products. All product rows are added first, and then every
     * action block is appended below the whole list.
     */
    private fun populateProducts(layout: LinearLayout, option: InstalledOption) {
        layout.removeAllViews()
        option.products?.apply {
            val inflater = LayoutInflater.from(context)
            this.forEach { product ->
                val productView = inflater.inflate(LayoutRes.optionProductItem, layout, false)
                val name = productView.findViewById<TextView>(ViewIds.productName)
                val status = productView.findViewById<Ob1CapsuleTextView>(ViewIds.productStatus)
                // When the product name is null, the partner name is shown instead.
                name.text = if (product.name != null) product.name else product.partnerName
                // Only active gives the SUCCESS capsule. Every other status, including
                // pendingActive, shows ERROR.
                status.setStatus(
                    if (product.status == O2ProductStatus.active) {
                        Ob1CapsuleTextView.CapsuleStatus.SUCCESS
                    } else {
                        Ob1CapsuleTextView.CapsuleStatus.ERROR
                    }
                )
                status.text = product.statusLabel
                layout.addView(productView)
            }

            this.forEach { product ->
                product.actions?.forEach {
                    // Actions are rendered only for products whose status is pendingActive.
                    // Actions of products in any other status are skipped.
                    if (product.status == O2ProductStatus.pendingActive) {
                        val actionView = inflater.inflate(LayoutRes.optionProductAction, layout, false)
                        // Both variants are hidden first and then exactly one is shown: the link
                        // view for type "lien", the button view for any other type.
                        actionView.findViewById<Ob1MessageView>(ViewIds.productActionLink).visibility =
                            View.GONE
                        actionView.findViewById<Ob1MessageView>(ViewIds.productActionButton).visibility =
                            View.GONE
                        val actionElem: Ob1MessageView
                        if (it.type == "lien") {
                            actionElem = actionView.findViewById(ViewIds.productActionLink)

                        } else {
                            actionElem = actionView.findViewById(ViewIds.productActionButton)

                        }
                        actionElem.visibility = View.VISIBLE
                        // One view-item analytics event with product_status "inactif" is sent for
                        // each action block rendered, on every bind.
                        val params = HashMap<String, String>()
                        params.put("product_status","inactif")
                        AnalyticsManager.sendViewItem(
                            "page_fiche",
                            "oo_ficheoption",
                            "offre_options",
                            params,
                            cid = contractId

                        )
                        // The title is hidden unless the label is non-null.
                        actionElem.tvTitle.visibility = View.GONE;
                        if (it.label != null) {
                            actionElem.tvTitle.visibility = View.VISIBLE;
                            actionElem.tvTitle.text = it.label
                        }
                        // Descriptions are joined with newlines. For example, ["Step one", "Step
                        // two"] gives "Step one\nStep two", and a missing or empty list hides the
                        // label view.
                        var descriptionText = ""
                        it.descriptions?.let {
                            it.forEach {
                                if (descriptionText.length > 0) {
                                    descriptionText += "\n"
                                }
                                descriptionText += it
                            }
                        }
                        if (descriptionText.isEmpty()) {
                            actionElem.tvLabel.visibility = View.GONE
                        } else {
                            actionElem.tvLabel.visibility = View.VISIBLE
                            actionElem.tvLabel.text = descriptionText
                        }

                        actionElem.setAction(it.linkLabel)
                        // The click does nothing when contractId is null. Otherwise a MainScope
                        // coroutine gets the offer manager and requests the partner link with
                        // "activation". A null optionCode or partnerName is sent as an empty
                        // string.
                        actionElem.btAction.setSafeOnClickListener {
                        contractId?.let {
                                if(product.status == O2ProductStatus.pendingActive){
                                    MainScope().launch {
                                        val offerManager =
                                            O2ManagerRegistry.getOfferManager(contractId)
                                        offerManager?.let {
                                            offerManager.getOptionPartner(
                                                optionCode ?: "",
                                                product.partnerName ?: "",
                                                "activation"
                                            )?.let {
                                                // context is cast to FragmentActivity to observe the
                                                // result, so a holder shown in any other context
                                                // throws here. Each click registers another
                                                // observer. Success opens the partner link, Failure
                                                // shows the error, and any other state is ignored.
                                                it.observe(
                                                    context as FragmentActivity,
                                                    Observer { result ->
                                                        if (result is LoadResult.Success) {
                                                            reportPartnerLink(
                                                                this@ViewHolderDetailOption,
                                                                result.data
                                                            )
                                                        } else if (result is LoadResult.Failure) {
                                                            reportError(
                                                                this@ViewHolderDetailOption,
                                                                result.exception
                                                            )
                                                        }
                                                    })
                                            }

                                        }
                                    }
                                }

                            }
                        }
                        // The action block is added only in the pendingActive case, one block for
                        // each action.
                        layout.addView(actionView)

                    }

                }
            }
        }
    }
}
