/*
 * Turns a Dashboard model into a flat list of rows of many classes and serves them to a
 * RecyclerView. setDashboard stores each accepted model as a Gson snapshot. refreshData decodes
 * that snapshot, then either picks one fixed screen (visitor, forbidden, a special contract state,
 * loading or error) or calls parseDashboard or parseLegacyDashboard, which fill data with pushes,
 * contract cards, device sections, options, separators and an optional survey. The remote config
 * flag AB_Test_OldVisionDashboard is read again on every call and decides which parser runs, which
 * number each row class gets in getItemViewType and which holder table onCreateViewHolder uses, so
 * these three must stay in step. A status delivered to handleResult is cached and triggers a full
 * rebuild, and the parsers may in turn ask reloadUIData to start a new status request.
 */
package dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.model.Survey
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.ui.StatusCallback
import com.orange.care.core.ui.StatusContract
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.dashboard.model.DashboardContractInfos
import com.orange.care.dashboard.model.DashboardDevice
import com.orange.care.dashboard.model.DashboardForbidden
import com.orange.care.dashboard.model.DashboardHelp
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.model.DashboardItemAlert
import com.orange.care.dashboard.model.DashboardItemBigPush
import com.orange.care.dashboard.model.DashboardItemContract
import com.orange.care.dashboard.model.DashboardItemContractEquipment
import com.orange.care.dashboard.model.DashboardItemHelping
import com.orange.care.dashboard.model.DashboardItemWarning
import com.orange.care.dashboard.model.DashboardOption
import com.orange.care.dashboard.model.DashboardPush
import com.orange.care.dashboard.model.DashboardPushType
import com.orange.care.dashboard.model.DashboardSection
import com.orange.care.dashboard.ui.recycler.data.DashboardAddContract
import com.orange.care.dashboard.ui.recycler.data.DashboardCalypso
import com.orange.care.dashboard.ui.recycler.data.DashboardCartouche
import com.orange.care.dashboard.ui.recycler.data.DashboardClosedOrTerminated
import com.orange.care.dashboard.ui.recycler.data.DashboardDeviceConso
import com.orange.care.dashboard.ui.recycler.data.DashboardDeviceHeaderStatus
import com.orange.care.dashboard.ui.recycler.data.DashboardError
import com.orange.care.dashboard.ui.recycler.data.DashboardHeader
import com.orange.care.dashboard.ui.recycler.data.DashboardItemHeader
import com.orange.care.dashboard.ui.recycler.data.DashboardKoZenlania
import com.orange.care.dashboard.ui.recycler.data.DashboardLoading
import com.orange.care.dashboard.ui.recycler.data.DashboardMaisonProtegee
import com.orange.care.dashboard.ui.recycler.data.DashboardMaisonProtegeeV2
import com.orange.care.dashboard.ui.recycler.data.DashboardMultiSim
import com.orange.care.dashboard.ui.recycler.data.DashboardNoContract
import com.orange.care.dashboard.ui.recycler.data.DashboardOrangeOnly
import com.orange.care.dashboard.ui.recycler.data.DashboardSharedServices
import com.orange.care.dashboard.ui.recycler.data.DashboardSuggestedContract
import com.orange.care.dashboard.ui.recycler.data.DashboardTopView
import com.orange.care.dashboard.ui.recycler.data.DashboardVisitor
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderAddContract
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderCalypso
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderClosedOrTerminated
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderCommercialPush
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderDashboardCartouche
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderDashboardContractOption
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderDashboardDeviceConso
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderDashboardDeviceHeaderStatus
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderDashboardDeviceHelp
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderDashboardDeviceMultisim
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderForbidden
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemAlert
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemContract
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemFmo
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemHelping
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemInfo
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemKoZenlania
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemOfferBillDefault
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemOldMegapush
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemRelational
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemWarning
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderItemWhoUsesIt
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderMaisonProtegee
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderMaisonProtegeeV2
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderNewClosedOrTerminated
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderNoContract
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderOrange
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushAlert
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushDefault
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushInfo
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushMegapush
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushRedirect
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushRelational
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushWarn
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderPushWhoUsesIt
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderSharedServices
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderSuggestedContract
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderSurvey
import com.orange.care.dashboard.ui.recycler.holder.ViewHolderVisitor
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum
import com.orange.care.portfolio.model.PortfolioItemBrand

import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.dashboard.holder.BigPushViewHolder
import app.dashboard.holder.ContractHeaderViewHolder
import app.dashboard.holder.DashboardViewHolder
import app.dashboard.holder.DefaultItemViewHolder
import app.dashboard.holder.DividerViewHolder
import app.dashboard.holder.EmptyViewHolder
import app.dashboard.holder.FamilyAdvantagesViewHolder
import app.dashboard.holder.FeedbackViewHolder
import app.dashboard.holder.FooterViewHolder
import app.dashboard.holder.HeaderViewHolder
import app.dashboard.holder.InfoRowViewHolder
import app.dashboard.holder.SectionViewHolder
import app.dashboard.holder.SpaceViewHolder
import app.dashboard.holder.ContractInfosViewHolder
import app.dashboard.holder.WarnViewHolder
import app.dashboard.model.BigSeparator
import app.dashboard.model.DashboardDeviceSection
import app.dashboard.model.ThinSeparator
import app.managers2.HomelanManagerRegistry
import dashboard.binding.ContractDetailsBinding
import dashboard.binding.OfferDetailsBinding
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import java.net.HttpURLConnection

/**
 * Every holder is built with this adapter as its first argument, and bind receives only a
 * position. The fragment must already have a context when the adapter is constructed, because
 * context is read with requireContext while the properties are initialised.
 */
