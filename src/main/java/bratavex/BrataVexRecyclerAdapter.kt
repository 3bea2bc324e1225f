/*
 * Turns one O2Offer into a flat, ordered list of mixed rows and shows it in a RecyclerView, with
 * one view type per row class. setOffer stores the offer and calls rebuildItems. rebuildItems
 * clears items and refills it in a fixed order: the offer, offer pushes, an options section,
 * option pushes, contract actions and an optional survey read from remote config. It then asks the
 * view to redraw. getItemViewType maps each row's class to a type code, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder passes only the position, because every
 * holder is built with this adapter.
 */
package bratavex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.Survey
import com.orange.care.o2.model.o2.ContractAction
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.model.o2.O2PartnerSubscriptions
import com.orange.care.o2.model.o2.ZonesPush
import com.orange.care.o2.ui.o2.discountrights.O2DiscountRightsVM
import com.orange.care.o2.ui.o2.synthesis.recycler.holder.ViewHolderOffer

import model.LinkHolder
import model.NoPushPlaceholder
import model.TitleBox
import model.TitleWrapper

import app.core.resources.LayoutIds
import app.core.resources.StringIds

import app.o2.offers.AddOptionViewHolder
import app.o2.offers.CommercialPushHolder
import app.o2.offers.ContractActionViewHolder
import app.o2.offers.EmptyViewHolder
import app.o2.offers.O2OfferViewHolder
import app.o2.offers.OptionItemViewHolder
import app.o2.offers.PartnerSubscriptionViewHolder
import app.o2.offers.SectionViewHolder
import app.o2.offers.SubtitleBarHolder
import app.o2.offers.SurveyHolder
import app.o2.offers.TextHolder

import app.binding.SettingsScreenBinding

import app.common3.AppLogger

/**
 * All holders extend O2OfferViewHolder; the view model and lifecycle owner go only to the offer
 * header holder.
 */
