/*
 * Builds the ordered row list for an equipment detail screen and serves it to a RecyclerView,
 * where each row is either a BaseItem subtype or a Survey. updateEquipment drives the build: it
 * resets state, picks the EquipmentScreen and adds one header row. It then appends synthesized
 * actions to the equipment's action list, maps actions onto EquipmentKey values and walks the
 * screen's sections, appending section titles, rows and finally an optional survey. Row types come
 * from each item's itemType, and onCreateViewHolder maps each type to a holder that gets this
 * adapter at creation and only a position at bind time. Build order matters because isLastItemPush
 * and the priority push counter read state left by earlier appends, and later calls patch network
 * quality levels or toggle status in place before refreshing the whole list on the main
 * dispatcher.
 */
package com.orange.care.equipment.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Delivery
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.Installation
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentScreen
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentSection
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem
import com.orange.care.equipment.ui.detail.data.item.BaseItem
import com.orange.care.equipment.ui.detail.data.item.ItemActivatedCapsule
import com.orange.care.equipment.ui.detail.data.item.ItemCommercialPush
import com.orange.care.equipment.ui.detail.data.item.ItemCredential
import com.orange.care.equipment.ui.detail.data.item.ItemHeader
import com.orange.care.equipment.ui.detail.data.item.ItemHeaderMlb
import com.orange.care.equipment.ui.detail.data.item.ItemHeaderWithSim
import com.orange.care.equipment.ui.detail.data.item.ItemMessageView
import com.orange.care.equipment.ui.detail.data.item.ItemNetworkQuality
import com.orange.care.equipment.ui.detail.data.item.ItemNetworkQualityWithSim
import com.orange.care.equipment.ui.detail.data.item.ItemOrderStatus
import com.orange.care.equipment.ui.detail.data.item.ItemPush
import com.orange.care.equipment.ui.detail.data.item.ItemPushImage
import com.orange.care.equipment.ui.detail.data.item.ItemPushPriority
import com.orange.care.equipment.ui.detail.data.item.ItemPushTvOrange
import com.orange.care.equipment.ui.detail.data.item.ItemRecycle
import com.orange.care.equipment.ui.detail.data.item.ItemRelationalPush
import com.orange.care.equipment.ui.detail.data.item.ItemRelationalPushCentered
import com.orange.care.equipment.ui.detail.data.item.ItemSection
import com.orange.care.equipment.ui.detail.data.item.ItemShareWifiKey
import com.orange.care.equipment.ui.detail.data.item.ItemSimple
import com.orange.care.equipment.ui.detail.data.item.ItemSimpleWithSim
import com.orange.care.equipment.ui.detail.data.item.ItemToogle
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler
import com.orange.care.equipment.ui.detail.holder.VHItemRelationalPush
import com.orange.care.equipment.ui.detail.holder.VHItemRelationalPushCentered
import com.orange.care.equipment.ui.detail.holder.VhItemCommercialPush
import com.orange.care.equipment.ui.detail.holder.VhItemMessageView
import com.orange.care.equipment.ui.detail.holder.VhItemNetworkQuality
import com.orange.care.equipment.ui.detail.holder.VhItemNetworkQualityWithSim
import com.orange.care.equipment.ui.detail.holder.VhItemOrderStatus
import com.orange.care.equipment.ui.detail.holder.VhItemPush
import com.orange.care.equipment.ui.detail.holder.VhItemPushImage
import com.orange.care.equipment.ui.detail.holder.VhItemPushPriority
import com.orange.care.equipment.ui.detail.holder.VhItemPushTvOrange
import com.orange.care.equipment.ui.detail.holder.VhItemRecycle
import com.orange.care.equipment.ui.detail.holder.VhItemShareWifiKey
import com.orange.care.equipment.ui.detail.holder.VhItemSimple
import com.orange.care.equipment.ui.detail.holder.VhItemSimpleWithSim
import com.orange.care.equipment.ui.detail.holder.VhItemToggle
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.summary.model.Item
import com.orange.ob1.ui.Ob1CommercialPush
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RelationalPush
import app.core.resources.AttrIds
import app.core.resources.StringIds
import equipment.detail.holders.ActivatedCapsuleViewHolder
import equipment.detail.holders.CredentialViewHolder
import equipment.detail.holders.EquipmentItemViewHolder
import equipment.detail.holders.ItemHeaderViewHolder
import equipment.detail.holders.MlbViewHolder
import equipment.detail.holders.SectionViewHolder
import equipment.detail.holders.SimItemHeaderViewHolder
import equipment.detail.holders.SurveyViewHolder
import zenlania.install.ZenlaniaInstallUtils
import app.routing.selector.UsageSelectorUtils
import app.managers2.HomelanManagerRegistry
import app.common3.UiUtils
import app.common3.CommonUtils
import app.common3.AppLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

/**
 * The fragment passed in must be a BaseFragment, since init and buildHeaderItems cast it.
 * contractId feeds in-app routes, the phone number lookup, the MLB status lookup and several
 * holders.
 */