class DashboardRecyclerAdapter(val fragment: Fragment, val reloadUIData: StatusContract?, dashboard: Dashboard, val recyclerView: RecyclerView) :
    RecyclerView.Adapter<DashboardViewHolder>(), StatusCallback {

    /**
     * Rows in display order. Entries belong to unrelated classes, and the runtime class of each
     * entry, plus flags such as mirror, picks its view type. Only refreshData clears the list. The
     * parse methods append rows, insert at index 0 and trim trailing separators.
     */
    val data: ArrayList<Any> = ArrayList()
    /**
     * Model being shown. refreshData replaces it with a fresh copy decoded from dashboardJson, so
     * the parsers can mutate it (added flags, equipment lists, item order) and none of those
     * changes survive into the next rebuild.
     */
    private var currentDashboard: Dashboard? = null
    /**
     * Gson snapshot of the last dashboard that setDashboard accepted. It is both the baseline for
     * change detection and the source that every refreshData decodes. It stays null until the
     * first dashboard is accepted.
     */
    private var dashboardJson: String? = null
    private var gson: Gson = Gson()
    /**
     * Last status delivered through handleResult. While it is non-null, both parsers use it for
     * every contract instead of asking HomelanManagerRegistry. A 404 answer stores a status with
     * koInternet false and error true.
     */
    private var servicesStatus: ServicesStatus? = null
    /**
     * Captured once from the fragment. requireContext throws if the fragment has no context at
     * that moment.
     */
    var context: Context = fragment.requireContext()
        private set

    /**
     * This block runs after the property initialisers above because it comes after them in the
     * class body. That order is why gson, data and context are ready when setDashboard decodes and
     * builds the first rows. Moving the block above those declarations would leave them unset
     * during the first build.
     */
    init {
        setDashboard(dashboard)
    }

    /**
     * Returns -1 when no equipment has the usage type, and callers use -1 to choose between
     * inserting at 0 and replacing in place. Otherwise it takes the last match, and indexOf then
     * returns the first element equal to that match. If two entries are equal, the earlier index
     * is returned.
     */
    fun findEquipmentIndex(equipments: ArrayList<DashboardItemContractEquipment>, usageType: String): Int {
        val modemEquipement = equipments.findLast { it.usageType == usageType }
        return equipments.indexOf(modemEquipement)
    }

    /**
     * Picks at most one failing service to show as a tile, in a fixed priority. koInternet wins
     * first. After that, and only while internet is neither UNAVAILABLE nor UNKNOWN, tv, voip and
     * wifi are checked in that order. Example: koInternet false, internet in another state, tv and
     * voip both UNAVAILABLE gives the tv tile. Internet UNAVAILABLE with koInternet false gives
     * null. Any null status, cfsid or cid also gives null.
     */
    fun createKoZenlaniaTile(
        servicesStatus: ServicesStatus?,
        cfsid: String?,
        cid: String?,
        contract: DashboardContract? = null
    ): DashboardKoZenlania? {
        if (servicesStatus == null || cfsid == null || cid == null) return null
        if (servicesStatus.koInternet) {
            return DashboardKoZenlania(cfsid, cid, "internet")
        } else if (servicesStatus.internet != ServiceStatusEnum.UNAVAILABLE && servicesStatus.internet != ServiceStatusEnum.UNKNOWN) {
            if (servicesStatus.tv == ServiceStatusEnum.UNAVAILABLE) {
                return DashboardKoZenlania(cfsid, cid, "tv")
            } else if (servicesStatus.voip == ServiceStatusEnum.UNAVAILABLE) {
                return DashboardKoZenlania(cfsid, cid, "voip")
            } else if (servicesStatus.wifi == ServiceStatusEnum.UNAVAILABLE) {
                return DashboardKoZenlania(cfsid, cid, "wifi")
            }
        }
        return null
    }

    /**
     * Numbering used when the old-vision flag is on. Every number returned here must have a case
     * in createLegacyViewHolder. 11 has no case, so unmatched rows get an EmptyViewHolder. A
     * single class can map to several numbers, as DashboardItem and DashboardItemBigPush show.
     */
    fun getLegacyItemViewType(position: Int): Int {
        return when(val item = data[position]) {
            is DashboardHeader -> 1
            is DashboardItem -> {
                // Destructuring binds by position (component1 to component14 of DashboardItem),
                // not by property name. These local names are correct only while DashboardItem
                // keeps this constructor order. Reordering that constructor would silently change
                // which field each branch below tests.
                val (defaultItem, offers, bills, familyAdvantages, firstContract, secondContract, thirdContract, relational, warn, info, pushFMO, megapush, whoUsesIt, redirect) = item
                // Branch order sets the priority when several fields are set. An item with both
                // offers and bills maps to 5, and a megapush beats every other field, giving 111.
                // The three contract slots share 8.
                when {
                    megapush != null -> 111
                    familyAdvantages != null -> 4
                    pushFMO != null -> 200
                    offers != null -> 5
                    bills != null -> 6
                    firstContract != null -> 8
                    secondContract != null -> 8
                    thirdContract != null -> 8
                    relational != null -> 14
                    warn != null -> 1500
                    info != null -> 1600
                    defaultItem != null -> 3
                    whoUsesIt != null -> 117
                    redirect != null -> 402
                    else -> 11
                }
            }
            is DashboardItemHeader -> 7
            is DashboardSection -> 2000
            is DashboardItemBigPush -> if (!item.mirror) {
                12
            } else {
                13
            }
            is BigSeparator -> 9
            is ThinSeparator -> 150
            is DashboardCalypso -> 102
            is DashboardOrangeOnly -> 106
            is DashboardVisitor -> 101
            is DashboardForbidden -> 110
            is Survey -> 666
            is DashboardNoContract -> 112
            is DashboardSuggestedContract -> 113
            is DashboardMaisonProtegee -> 114
            is DashboardMaisonProtegeeV2 -> 121
            is DashboardClosedOrTerminated -> 115
            is DashboardAddContract -> 116
            is DashboardLoading -> 118
            is DashboardTopView -> 120
            is DashboardError -> 119
            is DashboardKoZenlania -> 401
            is DashboardContractInfos -> 122
            is DashboardItemAlert -> 403
            is DashboardItemWarning -> 404
            is DashboardItemHelping -> 405
            is DashboardSharedServices -> 123
            else -> 11
        }
    }

    /**
     * Used only by the new numbering. CHANGE_MOBILE, CHANGE_OFFER and any type not listed share 17
     * and the default push holder. 14, 111 and 117 are also legacy DashboardItem numbers, but the
     * new holder table maps them to push-specific holders.
     */
    private fun getPushItemViewType(dashboardPush: DashboardPush) = when(dashboardPush.type) {
        DashboardPushType.ALERT -> 18
        DashboardPushType.WARNING -> 15
        DashboardPushType.INFO -> 16
        DashboardPushType.CHANGE_MOBILE -> 17
        DashboardPushType.CHANGE_OFFER -> 17
        DashboardPushType.COMMERCIAL -> 703
        DashboardPushType.MEGAPUSH -> 111
        DashboardPushType.RELATIONAL -> 14
        DashboardPushType.WHO_USES_IT -> 117
        DashboardPushType.REDIRECT -> 19
        else -> 17
    }

    /**
     * Switches between the two numbering tables. In the new table DashboardItemAlert maps to 18,
     * the same number as ALERT pushes, while the legacy table gives it 403. DashboardItem,
     * DashboardSection and DashboardContractInfos have no entry in the new table, so they fall to
     * 11 and render empty.
     */
    private fun getItemViewType(position: Int, legacy: Boolean): Int {
        return if (legacy) {
            getLegacyItemViewType(position)
        }
        else {
            when(val item = data[position]) {
                is DashboardSharedServices -> 123
                is DashboardDeviceHeaderStatus -> 701
                is DashboardMultiSim -> 708
                is DashboardDeviceConso -> 702
                is DashboardDeviceSection -> 705
                is DashboardHelp -> 706
                is DashboardPush -> getPushItemViewType(item)
                is DashboardHeader -> 1
                is DashboardOption -> 707
                is DashboardItemHeader -> 7
                is DashboardCartouche -> 2
                is DashboardItemBigPush -> if (!item.mirror) {
                    12
                } else {
                    13
                }
                is BigSeparator -> 9
                is ThinSeparator -> 150
                is DashboardCalypso -> 102
                is DashboardOrangeOnly -> 106
                is DashboardVisitor -> 101
                is DashboardForbidden -> 110
                is Survey -> 666
                is DashboardNoContract -> 112
                is DashboardSuggestedContract -> 113
                is DashboardMaisonProtegee -> 114
                is DashboardMaisonProtegeeV2 -> 121
                is DashboardClosedOrTerminated -> 115
                is DashboardAddContract -> 116
                is DashboardLoading -> 118
                is DashboardTopView -> 120
                is DashboardError -> 119
                is DashboardKoZenlania -> 401
                is DashboardItemAlert -> 18
                is DashboardItemWarning -> 404
                is DashboardItemHelping -> 405
                else -> 11
            }
        }
    }

    /**
     * Reads the flag on every call, and a null or false result selects the new table.
     * onCreateViewHolder and refreshData read the same key, so all three agree as long as the flag
     * keeps one value.
     */
    override fun getItemViewType(position: Int): Int {
        val ab = AppRemoteConfig.getBoolean("AB_Test_OldVisionDashboard")
        return getItemViewType(position, ab == true)
    }

    /**
     * The id is the row's hashCode widened to Long, so it follows whatever equals and hashCode the
     * row's class defines. If hashing throws a NullPointerException, the row is logged and -1 is
     * returned.
     */
    override fun getItemId(position: Int): Long {
        return try {
            data[position].hashCode().toLong()
        } catch (e: NullPointerException) {
            AppLogger.error("DashboardRecyclerAdapter", "error with " + data[position], e)
            -1
        }
    }

    override fun onUpdate(any: Any?) {
    }

    /**
     * Receives the outcome of a status request. A 404 caches an error status and rebuilds whatever
     * the payload is. For other codes, a null payload or a Throwable is ignored, and so is a
     * status equal to the cached one, so repeated identical answers never rebuild the list.
     */
    override fun handleResult(servicesStatus: Any?, httpCode: Int) {
        AppLogger.verbose("DashboardRecyclerAdapter", "handleResult $servicesStatus, code $httpCode")
        if (httpCode == HttpURLConnection.HTTP_NOT_FOUND) {
            this.servicesStatus = ServicesStatus(koInternet = false, error = true)
            // Like the branch below, this path notifies the adapter after rebuilding.
            refreshAndNotify()
        }
        else if (servicesStatus != null) {
            if (servicesStatus is Throwable) {
                // There was a failure, don't reload data
                return
            }

            // Comparison uses ServicesStatus equality against the cached value. The first real
            // status always differs from null and triggers a rebuild.
            if (this.servicesStatus != servicesStatus) {
                // saving fetched status before reloading data
                this.servicesStatus = servicesStatus as ServicesStatus
                refreshAndNotify()
            }
        }
    }

    /**
     * Rebuilds the rows from the stored JSON snapshot, so the newly cached servicesStatus reaches
     * the parser, then reports the whole data set as changed.
     */
    private fun refreshAndNotify() {
        refreshData()
        try {
            // Notifying can throw if the RecyclerView is computing a layout, and in that case the
            // notification is posted to run afterwards.
            notifyDataSetChanged()
        } catch (e: RuntimeException) {
            recyclerView.post { notifyDataSetChanged() }
        }
    }

    override fun onFinished() {
    }

    /**
     * Returns the copy decoded by the latest refreshData, including any edits the parsers made to
     * it, not the object that was passed to setDashboard.
     */
    fun getDashboard() = currentDashboard

    /**
     * Factory for the new table. Each case inflates its layout without attaching it to parent, as
     * RecyclerView expects, and passes this adapter to the holder. Some numbers share a holder
     * class but use different layouts: 9 and 150 for dividers, 12 and 13 for big pushes, 118 and
     * 120 for skeletons. 706, 707 and 708 share one layout but use different holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val ab = AppRemoteConfig.getBoolean("AB_Test_OldVisionDashboard")
        // Same flag test as getItemViewType, so the numbers arriving here come from
        // getLegacyItemViewType whenever the flag is on.
        return if (ab == true) {
            createLegacyViewHolder(parent, viewType)
        }
        else {
            val inflater = LayoutInflater.from(parent.context)
            when (viewType) {
                1 -> HeaderViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_header, parent, false)
                )
                2 -> ViewHolderDashboardCartouche(
                    this,
                    inflater.inflate(
                        LayoutIds.widget_card_data_item_new,
                        parent,
                        false
                    )
                )
                4 -> FamilyAdvantagesViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_card, parent, false)
                )
                7 -> ContractHeaderViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_contract_header, parent, false)
                ).also { AppLogger.verbose("DashboardRecyclerAdapter", "binding ViewHolder $it") }
                9 -> DividerViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_divider_elevation, parent, false)
                )
                106 -> ViewHolderOrange(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_forbidden, parent, false)
                )
                123 -> ViewHolderSharedServices(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_shared_contract, parent, false)
                )
                150 -> DividerViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_divider, parent, false)
                )
                200 -> ViewHolderItemFmo(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_fmo, parent, false)
                )
                666 -> ViewHolderSurvey(
                    this,
                    inflater.inflate(LayoutIds.dashboard_test_card_inline_survey, parent, false)
                )
                999 -> SpaceViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_space, parent, false)
                )
                101 -> ViewHolderVisitor(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_visitor, parent, false)
                )
                102 -> ViewHolderCalypso(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_calypso_card, parent, false)
                )
                401 -> ViewHolderItemKoZenlania(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_ko_zenlania, parent, false)
                )
                402 -> ViewHolderCalypso(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_calypso_card, parent, false)
                )
                404 -> ViewHolderItemWarning(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_warning, parent, false)
                )
                405 -> ViewHolderItemHelping(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_helping, parent, false)
                )
                12 -> BigPushViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_bigpush1, parent, false)
                )
                13 -> BigPushViewHolder(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_bigpush2, parent, false)
                )
                // The relational push holder also receives the adapter's context.
                14 -> ViewHolderPushRelational(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_push_relational, parent, false),
                    context
                )
                15 -> ViewHolderPushWarn(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_warning, parent, false)
                )
                16 -> ViewHolderPushInfo(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_info, parent, false)
                )
                17 -> ViewHolderPushDefault(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_default, parent, false)
                )
                18 -> ViewHolderPushAlert(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_alert, parent, false)
                )
                19 -> ViewHolderPushRedirect(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_redirect, parent, false)
                )
                110 -> ViewHolderForbidden(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_forbidden, parent, false)
                )
                111 -> ViewHolderPushMegapush(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_megapush, parent, false)
                )
                112 -> ViewHolderNoContract(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_no_contract, parent, false)
                )
                113 -> ViewHolderSuggestedContract(
                    this,
                    inflater.inflate(
                        LayoutIds.widget_dashboard_item_suggested_contract,
                        parent,
                        false
                    )
                )
                114 -> ViewHolderMaisonProtegee(
                    this,
                    inflater.inflate(
                        LayoutIds.widget_dashboard_item_maison_protegee,
                        parent,
                        false
                    )
                )
                115 -> ViewHolderNewClosedOrTerminated(
                    this,
                    inflater.inflate(
                        LayoutIds.widget_dashboard_item_closed_or_terminated,
                        parent,
                        false
                    )
                )
                116 -> ViewHolderAddContract(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_add_contract, parent, false)
                )
                117 -> ViewHolderPushWhoUsesIt(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_push_who_usesit, parent, false)
                )
                118 -> FooterViewHolder(
                    this,
                    inflater.inflate(LayoutIds.dashboard_card_skeleton_layout, parent, false)
                )
                119 -> FeedbackViewHolder(
                    this,
                    inflater.inflate(LayoutIds.dashboard_card_error_view, parent, false)
                )
                120 -> FooterViewHolder(
                    this,
                    inflater.inflate(LayoutIds.dashboard_header_skeleton_layout, parent, false)
                )
                121 -> ViewHolderMaisonProtegeeV2(
                    this,
                    inflater.inflate(LayoutIds.dashboard_item_protect_v2_18_layout, parent, false)
                )
                701 -> ViewHolderDashboardDeviceHeaderStatus(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_item_cartouche, parent, false)
                )
                702 -> ViewHolderDashboardDeviceConso(
                    this,
                    inflater.inflate(LayoutIds.widget_device_conso_item, parent, false)
                )
                703 -> ViewHolderCommercialPush(
                    this,
                    inflater.inflate(LayoutIds.widget_commercial_card_layout, parent, false)
                )
                705 -> InfoRowViewHolder(
                    this,
                    inflater.inflate(LayoutIds.dashboard_card_information_row, parent, false)
                )
                706 -> ViewHolderDashboardDeviceHelp(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_default, parent, false)
                )
                707 -> ViewHolderDashboardContractOption(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_default, parent, false)
                )
                708 -> ViewHolderDashboardDeviceMultisim(
                    this,
                    inflater.inflate(LayoutIds.widget_dashboard_group_push_default, parent, false)
                )
                else -> {
                    // Any number without a case, including the fallback 11, gets an empty holder
                    // instead of failing, and the verbose log records the number.
                    AppLogger.verbose("DashboardRecyclerAdapter", "TEST - viewType : $viewType")
                    EmptyViewHolder(this, inflater.inflate(LayoutIds.vh_empty, parent, false))
                }
            }
        }
    }

    /**
     * Holder table for getLegacyItemViewType. Where the two tables share a number, they differ:
     * here 14 uses ViewHolderItemRelational, 111 uses ViewHolderItemOldMegapush and 117 uses
     * ViewHolderItemWhoUsesIt, while 115 and 122 are built from binding classes instead of a
     * layout id. 2000, 1500, 1600, 3, 5, 6, 8 and 403 exist only in this table.
     */
    fun createLegacyViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> HeaderViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_header, parent, false)
            )
            3 -> DefaultItemViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_card, parent, false)
            )
            4 -> FamilyAdvantagesViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_card, parent, false)
            )
            5 -> ViewHolderItemOfferBillDefault(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_card, parent, false)
            )
            6 -> ViewHolderItemOfferBillDefault(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_card, parent, false)
            )
            // Used for all three contract slots. Contract cards are the only holders in either
            // table that receive the fragment.
            8 -> ViewHolderItemContract(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_contract, parent, false),
                fragment
            )
            7 -> ContractHeaderViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_contract_header, parent, false)
            ).also { AppLogger.verbose("DashboardRecyclerAdapter", "binding ViewHolder $it") }
            9 -> DividerViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_divider_elevation, parent, false)
            )
            106 -> ViewHolderOrange(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_forbidden, parent, false)
            )
            123 -> ViewHolderSharedServices(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_shared_contract, parent, false)
            )
            150 -> DividerViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_divider, parent, false)
            )
            200 -> ViewHolderItemFmo(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_group_fmo, parent, false)
            )
            666 -> ViewHolderSurvey(
                this,
                inflater.inflate(LayoutIds.dashboard_test_card_inline_survey, parent, false)
            )
            2000 -> SectionViewHolder(
                this,
                inflater.inflate(LayoutIds.modal_dashboard_item_section, parent, false)
            )
            101 -> ViewHolderVisitor(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_visitor, parent, false)
            )
            118 -> FooterViewHolder(
                this,
                inflater.inflate(LayoutIds.dashboard_card_skeleton_layout, parent, false)
            )
            119 -> FeedbackViewHolder(
                this,
                inflater.inflate(LayoutIds.dashboard_card_error_view, parent, false)
            )
            120 -> FooterViewHolder(
                this,
                inflater.inflate(LayoutIds.dashboard_header_skeleton_layout, parent, false)
            )
            102 -> ViewHolderCalypso(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_calypso_card, parent, false)
            )
            401 -> ViewHolderItemKoZenlania(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_group_ko_zenlania, parent, false)
            )
            402 -> ViewHolderCalypso(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_calypso_card, parent, false)
            )
            403 -> ViewHolderItemAlert(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_group_alert, parent, false)
            )
            404 -> ViewHolderItemWarning(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_group_warning, parent, false)
            )
            405 -> ViewHolderItemHelping(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_group_helping, parent, false)
            )
            12 -> BigPushViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_bigpush1, parent, false)
            )
            13 -> BigPushViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_bigpush2, parent, false)
            )
            14 -> ViewHolderItemRelational(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_relational, parent, false),
                context
            )
            1500 -> WarnViewHolder(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_warn1, parent, false),
                context
            )
            1600 -> ViewHolderItemInfo(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_info_full, parent, false)
            )
            110 -> ViewHolderForbidden(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_forbidden, parent, false)
            )
            111 -> ViewHolderItemOldMegapush(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_megapush, parent, false)
            )
            112 -> ViewHolderNoContract(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_no_contract, parent, false)
            )
            113 -> ViewHolderSuggestedContract(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_suggested_contract, parent, false)
            )
            114 -> ViewHolderMaisonProtegee(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_maison_protegee, parent, false)
            )
            115 -> ViewHolderClosedOrTerminated(
                this,
                ContractDetailsBinding.inflate(inflater, parent, false)
            )
            116 -> ViewHolderAddContract(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_item_add_contract, parent, false)
            )
            117 -> ViewHolderItemWhoUsesIt(
                this,
                inflater.inflate(LayoutIds.widget_dashboard_group_who_usesit, parent, false)
            )
            121 -> ViewHolderMaisonProtegeeV2(
                this,
                inflater.inflate(LayoutIds.dashboard_item_protect_v2_18_layout, parent, false)
            )
            122 -> ContractInfosViewHolder(
                this,
                OfferDetailsBinding.inflate(inflater, parent, false)
            )
            else -> {
                EmptyViewHolder(this, inflater.inflate(LayoutIds.vh_empty, parent, false))
            }
        }
    }

    /**
     * Only the position is passed. The holder was constructed with this adapter as its first
     * argument.
     */
    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Builds the new-vision rows. When called from refreshData, data is empty on entry. Rows come
     * out in this order: the top-level pushes and selected contract pushes; then, for each
     * contract, a cartouche, device sections, options and pushes, closed by a BigSeparator; then
     * shared services and an optional survey. The method mutates the decoded model by setting
     * added on pushes and options, and later passes use that flag to avoid placing one twice. At
     * the end it may start a status request.
     */
    fun parseDashboard() {
        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard")
        var requestItemId: String? = null
        var requestNeeded = false

        // Everything in this block runs only when a dashboard was decoded. With no dashboard, only
        // the final check runs, and it sees requestNeeded false.
        currentDashboard?.run {
            // Both callbacks fire before any row is added. The pool limit that follows applies to
            // 701, the number DashboardDeviceHeaderStatus rows get, so a device header holder is
            // never reused from the pool.
            reloadUIData?.onRefresh()
            reloadUIData?.onDataReceived(this@DashboardRecyclerAdapter)

            // no recycled views for this view type
            recyclerView.recycledViewPool.setMaxRecycledViews(701, 0)

            // Local list so that top-level pushes and pushes lifted from contracts can be sorted
            // together before any of them is inserted.
            val pushes = arrayListOf<DashboardPush>()

            // Top-level pushes are taken in the natural order of their type.
            this.pushes?.sortedBy { it.type }?.forEach { dashboardPush ->
                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addPush ${dashboardPush.type}")
                pushes.add(dashboardPush)
            }

            // Only these six types are lifted from contracts to the top of the list. CHANGE_OFFER,
            // CHANGE_MOBILE and COMMERCIAL stay with their contract. Marking the lifted pushes
            // added keeps them out of the not-placed log at the end of each contract.
            contracts?.let { contracts ->
                contracts.forEach { dashboardContract ->
                    dashboardContract.pushes?.filter { it.type == DashboardPushType.ALERT || it.type == DashboardPushType.WARNING || it.type == DashboardPushType.INFO || it.type == DashboardPushType.MEGAPUSH|| it.type == DashboardPushType.RELATIONAL || it.type == DashboardPushType.WHO_USES_IT }?.sortedBy { it.type }?.forEach { dashboardPush ->
                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addPush ${dashboardPush.type} for contract ${dashboardContract.offer}")
                        pushes.add(dashboardPush)
                        dashboardPush.added = true
                    }
                }
            }

            // sortedBy is stable. Within one type, top-level pushes stay ahead of contract pushes,
            // and contract pushes keep their contract order.
            pushes.sortedBy { it.type }.forEach { dashboardPush ->
                data.add(dashboardPush)
            }

            contracts?.let { contracts ->
                for (contract in contracts) {
                    val cid = contract.cid
                    var status: ServicesStatus? = null

                    // An external ID links the contract to a home network status. Contracts
                    // without one get no tile and leave requestNeeded and requestItemId untouched.
                    val cfsibid = SessionManager.getContractsManager().getMlbExternalId(cid)
                    cfsibid?.let {
                        // The status cached by handleResult takes precedence for every contract.
                        // The per-ID manager is asked only until a result has arrived.
                        status = servicesStatus ?: HomelanManagerRegistry.getHomelanManager(it).getServicesStatus()
                        // requestNeeded is reassigned, not combined, for each contract with an ID,
                        // so the last such contract decides whether a request starts. This part
                        // wants a request when the status is missing, koInternet is set or the
                        // status is partial, and the contract also has at least one device with
                        // actions.
                        val requestNeededWifi = status == null || status?.koInternet == true || status?.partial == true
                        val foundWifi = contract.devices?.firstOrNull { device -> device.actions != null } != null
                        requestNeeded = requestNeededWifi && foundWifi

                        // A service listed in servicesToCall whose status is still UNANSWERED also
                        // asks for a request, even when the conditions above are not met. && binds
                        // tighter than ||, so each line tests one service together with its own
                        // status.
                        contract.servicesToCall?.let { services ->
                            if (services.contains("tv") && status?.tv == ServicesStatus.ServiceStatusEnum.UNANSWERED ||
                                services.contains("voip") && status?.voip == ServicesStatus.ServiceStatusEnum.UNANSWERED ||
                                services.contains("internet") && status?.internet == ServicesStatus.ServiceStatusEnum.UNANSWERED
                            ) {
                                requestNeeded = true
                            }
                        }
                        // An install action, or an action in deep or weak standby, cancels the
                        // request. A null action list also cancels it. Example: partial status,
                        // one device with actions, none installing or on standby gives true.
                        // Adding one STANDBY_WEAK action turns the result to false.
                        requestNeeded = requestNeeded && hasNoInstallOrStandbyAction(contract.getDevicesActions())
                        AppLogger.verbose("DashboardRecyclerAdapter", "requestNeeded $requestNeeded after device actions check")
                        AppLogger.verbose("DashboardRecyclerAdapter", "cid $cid, cfsid $cfsibid, status $status, requestNeeded $requestNeeded")

                        createKoZenlaniaTile(status, cfsibid, cid, contract)?.let { koZenlania ->
                            AppLogger.verbose("DashboardRecyclerAdapter", "koTile for status $status, offer ${contract.offer.name}, cid $cid (cfsid $cfsibid) is $koZenlania")
                            // Relies on DashboardKoZenlania equality so that repeated parses do not
                            // stack identical tiles. New tiles go to the very top.
                            if (!data.contains(koZenlania))
                                data.add(0, koZenlania)
                        }

                        // Set for every contract that has an ID, so the request at the end names
                        // the last of them.
                        requestItemId = cid
                    }

                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addCartouche for contract ${contract.offer}")
                    // Every contract block starts with its cartouche. This also guarantees that
                    // data is non-empty for the data.last() checks that follow, because last()
                    // throws on an empty list.
                    data.add(DashboardCartouche(contract))

                    // CHANGE_OFFER pushes sit directly under the cartouche, each preceded by a
                    // thin separator. They are not limited to unadded ones.
                    contract.pushes?.filter {
                        it.type == DashboardPushType.CHANGE_OFFER
                    }?.forEach { dashboardPush ->
                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                        data.add(ThinSeparator())
                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addPush ${dashboardPush.type} for contract ${contract.offer}")
                        data.add(dashboardPush)
                        dashboardPush.added = true
                    }

                    // Commercial pushes go with the device category they name, or go to the end of
                    // the contract block if no category section takes them.
                    val commercialPushes = contract.pushes?.filter {
                        it.type == DashboardPushType.COMMERCIAL
                    }

                    // True only when the contract has exactly one device, and that device is both
                    // in the home category and named fixe. Example: [home "fixe"] gives true,
                    // while [home "fixe", sim] gives false. The flag makes that lone device get
                    // the SIM-style option and consumption rows.
                    var uniqueHomeDevice = false
                    if (contract.devices?.find { it.category == DashboardCategory.home } != null && contract.devices?.find { it.name == "fixe" } != null)
                        uniqueHomeDevice = contract.devices?.size == 1

                    contract.devices?.apply {
                        // Help rows are collected per category and emitted when the category
                        // changes or after the last device, so they follow every device of their
                        // group.
                        val helps = arrayListOf<DashboardHelp>()
                        // Category of the open section. Devices are grouped only while consecutive
                        // devices share a category, and a category that comes back later opens a
                        // second section.
                        var category: DashboardCategory? = null

                        for (device in this) {
                            AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, parsing device $device")

                            // A multisim device gets one row and skips sectioning completely. It
                            // does not change category, so the devices on either side stay in one
                            // section if their categories match.
                            if (device.category == DashboardCategory.multisim) {
                                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add multisimItem")
                                data.add(DashboardMultiSim(device))
                                continue
                            }
                            else {
                                // Status handler only for devices that have actions and are
                                // outside the sim category.
                                val setHandler = device.actions != null && DashboardCategory.sim != device.category
                                //find and add Section if exists
                                if (category != device.category) {

                                    //process previous helps and categories
                                    category?.let { category ->
                                        val categoryOptions = contract.options?.filter { option -> option.category == category && !option.added }
                                        // Before the next section opens, the previous category is
                                        // closed: its options not yet placed, then its helps, then
                                        // its commercial pushes, each followed by a thin
                                        // separator.
                                        categoryOptions?.forEach { option ->
                                            AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addOption ${option.name} for contract ${contract.offer} for category $category")
                                            data.add(option)
                                            option.added = true

                                            AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                            data.add(ThinSeparator())
                                        }

                                        for (help in helps) {
                                            AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addHelp for device ${device.name}")
                                            data.add(help)
                                            AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                            data.add(ThinSeparator())
                                        }
                                        helps.clear()

                                        // Each commercial push replaces the thin separator in
                                        // front of it and adds its own separator after it.
                                        commercialPushes?.filter { it.category == category && !it.added }
                                            ?.forEach { dashboardPush ->
                                                if (data.last() is ThinSeparator) {
                                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, remove ThinSeparator")
                                                    data.removeAt(data.size - 1)
                                                }
                                                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addPush ${dashboardPush.type} category ${dashboardPush.category} for contract ${contract.offer}")
                                                data.add(dashboardPush)
                                                dashboardPush.added = true
                                                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                                data.add(ThinSeparator())
                                            }
                                    }

                                    category = device.category

                                    // Every section opens with a big separator that replaces any
                                    // trailing thin one, so two separators never stack.
                                    if (data.last() is ThinSeparator) {
                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, remove ThinSeparator")
                                        data.removeAt(data.size - 1)
                                    }
                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add BigSeparator")
                                    data.add(BigSeparator())

                                    AppLogger.verbose(
                                        "DashboardRecyclerAdapter",
                                        "parseDashboard, addSection for devices with category $category, with first device found"
                                    )
                                    // The section title and id come from the first device of the
                                    // category. Later devices in the same run add no section.
                                    data.add(DashboardDeviceSection(device.section, device.id))

                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                    data.add(ThinSeparator())
                                }
                                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addDevice with status for device ${device.name}")
                                // One header row per device, with a new MlbStatusHandler only when
                                // setHandler holds.
                                data.add(DashboardDeviceHeaderStatus(device, contract, if (setHandler) MlbStatusHandler(fragment, setHandler) else null))
                                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                data.add(ThinSeparator())

                                // SIM devices, and the lone home device described above, get the
                                // 24h option and the consumption row. Only the first sim-category
                                // option whose name contains 24h, ignoring case, is taken.
                                val uniqueSim = DashboardCategory.sim == device.category || uniqueHomeDevice
                                if (uniqueSim) {
                                    contract.options?.firstOrNull { it.category == DashboardCategory.sim && it.name.contains("24h", true) }?.let {
                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addOption ${it.name} for contract ${contract.offer}")
                                        data.add(it)
                                        it.added = true

                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                        data.add(ThinSeparator())
                                    }
                                }

                                // The consumption row needs both consoFamilies present and
                                // uniqueSim.
                                device.consoFamilies?.apply {
                                    if (uniqueSim) {
                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addConsoItem for device ${device.name}")
                                        data.add(DashboardDeviceConso(device, contract))
                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                        data.add(ThinSeparator())
                                    }
                                }

                                // CHANGE_MOBILE pushes are shown under each SIM device and tagged
                                // with that device's equipmentId.
                                if (device.category == DashboardCategory.sim)
                                {
                                    contract.pushes?.filter { it.type == DashboardPushType.CHANGE_MOBILE }?.forEach { dashboardPush ->
                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addPush ${dashboardPush.type} for contract ${contract.offer}")
                                        dashboardPush.deviceSimUsageCode = device.equipmentId
                                        data.add(dashboardPush)
                                        dashboardPush.added = true

                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                        data.add(ThinSeparator())
                                    }
                                }

                                //Register help
                                device.help?.apply {
                                    helps.add(this)
                                }
                            }
                        }

                        // Helps of the last category are flushed here. Its options and commercial
                        // pushes are not flushed here; the contract-wide passes below pick them
                        // up.
                        for (help in helps) {
                            AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addHelp")
                            data.add(help)
                            AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                            data.add(ThinSeparator())
                        }
                        helps.clear()
                    }

                    // apply returns its receiver, so the run block executes only when the contract
                    // has no entertainment device or no device list at all. It then builds a
                    // section from the first option, provided that option is in the entertainment
                    // category and has a section.
                    contract.devices?.find { it.category == DashboardCategory.entertainment }?.apply {
                    } ?: run {
                        contract.options?.apply {
                            if (this.size > 0
                                && this[0].category == DashboardCategory.entertainment
                                && this[0].section != null
                            ) {
                                // Commercial pushes outside the entertainment category are placed
                                // before the built entertainment section. Entertainment ones are
                                // left for the pass after the options.
                                val entertainmentCommercialPushes = commercialPushes?.filter {
                                    it.category != DashboardCategory.entertainment
                                }
                                addCommercialPushes(entertainmentCommercialPushes)

                                val option = this[0]

                                option.section?.apply {
                                    if (data.last() is ThinSeparator) {
                                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, remove ThinSeparator")
                                        data.removeAt(data.size - 1)
                                    }

                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add BigSeparator")
                                    data.add(BigSeparator())

                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add FalseSection for entertainment with no real device")
                                    data.add(DashboardDeviceSection(this, null))

                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                    data.add(ThinSeparator())

                                    // A device is built from the option, using its name, its
                                    // description as the only content line when present, its image
                                    // and its link. This lets the option reuse the ordinary device
                                    // header row, which gets no status handler.
                                    val fakeEntertainmentDevice = DashboardDevice(
                                        DashboardCategory.entertainment,
                                        this,
                                        option.name,
                                        content = arrayListOf<String>().apply {
                                            option.description?.let {
                                                add(it)
                                            }
                                        },
                                        imageUrl = option.imageUrl,
                                        link = option.link
                                    )

                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add FalseDevice with no status for entertainment with no real device")
                                    data.add(DashboardDeviceHeaderStatus(fakeEntertainmentDevice, contract, null, false))
                                    // Marked added so the remaining-options pass does not show the
                                    // option again.
                                    option.added = true

                                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                                    data.add(ThinSeparator())
                                }
                            }
                        }
                    }

                    // Options not yet placed under a section, such as those of the last category,
                    // are appended here, each followed by a thin separator.
                    contract.options?.filter { !it.added }?.forEach { option ->
                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addOption ${option.name} for contract ${contract.offer}")
                        data.add(option)
                        option.added = true

                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                        data.add(ThinSeparator())
                    }

                    // Commercial pushes still not placed come next. Each is placed once, because
                    // addCommercialPushes skips pushes marked added.
                    addCommercialPushes(commercialPushes)

                    // Pushes still not added are only logged, never shown.
                    contract.pushes?.filter { !it.added }?.forEach { push ->
                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, doNotAddPush ${push.type} for contract ${contract.offer}, no section found")
                    }

                    //remove last not necessary ThinSeparator
                    while (data.last() is ThinSeparator) {
                        AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, remove ThinSeparator")
                        data.removeAt(data.size - 1)
                    }
                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add BigSeparator")
                    // Each contract block ends with exactly one big separator, after all trailing
                    // thin ones are removed.
                    data.add(BigSeparator())
                }
            }

            // Shared services appear once, after all contracts, and only when the list is
            // non-empty.
            sharedServices?.apply {
                if (this.isNotEmpty()) {
                    data.add(DashboardSharedServices(this))
                }
            }

            // The last contract's closing separator is dropped. The size check avoids calling
            // last() on an empty list.
            if (data.size > 0 && data.last() is BigSeparator) {
                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, remove BigSeparator")
                data.removeAt(data.size - 1)
            }

            // Survey only when the flag is on and the dashboard has a contracts list, even an
            // empty one. The JSON comes from remote config. A survey without a link is skipped,
            // and any parse error is logged without stopping the build.
            val survey = AppRemoteConfig.getBoolean("survey_vision_dashboard_enabled")
            if (survey == true && currentDashboard?.contracts != null) {
                try {
                    val inlineSurveyItem: Survey? = Gson().fromJson(
                        AppRemoteConfig.getString("survey_vision_dashboard"),
                        Survey::class.java
                    )
                    inlineSurveyItem?.apply {
                        // Fixed analytics labels are attached to the survey row.
                        analyticsItemName = "dashboard_accueil"
                        analyticsItemCategory = "accueil"
                    }
                    if (inlineSurveyItem != null && inlineSurveyItem.link != null) {
                        data.add(ThinSeparator())
                        data.add(inlineSurveyItem)
                    }
                } catch (e: Exception) {
                    AppLogger.error("DashboardRecyclerAdapter", "Error while building survey", e)
                }
            }
        }
        AppLogger.verbose("DashboardRecyclerAdapter", "requestNeeded $requestNeeded")

        // Runs after all rows are built. requestItemId holds the cid of the last contract with an
        // external ID. This parser passes false to performStatusRequest, while the legacy parser
        // uses the default argument.
        if (requestNeeded) {
            reloadUIData?.onContractSelected(requestItemId)
            reloadUIData?.performStatusRequest(false)
        }
    }

    /**
     * Builds the old-vision rows from the sections. Message sections contribute their items first.
     * Other sections add a title row, an optional contract info row, each item with its header,
     * separators and child alerts, warnings and helpings, and an optional banner. Home items also
     * add a status tile and have their equipment lists rewritten from the current status. A
     * megapush item and a status tile may be moved to the top.
     */
    fun parseLegacyDashboard() {
        var requestNeeded = false
        var requestItemId = ""

        // Nothing is built, and no request starts, when the dashboard or its sections are null.
        currentDashboard?.run {
            sections?.run {
                // Both callbacks fire before any row is added. The pool limit that follows applies
                // to 7, the number DashboardItemHeader rows get in the legacy table, so contract
                // header holders are never reused from the pool.
                reloadUIData?.onRefresh()
                reloadUIData?.onDataReceived(this@DashboardRecyclerAdapter)

                // no recycled views for this view type
                recyclerView.recycledViewPool.setMaxRecycledViews(7, 0)

                // Shared across all sections. Each banner added flips it, so banners alternate
                // layouts through the whole list, and a skipped bank banner leaves it unchanged.
                var mirror: Boolean = false
                for (section in this) {

                    // Add general messages if exit
                    if ("message" == section.type) {
                        // Message items are added as they are, each followed by a big separator.
                        // The item pass below skips message sections.
                        if (section.items != null) {
                            for (item in section.items!!) {
                                data.add(item)
                                data.add(BigSeparator())
                            }
                        }
                    }

                    var addBigSep = false
                    // A section row is added only when the section has a title and either items or
                    // a banner. A bank section is never shown while isSosh() is true. addBigSep
                    // records that the section produced something, so that a big separator closes
                    // it.
                    if (!TextUtils.isEmpty(section.title) && ((section.items?.size ?: 0) > 0 || section.bigPush != null)) {
                        if ("bank" == section.type && AbstractCoreSettings.isSosh()) {
                            AppLogger.verbose("DashboardRecyclerAdapter", "Do not add Section Bank in MySosh")
                        } else {
                            addBigSep = true
                            data.add(section)
                        }
                    }

                    // Add all information of the category section type
                    if ("message" != section.type && section.items != null) {
                        // The size is taken before the header reorder, which removes one element
                        // and adds it back, so the count does not change.
                        val itemsSizes = section.items!!.size
                        // move the who-uses-it element to the end of a header section
                        if ("header" == section.type) {
                            val elementHeader = section.items?.find {
                                it.whoUsesIt != null
                            }
                            elementHeader?.let { element ->
                                section.items?.remove(element)
                                section.items?.add(element)
                            }
                        }

                        //Contract Info
                        if (section.contractInfos != null) {
                            // The contract info row comes before the section's items.
                            data.add(section.contractInfos!!)
                        }

                        // Counts from 1, so the last item has itemIdx equal to itemsSizes.
                        var itemIdx = 0
                        for (item in section.items!!) {
                            itemIdx++
                            section.items?.filter { homeItem -> homeItem.devicesAtHome != null }?.forEach { homeItem ->
                                val cid = homeItem.devicesAtHome?.cid
                                // Home status work applies to items carrying devicesAtHome. It
                                // needs an external ID for their cid, and an item without one sets
                                // requestNeeded back to false.
                                val cfsibid = SessionManager.getContractsManager().getMlbExternalId(cid)
                                cfsibid?.let {
                                    val status = servicesStatus ?: HomelanManagerRegistry.getHomelanManager(it).getServicesStatus()
                                    // Reassigned rather than combined, so the last home item
                                    // processed decides whether a request starts.
                                    requestNeeded = status == null || status?.koInternet == true || status?.partial == true

                                    AppLogger.verbose("DashboardRecyclerAdapter", "cid ${cid!!}, cfsid $cfsibid, status $status")

                                    // The tile is inserted at the top and deduplicated by
                                    // equality. This block runs for every item of the section, so
                                    // without the check the same tile would be added more than
                                    // once.
                                    createKoZenlaniaTile(status, cfsibid, cid)?.let { koZenlania ->
                                        AppLogger.verbose("DashboardRecyclerAdapter", "koTile for status $status, cid $cid (cfsid $cfsibid) is $koZenlania")
                                        if (!data.contains(koZenlania))
                                            data.add(0, koZenlania)
                                    }

                                    homeItem.devicesAtHome?.equipments?.let { equipments ->

                                        if (!isInternetAvailable(status)) {
                                            // remove every equipment with usage type 21
                                            while (true) {
                                                // Without internet, every equipment with usage type
                                                // 21 is removed. A null status counts as available,
                                                // so with a null status those entries are kept.
                                                val existingModemEquipment =
                                                    equipments.find { it.usageType == "21" } ?: break

                                                equipments.remove(existingModemEquipment)
                                            }

                                        }

                                        // Adds equipment entries derived from the merged actions.
                                        // Each entry exists only when its action is present and
                                        // internet is available. Inserts go to index 0, so when
                                        // all three are added the order becomes 72, 73, 71,
                                        // followed by the rest.
                                        homeItem.devicesAtHome?.mlbActions?.getMerged()?.let { actions ->
                                            val modemIndex =
                                                findEquipmentIndex(equipments, "71")

                                            if (isInternetAvailable(status)) {
                                                val moreInfoAction =
                                                    actions.firstOrNull { it.id == EquipmentKey.ID_MLB_DEVICES.id }
                                                moreInfoAction?.let {
                                                    if (modemIndex == -1) {
                                                        // Insert only when no 71 entry exists. Otherwise the
                                                        // existing entry is replaced by a fresh one that
                                                        // reflects isWifiRestricted, so the list keeps a
                                                        // single 71 entry across repeated runs.
                                                        homeItem.devicesAtHome?.equipments?.add(
                                                            0,
                                                            DashboardItemContract.createYourEquipmentsItem(
                                                                context,
                                                                "71",
                                                                isWifiRestricted(status)
                                                            )
                                                        )
                                                    } else {
                                                        homeItem.devicesAtHome?.equipments?.set(
                                                            modemIndex,
                                                            DashboardItemContract.createYourEquipmentsItem(
                                                                context,
                                                                "71",
                                                                isWifiRestricted(status)
                                                            )
                                                        )
                                                    }
                                                }
                                            }

                                            val wifiMlbIndex =
                                                findEquipmentIndex(equipments, "73")

                                            // 73 and 72 are added only when absent and never
                                            // refreshed afterwards.
                                            if (wifiMlbIndex == -1 && isInternetAvailable(status)) {
                                                val wifiAction =
                                                    actions.firstOrNull { it.id == EquipmentKey.ID_MLB_WIFI.id }
                                                wifiAction?.let {
                                                    homeItem.devicesAtHome?.equipments?.add(
                                                        0,
                                                        DashboardItemContract.createWifiItem(
                                                            context,
                                                            "73", homeItem.devicesAtHome?.cid
                                                        )
                                                    )
                                                }
                                            }

                                            val sleepModeIndex =
                                                findEquipmentIndex(equipments, "72")

                                            if (sleepModeIndex == -1 && isInternetAvailable(status)) {
                                                val sleepModeAction =
                                                    actions.firstOrNull { it.id == EquipmentKey.ID_MLB_STANDBY_MANAGE.id }
                                                sleepModeAction?.let {
                                                    homeItem.devicesAtHome?.equipments?.add(
                                                        0,
                                                        DashboardItemContract.createSleepItem(
                                                            context,
                                                            "72", homeItem.devicesAtHome?.cid
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                    }

                                    // move the equipment with usage type 11 first, with its detail text
                                    homeItem.devicesAtHome?.equipments?.let { equipments ->
                                        val cableIndex =
                                            findEquipmentIndex(equipments, "11")

                                        if (cableIndex != -1 && cableIndex < equipments.size) {
                                            val cableEquipment = equipments[cableIndex]
                                            // The entry gets its detail text from resources and is
                                            // then moved to index 0, ahead of everything inserted
                                            // above. Example: [72, 73, 71, 11] becomes [11, 72,
                                            // 73, 71].
                                            cableEquipment.detail = context.getString(StringIds.dashboard_equipment_detail)

                                            equipments.remove(cableEquipment)
                                            equipments.add(0, cableEquipment)
                                        }
                                    }

                                    // The request will name this home item's cid.
                                    requestItemId = cid
                                } ?: run {
                                    // A home item without an external ID turns the request off,
                                    // even if an earlier item turned it on.
                                    requestNeeded = false
                                }
                            }

                            // isLastItem marks the final item of the section by position.
                            item.isLastItem = itemIdx == itemsSizes
                            // home wins over entertainment, and everything else counts as mobile.
                            // The value is copied into each reco that is present.
                            item.sectionType = if (item.devicesAtHome != null) "home" else if (item.entertainment != null) "entertainment" else "mobile"

                            //Add sectionType to the reco data
                            if (item.deviceSIM != null) {
                                item.deviceSIM!!.reco?.sectionType = item.sectionType
                            }
                            if (item.devicesAtHome != null) {
                                item.devicesAtHome!!.reco?.sectionType = item.sectionType
                            }
                            if (item.entertainment != null) {
                                item.entertainment!!.reco?.sectionType = item.sectionType
                            }

                            // Only items carrying one of these fields get their own row. Other
                            // items contribute only their alerts, warnings and helpings.
                            if (item.familyAdvantages != null || item.offers != null || item.pushFMO != null || item.bills != null || item.info != null || item.default != null || item.contract != null || item.relational != null || item.whoUsesIt != null || item.redirect != null) {
                                if (item.contract != null) {
                                    AppLogger.verbose("DashboardRecyclerAdapter", "MlbStatusHandler itemType is " + item.sectionType)
                                    // Mobile contracts get no status handler. Home and
                                    // entertainment contracts get a new MlbStatusHandler and also
                                    // set requestItemId.
                                    val handler = if ("mobile" == item.sectionType) {
                                        null
                                    } else {
                                        requestItemId = item.contract?.cid ?: ""
                                        MlbStatusHandler(fragment)
                                    }
                                    data.add(DashboardItemHeader(item, handler))
                                }
                                data.add(item)
                                // AddBillSeparator
                                if (item.bills != null) {
                                    // A bills card is followed by a thin separator.
                                    data.add(ThinSeparator())
                                }
                                // Contracts in entertainment sections get their brand set from
                                // isSosh().
                                if ("entertainment" == section.type && item.contract != null) {
                                    val contract = item.contract!!
                                    if (AbstractCoreSettings.isSosh()) {
                                        contract.brand = PortfolioItemBrand.SOSH
                                    } else {
                                        contract.brand = PortfolioItemBrand.ORANGE
                                    }
                                }
                            }

                            //Add alerts if exists
                            if (item.alerts != null && item.alerts!!.isNotEmpty()) {
                                // Alerts, warnings and helpings follow the item in that order, one
                                // row each.
                                for (alert in item.alerts!!) {
                                    data.add(alert)
                                }
                            }
                            //Add warnings if exists
                            if (item.warnings != null && item.warnings!!.isNotEmpty()) {
                                for (alert in item.warnings!!) {
                                    data.add(alert)
                                }
                            }
                            //Add helpings if exists
                            if (item.helpings != null && item.helpings!!.isNotEmpty()) {
                                for (alert in item.helpings!!) {
                                    data.add(alert)
                                }
                            }
                            //Add megapush if exists
                            if (item.megapush != null) {
                                // A megapush item replaces the greeting header at index 0, or is
                                // inserted at 0 when the first row is something else.
                                if (data.size > 0 && data[0] is DashboardHeader) {
                                    data[0] = item
                                }
                                else {
                                    data.add(0, item)
                                }
                            }
                        }
                    }

                    //Add banner if exists
                    if (section.bigPush != null) {
                        if ("bank" == section.type && AbstractCoreSettings.isSosh()) {
                            AppLogger.verbose("DashboardRecyclerAdapter", "Do not add section bank in MySosh")
                        } else {
                            val cardBankPush = section.bigPush
                            cardBankPush!!.type = section.type
                            cardBankPush.mirror = mirror
                            mirror = !mirror
                            data.add(cardBankPush)
                            addBigSep = true
                        }
                    }

                    if (addBigSep) {
                        data.add(BigSeparator())
                    }
                }

                //Need to remove last separator
                if (data.size > 1 && data.last() is BigSeparator) {
                    // The trailing big separator is removed only when at least two rows exist.
                    data.removeAt(data.size - 1)
                }

                // Same survey handling as the new parser, with three differences: its own config
                // keys, no separator before the survey, and no dependence on a contracts list.
                val survey = AppRemoteConfig.getBoolean("survey_dashboard_enabled")
                if (survey == true) {
                    try {
                        val inlineSurveyItem: Survey? = Gson().fromJson(
                            AppRemoteConfig.getString("survey_dashboard"),
                            Survey::class.java
                        )
                        inlineSurveyItem?.apply {
                            analyticsItemName = "dashboard_accueil"
                            analyticsItemCategory = "accueil"
                        }
                        if (inlineSurveyItem != null && inlineSurveyItem.link != null) {
                            data.add(inlineSurveyItem)
                        }
                    } catch (e: Exception) {
                        AppLogger.error("DashboardRecyclerAdapter", "Error while building survey", e)
                    }
                }
                // If a status tile ended up first, it swaps with the second row unless that row is
                // a section, so a leading header stays first. Example: [tile, header, section]
                // becomes [header, tile, section], and [tile, section] stays as it is.
                if (data.size > 1) {
                    if (data[0] is DashboardKoZenlania) {
                        if (data[1] !is DashboardSection) {
                            val temp = data[1]
                            data[1] = data[0]
                            data[0] = temp
                        }
                    }
                }
            }
        }

        // Here performStatusRequest is called with its default argument.
        if (requestNeeded) {
            reloadUIData?.onContractSelected(requestItemId)
            reloadUIData?.performStatusRequest()
        }
    }

    /**
     * Decodes a fresh model from dashboardJson on every call, so flags and list edits from an
     * earlier parse do not carry over. It then clears the rows and chooses the content: visitor
     * rows without a session identity; otherwise one fixed screen chosen by the checks below;
     * otherwise a full parse with the parser the flag selects.
     */
    fun refreshData() {
        AppLogger.verbose("DashboardRecyclerAdapter", "refreshData")
        currentDashboard = gson.fromJson(dashboardJson, Dashboard::class.java)
        data.clear()

        // Greeting text. The logged identity's first name is appended after a space when it is not
        // empty.
        var headerText = UiUtils.getGreeting(context)
        currentDashboard?.loggedIdentity?.apply {
            if (!TextUtils.isEmpty(this.firstName)) {
                headerText = headerText + ' ' + this.firstName
            }
        }

        var parseNeeded = false
        // Without a session identity, only the greeting header and the visitor row are shown, and
        // parseNeeded stays false.
        if (!AuthentManager.requireInstance().hasSessionIdentity()) {
            data.add(DashboardHeader(headerText))
            data.add(DashboardVisitor())
        }
        if (AuthentManager.requireInstance().hasSessionIdentity()) {
            val contractManager = SessionManager.getContractsManager()
            // Contract details for the suggested-contract and closed screens. The value is null
            // when the contract manager has no item for the dashboard cid. The holder label
            // inserts the holder's first and last name into a resource string.
            val contractItem = contractManager.getContractItem(currentDashboard?.cid)
            val contractIdentity = contractItem?.let { contract ->
                DashboardContractInfos(
                    contract.offerName,
                    contract.telco?.publicNumber,
                    contract.contractInstallationArea?.city,
                    context.getString(StringIds.dashboard_contract_holder, " ${contract.holder?.firstName} ${contract.holder?.lastName}"),
                )
            }

            // The first matching case wins: forbidden, then isOrangeOnly together with isSosh(),
            // then calypso contracts, then the dashboard type. Any other type, including none,
            // leads to parsing.
            if (currentDashboard!!.forbidden != null) {
                data.add(currentDashboard!!.forbidden!!)
            } else if (currentDashboard!!.isOrangeOnly && AbstractCoreSettings.isSosh()) {
                data.add(DashboardOrangeOnly())
            } else {
                // Calypso contracts show the greeting header and a card built from the identity's
                // redirect.
                if (SessionManager.getContractsManager().isCalypso())
                {
                    data.add(DashboardHeader(headerText))
                    val calypso: DashboardCalypso?
                    val redirect = SessionManager.getContractsManager().getContracts()?.identity?.redirect
                    calypso = DashboardCalypso(redirect)
                    data.add(calypso)
                }
                else if (currentDashboard?.dashboardType == Dashboard.Type.NO_CONTRACT) {
                    // Most fixed screens start with DashboardTopView. Loading, error and calypso
                    // do not.
                    data.add(DashboardTopView())
                    data.add(DashboardNoContract())
                } else if (currentDashboard?.dashboardType == Dashboard.Type.SUGGESTED_CONTRACT) {
                    data.add(DashboardTopView())
                    data.add(
                        DashboardSuggestedContract(
                            currentDashboard?.title,
                            currentDashboard?.telcoType,
                            currentDashboard?.cid ?: "",
                            contractIdentity
                        )
                    )
                } else if (currentDashboard?.dashboardType == Dashboard.Type.MAISON_PROTEGEE) {
                    data.add(DashboardTopView())
                    // isActive defaults to true when absent, and a missing cid falls back to the
                    // literal shown.
                    val isActive = currentDashboard?.isActive ?: true
                    data.add(DashboardMaisonProtegee(currentDashboard?.title, isActive, currentDashboard?.cid ?: "MPXXXXXXXXXXXXXXX"))
                }
                else if (currentDashboard?.dashboardType == Dashboard.Type.MAISON_PROTEGEE_V2) {
                    data.add(DashboardTopView())
                    val isActive = currentDashboard?.isActive ?: true
                    data.add(DashboardMaisonProtegeeV2(currentDashboard?.title, isActive, currentDashboard?.cid ?: "MPXXXXXXXXXXXXXXX"))
                }
                else if (currentDashboard?.dashboardType == Dashboard.Type.CLOSED_TERMINATED) {
                    data.add(DashboardTopView())
                    data.add(
                        DashboardClosedOrTerminated(
                            currentDashboard?.title,
                            currentDashboard?.cid ?: "",
                            currentDashboard?.brand ?: PortfolioItemBrand.ORANGE,
                            contractIdentity
                        )
                    )
                }
                else if (currentDashboard?.dashboardType == Dashboard.Type.ADD_CONTRACT) {
                    data.add(DashboardTopView())
                    data.add(
                        DashboardAddContract(
                            currentDashboard?.hasFamily
                        )
                    )
                } else if (currentDashboard?.dashboardType == Dashboard.Type.LOADING) {
                    data.add(DashboardLoading())
                } else if (currentDashboard?.dashboardType == Dashboard.Type.ERROR) {
                    data.add(
                        DashboardError(
                            currentDashboard?.title ?: "",
                            currentDashboard?.subtitle ?: ""
                        )
                    )
                } else {
                    parseNeeded = true
                }
            }
        }

        // When offline, the server text of an error screen is replaced with local offline strings.
        // This happens only for ERROR dashboards with a session identity, and other screens are
        // left unchanged.
        if (!NetworkUtils.getInstance().isOnline()) {
            if (currentDashboard?.dashboardType == Dashboard.Type.ERROR && AuthentManager.requireInstance().hasSessionIdentity()) {
                val dataToRemove = data.filter { it is DashboardError }
                data.removeAll(dataToRemove.toSet())
                val title = context.getString(StringIds.dashboard_offline_issue_title)
                val message = context.getString(StringIds.dashboard_offline_issue_message)
                data.add(DashboardError(title, message))
            }
        }

        // parse and add base infos
        if (parseNeeded) {
            // Same flag as the view type and holder tables, so the rows are built for the table
            // that will render them.
            val ab = AppRemoteConfig.getBoolean("AB_Test_OldVisionDashboard")
            if (ab == true) {
                parseLegacyDashboard()
            }
            else {
                parseDashboard()
            }
        }
    }

    /**
     * Accepts a model only while the fragment is attached and has a context. The model is rebuilt
     * when a force refresh is pending, on the first call, or when the stored snapshot is not
     * isEqualTo the new one, and the force flag is cleared once used. The adapter is notified in
     * every attached case, even when nothing changed, and an exception from notify is dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDashboard(dashboard: Dashboard) {
        if (!fragment.isDetached && fragment.context != null) {
            AppLogger.verbose("DashboardRecyclerAdapter", "setDashboard $dashboard ${dashboard.dashboardType}")
            if (HomelanManagerRegistry.isForceRefresh() || dashboardJson == null || gson.fromJson(dashboardJson, Dashboard::class.java)?.isEqualTo(dashboard) == false) {
                HomelanManagerRegistry.setForceRefresh(false)
                // refreshData immediately replaces this reference with the copy decoded from the
                // JSON written on the next line.
                currentDashboard = dashboard
                dashboardJson = gson.toJson(dashboard)
                refreshData()
            } else {
                AppLogger.verbose("DashboardRecyclerAdapter", "Dashboard no change")
            }

            try {
                notifyDataSetChanged()
            } catch (e: RuntimeException) {
            }
        }
    }

    /**
     * Returns true only for a non-null list with no install action and no action in deep or weak
     * standby. A null list gives false, and an empty list gives true.
     */
    fun hasNoInstallOrStandbyAction(actions: List<Action>?): Boolean {
        var search = false

        actions?.let {
            if (actions.find { action -> action.id == EquipmentKey.ID_MLB_INSTALL.id || action.status == ActionStatus.StatusEnum.STANDBY_DEEP || action.status == ActionStatus.StatusEnum.STANDBY_WEAK } == null)
                search = true
        }

        return search
    }

    /**
     * Sets the level on the first DashboardItem whose SIM has a network quality object, and does
     * nothing when no such item exists. It does not notify the adapter, so the change shows only
     * when the row is bound again.
     */
    fun setNetworkQualityLevel(level: Int?) {
        data.find { (it is DashboardItem && it.deviceSIM?.networkQuality != null) }?.let { item ->
            (item as DashboardItem).deviceSIM?.networkQuality?.level = level
        }
    }

    /**
     * Appends the pushes not yet added. Each one replaces a trailing thin separator, is followed
     * by a new one, and is marked added so later calls skip it. data must be non-empty, because
     * last() throws on an empty list; in parseDashboard the contract's cartouche guarantees this.
     */
    fun addCommercialPushes(commercialPushes: List<DashboardPush>?) {
        commercialPushes?.forEach { dashboardPush ->
            if (!dashboardPush.added) {
                if (data.last() is ThinSeparator) {
                    AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, remove ThinSeparator")
                    data.removeAt(data.size - 1)
                }
                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, addPush ${dashboardPush.type} ${dashboardPush.category} for contract")
                data.add(dashboardPush)
                dashboardPush.added = true
                AppLogger.verbose("DashboardRecyclerAdapter", "parseDashboard, add ThinSeparator")
                data.add(ThinSeparator())
            }
        }
    }

    companion object

    /**
     * A null status counts as not restricted.
     */
    fun isWifiRestricted(servicesStatus: ServicesStatus?): Boolean {
        return servicesStatus?.wifi == ServicesStatus.ServiceStatusEnum.RESTRICTED;
    }

    /**
     * A null status, or a null internet value, counts as available, because null differs from both
     * UNAVAILABLE and UNKNOWN. Example: internet UNANSWERED gives true, and UNKNOWN gives false.
     */
    fun isInternetAvailable(servicesStatus: ServicesStatus?): Boolean {
        return servicesStatus?.internet != ServicesStatus.ServiceStatusEnum.UNAVAILABLE && servicesStatus?.internet != ServicesStatus.ServiceStatusEnum.UNKNOWN;
    }
}