class BrataVexRecyclerAdapter(
    val context: Context,
    offerDetail: O2Offer,
    val contractId: String,
    val recyclerView: RecyclerView,
    private val mVm: O2DiscountRightsVM,
    private val lifecycleOwner: LifecycleOwner
) :
    RecyclerView.Adapter<O2OfferViewHolder>() {
    /**
     * Holds rows of unrelated classes, and a row's class alone decides its view type, so a new row
     * class needs a branch in both getItemViewType and onCreateViewHolder.
     */
    val items = mutableListOf<Any>()
    /**
     * Readable from outside, but changed only through setOffer.
     */
    var offer: O2Offer?
        private set

    /**
     * Clearing offer first makes the null check in setOffer pass, so the list is always built once
     * at construction.
     */
    init {
        this.offer = null
        setOffer(offerDetail)
    }

    /**
     * Picks the type by class, so a plain String row, such as the multi-option discount label,
     * gets V_TEXT.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is O2Offer -> V_OFFER
            is TitleWrapper -> V_SUBTITLE_WRAPPER
            is TitleBox -> V_TITLE_BOX
            is ContractAction -> V_CONTRACT_ACTION
            is String -> V_TEXT
            is InstalledOption -> V_OPTION
            is LinkHolder -> V_ADD_OPTION
            is NoPushPlaceholder -> V_SEPARATOR_BIG
            is O2PartnerSubscriptions -> V_PARTNER_SUBSCRIPTION
            is ZonesPush -> V_COMMERCIAL_PUSH
            is Survey -> V_SURVEY
            else -> V_UNKNOWN
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id is the row's hashCode widened to Long, so two rows with equal hashes report the same
     * id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Every layout is inflated with attachToRoot false, because the RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): O2OfferViewHolder = when (viewType) {
        V_SEPARATOR -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.separator,
                    parent, false)
            EmptyViewHolder(this, view)
        }
        V_SEPARATOR_BIG -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.separator_big,
                    parent, false)
            EmptyViewHolder(this, view)
        }
        V_OFFER -> {
            val view = SettingsScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHolderOffer(this, view, mVm, lifecycleOwner)
        }
        V_SUBTITLE_WRAPPER -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.titlebar_big, parent, false)
            // Stops the title bar from copying pressed or selected state from its parent.
            view.isDuplicateParentStateEnabled = false
            SubtitleBarHolder(this, view)
        }
        V_TITLE_BOX -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.title_contract, parent, false)
            view.isDuplicateParentStateEnabled = false
            SectionViewHolder(this, view)
        }
        V_CONTRACT_ACTION -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_contract_action, parent, false)
            ContractActionViewHolder(this, view)
        }
        V_TEXT -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_label, parent, false)
            TextHolder(this, view)
        }
        V_OPTION -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_option, parent, false)
            OptionItemViewHolder(this, view)
        }
        V_ADD_OPTION -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.option_actions, parent, false)
            AddOptionViewHolder(this, view)
        }
        V_SURVEY -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.survey_white, parent, false)
            SurveyHolder(this, view)
        }
        V_COMMERCIAL_PUSH -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.commercial_push, parent, false)
            CommercialPushHolder(this, view)
        }
        V_PARTNER_SUBSCRIPTION -> {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.partner_subscriptions, parent, false)
            PartnerSubscriptionViewHolder(this, view)
        }
        else -> null!!
    }

    /**
     * Only the position is passed, since the holder received this adapter when it was created.
     */
    override fun onBindViewHolder(holder: O2OfferViewHolder, position: Int) {
        holder.bind(position)
    }

    fun setOffer(offerDetail: O2Offer) {
        // Rebuilds only when the new offer is not equal to the stored one, so setting an equal
        // offer again changes nothing.
        if (this.offer == null || this.offer != offerDetail) {
            this.offer = offerDetail
            rebuildItems()
        }
    }

    /**
     * When offer is null, nothing is rebuilt and only the size log runs. Example: an offer with
     * two offer pushes, one option, an add link and one contract action gives offer, push, push,
     * options title, option, link, actions title, action.
     */
    fun rebuildItems() {
        offer?.let { O2Offer ->
            items.clear()
            // Called before the list is refilled, on every rebuild.
            ViewHolderOffer.collapse()
            items.add(O2Offer)

            // push for offres
            O2Offer?.let{
                // Offer-level pushes are flagged isOfferPush true and placed right after the offer
                // row; a null anywhere in the chain adds none.
                it.eligibilities?.zones?.commercial?.offer?.pushes?.forEach {
                    it.isOfferPush = true
                    items.add(it)
                }
            }

            // The options section appears only when the offer has options or partner
            // subscriptions.
            if (O2Offer.hasOption() || O2Offer.partnerSubscriptions != null) {
                // Adds the big separator only when the offer push list is null; an empty but
                // non-null list adds neither pushes nor separator.
                O2Offer.eligibilities?.zones?.commercial?.offer?.pushes ?.let{ } ?: items.add(NoPushPlaceholder())
                items.add(TitleWrapper(context.getString(StringIds.o2_subtitle_options)))
                // The label is added only when it is non-null and not blank.
                if (O2Offer.multiOptionsDiscountLabel?.isNullOrBlank() == false) {
                    items.add(O2Offer.multiOptionsDiscountLabel ?: "")
                }
                if (O2Offer.hasOption()) {
                    items.addAll(O2Offer.installedOptions ?: emptyList())
                }
                O2Offer.partnerSubscriptions?.let{
                    items.add(it)
                }
                // A link row is always added inside the section. An addOptionLink that resolves by
                // reference is kept. One that does not resolve is kept only if changeOfferTarget
                // is set, and is otherwise replaced by null. A missing addOptionLink also gives
                // null.
                items.add(LinkHolder(O2Offer.addOptionLink?.let{ addOptionLink ->
                    if(addOptionLink.getLinkFromReference() !=null){
                        addOptionLink
                    }else{
                        if(O2Offer.changeOfferTarget == null){
                            null
                        }else{
                            O2Offer.addOptionLink
                        }
                    }

                }))
            }

            // push for options
            O2Offer?.let{
                // Option pushes are flagged isOfferPush false and follow the options section, even
                // when that section was skipped.
                it.eligibilities?.zones?.commercial?.options?.pushes?.let{ pushes ->
                    pushes.forEach {
                        it.isOfferPush = false
                        items.add(it)
                    }
                }
            }

            // A non-null but empty list still adds the section title, with no action rows under
            // it.
            O2Offer.contractActions?.let { contractActions ->
                items.add(TitleBox(context.getString(StringIds.o2_subtitle_contract_actions)))
                // Every action except the last gets a separator; with three actions the flags are
                // true, true, false.
                contractActions.forEachIndexed{ index, action ->
                    action.isNeedSeparator = (index != contractActions.size-1)
                    items.add(action)
                }
            }

            // survey
            if (AppRemoteConfig.getBoolean("survey_offre_options_enabled")) {
                // Any failure while reading or parsing the remote JSON is logged and only the
                // survey is skipped; the rows already added stay.
                try {
                    val gson = Gson()
                    val survey = gson.fromJson(AppRemoteConfig.getString("survey_offre_options"), Survey::class.java)
                    // fromJson can return null, hence the safe calls here and below.
                    survey?.analyticsItemName = "offreoptions_accueil"
                    survey?.analyticsItemCategory = "offre_options"

                    // The survey is added only when it has a link.
                    if(survey?.link != null) {
                        items.add(survey)
                    }
                } catch (exception: Exception) {
                    AppLogger.error("BrataVexRecyclerAdapter", "Error while building survey", exception)
                }
            }
            // Full refresh, so every visible row is rebound; it is reached only when offer is
            // non-null.
            notifyDataSetChanged()
        }
        // Runs on every call, including when offer is null and items was left unchanged.
        AppLogger.warning("BrataVexRecyclerAdapter","data.size() " + items.size)
    }

    /**
     * Type codes returned by getItemViewType; onCreateViewHolder only needs each code to be
     * distinct.
     */
    companion object {
        private const val V_OFFER = 1
        private const val V_SUBTITLE_WRAPPER = 2
        private const val V_CONTRACT_ACTION = 3
        private const val V_TEXT = 4
        private const val V_OPTION = 5
        private const val V_ADD_OPTION = 6
        private const val V_TITLE_BOX = 7
        private const val V_SEPARATOR = 10
        private const val V_SEPARATOR_BIG = 11
        private const val V_UNKNOWN = 12
        private const val V_PARTNER_SUBSCRIPTION = 13
        private const val V_COMMERCIAL_PUSH = 14
        private const val V_SURVEY = 666
    }
}
