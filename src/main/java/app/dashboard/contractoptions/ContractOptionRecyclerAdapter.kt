/*
 * Turns a contracts object and its recommendations into a flat, mixed-type list that a
 * RecyclerView shows as a contracts-and-options dashboard. Setting either property refills the
 * list through rebuildData. getItemViewType maps each entry's class to a view-type constant, and
 * onCreateViewHolder inflates the matching layout and holder. In remove mode the list drops the
 * suggested section, separators, the handle-contracts card and the survey, and contracts use a
 * selectable card. Holders receive this adapter when created and only a position when bound.
 */
package app.dashboard.contractoptions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger
import app.core.resources.AbstractCoreSettings
import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.BaseFragment
import com.orange.care.dashboard.ui.contractoptions.recycler.data.DataHandleContracts
import com.orange.care.dashboard.ui.contractoptions.recycler.data.DataSuggestedContract
import com.orange.care.dashboard.ui.contractoptions.recycler.data.DataSuggestedContractHeader
import com.orange.care.dashboard.ui.contractoptions.recycler.holder.ViewHolderContractItem
import com.orange.care.dashboard.ui.contractoptions.recycler.holder.ViewHolderContractSelectItem
import com.orange.care.dashboard.ui.contractoptions.recycler.holder.ViewHolderHandleContractItem
import com.orange.care.dashboard.ui.contractoptions.recycler.holder.ViewHolderSuggestedItem
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.care.reco.model.DashboardReco
import viewholders.ContractOptionViewHolder
import viewholders.EmptyViewHolder
import viewholders.SubtitleViewHolder
import viewholders.SuggestedHeaderViewHolder
import viewholders.SurveyViewHolder
import app.dashboard.contractoptions.item.RemoveModeItem
import app.dashboard.contractoptions.item.SeparatorItem
import com.orange.orangeetmoi.R

/**
 * A null removeMode argument is stored as false by the field below.
 */
