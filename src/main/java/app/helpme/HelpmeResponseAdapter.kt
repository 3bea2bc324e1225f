/*
 * Builds and binds the rows of a help screen's result list from a search response, and turns row
 * clicks into navigation, analytics and stat events. buildItems flattens either the session's
 * contract list or a response's rubrics into one list that mixes model objects with Int marker
 * constants, and getItemViewType maps each entry to a view type. onCreateViewHolder inflates a
 * layout for that type, and each holder reads its entry back from the shared items list by
 * position. Clicks either swap in a new HelpmeResponseFragment and observe the view model's
 * searchResults on that fragment's view lifecycle, open a phone or link target, or start the
 * messaging activity.
 */
package app.helpme

import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.AttrIds
import app.core.resources.ColorRes
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.bumptech.glide.Glide
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.MaterialBadgeTextView
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.helpme.model.response.HelpmeAnswerItem
import com.orange.care.helpme.model.response.HelpmeChatInProgressItem
import com.orange.care.helpme.model.response.HelpmeItem
import com.orange.care.helpme.model.response.HelpmeQuestionItem
import com.orange.care.helpme.model.response.HelpmeResponseType
import com.orange.care.helpme.model.response.HelpmeRubric
import com.orange.care.helpme.model.response.HelpmeSearchData
import com.orange.care.helpme.ui.HelpmeActivity
import com.orange.care.helpme.ui.HelpmeResponseFragment
import com.orange.care.helpme.ui.HelpmeVM
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.stat.business.StatManager
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus

/**
 * Adapter for the response list. It holds the hosting activity to reach its fragment manager and
 * resources, and the view model whose searchResults every navigation method observes.
 */