class EquipmentDisplayRecyclerAdapter(
  val equipmentFragment: Fragment,
  private val mlbStatusHandler: MlbStatusHandler?,
  val contractId: String,
  equipment: Equipment,
  usageCode: String?,
  screen: EquipmentScreen?
) : RecyclerView.Adapter<EquipmentItemViewHolder>() {

  companion object

  /**
   * Replaced on each updateEquipment call; header building and phone number resolution read it.
   */
  var equipment: Equipment? = null
    private set
  /**
   * Raw usage code; its prefix picks the header type, the default screen, city display and the
   * analytics item name.
   */
  var usageCode: String? = null
    private set

  // Used to find special priority push that have been configured to be alternate
  // left/right presentacion on list screen
  private var priorityPushCount = 0

  /**
   * Mixed list of BaseItem rows and at most one Survey, indexed by adapter position. A fresh list
   * is assigned on every update, so an outside reference to the previous list stops tracking the
   * adapter.
   */
  var items = ArrayList<Any>()
    private set

  /**
   * Loading is set to false before the first build; buildHeaderItems sets it to true at its end,
   * so the later call wins.
   */
  init {
    (equipmentFragment as BaseFragment).setLoading(false)
    updateEquipment(equipment, usageCode, screen)
  }

  /**
   * Expands one grouped action into one row per entry of action.actions; within this adapter it is
   * reached from addSectionItem for the priority and favourite push keys. Each row takes the
   * parent action's id, and only the final sub-action is marked lastItem, and only when isLast is
   * true. For priority pushes the item type is resolved before priorityPushCount is incremented,
   * so the first row gets the normal layout, the second the mirrored one, and so on. Those keys
   * must build an ItemPushPriority or the cast throws.
   */
  @Suppress("ComplexMethod") // Ugly code
  fun addActionItems(
    eqKey: EquipmentKey,
    actionReceived: Action,
    isLast: Boolean,
    equipmentSection: EquipmentSection
  ) {
    // An empty sub-action list adds nothing.
    for (i in 0 until actionReceived.actions.size) {
      val item: BaseItem = createItem(eqKey, actionReceived.actions[i], isLast, equipmentSection).apply {
        id = actionReceived.id
        // Example: isLast true with three sub-actions marks only i == 2 as lastItem.
        lastItem = isLast && i == actionReceived.actions.indices.last
        itemType = resolveItemType(eqKey)
      }.apply {
        itemType = resolveItemType(eqKey)
      }
      if (eqKey.id == EquipmentKey.ID_PUSH_LOW_PRIORITY.id || eqKey.id == EquipmentKey.ID_PUSH_HIGH_PRIORITY.id) {
        priorityPushCount++
        (item as ItemPushPriority).urlLabel = actionReceived.actions[i].urlLabel
      }
      items.add(item)
    }
  }

  /**
   * Reads a remote-config flag and a JSON payload, both keyed by the usage code, and appends the
   * survey after all section rows. Any config or parse error is logged and the survey is skipped
   * instead of breaking the build.
   */
  private fun addSurvey(safeActions: HashMap<EquipmentKey, Action>) {
    if (AppRemoteConfig.getBoolean(Equipment.getRemoteConfigKeySurveyIsEnabled(usageCode))) {
      try {
        val surveyStringJson = AppRemoteConfig.getString(Equipment.getRemoteConfigKeySurveyData(usageCode))
        val survey = Gson().fromJson(surveyStringJson, Survey::class.java)
        // The grey background is used only when no Orange TV push action is present.
        survey?.greyBackground = !safeActions.containsKey(EquipmentKey.ID_PUSH_ORANGE_TV)
        survey?.analyticsItemName = Equipment.getSurveyItemNameFromUsageCode(usageCode)
        survey?.analyticsItemCategory = "equipement"
        // A null parse result or a survey without a link is not added.
        if (survey?.link != null)
          items.add(survey)
      } catch (e: Exception) {
        AppLogger.error("EquipmentDisplayAdapter", "Error while building survey", e)
      }
    }
  }

  /**
   * Copies the screen's analytics name into a header item.
   */
  fun applyScreenName(item: Item, screen: EquipmentScreen) {
    item.itemName = screen.analyticsItemName
  }

  /**
   * Creates a fresh row whose concrete class matches eqKey.itemDataClass and fills it from the
   * key, the action and the section. The first matching `is` branch wins, so a subtype listed
   * after one of its supertypes would be built as that supertype; classes not listed fall back to
   * ItemSimple. separator reflects whether the row appended just before is an ItemPush, so it
   * depends on being computed before this row itself is added.
   */
  @Suppress("ComplexMethod") // Ugly code
  fun createItem(eqKey: EquipmentKey, action: Action, isLast: Boolean, equipmentSection: EquipmentSection): BaseItem {
    val item = when (eqKey.itemDataClass) {
      is ItemHeader -> ItemHeader()
      is ItemHeaderWithSim -> ItemHeaderWithSim()
      is ItemHeaderMlb -> ItemHeaderMlb()
      is ItemNetworkQuality -> ItemNetworkQuality()
      is ItemNetworkQualityWithSim -> ItemNetworkQualityWithSim()
      is ItemPush -> ItemPush()
      is ItemPushImage -> ItemPushImage()
      is ItemPushPriority -> ItemPushPriority()
      is ItemRecycle -> ItemRecycle()
      is ItemSection -> ItemSection()
      is ItemSimple -> ItemSimple()
      is ItemSimpleWithSim -> ItemSimpleWithSim()
      is ItemMessageView -> ItemMessageView()
      is ItemCommercialPush -> ItemCommercialPush()
      is ItemCredential -> ItemCredential()
      is ItemShareWifiKey -> ItemShareWifiKey()
      is ItemToogle -> ItemToogle()
      is ItemPushTvOrange -> ItemPushTvOrange()
      is ItemOrderStatus -> ItemOrderStatus()
      is ItemRelationalPush -> ItemRelationalPush()
      is ItemRelationalPushCentered -> ItemRelationalPushCentered()
      is ItemActivatedCapsule -> ItemActivatedCapsule()
      else -> ItemSimple()
    }.apply {
      equipmentKey = eqKey
      id = eqKey.id
      usageCode = this@EquipmentDisplayRecyclerAdapter.usageCode
      title = resolveTitle(eqKey, action)
      description = resolveDescription(eqKey, action)
      link = resolveLink(action)
      lastItem = isLast
      // The key's override wins; otherwise the section's content type is used.
      contentType = eqKey.overwriteAnalyticsContentType ?: equipmentSection.analyticsContentType
      itemId = resolveItemId(action, eqKey)
      itemName = resolveItemName(eqKey)
      itemCategory = resolveItemCategory(action, eqKey)
      this.separator = isLastItemPush()
      // The action value appears as complement only for keys flagged hasComplement.
      complement = if (eqKey.hasComplement) action.value else null
      chevron = eqKey.hasChevron
      imageUrl = action.imageUrl
      advTracker = action.advTracker
      cappingCode = action.cappingCode
      viewEventContentType = eqKey.overwriteAnalyticsViewContentType
      viewEventItemId = eqKey.overwriteAnalyticsViewItemId
      viewEventItemName = eqKey.overwriteAnalyticsViewItemName
      viewEventItemCategory = eqKey.overwriteAnalyticsViewItemCategory
      isViewEventToBeSent = eqKey.isViewEventToBeSent
    }
    return item
  }

  /**
   * Example: usage prefix "21" with suffix number 2 yields the fixed second-decoder name whatever
   * the key says; with suffix 1, or any other prefix, the key's override is used, else the usage
   * code's default analytics name.
   */
  fun resolveItemName(actionId: EquipmentKey): String {
    var itemName: String = if (Equipment.getUsageCodePrefixString(usageCode) == "21" &&
      Equipment.getUsageCodeSuffixNumber(usageCode) != 1
    )
      "equip_2nd_decodeur_tv"
    else
      actionId.overwriteAnalyticsItemName ?: Equipment.getAnalyticsItemName(usageCode)
    return itemName
  }

  /**
   * Fills button label, status and background colour for commercial pushes; safeActions is not
   * read. The analytics itemId joins the resolved title and the label text, e.g. title T and label
   * L give "T-L".
   */
  fun bindCommercialPush(
    itemCommercialPush: ItemCommercialPush,
    action: Action,
    safeActions: HashMap<EquipmentKey, Action>,
    equipmentKey: EquipmentKey
  ): ItemCommercialPush? {
    itemCommercialPush.buttonLabel = resolveButtonLabel(action)
    itemCommercialPush.status = resolvePushStatus(action)
    itemCommercialPush.bgColor = resolveBgColor(action)
    itemCommercialPush.itemId = "${resolveTitle(equipmentKey, action)}-${equipmentFragment.getString(resolveButtonLabel(action))}"
    return itemCommercialPush
  }

  /**
   * Only the two warning-style ids get a colour attribute; null keeps the default background.
   */
  fun resolveBgColor(action: Action): Int? {
    return when (action.id) {
      EquipmentKey.ID_SERVICE_24_WITH_SIM.id,
      EquipmentKey.ID_ASSISTANCE_UCP_MOBILE.id -> AttrIds.warningPushBackground
      else -> null
    }
  }

  /**
   * Returns a string resource id, with 0 for ids that have no dedicated label. Renew IP and Orange
   * TV share one label, and both reset-code ids share another.
   */
  fun resolveButtonLabel(action: Action): Int {
    return when (action.id) {
      EquipmentKey.ID_RENEW_IP.id,
      EquipmentKey.ID_PUSH_ORANGE_TV.id -> StringIds.pushTvRenewIpButtonLabel
      EquipmentKey.ID_RESET_ADULT_CODE.id -> StringIds.resetCodeButtonLabel
      EquipmentKey.ID_RESET_CONFIDENTIAL_CODE.id -> StringIds.resetCodeButtonLabel
      EquipmentKey.ID_REACTIVATE_SIM.id -> StringIds.reactivateSimButtonLabel
      EquipmentKey.ID_NON_PAYMENT.id -> StringIds.nonPaymentButtonLabel
      EquipmentKey.ID_SERVICE_24_WITH_SIM.id -> StringIds.service24ButtonLabel
      EquipmentKey.ID_ASSISTANCE_UCP_MOBILE.id -> StringIds.assistanceUcpButtonLabel
      else -> 0
    }
  }

  /**
   * SIM reactivation and non-payment show as warnings; every other id shows as success.
   */
  fun resolveMessageStatus(action: Action) =
    when (action.id) {
      EquipmentKey.ID_REACTIVATE_SIM.id,
      EquipmentKey.ID_NON_PAYMENT.id -> Ob1MessageView.MessageStatus.WARNING
      else -> Ob1MessageView.MessageStatus.SUCCESS
    }

  /**
   * Service 24 and UCP mobile assistance use the custom warning style; every other id shows as
   * success.
   */
  fun resolvePushStatus(action: Action) =
    when (action.id) {
      EquipmentKey.ID_SERVICE_24_WITH_SIM.id,
      EquipmentKey.ID_ASSISTANCE_UCP_MOBILE.id -> Ob1CommercialPush.PushStatus.CUSTOM_WARNING
      else -> Ob1CommercialPush.PushStatus.SUCCESS
    }

  /**
   * Only the no-mobile-insurance id gets the warning status.
   */
  fun resolveRelationalPushStatus(action: Action) =
    when (action.id) {
      EquipmentKey.ID_NO_MOBILE_INSURANCE.id -> Ob1RelationalPush.PushStatus.WARNING
      else -> Ob1RelationalPush.PushStatus.SUCCESS
    }

  /**
   * Builds in-app routes for the listed ids, most carrying contractId and some also the usage code
   * or the action's equipment id. Any other id keeps the link the action came with, which may be
   * null.
   */
  @Suppress("ComplexMethod")
  fun resolveLink(action: Action): Link? {
    return when (action.id) {
      EquipmentKey.ID_MLB_WIFI.id -> InAppRouter.buildLink("mlb/wifi", contractId)
      EquipmentKey.ID_MLB_PARENTAL_CONTROL.id -> InAppRouter.buildLink("mlb/parental", contractId)
      EquipmentKey.ID_MLB_STANDBY_MANAGE.id -> InAppRouter.buildLink("mlb/standby", contractId)
      // The install tutorial route depends on whether ZenlaniaInstallUtils.hasRegliseUsage() is
      // true.
      EquipmentKey.ID_MLB_INSTALL_STATIC.id -> InAppRouter.buildLink(
        if (ZenlaniaInstallUtils.hasRegliseUsage()) "mlb/tuto-install-allowed" else "mlb/tuto-install"
      )
      EquipmentKey.ID_MLB_DEVICES.id -> InAppRouter.buildLink("mlb/map", contractId)
      EquipmentKey.ID_CONSO_DETAIL.id,
      EquipmentKey.ID_CONSO_DETAIL_WITH_SIM.id -> InAppRouter.buildLink("conso", contractId, action.equipmentId)
      EquipmentKey.ID_OFFERNAME.id,
      EquipmentKey.ID_MANAGE_OPTION.id -> InAppRouter.buildLink("offre-options", contractId)
      EquipmentKey.ID_CODE_PUK.id -> InAppRouter.buildLink("code-puk", contractId, usageCode)
      EquipmentKey.ID_BILLING.id -> InAppRouter.buildLink("facture", contractId)
      // Both SIM activation keys share one route.
      EquipmentKey.ID_ACTIVATE_SIM.id,
      EquipmentKey.ID_ACTIVATE_SIM_UCP_MOBILE.id -> InAppRouter.buildLink("equipements", contractId, usageCode, "activer-carte-sim")
      EquipmentKey.ID_MLB_WIFI_SERENITY.id -> InAppRouter.buildLink("equipements", contractId, usageCode, "internet/wifi-serenite")
      EquipmentKey.ID_UNSIM_LOCK.id -> InAppRouter.buildLink("equipements", contractId, usageCode, "desimlocker-votre-mobile")
      else -> action.link
    }
  }

  /**
   * Network quality always uses the fixed title; otherwise a non-zero mapped resource wins over
   * action.title, and a missing title becomes an empty string.
   */
  fun resolveTitle(
    eqkey: EquipmentKey,
    action: Action
  ): String {
    val id = eqkey.mapUcpTitleResId ?: 0
    return if (action.id == EquipmentKey.ID_NETWORK_QUALITY.id) {
      equipmentFragment.getString(StringIds.networkQualityTitle)
    } else {
      if (id != 0) equipmentFragment.getString(id) else action.title ?: ""
    }
  }

  /**
   * A non-zero mapped resource wins over action.desc, and a missing desc becomes an empty string.
   * For keys with hasRedemption the resource is formatted with the price, so redemptionPrice must
   * be non-null there or the !! throws.
   */
  fun resolveDescription(
    eqkey: EquipmentKey,
    action: Action
  ): String {
    val id = eqkey.mapUcpDescriptionResId ?: 0
    return if (id != 0) {
      if (eqkey.hasRedemption) {
        equipmentFragment.getString(id, UiUtils.formatPrice(action.redemptionPrice!!))
      } else {
        equipmentFragment.getString(id)
      }
    } else {
      action.desc ?: ""
    }
  }

  /**
   * The action is not read; keys without an override fall into the "equipements" category.
   */
  fun resolveItemCategory(action: Action, eqKey: EquipmentKey): String? {
    return eqKey.overwriteAnalyticsItemCategory ?: "equipements"
  }

  /**
   * Without an override, the analytics id is the resolved title.
   */
  fun resolveItemId(action: Action, eqKey: EquipmentKey): String {
    return eqKey.overwriteAnalyticsItemId ?: resolveTitle(eqKey, action)
  }

  /**
   * Full rebuild that resets equipment, usage code, rows and the priority push counter, then
   * builds everything through buildHeaderItems. The activity title is set only when a screen is
   * passed in; otherwise the screen is derived from the usage code prefix. No notify call is made
   * here.
   */
  @Suppress("ComplexMethod") // Ugly code
  fun updateEquipment(equipment: Equipment, usageCode: String?, screen: EquipmentScreen?) {
    this.equipment = equipment
    this.usageCode = usageCode
    this.items = ArrayList()
    this.priorityPushCount = 0

    val usageCodePrefixString = Equipment.getUsageCodePrefixString(usageCode)

    if (screen != null) {
      equipmentFragment.activity?.setTitle(screen.activityTitleResId)
      buildHeaderItems(screen)
    } else {
      val targetScreen = EquipmentScreen.fromUsageCodePrefix(usageCodePrefixString)
      buildHeaderItems(targetScreen)
    }
  }

  /**
   * Builds the whole list in two steps. First, when characteristics exist and the screen shows a
   * header, it adds exactly one header: MLB for usage codes starting 11, 21, 54, 55 or 56,
   * with-SIM for 31, 41, 43, 44, 45 or 46, and plain for anything else, including a null code.
   * Second, it appends synthesized actions and hands the list to addSpecialActions, which adds
   * sections and the survey; nothing past the header is built when equipment.actions is null.
   */
  @Suppress("ComplexMethod") // Ugly code
  private fun buildHeaderItems(screen: EquipmentScreen) {
    equipment?.let header@{ equipment ->
      if (equipment.characteristics == null || !screen.displayHeader)
        return@header

      usageCode?.apply {
        // Each header branch returns from the labelled block, so at most one header row is added.
        if ((startsWith("11") || startsWith("21") || startsWith("54") || startsWith("55") || startsWith("56"))) {
          items.add(ItemHeaderMlb().apply {
            applyScreenName(this, screen)
            phoneNumberToShow = resolvePhoneNumber()
            checkStatus = true
          })
          return@header
        }
      }
      if (usageCode != null) {
        if (usageCode!!.startsWith("31") || usageCode!!.startsWith("46") ||
          usageCode!!.startsWith("41") || usageCode!!.startsWith("45") ||
          usageCode!!.startsWith("43") || usageCode!!.startsWith("44")
        ) {
          items.add(ItemHeaderWithSim().apply {
            applyScreenName(this, screen)
            showCity = shouldShowCity()
            phoneNumberToShow = resolvePhoneNumber()
          })
          return@header
        }
      }

      items.add(ItemHeader().apply {
        applyScreenName(this, screen)
        showCity = shouldShowCity()
        phoneNumberToShow = resolvePhoneNumber()
      })
    }

    equipment?.let { equipment ->
      var simType : String? = null
      // These additions change the Equipment object's own action list, so the caller's instance
      // keeps them after the call.
      equipment.actions?.let { actions ->
        equipment.characteristics?.equipmentFeature?.let {
          // A tech info action, with title and link from the equipment feature, is added only when
          // a feature exists; MLB, TV_MLB and the three VOIP screens use the MLB key.
          actions.add(Action(id =
          if (screen == EquipmentScreen.MLB || screen == EquipmentScreen.TV_MLB ||
            screen == EquipmentScreen.VOIP1 || screen == EquipmentScreen.VOIP2 || screen == EquipmentScreen.VOIP3) {
            EquipmentKey.ID_MLB_TECH_INFO.id
          } else {
            EquipmentKey.ID_TECH_INFO.id
          },
            title = equipment.characteristics?.equipmentFeature?.title,
            link = equipment.characteristics?.equipmentFeature?.link))
        }

        // Example: on the MOBILE screen a simType of "eSim" adds the activated-eSIM action; any
        // other value or a null attribute adds nothing.
        if (screen == EquipmentScreen.MOBILE) {
          equipment.characteristics?.attributes?.simType?.let { sim ->
            simType = sim
          }
          if (simType == "eSim") {
            equipment.actions.add(Action(id = EquipmentKey.ID_MOBILE_ACTIVATED_ESIM.id))
          }
        }

        addSpecialActions(actions, screen)
      }
    }

    // Loading is set to true once the build is done; this cast also needs a BaseFragment.
    equipmentFragment.let {
      (it as BaseFragment).setLoading(true)
    }
  }

  /**
   * Adds derived actions for some screens, indexes actions by EquipmentKey, then emits rows in the
   * order given by screen.sectionList rather than the order of the incoming actions. Keys with no
   * matching action produce no row.
   */
  private fun addSpecialActions(actions: LinkedList<Action>, screen: EquipmentScreen) {
    // Add action map converted to HashMap
    val actionMap: HashMap<EquipmentKey, Action> = HashMap()

    if (screen == EquipmentScreen.MLB || screen == EquipmentScreen.MLB_CREDENTIALS) {
      // Add an Credentials action if we have Wifi identifier or Internet Identifier or Internet Account
      actions.find { it.id == EquipmentKey.ID_INTERNET_ACCOUNT.id || it.id == EquipmentKey.ID_LINE_IDENTIFICATION.id || it.id == EquipmentKey.ID_INTERNET_IDENTIFICATION.id }?.let {
        // The add runs inside the log message template, so the derived action exists only because
        // this line is evaluated; removing or rewriting the log line without keeping the add drops
        // the action.
        AppLogger.debug("EquipmentDisplayAdapter","addAction =${actions.add(Action(id = EquipmentKey.ID_MLB_CREDENTIALS.id))}")
        AppLogger.debug("EquipmentDisplayAdapter","addAction =${actions.add(Action(id = EquipmentKey.ID_SECURITY_KEY.id))}")
      }

      // Add a MLB Network Quality action when one is present
      actions.find { it.id == EquipmentKey.ID_MLB_NETWORK_QUALITY.id }?.let {
        AppLogger.debug("EquipmentDisplayAdapter","addAction =${actions.add(Action(id = EquipmentKey.ID_MLB_NETWORK_QUALITY.id))}")
      }
    }

    if (screen == EquipmentScreen.TV_MLB) {
      // Add an Credentials action if we have id_tv_identifier or ID_RESET_ADULT_CODE or ID_RESET_CONFIDENTIAL_CODE
      actions.find { it.id == EquipmentKey.ID_TV_IDENTIFIER.id || it.id == EquipmentKey.ID_RESET_ADULT_CODE.id ||  it.id == EquipmentKey.ID_RESET_CONFIDENTIAL_CODE.id}?.let {
        AppLogger.debug("EquipmentDisplayAdapter", "addAction =${actions.add(Action(id = EquipmentKey.ID_TV_CREDENTIALS.id))}")
      }

      // Add an Channel & Packages action if we have id_tv_channels or ID_ADD_TV_PACKAGE
      actions.find { it.id == EquipmentKey.ID_TV_CHANNELS.id || it.id == EquipmentKey.ID_ADD_TV_PACKAGE.id}?.let {
        AppLogger.debug("EquipmentDisplayAdapter", "addAction =${actions.add(Action(id = EquipmentKey.ID_TV_CHANNELS_AND_PACKAGES.id))}")
      }
    }

    if (screen == EquipmentScreen.TV_KEY) {
      // Add an Channel & Packages action if we have id_tv_channels or ID_ADD_TV_PACKAGE
      actions.find { it.id == EquipmentKey.ID_TV_CHANNELS.id || it.id == EquipmentKey.ID_ADD_TV_PACKAGE.id}?.let {
        AppLogger.debug("EquipmentDisplayAdapter", "addAction =${actions.add(Action(id = EquipmentKey.ID_TV_CHANNELS_AND_PACKAGES.id))}")
      }
    }

    // Keys are checked in declaration order and each gets the first action with the same id, so
    // duplicate actions collapse to one entry per key.
    EquipmentKey.values().toList().forEach { id ->
      AppLogger.debug("EquipmentDisplayAdapter", "Equipment id -> $id")

      val action = actions.find { id.id == it.id }
      action?.let { actionMap[id] = action }
    }

    screen.sectionList.forEach { section ->
      // Add Section
      if (section.descResId != 0) {
        // Add only if there is at least one element to display in section
        var shouldAddSection = false
        section.sectionItems.forEach {
          if (actionMap[it] != null) {
            shouldAddSection = true
          }
        }
        // The title row is added only if at least one of the section's keys has an action.
        if (shouldAddSection) {
          items.add(ItemSection().apply {
            // Section title rows get an empty id.
            id = ""
            title = equipmentFragment.getString(section.descResId)
          })
        }
      }

      // Add section items
      for (itemPosition in 0 until section.sectionItems.size) {
        // Every key position is visited, including ones without an action; addSectionItem ignores
        // those.
        addSectionItem(section, itemPosition, actionMap)
      }
    }

    // The survey goes last, after every section.
    addSurvey(actionMap)
  }

  /**
   * Adds the row or rows for one key of a section. isLastItem is true when no later key of the
   * section has an action; e.g. keys A, B, C with actions for A and B give false for A and true
   * for B, while C adds nothing. It is computed from the action map, not from which rows are
   * actually added, so a later row that is hidden or dropped still counts.
   */
  private fun addSectionItem(equipmentSection: EquipmentSection, position: Int, actionMap: HashMap<EquipmentKey, Action>) {
    val eqKey = equipmentSection.sectionItems[position]
    var isLastItem = true
    // The item is the last one when no following item of the section has an action
    for (itemPosition in position + 1 until equipmentSection.sectionItems.size) {
      isLastItem = isLastItem && !actionMap.containsKey(equipmentSection.sectionItems[itemPosition])
    }

    // Get from contractsManager the mfTypeId of the current contract
    val mfTypeId = SessionManager.contractsManager.getMlbExternalId(contractId)
    // Get the Homelan manager for this contract
    val homelanManager = HomelanManagerRegistry.getHomelanManager(mfTypeId ?: "")
    // Get the last known MLB services status
    val mlbServicesStatus = homelanManager.getServicesStatus()
    // The MLB devices row is hidden when the last known internet status is UNAVAILABLE; a null
    // status or any other value keeps it.
    if (mlbServicesStatus?.internet ==
      ServicesStatus.ServiceStatusEnum.UNAVAILABLE &&
      eqKey == EquipmentKey.ID_MLB_DEVICES) {
      return
    }

    val action = actionMap[eqKey]

    if (action != null) {
      // The row is built before its class decides how to finish it; for push groups this row is
      // discarded and per-sub-action rows are made instead.
      var newItem: BaseItem? = createItem(eqKey, action, isLastItem, equipmentSection)

      // Listed pass-through types are added as built, share-wifi rows also need the contract id,
      // and other types are finished by the bind helpers. Any class not listed, such as headers,
      // sections and priority pushes, leaves newItem null.
      when (eqKey.itemDataClass) {
        is ItemSimple,
        is ItemSimpleWithSim,
        is ItemCredential,
        is ItemRelationalPush -> {
        }
        is ItemRelationalPushCentered -> newItem =
          bindRelationalPushCentered(newItem as ItemRelationalPushCentered, action, actionMap, eqKey)
        is ItemActivatedCapsule, is ItemToogle -> {}
        is ItemShareWifiKey -> {
          newItem!!.cid = contractId
        }
        is ItemNetworkQuality, is ItemNetworkQualityWithSim -> {}
        is ItemRecycle -> {
          // Favourite pushes come back null here, so they fall through to the per-sub-action
          // expansion.
          newItem = filterRecycleItem(newItem!!, eqKey)
        }
        is ItemPush -> {
          newItem = bindPush(newItem as ItemPush, action, actionMap, eqKey)
        }
        is ItemMessageView -> {
          newItem = bindMessageView(newItem as ItemMessageView, action, actionMap, eqKey)
        }
        is ItemCommercialPush -> {
          newItem = bindCommercialPush(newItem as ItemCommercialPush, action, actionMap, eqKey)
        }
        is ItemPushTvOrange -> {
          newItem = bindPushTvOrange(newItem as ItemPushTvOrange, action, actionMap, eqKey)
        }
        is ItemPushImage -> {
          newItem = bindPushImage(newItem as ItemPushImage)
        }
        is ItemOrderStatus -> {
          newItem = bindOrderStatus(newItem as ItemOrderStatus, action)
        }
        else -> {
          newItem = null
        }
      }

      // Add child items
      if (newItem != null) {
        items.add(newItem)
      } else {
        // Only the two priority push keys and the favourite key expand into one row per
        // sub-action; any other null result adds nothing.
        when (eqKey) {
          EquipmentKey.ID_PUSH_LOW_PRIORITY,
          EquipmentKey.ID_PUSH_HIGH_PRIORITY,
          EquipmentKey.ID_PUSH_FAVORITE -> addActionItems(eqKey, action, isLastItem, equipmentSection)
          else -> {
            // nothing
          }
        }
      }
    }
  }

  /**
   * Returns null for the favourite push key and the item unchanged for every other key.
   */
  fun filterRecycleItem(baseItem: BaseItem, equipmentKey: EquipmentKey): BaseItem? {
    return baseItem.takeIf { equipmentKey != EquipmentKey.ID_PUSH_FAVORITE }
  }

  /**
   * Same pattern as bindCommercialPush: label, status and a "title-label" analytics id;
   * safeActions is not read.
   */
  fun bindMessageView(
    itemMessageView: ItemMessageView,
    action: Action,
    safeActions: HashMap<EquipmentKey, Action>,
    equipmentKey: EquipmentKey
  ): ItemMessageView? {
    itemMessageView.buttonLabel = resolveButtonLabel(action)
    itemMessageView.status = resolveMessageStatus(action)
    itemMessageView.itemId = "${resolveTitle(equipmentKey, action)}-${equipmentFragment.getString(resolveButtonLabel(action))}"
    return itemMessageView
  }

  /**
   * itemId joins the resolved title and the label text with a hyphen; safeActions is not read.
   */
  fun bindPush(
    itemPush: ItemPush,
    action: Action,
    safeActions: HashMap<EquipmentKey, Action>,
    equipmentKey: EquipmentKey
  ): ItemPush? {
    val buttonLabelResId = resolveButtonLabel(action)
    itemPush.buttonLabel = buttonLabelResId
    itemPush.itemId = "${resolveTitle(equipmentKey, action)}-${equipmentFragment.getString(buttonLabelResId)}"
    return itemPush
  }

  /**
   * Fills the push from fixed resources only, without reading any action. Small and medium images
   * share one attribute, and the analytics id is "pushMonWifi-" followed by the label text.
   */
  fun bindPushImage(itemPushImage: ItemPushImage): ItemPushImage {
    itemPushImage.description = equipmentFragment.getString(StringIds.pushMonWifiDescription)
    val imageId = AttrIds.pushMonWifiImage
    itemPushImage.smallImage = imageId
    itemPushImage.mediumImage = imageId
    itemPushImage.subtitle = equipmentFragment.getString(StringIds.pushMonWifiSubtitle)
    val buttonLabelId = StringIds.pushMonWifiButtonLabel
    itemPushImage.buttonLabel = buttonLabelId
    itemPushImage.itemId = "pushMonWifi-${equipmentFragment.getString(buttonLabelId)}"
    return itemPushImage
  }

  /**
   * Same label and "title-label" analytics id as bindPush; safeActions is not read.
   */
  fun bindPushTvOrange(
    itemPush: ItemPushTvOrange,
    action: Action,
    safeActions: HashMap<EquipmentKey, Action>,
    equipmentKey: EquipmentKey
  ): ItemPushTvOrange? {
    val buttonLabelResId = resolveButtonLabel(action)
    itemPush.buttonLabel = buttonLabelResId
    itemPush.itemId = "${resolveTitle(equipmentKey, action)}-${equipmentFragment.getString(buttonLabelResId)}"
    return itemPush
  }

  /**
   * Builds up to two status lines: delivery state can fill the first, installation state fills the
   * first free line, and a default fills the first when neither applies. Example: relay-point
   * delivery with a deadline plus ATTENTE_AVANT_BRANCHEMENT gives the deadline text first and the
   * before-connection text second. With no orderStatus the labels are left as createItem made
   * them.
   */
  fun bindOrderStatus(itemOrderStatus: ItemOrderStatus, action: Action): ItemOrderStatus {

    // The title needs an offer name; without one it is null.
    itemOrderStatus.title = action.orderStatus?.offerName?.let { equipmentFragment.getString(StringIds.orderStatusTitle, it) }

    action.orderStatus?.let {
      if (it.delivery?.status == Delivery.DeliveryStatusEnum.DISPONIBLE_POINT_RELAIS) {
        // Etape 2 Livraison point relais
        itemOrderStatus.firstLabel = if (it.delivery?.deadLine != null) {
          equipmentFragment.getString(StringIds.orderStatusRelayPointDeadline,
            CommonUtils.formatDate(it.delivery?.deadLine))
        } else {
          equipmentFragment.getString(StringIds.orderStatusRelayPoint)
        }
      } else if (it.delivery?.status == Delivery.DeliveryStatusEnum.RETOURNE_A_EXPEDITEUR) {
        // Etape 2  Livraison livre retourne
         itemOrderStatus.firstLabel = equipmentFragment.getString(StringIds.orderStatusReturnedToSender)
      }

      if (it.installation?.status == Installation.InstallationStatusEnum.ATTENTE_AVANT_BRANCHEMENT) {
        // Etape 3 avant branchement
        if (itemOrderStatus.firstLabel == null) {
          itemOrderStatus.firstLabel = equipmentFragment.getString(StringIds.orderStatusBeforeConnection)
        } else {
          itemOrderStatus.secondLabel = equipmentFragment.getString(StringIds.orderStatusBeforeConnection)
        }
      } else if (it.installation?.status ?: null == Installation.InstallationStatusEnum.ATTENTE_BRANCHEMENT_ELBEDEX) {
        // Etape 3 attente box
        if (itemOrderStatus.firstLabel == null) {
          itemOrderStatus.firstLabel = equipmentFragment.getString(StringIds.orderStatusWaitingElbedex)
        } else {
          itemOrderStatus.secondLabel = equipmentFragment.getString(StringIds.orderStatusWaitingElbedex)
        }
      }

      // The default applies only when neither delivery nor installation produced text.
      if (itemOrderStatus.firstLabel == null && itemOrderStatus.secondLabel == null) {
        itemOrderStatus.firstLabel = equipmentFragment.getString(StringIds.orderStatusDefault)
      }
    }
    return itemOrderStatus
  }

  /**
   * Only the status is set; safeActions and the key are not read.
   */
  fun bindRelationalPushCentered(
    itemMRelationalPushCentered: ItemRelationalPushCentered,
    action: Action,
    safeActions: HashMap<EquipmentKey, Action>,
    equipmentKey: EquipmentKey
  ): ItemRelationalPushCentered {
    itemMRelationalPushCentered.status = resolveRelationalPushStatus(action)
    return itemMRelationalPushCentered
  }

  /**
   * Priority pushes alternate by the parity of priorityPushCount: counts 0 and 2 give the normal
   * layout, 1 and 3 the mirrored one. The counter is shared by the low and high priority keys and
   * reset on each updateEquipment. Every other key uses its item class's type.
   */
  fun resolveItemType(equipmentKey: EquipmentKey): EquipmentTypeItem {
    return if (equipmentKey.id == EquipmentKey.ID_PUSH_LOW_PRIORITY.id || equipmentKey.id == EquipmentKey.ID_PUSH_HIGH_PRIORITY.id) {
      if (priorityPushCount % 2 == 0) {
        EquipmentTypeItem.ITEM_PUSH_PRIORITY
      } else
        EquipmentTypeItem.ITEM_PUSH_PRIORITY_MIRROR
    } else {
      equipmentKey.itemDataClass.itemType
    }
  }

  /**
   * The city is shown only for these usage code prefixes; a null or other prefix hides it.
   */
  private fun shouldShowCity(): Boolean {
    return when (Equipment.getUsageCodePrefixString(usageCode)) {
      "11", "51", "52", "53", "54", "55", "56", "21", "22" -> true
      else -> false
    }
  }

  /**
   * Returns null when the contracts manager does not know the contract or the usage is a SIM
   * usage; otherwise the formatted usage line, or null when the equipment has none.
   */
  private fun resolvePhoneNumber(): String? {
    return SessionManager.contractsManager.findContractItem(contractId)?.let {
      if (UsageSelectorUtils.isNotSimUsage(Equipment.getUsageCodePrefixString(usageCode))) {
        equipment?.characteristics?.usageLine?.let { usageLine ->
          UiUtils.formatPhoneNumber(usageLine)
        }
      } else {
        null
      }
    }
  }

  /**
   * Survey rows and BaseItem rows map to their own types; anything else falls to the unknown type.
   */
  override fun getItemViewType(position: Int): Int {
    return when (val item = items[position]) {
      is Survey -> EquipmentTypeItem.ITEM_SURVEY.type
      is BaseItem -> item.itemType.type
      else -> EquipmentTypeItem.ITEM_UNKNOWN.type
    }
  }

  /**
   * The layout comes from the view type's own layout id, then a holder is chosen for it. Both
   * priority layouts share one holder class, and unmatched types, including unknown, use the
   * simple holder on that type's layout. Network quality holders also get the context and contract
   * id, and the MLB header gets the status handler.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentItemViewHolder {
    val vh= LayoutInflater.from(parent.context).inflate(EquipmentTypeItem.fromType(viewType).layoutResId, parent, false).let {
      when (viewType) {
        EquipmentTypeItem.ITEM_HEADER.type -> ItemHeaderViewHolder(this, it)
        EquipmentTypeItem.ITEM_HEADER_WITH_SIM.type -> SimItemHeaderViewHolder(this, it)
        EquipmentTypeItem.ITEM_HEADER_MBL.type -> MlbViewHolder(this, contractId, it, mlbStatusHandler)
        EquipmentTypeItem.ITEM_NETWORK_QUALITY.type -> VhItemNetworkQuality(parent.context, this, it, contractId)
        EquipmentTypeItem.ITEM_NETWORK_QUALITY_WITH_SIM.type -> VhItemNetworkQualityWithSim(parent.context, this, it, contractId)
        EquipmentTypeItem.ITEM_PUSH.type -> VhItemPush(this, it)
        EquipmentTypeItem.ITEM_PUSH_TV_ORANGE.type -> VhItemPushTvOrange(this, it)
        EquipmentTypeItem.ITEM_PUSH_IMAGE.type -> VhItemPushImage(this, it)
        EquipmentTypeItem.ITEM_PUSH_PRIORITY.type -> VhItemPushPriority(this, it)
        EquipmentTypeItem.ITEM_ORDER_STATUS.type -> VhItemOrderStatus(this, it)
        EquipmentTypeItem.ITEM_PUSH_PRIORITY_MIRROR.type -> VhItemPushPriority(this, it)
        EquipmentTypeItem.ITEM_RECYCLE.type -> VhItemRecycle(this, it)
        EquipmentTypeItem.ITEM_ITEM_TOGGLE.type -> VhItemToggle(this, it)
        EquipmentTypeItem.ITEM_SECTION.type -> SectionViewHolder(this, it)
        EquipmentTypeItem.ITEM_SIMPLE.type -> VhItemSimple(this, it)
        EquipmentTypeItem.ITEM_SIMPLE_WITH_SIM.type -> VhItemSimpleWithSim(this, it)
        EquipmentTypeItem.ITEM_CREDENTIAL.type -> CredentialViewHolder(this, it)
        EquipmentTypeItem.ITEM_SHARE_WIFI_KEY.type -> VhItemShareWifiKey(this, it)
        EquipmentTypeItem.ITEM_SURVEY.type -> SurveyViewHolder(this, it)
        EquipmentTypeItem.ITEM_RELATIONAL_PUSH.type -> VHItemRelationalPush(this, it)
        EquipmentTypeItem.ITEM_ACTIVATED_CAPSULE.type -> ActivatedCapsuleViewHolder(this, it)
        EquipmentTypeItem.ITEM_MESSAGE_VIEW.type -> VhItemMessageView(this, it)
        EquipmentTypeItem.ITEM_COMMERCIAL_PUSH.type -> VhItemCommercialPush(this, it)
        EquipmentTypeItem.ITEM_RELATIONAL_PUSH_CENTERED.type -> VHItemRelationalPushCentered(this, it)
        else -> VhItemSimple(this, it)
      }
    }
    return vh
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Based on the row's hashCode widened to Long, so rows with matching hashCode values report the
   * same id.
   */
  override fun getItemId(position: Int): Long {
    return items[position].hashCode().toLong()
  }

  override fun onBindViewHolder(holder: EquipmentItemViewHolder, position: Int) {
    // The holder gets only the position; each holder was created with this adapter.
    holder.bindItem(position)
  }

  /**
   * Sets level -1 on the first plain and the first with-SIM network quality row, when present. The
   * refresh is launched on the main dispatcher, while the field writes happen on the calling
   * thread.
   */
  fun showNetworkQualityLoading() {
    items.find { item -> item is ItemNetworkQuality }?.apply {
      val item: ItemNetworkQuality = this as ItemNetworkQuality
      item.level = -1
    }
    items.find { item -> item is ItemNetworkQualityWithSim}?.apply {
      val item: ItemNetworkQualityWithSim = this as ItemNetworkQualityWithSim
      item.level = -1
    }
    MainScope().launch {
      notifyDataSetChanged()
    }
  }

  /**
   * Same lookup as showNetworkQualityLoading; a null level is stored as is.
   */
  fun updateNetworkQuality(level: Int?) {
    items.find { item -> item is ItemNetworkQuality }?.apply {
      val item = this as ItemNetworkQuality
      item.level = level
    }
    items.find { item -> item is ItemNetworkQualityWithSim}?.apply {
      val item = this as ItemNetworkQualityWithSim
      item.level = level
    }
    MainScope().launch {
      notifyDataSetChanged()
    }
  }

  /**
   * Only the first toggle row whose id matches is updated; the list refresh runs even when none
   * matches.
   */
  fun updateActionStatus(actionId: String, actionStatus: ActionStatus) {
    items.find { item -> item is ItemToogle && item.id == actionId }?.apply {
      val item = this as ItemToogle
      item.status = actionStatus.status
    }
    MainScope().launch {
      notifyDataSetChanged()
    }
  }

  /**
   * True only when the last row appended so far is an ItemPush or a subtype of it; createItem
   * relies on this being read before the new row is added.
   */
  fun isLastItemPush(): Boolean {
    if (items.isNotEmpty()) {
      return (items[items.size - 1] is ItemPush)
    }
    return false
  }

}