class ContractOptionRecyclerAdapter(
        private val fragment: BaseFragment,
        @get:JvmName("contextValue") val context: Context,
        pContracts: Contracts?,
        pContractsReco: List<DashboardReco>?,
        private val vimEligible: Boolean = false,
        private val recyclerView: RecyclerView,
        removeMode: Boolean? = false
) : RecyclerView.Adapter<ContractOptionViewHolder>() {
    /**
     * The setter calls rebuildData whenever the field is null or the new value differs, so setting
     * null twice rebuilds twice, while setting an equal non-null value does nothing.
     */
    var contracts: Contracts? = null
        set(value) {
            if (field == null || field != value) {
                field = value
                rebuildData()
            }
        }

    var contractsReco:List<DashboardReco>? = null
        set(value) {
            if (field == null || field != value) {
                field = value
                rebuildData()
            }
        }

    /**
     * Reset by each rebuild, then set once the first contract is given the advantage flag, so at
     * most one contract shows it.
     */
    var advantageShown = false
    /**
     * The JVM getter is renamed so it does not clash with the explicit getData() declared below.
     */
    @get:JvmName("dataList")
    val data = ArrayList<Any>()
    private val removeMode: Boolean = removeMode ?: false
    /**
     * Read from the session dashboard on each rebuild, and passed to contract holders when they
     * are created.
     */
    private var mixedUniverse = true
    /**
     * Starts at 1 on every rebuild, so contracts are numbered 1, 2, 3 in display order.
     */
    private var indexForCapping = 1;
    private var stringItems: ArrayList<String> = ArrayList()
    /**
     * Read only when a contract holder is created, so a change affects holders inflated
     * afterwards, not ones already on screen.
     */
    private var forceReload:Boolean = false

    /**
     * These property initializers run in declaration order, after data and the other fields above.
     * The setters call rebuildData, so moving this block above those fields would run it on
     * uninitialized state.
     */
    init {
        this.contracts = pContracts
        this.contractsReco = pContractsReco
    }

    /**
     * Build the Adapter List according to types
     */
    fun rebuildData() {
        // Reseting the adapter flags
        advantageShown = false

        // rebuildData only refills data; it sends no change notification to the RecyclerView.
        data.clear()
        indexForCapping = 1;
        stringItems = ArrayList()

        // Build the graphic adapter content
        if (!removeMode) {
            // SUGGESTED CONTRACTS
            // Suggested Contracts header, and list
            val suggestedContracts = contracts?.suggestedContracts
            if (suggestedContracts != null) {
                // Suggested Contracts Header
                if (!suggestedContracts.isEmpty()) {
                    // The header wording switches on count: two or more suggestions use the list
                    // title and subtitle, exactly one uses the singular pair, and an empty list
                    // gets no header.
                    if (suggestedContracts.size > 1) {
                        val title = context.resources.getString(R.string.contracts_list_suggested_contracts_list_title)
                        val subtitle = context.resources.getString(R.string.contracts_list_suggested_contracts_list_subtitle)
                        data.add(DataSuggestedContractHeader(title, subtitle))
                    } else {
                        val title = context.resources.getString(R.string.contracts_list_suggested_contract_title)
                        val subtitle = context.resources.getString(R.string.contracts_list_suggested_contract_subtitle)
                        data.add(DataSuggestedContractHeader(title, subtitle))
                    }
                }

                // Suggested Contracts List
                for (suggestedContract in suggestedContracts) {
                    // isLast compares the item's index with size minus one; with three suggestions
                    // only the third gets true.
                    val isLast = suggestedContracts!!.indexOf(suggestedContract) == suggestedContracts?.size!! - 1
                    data.add(DataSuggestedContract(suggestedContract, isLast))
                }
            }
        }

        // CONTRACTS
        val dashboard = SessionManager.getDashboardManager().dashboard

        // With no dashboard in the session the universe is treated as mixed.
        mixedUniverse = dashboard?.isMixedUniverse ?: true

        // When this is null the whole contracts section, including the handle-contracts card, is
        // left out.
        var displayableContracts = contracts?.displayableContracts

        if (displayableContracts != null) {
            if (removeMode) {
                // In remove mode, add the remove mode header
                data.add(RemoveModeItem())
            } else {
                // Contracts Header
                if (displayableContracts.size > 1) {
                    data.add(context.resources.getString(R.string.contracts_list_contracts_list_title))
                } else {
                    data.add(context.resources.getString(R.string.contracts_list_contract_title))
                }
            }

            // Contracts List
            for (contract in displayableContracts) {
                // Each contract is numbered and has its advantage flag reset on every rebuild, so
                // state from an earlier build does not carry over.
                contract.indexForCapping = indexForCapping
                indexForCapping++
                contract.showAdvantage = false

                // Only in non-release builds, and only the first family-eligible contract whose
                // status is neither CLOS nor RESILIE gets showAdvantage.
                if (!AbstractCoreSettings.isReleaseBuild
                        && contract.isFamilyEligible()
                        && !advantageShown
                        && (ContractItemStatus.CLOS != contract.status)
                        && (ContractItemStatus.RESILIE != contract.status)) {

                    contract.showAdvantage = true
                    advantageShown = true
                }

                data.add(contract)
                if (!removeMode) {
                    // Separator between each item of the contracts list
                    data.add(SeparatorItem())
                }
            }
            // Remove separator item on last contract item
            if (data.last() is SeparatorItem && data.size > 2) {
                // A header was always added above, so data is non-empty here. With one contract in
                // normal mode the list is title, contract, separator: size 3, so the trailing
                // separator is removed.
                data.remove(data.last())
            }

            // Handle contracts section
            if (!removeMode) {
                val vimEligible = vimEligible
                // The !! expects removableContracts to be non-null whenever displayableContracts
                // is.
                val hasRemovableContracts = contracts?.removableContracts?.size!! > 0
                val handleContractsVimCta = DataHandleContracts(vimEligible, hasRemovableContracts)
                data.add(handleContractsVimCta)
            }
        }

        // Survey
        if(!removeMode
                && AppRemoteConfig.INSTANCE.getBoolean("survey_carrefour_contrats_options_enabled") == true) {
            // The survey comes from a JSON remote-config string. Any exception while parsing or
            // filling it is logged, and the list is kept without a survey.
            try {
                val survey = Gson().fromJson(AppRemoteConfig.INSTANCE.getString("survey_carrefour_contrats_options"), Survey::class.java)
                survey?.analyticsItemName = "dashboard_contrats_options"
                survey?.analyticsItemCategory = "contrats_options"
                survey?.let {
                    // A survey without a link is not shown.
                    if(it.link != null) data.add(it)
                }
            } catch (e: Exception) {
                AppLogger.error("ContractOptionRecyclerAdapter", "Error while building survey", e)
            }
        }

        AppLogger.warning("ContractOptionRecyclerAdapter", "data.size() " + data.size)


    }

    /**
     * Get the correct Holder for view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractOptionViewHolder {
        // Each view type gets its own layout. Separators and the remove-mode header share
        // EmptyViewHolder but inflate different layouts.
        var viewHolder: ContractOptionViewHolder? = null

        when (viewType) {
            VIEW_TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_dashboard_contracts_options_header, parent, false)
                viewHolder = SubtitleViewHolder(this, view)
            }
            VIEW_TYPE_CONTRACT -> {
                // The same contract view type maps to a selectable card in remove mode and a full
                // card otherwise.
                if (removeMode) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_dashboard_contract_options_select_card, parent, false)
                    viewHolder = ViewHolderContractSelectItem(this, view, fragment)
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_dashboard_contract_options_card, parent, false)
                    // Vim eligibility, universe, recommendations and forceReload are copied into
                    // the holder at creation, not read again when it is bound.
                    viewHolder = ViewHolderContractItem(this,
                            fragment,
                            view,
                            contracts?.isVimEligible ?: false,
                            mixedUniverse,
                            contractsReco,
                            forceReload)
                }
            }
            VIEW_TYPE_HANDLE_CONTRACT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_dashboard_contract_options_cta_cards, parent, false)
                viewHolder = ViewHolderHandleContractItem(this, view, fragment)
            }
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_empty_view, parent, false)
                viewHolder = EmptyViewHolder(this, view)
            }
            VIEW_TYPE_SUGGESTED_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_suggested_contract_header, parent, false)
                viewHolder = SuggestedHeaderViewHolder(this, view)
            }
            VIEW_TYPE_SUGGESTED_CONTENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_suggested_contract, parent, false)
                viewHolder = ViewHolderSuggestedItem(this, view)
            }
            VIEW_TYPE_HEADER_REMOVE_MODE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_contracts_list_remove_mode_info, parent, false)
                viewHolder = EmptyViewHolder(this, view)
            }
            VIEW_TYPE_SURVEY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_contracts_options_survey, parent, false)
                viewHolder = SurveyViewHolder(this, view)
            }
        }


        // An entry whose class is not listed in getItemViewType gets VIEW_TYPE_UNDEFINED, which no
        // branch above handles, so the !! throws. data must only hold the listed classes.
        return viewHolder!!
    }

    /**
     * Bind datas to views according to there type
     */
    override fun onBindViewHolder(holder: ContractOptionViewHolder, position: Int) {
        // The holder gets only the position; it was given this adapter when it was created.
        holder.bind(position)
    }

    /**
     * Explicit accessor for Java callers, since the property getter is renamed to contextValue.
     */
    fun getContext(): Context = context

    /**
     * Get view type of target data object
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]

        // Titles are plain Strings in data, so any String entry is shown as a section title.
        return when (item) {
            is ContractItem -> VIEW_TYPE_CONTRACT
            is String -> VIEW_TYPE_TITLE
            is DataHandleContracts -> VIEW_TYPE_HANDLE_CONTRACT
            is RemoveModeItem -> VIEW_TYPE_HEADER_REMOVE_MODE
            is SeparatorItem -> VIEW_TYPE_EMPTY
            is DataSuggestedContractHeader -> VIEW_TYPE_SUGGESTED_HEADER
            is DataSuggestedContract -> VIEW_TYPE_SUGGESTED_CONTENT
            is Survey -> VIEW_TYPE_SURVEY
            else -> {
                VIEW_TYPE_UNDEFINED
            }
        }
    }

    /**
     * @return the adapter items
     */
    fun getData() = data

    fun getStringItems() = stringItems

    fun setForceReload(forceReload:Boolean) {
        this.forceReload = forceReload
    }

    override fun getItemCount(): Int = data.size

    /**
     * Ids come from the item's hashCode, so equal items share an id.
     */
    override fun getItemId(position: Int): Long = data[position].hashCode().toLong()

    companion object {
        // As use by recycler views convention, viewTypes are defined using constants
        const val VIEW_TYPE_UNDEFINED = 99
        // The values only need to be distinct from one another; the order is not used.
        const val VIEW_TYPE_HANDLE_CONTRACT = 4
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_CONTRACT = 2
        const val VIEW_TYPE_HEADER_REMOVE_MODE = 15
        // Separator drawn between contract items
        const val VIEW_TYPE_EMPTY = 10
        // Private, unlike the other constants, so only this class can refer to them.
        private const val VIEW_TYPE_SUGGESTED_HEADER = 11
        private const val VIEW_TYPE_SUGGESTED_CONTENT = 12
        const val VIEW_TYPE_SURVEY = 666
    }
}