class HelpmeResponseAdapter(
    private val activity: HelpmeActivity,
    val viewModel: HelpmeVM
) : RecyclerView.Adapter<HelpmeResponseAdapter.BaseViewHolder>() {

    /**
     * Flat row source shared by every holder. Entries are Int markers (the TYPE_ constants),
     * TitleItem, ContractItem, ContractGroupItem, HelpmeRubric or HelpmeItem instances, and
     * getItemViewType relies on exactly these kinds.
     */
    private val items = ArrayList<Any>()
    /**
     * Read once when the adapter is built and passed to the stat calls. The analytics calls
     * instead read SessionManager.helpmeManager.helpmeContext again at click time.
     */
    private val helpmeContext = SessionManager.helpmeManager.helpmeContext

    /**
     * View type ids. Marker entries in items hold these same Int values, and getItemViewType
     * returns them unchanged, so any Int added to items must be one that onCreateViewHolder
     * handles.
     */
    companion object Companion {
        // Item types
        private const val TYPE_HEADER = 2
        private const val TYPE_SEPARATOR = 3
        private const val TYPE_RUBRIC_TITLE = 4
        private const val TYPE_ITEM = 5
        private const val TYPE_ANSWER_SEPARATOR = 6
        private const val TYPE_TITLE = 7
        private const val TYPE_CONTRACT = 8
        private const val TYPE_BOTTOM_SEPARATOR = 9
        private const val TYPE_PATIENCE = 10
        private const val TYPE_CHAT_IN_PROGRESS = 11
        private const val TYPE_APP_HEADER = 21
        private const val TYPE_OTHER_APP_HEADER = 22
        private const val TYPE_ITEM_WITH_IMAGE = 23
    }

    /**
     * Wraps a heading string so getItemViewType can tell it apart from the other row kinds.
     */
    private inner class TitleItem(val title: String?)

    /**
     * Marks the last contract of one brand group, placed just before the next brand's header, so
     * it binds without a bottom separator.
     */
    private inner class ContractGroupItem(
        var contract: ContractItem?
    )

    /**
     * Common holder whose bind reads items at the given position. A null view fails at once on the
     * !! when the holder is built.
     */
    abstract inner class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        abstract fun bind(position: Int)
    }

    private inner class HeaderViewHolder(v: View?) : BaseViewHolder(v) {
        override fun bind(position: Int) {}
    }

    private inner class SeparatorViewHolder(v: View?) : BaseViewHolder(v) {
        override fun bind(position: Int) {}
    }

    private inner class RubricViewHolder(v: View) : BaseViewHolder(v) {
        /**
         * The inflated rubric_title root is used directly as the TextView, so the cast throws if
         * that layout's root is anything else.
         */
        private val titleView: TextView = v as TextView

        override fun bind(position: Int) {
            val rubric = items[position] as HelpmeRubric
            titleView.text = rubric.title
        }
    }

    private inner class TitleViewHolder(v: View) : BaseViewHolder(v) {
        private val titleView: TextView = v as TextView

        override fun bind(position: Int) {
            val titleItem = items[position] as TitleItem
            titleView.text = titleItem.title
        }
    }

    /**
     * Binds a contract row from either a plain ContractItem or its group wrapper, and starts a
     * chat for that contract on click.
     */
    private inner class ContractViewHolder(v: View) : BaseViewHolder(v) {
        private val listItem: Ob1ListItem = v as Ob1ListItem

        override fun bind(position: Int) {
            var contract: ContractItem? = null
            val item = items[position]
            // A plain contract keeps its divider. A group wrapper hides it, because an other-brand
            // header row follows it directly.
            if (item is ContractItem) {
                contract = item
                listItem.showSeparator(true)
            } else if (item is ContractGroupItem) {
                contract = item.contract
                listItem.showSeparator(false)
            }
            // Any other entry type leaves the recycled row exactly as it was last bound.
            if (contract == null) return

            listItem.setStatus(Ob1ListItemStatus.NO_STATUS)
            listItem.ivDrawableLeft.setVisibility(View.GONE)
            listItem.showChevron(true)

            listItem.tvTitle.setText(contract.offerName)
            listItem.tvDescription.setVisibility(View.VISIBLE)
            // The description stays visible and shows the public number when one exists;
            // otherwise it is emptied.
            if (contract.telco != null && !TextUtils.isEmpty(contract.telco!!.publicNumber)) {
                listItem.tvDescription.setText(
                    UiUtils.formatPhoneNumber(contract.telco!!.publicNumber ?: "")
                )
            } else {
                listItem.tvDescription.setText("")
            }
            listItem.tvDescriptionSecondary.setVisibility(View.GONE)
            // Sends a select-content event labelled with the offer name, then opens a new response
            // page for this contract through startChat with no user input.
            itemView.setOnClickListener {
                AnalyticsManager.sendSelectContentWithHelpmeContext(
                    SessionManager.helpmeManager.helpmeContext,
                    "contrat",
                    contract.offerName!!,
                    findResponseFragment()!!.getTrackingPageName(),
                    "helpme",
                    contract.cid
                )

                startChat(contract.cid, null)
            }
        }
    }

    /**
     * Binds question and answer rows, for both the standard and the large image layout.
     * Type-specific behaviour is set in the visit overloads.
     */
    private inner class ItemViewHolder(v: View) : BaseViewHolder(v), HelpmeItem.HelpmeItemVisitor {
        private val iconView: ImageView = v.findViewById(ViewIds.iv_icon)
        private val titleView: TextView = v.findViewById(ViewIds.tv_title)
        private val subtitleView: TextView = v.findViewById(ViewIds.tv_subtitle)
        private val openingView: TextView = v.findViewById(ViewIds.tv_opening)
        private val scheduleView: TextView = v.findViewById(ViewIds.tv_schedule)
        private val badgeView: MaterialBadgeTextView = v.findViewById(ViewIds.iv_badge)
        private val separatorView: View = v.findViewById(ViewIds.common_list_item_v_separator)
        /**
         * Colours and focusability are captured from the freshly inflated layout so every rebind
         * can restore them after a row was greyed or made unfocusable.
         */
        private val defaultTitleColors = titleView.textColors
        private val defaultSubtitleColors = subtitleView.textColors
        private val defaultFocusable = v.isFocusable

        /**
         * Recycled holders keep whatever the previous row set. The steps below reset text, colours
         * and opening hours before accept lets the visit overloads apply this row's state.
         */
        override fun bind(position: Int) {
            val item = items[position] as HelpmeItem
            // Questions with an image URL load it with Glide into the icon. Every other item uses
            // its icon resource, and its separator is hidden when beforeSeparator was set by
            // buildItems.
            if (item is HelpmeQuestionItem && item.imageUrl != null) {
                Glide.with(findResponseFragment()!!.requireContext())
                    .load(item.imageUrl)
                    .into(iconView)
            } else {
                iconView.setImageResource(item.getIconResourceId(activity))
                separatorView.visibility = if (item.beforeSeparator) View.GONE else View.VISIBLE
            }
            titleView.text = item.label
            showSubtitle(item.subLabel)
            titleView.setTextColor(defaultTitleColors)
            subtitleView.setTextColor(defaultSubtitleColors)
            showOpeningHours(null, null)
            // Hands the item to its own accept method with this holder as the visitor, so the
            // matching visit overload wires the click and any extra rows.
            item.accept(this)
        }

        /**
         * A question click records analytics, where titleFor picks "precision" or "suggestions"
         * from the page name, and then pushes a new response page onto the back stack.
         */
        override fun visit(item: HelpmeQuestionItem) {
            itemView.setOnClickListener {
                AnalyticsManager.sendSelectContentWithHelpmeContext(
                    SessionManager.helpmeManager.helpmeContext,
                    titleFor(findResponseFragment()!!.getTrackingPageName()),
                    item.label!!, findResponseFragment()!!.getTrackingPageName(), "helpme")
                val fragment = HelpmeResponseFragment.newInstance()
                UiUtils.replaceFragmentWithBackStack(
                    activity,
                    fragment,
                    HelpmeResponseFragment::class.java.simpleName
                )
                // The page's view must exist before its lifecycle owner is observed below.
                activity.supportFragmentManager.executePendingTransactions()
                // code must be non-null here, or the !! throws after the new fragment is already
                // shown.
                viewModel.navigateFromItem(item.code!!)
                // The observer is bound to the new fragment's view lifecycle, so it stops when
                // that page's view is destroyed. Unlike startChat and searchWithInput, success
                // calls showResponseAndRefresh.
                viewModel.searchResults.observe(fragment.viewLifecycleOwner) { result ->
                    when (result) {
                        is LoadResult.Loading -> AppLogger.verbose("HelpmeResponseFragment", "loading response")
                        is LoadResult.Success -> fragment.showResponseAndRefresh(result.data)
                        is LoadResult.Failure -> fragment.handleError(result.exception)
                    }
                }
            }
        }

        override fun visit(item: HelpmeAnswerItem) {
            // Without a link the row is greyed and its click listener is cleared.
            if (item.link == null) {
                val textColor = findResponseFragment()!!.resources.getColor(ColorRes.disabled_text)
                titleView.setTextColor(textColor)
                subtitleView.setTextColor(textColor)
                itemView.setOnClickListener(null)
            } else {
                // A link with a phone entry opens the phone fragment for this answer. Any other
                // link kind is handled by bindLinkClick.
                if (item.link!!.phone != null) {
                    val listener = View.OnClickListener {
                        val rubricTitle = item.rubric?.title
                        var rubric = if (rubricTitle != null) {
                            if (rubricTitle.lowercase().contains("contact")) {
                                if (AbstractCoreSettings.isReleaseBuild()) "contacts" else "contacts_orange"
                            } else {
                                "solutions_en_ligne"
                            }
                        } else {
                            "solutions_en_ligne"
                        }
                        rubric = "$rubric." + item.idParcours
                        // Records an EXIT stat for the current contract, using the helpmeContext
                        // captured when the adapter was built and this answer's solution trace.
                        SessionManager.statManager.trackEventForCurrentContract(StatManager.Event.EXIT, HelpmeContext.buildParams(HelpmeContext.HelpmeType.AIGUILLEUR, helpmeContext, item.solutionTraceKenobi))
                        AnalyticsManager.sendSelectContentWithHelpmeContext(
                            SessionManager.helpmeManager.helpmeContext,
                            rubric,
                            item.solutionTraceKenobi!!,
                            findResponseFragment()!!.getTrackingPageName(),
                            "helpme",
                            item.cid
                            )
                        val phoneFragment = HelpmePhoneFragment.newInstance(item)
                        UiUtils.replaceFragmentWithBackStack(
                            activity,
                            phoneFragment,
                            HelpmePhoneFragment::class.java.simpleName
                        )
                    }
                    // Wrapped in DebouncedClickListener so that rapid taps do not push the phone
                    // fragment more than once.
                    itemView.setOnClickListener(DebouncedClickListener(listener))
                } else {
                    bindLinkClick(item)
                }
                // Opening hours are only passed on when both values exist. showOpeningHours then
                // decides whether they are displayed.
                if (item.opening != null && item.schedule != null) {
                    showOpeningHours(item.opening, item.schedule)
                }
            }
        }

        private fun showSubtitle(subtitle: String?) {
            if (TextUtils.isEmpty(subtitle)) {
                subtitleView.visibility = View.GONE
            } else {
                subtitleView.text = subtitle
                subtitleView.visibility = View.VISIBLE
            }
        }

        /**
         * Shows the opening and schedule rows only when opening is exactly "fermé". In that case
         * it also drops the click listener and makes the row neither clickable nor focusable. Any
         * other value hides both rows and restores the original focusability.
         */
        fun showOpeningHours(opening: String?, schedule: String?) {
            if (!TextUtils.isEmpty(opening) && "fermé" == opening) {
                openingView.text = opening
                openingView.visibility = View.VISIBLE
                scheduleView.text = schedule
                scheduleView.visibility = View.VISIBLE
                itemView.setOnClickListener(null)
                itemView.isClickable = false
                itemView.isFocusable = false
            } else {
                openingView.visibility = View.GONE
                scheduleView.visibility = View.GONE
                itemView.isFocusable = defaultFocusable
            }
        }

        /**
         * Wires a debounced click for a non-phone link: optional stat and analytics events first,
         * then the link is launched.
         */
        private fun bindLinkClick(item: HelpmeAnswerItem) {
            val link = item.link!!
            if (link.webview != null) {
                // Fills in a default webview title on the link object itself before the click
                // listener captures it.
                if (TextUtils.isEmpty(link.webview!!.title)) {
                    link.setTitle(activity.resources.getString(StringIds.webview_default_title))
                }
            }
            val solutionTraceKenobi = item.solutionTraceKenobi
            val listener = View.OnClickListener {
                // Any in-app target containing "messaging" also records an ACCESS stat of the
                // MESSAGING kind, on top of the events below.
                if (link.inApp != null && link.inApp!!.contains("messaging")) {
                    SessionManager.statManager.trackEventForCurrentContract(
                        StatManager.Event.ACCESS,
                        HelpmeContext.buildParams(
                            HelpmeContext.HelpmeType.MESSAGING,
                            SessionManager.helpmeManager.helpmeContext,
                            null
                        )
                    )
                }
                // The past-discussions target sends fixed analytics with page name "hm_hp" and
                // records no EXIT stat. Every other link takes the else branch.
                if (item.link != null && item.link!!.inApp != null && item.link!!.inApp == "/messagingHistory")
                    AnalyticsManager.sendSelectContentWithHelpmeContext(
                        SessionManager.helpmeManager.helpmeContext,
                        "discussions_passees",
                        "Discussions passées",
                        "hm_hp",
                        "helpme",
                        item.cid)
                else {
                    // Same category rule as the phone branch, e.g. a non-contact rubric with
                    // idParcours 7 gives "solutions_en_ligne.7". The solution trace must be
                    // non-null for the !! below.
                    var rubric = if (item.rubric != null && item.rubric!!.title != null)
                        if (item.rubric!!.title!!.lowercase().contains("contact")) {
                            "contacts" + (if (!AbstractCoreSettings.isReleaseBuild()) "_orange" else "")
                        } else {
                            "solutions_en_ligne"
                        } else "solutions_en_ligne"
                    rubric = "$rubric." + item.idParcours
                    AnalyticsManager.sendSelectContentWithHelpmeContext(
                        SessionManager.helpmeManager.helpmeContext,
                        rubric,
                        solutionTraceKenobi!!,
                        findResponseFragment()!!.getTrackingPageName(),
                        "helpme",
                        item.cid
                    )
                    SessionManager.statManager.trackEventForCurrentContract(
                        StatManager.Event.EXIT,
                        HelpmeContext.buildParams(
                            HelpmeContext.HelpmeType.AIGUILLEUR,
                            helpmeContext,
                            solutionTraceKenobi
                        )
                    )
                }

                // Runs for every link kind once the events above are sent, passing the answer's
                // cid along.
                LinkProvider(link).launchWithAnalyticsDefaults(
                    activity, cid = item.cid
                )
            }
            itemView.setOnClickListener(DebouncedClickListener(listener))
        }
    }

    private inner class PatienceViewHolder(v: View?) : BaseViewHolder(v) {
        override fun bind(position: Int) {}
    }

    /**
     * Header row placed before the second brand's contracts. Release builds show the secondary
     * logo and label, other builds the primary ones.
     */
    private inner class OtherAppHeaderViewHolder(v: View) : BaseViewHolder(v) {
        private val iconView: ImageView = v.findViewById(ViewIds.other_app_header_iv_logo)
        private val labelView: TextView = v.findViewById(ViewIds.other_app_header_tv_label)

        override fun bind(position: Int) {
            // This is the reverse of AppImageViewHolder, so the two header rows always show
            // different brands.
            if (AbstractCoreSettings.isReleaseBuild()) {
                iconView.setImageResource(
                    UiUtils.getResourceIdFromAttr(findResponseFragment()!!.requireContext(), AttrIds.brand_logo_secondary)
                )
                labelView.setText(StringIds.secondary_brand_label)
            } else {
                iconView.setImageResource(
                    UiUtils.getResourceIdFromAttr(findResponseFragment()!!.requireContext(), AttrIds.brand_logo_primary)
                )
                labelView.setText(StringIds.primary_brand_label)
            }
        }
    }

    /**
     * Top logo row for a mixed-brand contract list, showing the primary logo in release builds and
     * the secondary one otherwise.
     */
    private inner class AppImageViewHolder(v: View) : BaseViewHolder(v) {
        private val iconView: ImageView = v as ImageView

        override fun bind(position: Int) {
            if (AbstractCoreSettings.isReleaseBuild()) {
                iconView.setImageResource(UiUtils.getResourceIdFromAttr(
                    findResponseFragment()!!.requireContext(),
                    AttrIds.brand_logo_primary
                ))
            } else {
                iconView.setImageResource(UiUtils.getResourceIdFromAttr(
                    findResponseFragment()!!.requireContext(),
                    AttrIds.brand_logo_secondary
                ))
            }
        }
    }

    /**
     * Binds the messaging row inserted by addChatInProgress. It uses the standard item layout with
     * the badge shown.
     */
    private inner class ChatInProgressViewHolder(v: View) : BaseViewHolder(v),
        HelpmeItem.HelpmeItemVisitor {
        private val iconView: ImageView = v.findViewById(ViewIds.iv_icon)
        private val titleView: TextView = v.findViewById(ViewIds.tv_title)
        private val openingView: TextView = v.findViewById(ViewIds.tv_opening)
        private val badgeView: MaterialBadgeTextView = v.findViewById(ViewIds.iv_badge)

        override fun bind(position: Int) {
            val item: HelpmeChatInProgressItem = items[position] as HelpmeChatInProgressItem
            iconView.setImageResource(item.getIconResourceId(activity))
            titleView.text = item.label
            item.accept(this)
            // The badge is made visible for every chat row and gets badgeCount, even when that
            // count is zero.
            badgeView.visibility = View.VISIBLE
            badgeView.showBadge(item.badgeCount, true)
        }

        override fun visit(item: HelpmeQuestionItem) {
            // do nothing here, see the other visit(HelpmeAnswerItem) method
        }

        /**
         * The item is cast back to the chat type to read badgeCount. The cast throws if another
         * answer kind reaches this holder.
         */
        override fun visit(item: HelpmeAnswerItem) {
            item as HelpmeChatInProgressItem
            val listener = View.OnClickListener {
                // A positive badge count sends a fixed "advisor replied" label. Otherwise the
                // label is the opening text, which must be non-null for the !!.
                if (item.badgeCount > 0) {
                    AnalyticsManager.sendSelectContentWithHelpmeContext(
                        SessionManager.helpmeManager.helpmeContext,
                        "discussion_en_cours",
                        "Un conseiller vous a répondu",
                        findResponseFragment()!!.getTrackingPageName(),
                        "helpme"
                    )
                } else {
                    AnalyticsManager.sendSelectContentWithHelpmeContext(
                        SessionManager.helpmeManager.helpmeContext,
                        "discussion_en_cours",
                        item.opening!!,
                        findResponseFragment()!!.getTrackingPageName(),
                        "helpme"
                    )
                }
                SessionManager.statManager.trackEventForCurrentContract(
                    StatManager.Event.EXIT,
                    HelpmeContext.buildParams(
                        HelpmeContext.HelpmeType.AIGUILLEUR,
                        helpmeContext,
                        "activeConversation"
                    )
                )
                // Opens the messaging history for the conversation id currently stored in the
                // messaging manager, which startChat may have set earlier.
                activity.startActivity(
                    MessagingActivity.buildHistoryIntent(
                        activity,
                        SessionManager.messagingManager.conversationId,
                        false
                    )
                )
            }
            itemView.setOnClickListener(DebouncedClickListener(listener))
            openingView.text = item.opening
            openingView.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the whole list from a search response and refreshes it. Returns the
     * pending-messaging answer removed from the list, paired with an insertion index for
     * addChatInProgress, or null when there is none. A null response leaves only the trailing
     * marker.
     */
    fun buildItems(searchData: HelpmeSearchData?): Pair<Int, HelpmeAnswerItem>? {
        var chatFound: Pair<Int, HelpmeAnswerItem>? = null
        // Clearing first means each call replaces all rows. Nothing from a previous response is
        // kept.
        items.clear()
        if (searchData != null) {
            // A contract-list response shows a title row, falling back to a string resource when
            // the response title is empty, followed by the session's contracts.
            if (searchData.type == HelpmeResponseType.CONTRACTLIST) {
                val title = if (TextUtils.isEmpty(
                        searchData.title
                )
                ) activity.resources.getString(StringIds.contract_list_title) else searchData.title
                items.add(TitleItem(title))
                // show contracts
                var contracts: ArrayList<ContractItem>? = null
                // The contracts are copied into a new list, so changes to the manager's list after
                // this point do not reach these rows.
                if (SessionManager.contractsManager.contracts != null) {
                    // getContractItems()!! throws if a portfolio exists but the list is null.
                    contracts = ArrayList(SessionManager.contractsManager.getContractItems()!!)
                }
                if (contracts != null && contracts.size > 0) {
                    // Example with brands A, A, B: title, TYPE_APP_HEADER, c1, then c2. When c3
                    // arrives with brand B, c2 is swapped for ContractGroupItem(c2), and
                    // TYPE_OTHER_APP_HEADER and c3 follow.
                    if (SessionManager.contractsManager.hasOrangeAndSoshBrands()) {
                        items.add(TYPE_APP_HEADER)
                        var lastBrand: PortfolioItemBrand? = contracts[0].brand
                        for (contract in contracts) {
                            // The first contract always matches lastBrand, so the last entry is a
                            // ContractItem whenever a brand change is found.
                            if (lastBrand != contract.brand) {
                                val lastContract = items[items.size - 1] as ContractItem
                                val contractGroupItem = ContractGroupItem(lastContract)
                                items[items.size - 1] = contractGroupItem
                                items.add(TYPE_OTHER_APP_HEADER)
                                lastBrand = contract.brand
                            }
                            items.add(contract)
                        }
                    } else {
                        // With a single brand there are no header rows, and every contract keeps
                        // its separator.
                        items.addAll(contracts)
                    }
                }
            } else {
                // Only ANSWER responses start with the header row. Other non-contract types begin
                // directly with their rubrics.
                if (searchData.type == HelpmeResponseType.ANSWER) {
                    items.add(TYPE_HEADER)
                }
                if (searchData.rubrics != null) {
                    val rubricsIterator = searchData.rubrics!!.listIterator()
                    while (rubricsIterator.hasNext()) {
                        val rubric = rubricsIterator.next()
                        // A separator goes between rubrics, never before the first one. For
                        // rubrics R0 [a, b] and R1 [c], the rows are R0, a, b, separator, R1, c.
                        if (rubricsIterator.previousIndex() != 0) {
                            items.add(TYPE_SEPARATOR)
                        }
                        // A rubric without a title adds no heading row, but its items are still
                        // listed.
                        if (!TextUtils.isEmpty(rubric.title)) {
                            items.add(rubric)
                        }
                        val itemsIterator = rubric.items!!.listIterator()
                        while (itemsIterator.hasNext()) {
                            val item = itemsIterator.next()
                            AppLogger.warning(
                                "ResponseRecyclerAdapter",
                                "addItem: $item"
                            )
                            items.add(item)
                            // Marks the last item of a rubric that has another rubric after it, b
                            // in the example above, so its own divider is hidden next to the
                            // separator row.
                            if (itemsIterator.nextIndex() == rubric.items!!.size && rubricsIterator.hasNext()) {
                                item.beforeSeparator = true
                            }
                            if (item is HelpmeAnswerItem) {
                                item.idParcours = searchData.idParcours
                                item.rubric = rubric
                                // A pending-messaging answer is taken out of the list again and
                                // reported to the caller. The index is this rubric's position plus
                                // one, and if several are found the last one wins.
                                if ("messaging_pending" == item.id) {
                                    items.remove(item)
                                    chatFound = Pair(
                                        rubricsIterator.previousIndex() + 1,
                                        item
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every list ends with this marker, which binds to the empty item layout.
        items.add(TYPE_ANSWER_SEPARATOR)
        // Full refresh, since the whole row set is replaced.
        notifyDataSetChanged()
        return chatFound
    }

    /**
     * Inflates one layout per view type. Both item types share ItemViewHolder and both separator
     * kinds share SeparatorViewHolder. A type not matched here leaves vh unset, and reading it
     * then throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        lateinit var vh: BaseViewHolder
        var v: View
        when (viewType) {
            TYPE_SEPARATOR -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_separator, parent, false)
                vh = SeparatorViewHolder(v)
            }
            TYPE_RUBRIC_TITLE -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.rubric_title, parent, false)
                vh = RubricViewHolder(v)
            }
            TYPE_HEADER -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.answer_header, parent, false)
                // The header does not take on the pressed or focused state of its parent list.
                v.setDuplicateParentStateEnabled(false)
                vh = HeaderViewHolder(v)
            }
            TYPE_TITLE -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.rubric_title, parent, false)
                vh = TitleViewHolder(v)
            }
            TYPE_APP_HEADER -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.app_image, parent, false)
                vh = AppImageViewHolder(v)
            }
            TYPE_OTHER_APP_HEADER -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.other_app_header, parent, false)
                vh = OtherAppHeaderViewHolder(v)
            }
            TYPE_CONTRACT -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.list_item_standard, parent, false)
                vh = ContractViewHolder(v)
            }
            TYPE_PATIENCE -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_patience, parent, false)
                vh = PatienceViewHolder(v)
            }
            TYPE_CHAT_IN_PROGRESS -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.helpme_item, parent, false)
                vh = ChatInProgressViewHolder(v)
            }
            TYPE_ITEM -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.helpme_item, parent, false)
                vh = ItemViewHolder(v)
            }
            TYPE_ITEM_WITH_IMAGE -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.helpme_item_large, parent, false)
                vh = ItemViewHolder(v)
            }
            // The bottom and answer separators both use the empty layout.
            TYPE_BOTTOM_SEPARATOR, TYPE_ANSWER_SEPARATOR -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_empty, parent, false)
                vh = SeparatorViewHolder(v)
            }
        }
        // vh is lateinit, so this throws UninitializedPropertyAccessException for an unmatched
        // type.
        return vh
    }

    /**
     * Derives the view type from the class of each entry. The order matters: the chat-in-progress
     * check runs before the generic HelpmeItem check, so chat rows get their own holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Marker entries already hold their type id.
        return if (item is Int) {
            item
        } else if (item is HelpmeRubric) {
            TYPE_RUBRIC_TITLE
        } else if (item is HelpmeChatInProgressItem) {
            TYPE_CHAT_IN_PROGRESS
        } else if (item is HelpmeItem) {
            // Only questions with an image URL use the large layout.
            if ((item is HelpmeQuestionItem) && item.imageUrl != null)
                TYPE_ITEM_WITH_IMAGE
            else
                TYPE_ITEM
        } else if (item is TitleItem) {
            TYPE_TITLE
        } else if (item is ContractItem || item is ContractGroupItem) {
            TYPE_CONTRACT
        } else {
            // Every other kind of entry falls back to the empty bottom separator.
            TYPE_BOTTOM_SEPARATOR
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Maps the page name to an analytics category. "hm_precision" gives "precision", and any other
     * name gives "suggestions".
     */
    private fun titleFor(trackingPath: String): String {
        return if ("hm_precision" == trackingPath) "precision" else "suggestions"
    }

    /**
     * Inserts a messaging row built from the given values at indexHeader, usually the index
     * returned by buildItems. An index past the list size makes ArrayList.add throw.
     */
    fun addChatInProgress(
        indexHeader: Int,
        label: String?,
        opening: String?,
        badgeCount: Int
    ) {
        // -1 means there is no chat to show, and the list is left untouched.
        if (indexHeader == -1) {
            return
        }
        val chatItem = HelpmeChatInProgressItem()
        chatItem.iconId = "ico_messaging"
        chatItem.label = label
        chatItem.opening = opening
        chatItem.schedule = ""
        chatItem.badgeCount = badgeCount
        // Insertion shifts every later row down by one before the full refresh.
        items.add(indexHeader, chatItem)
        notifyDataSetChanged()
    }

    /**
     * Looks up the fragment in the activity's container. Returns null when the container is empty
     * and throws ClassCastException when it holds another fragment type. Callers here apply !! to
     * the result.
     */
    private fun findResponseFragment(): HelpmeResponseFragment? {
        return activity.supportFragmentManager
            .findFragmentById(ViewIds.fragment_container) as HelpmeResponseFragment?
    }

    /**
     * Opens a new response page for a contract. Used by contract rows, and also callable from
     * outside with user input.
     */
    fun startChat(cid: String?, userInput: String?) {
        // Stores cid as the messaging conversation id before any navigation, so the chat row's
        // history intent later reads it.
        SessionManager.messagingManager.conversationId = cid
        val fragment = HelpmeResponseFragment.newInstance()
        UiUtils.replaceFragmentWithBackStack(
            activity,
            fragment,
            HelpmeResponseFragment::class.java.simpleName
        )
        // Runs the fragment transaction now, because viewLifecycleOwner throws while the new
        // fragment's view has not been created.
        activity.supportFragmentManager.executePendingTransactions()
        // cid must be non-null here, and the request starts before the observer below is attached.
        viewModel.navigateFromContract(cid!!, userInput)
        // Results go to the fragment created above and are dropped once its view is destroyed.
        viewModel.searchResults.observe(fragment.viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Loading -> AppLogger.verbose("HelpmeResponseFragment", "loading response")
                is LoadResult.Success -> fragment.showResponse(result.data)
                is LoadResult.Failure -> fragment.handleError(result.exception)
            }
        }
    }

    /**
     * Pushes a new response page and runs a free-text search on it. It uses the same swap, execute
     * and observe order as startChat.
     */
    fun searchWithInput(userInput: String) {
        val fragment = HelpmeResponseFragment.newInstance()
        UiUtils.replaceFragmentWithBackStack(
            activity,
            fragment,
            HelpmeResponseFragment::class.java.simpleName
        )
        activity.supportFragmentManager.executePendingTransactions()
        // The search starts only after the new fragment's view exists, so the observer can attach
        // to that view's lifecycle.
        viewModel.doSearch(userInput)
        viewModel.searchResults.observe(fragment.viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Loading -> AppLogger.verbose("HelpmeResponseFragment", "loading response")
                is LoadResult.Success -> fragment.showResponse(result.data)
                is LoadResult.Failure -> fragment.handleError(result.exception)
            }
        }
    }
}
