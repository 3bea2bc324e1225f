/*
 * Holds the user's contract portfolio in memory and answers the screens' questions about it: which
 * contract sits at a carousel position, what is selected, and which brand, state, security or
 * service data it carries. Data arrives on two paths: onCacheReady restores it from the
 * "ID_CONTRACTS" cache entry, or requestContracts loads it through the Retrofit PortfolioApi built
 * in buildService. On a load, contractsMap completes the carousel and caches the response, and
 * requestObserver stores it and posts ContractsUpdatedEvent. Every query reads the shared
 * contracts field, so answers are null, false or empty until one of these paths has filled it.
 */
package com.orange.care.portfolio.business

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.network.HttpClientFactory
import app.portfolio.api.PortfolioApi
import bus.BusProvider
import com.google.gson.GsonBuilder
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.parser.ContractItemStatusDeserializer
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.link.Link
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.CarrouselItemType
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemRole
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.model.PortfolioType
import app.core.resources.AbstractCoreSettings
import app.core.resources.StringIds
import events.ContractsUpdatedEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.appointment.state.LoadResult
import app.ads.identifier.AdvertisingIdProvider

/**
 * Carousel positions map to contract items either directly through contractId or, for member
 * entries, through the first family's member and that member's first associated contract.
 */
class ContractsManager(context: Context) :
  AbstractManager<PortfolioApi>(context, HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl)) {
  /**
   * The JVM getter is renamed because the explicit getContracts() below would otherwise clash with
   * the generated getContracts() signature.
   */
  var contracts: Contracts? = null
    @JvmName("contractsValue") get
  /**
   * Reused by loadContracts until shouldReload asks for a fresh request, so callers share one
   * loading stream.
   */
  var contractsData: LiveData<LoadResult<Contracts>>? = null
  /** The LiveData that requestContracts last observed with requestObserver. */
  private var requested: LiveData<LoadResult<Contracts>>? = null
  /**
   * Loading results are ignored, so screens keep the previous contracts until a Success replaces
   * them or a Failure is passed to onError.
   */
  private val requestObserver = Observer<LoadResult<Contracts>> { makeResult ->
    when (makeResult) {
      is LoadResult.Success -> {
        // Goes through onContractsLoaded rather than setting the field, so listeners of
        // ContractsUpdatedEvent hear about every successful load.
        onContractsLoaded(makeResult.data as Contracts)
      }
      is LoadResult.Failure -> {
        onError(makeResult.exception)
      }
      is LoadResult.Loading -> {
      }
    }
  }
  /**
   * Filled lazily by getSelectedCarouselItem with the first carousel entry when nothing has been
   * chosen yet.
   */
  var selectedCarrouselItem: CarrouselItem? = null
  var selectedId: String? = null
  var selectedContractId: String? = null
    /**
     * When nothing was chosen, this falls back to the portfolio's default contract; the JVM name
     * avoids a clash with getSelectedContractId().
     */
    @JvmName("selectedContractIdValue") get() = field ?: contracts?.defaultContractItem?.cid

  /** Usage code of the line that the equipment screens (PUK, SIM activation) work on. */
  private var selectedUsageCode: String? = null

  fun setSelectedUsageCode(usageCode: String?) {
    selectedUsageCode = usageCode
  }

  init {
    initManagerCache()
  }

  fun getIdTracking(): String? = contracts?.identity?.idTracking

  /**
   * The constructor context is kept only so that the advertising id lookup can be done on demand.
   */
  private val advertisingIdContext: Context = context
  private val advertisingIdProvider = AdvertisingIdProvider()

  /** The device's advertising id, given to the web pages as a cookie; null when tracking is limited. */
  fun getAdvertiserId(): String? = advertisingIdProvider.getAdvertisingId(advertisingIdContext)

  fun getContracts(): Contracts? = contracts

  /** Contracts can be requested once a session identity exists. */
  fun canLoadContracts(): Boolean = com.orange.care.core.business.authent.AuthentManager.getInstance().hasSessionIdentity()

  /** The loaded portfolio, as the screens name it. */
  val currentContracts: Contracts?
    get() = contracts

  /** The contract the screens work on: the selected one, else the default one. */
  val currentContractId: String?
    get() = selectedContractId

  /**
   * Same value as the currentContractId property; both resolve through selectedContractId and its
   * default-contract fallback.
   */
  fun currentContractId(): String? = selectedContractId

  fun getSelectedContractId(): String? = selectedContractId

  /**
   * Runs on each freshly fetched response: it guarantees exactly one trailing "add" entry exists
   * by appending one only when none is present, then stores and caches the response under the key
   * that onCacheReady reads back.
   */
  fun contractsMap(response: Contracts): Contracts {
    val addItem = response.carrousel?.findLast { it.type == CarrouselItemType.add }
    if (addItem == null) {
      // A null carousel is left null, so the add entry is only appended to an existing list.
      response.carrousel?.add(
        CarrouselItem(
          CarrouselItemType.add,
          appContext.getString(StringIds.addContract)
        )
      )
    }
    contracts = response
    // The key must stay equal to the one in onCacheReady, or a restart would not find the cached
    // portfolio.
    manageGetResponse(response, "ID_CONTRACTS")
    return response
  }

  /**
   * Contract statuses need the custom deserializer; the lenient Gson also accepts slightly
   * malformed JSON from the portfolio service.
   */
  override fun buildService(builder: Retrofit.Builder): PortfolioApi {
    val gsonBuilder = GsonBuilder()
    gsonBuilder.registerTypeAdapter(
      ContractItemStatus::class.java,
      ContractItemStatusDeserializer()
    )

    val retrofit: Retrofit = builder
      .addConverterFactory(GsonConverterFactory.create(gsonBuilder.setLenient().create()))
      .build()

    return retrofit.create(PortfolioApi::class.java)
  }

  /**
   * Puts special use cases first: with left special and right not, compareValues(false, true) is
   * negative, so left sorts ahead.
   */
  class SpecialUseCaseComparator : Comparator<ContractItem> {
    override fun compare(left: ContractItem, right: ContractItem): Int {
      return compareValues(right.isSpecialUseCase(), left.isSpecialUseCase())
    }
  }

  /**
   * Orders exactly like SpecialUseCaseComparator; getSortedContractsByBrand uses it for the first
   * of its two sorts.
   */
  class SpecialUseCaseOrderComparator : Comparator<ContractItem> {
    override fun compare(left: ContractItem, right: ContractItem): Int {
      return compareValues(right.isSpecialUseCase(), left.isSpecialUseCase())
    }
  }

  /**
   * Ranks the brand that matches the running app, as reported by AbstractCoreSettings, ahead of
   * the others. Each value is taken from the opposite side, so when left has the preferred brand
   * and right does not, compareValues(false, true) returns -1 and left comes first.
   */
  class BrandPriorityComparator : Comparator<ContractItem> {
    override fun compare(left: ContractItem, right: ContractItem): Int {
      val leftValue = if (AbstractCoreSettings.instance.isSoshApp()) {
        right.brand == PortfolioItemBrand.SOSH
      } else {
        right.brand == PortfolioItemBrand.ORANGE
      }
      val rightValue = if (AbstractCoreSettings.instance.isSoshApp()) {
        left.brand == PortfolioItemBrand.SOSH
      } else {
        left.brand == PortfolioItemBrand.ORANGE
      }
      return compareValues(leftValue, rightValue)
    }
  }

  /**
   * No mock interceptor is supplied, so requests always reach the real network client.
   */
  override fun getMockInterceptor(): Interceptor? {
    return null
  }

  /**
   * A null response clears the portfolio, and the event is still posted so screens refresh either
   * way.
   */
  fun onContractsLoaded(response: Contracts?) {
    contracts = response
    BusProvider.post(ContractsUpdatedEvent())
  }


  fun onError(throwable: Throwable) {
    // Failures are ignored here
  }

  /**
   * Only CLOS and RESILIE count as closed; an unresolved position gives false.
   */
  fun isContractClosed(position: Int): Boolean {
    val item = getContractItemAt(position)
    if ((item?.status == ContractItemStatus.CLOS) || getContractItemAt(position)?.status == ContractItemStatus.RESILIE) {
      return true
    }
    return false
  }

  /**
   * An out-of-range position gives a null carousel item via getOrNull and so a null result.
   */
  fun getContractItemAt(position: Int): ContractItem? {

    val carrouselItem = contracts?.carrousel?.getOrNull(position)

    val cid: String? = if (carrouselItem?.contractId != null) {
      contracts?.carrousel?.getOrNull(position)?.contractId
    } else {
      // Member entries carry no contract id, so the contract is taken from the matching member of
      // the first family only.
      contracts?.carrousel?.getOrNull(position)?.memberId?.let {
        getFirstFamily()?.members?.firstOrNull {
          it.id == contracts?.carrousel?.getOrNull(position)?.memberId
        }?.getFirstAssociatedContractString()
      }
    }
    return contracts?.contractItems?.firstOrNull { it.cid == cid }
  }

  /**
   * Tries a direct contract match first, then the carousel entry of the first-family member who
   * holds cid; a null cid returns null.
   */
  fun findCarrouselItem(cid: String?): CarrouselItem? {
    var carrouselItem: CarrouselItem? = null
    if (cid != null) {
      // searching carrousel with contractId
      carrouselItem = contracts?.carrousel?.firstOrNull { it.contractId == cid }

      // if no results, searching by memberId
      if (carrouselItem == null) {
        val member: FamilyMember? = getFirstFamily()?.members?.firstOrNull { it.hasContract(cid) }
        if (member != null) {
          carrouselItem = contracts?.carrousel?.firstOrNull { it.memberId == member.id }
        }
      }
    }
    return carrouselItem
  }

  /**
   * Resolves like getContractItemAt, but from the selected carousel entry, which
   * getSelectedCarouselItem defaults to the first one.
   */
  fun getSelectedContractItem(): ContractItem? {
    val contractId = if (getSelectedCarouselItem()?.contractId != null) {
      getSelectedCarouselItem()?.contractId
    } else {
      getSelectedCarouselItem()?.memberId?.let {
        getFirstFamily()?.members?.firstOrNull { it.id == getSelectedCarouselItem()?.memberId }?.getFirstAssociatedContractString()
      }
    }
    return contracts?.contractItems?.firstOrNull { it.cid == contractId }
  }

  /**
   * Any security version other than the string "2" counts as old, for example "1" or a null
   * version; items without security data give false here and in hasNewSecurityVersion.
   */
  fun hasOldSecurityVersion(position: Int): Boolean {
    return getContractItemAt(position)?.security != null && getContractItemAt(position)?.security?.version != "2"
  }

  fun hasNewSecurityVersion(position: Int): Boolean {
    return getContractItemAt(position)?.security != null && getContractItemAt(position)?.security?.version == "2"
  }

  fun getTypeAt(position: Int): PortfolioItemType? {
    return getContractItemAt(position)?.telco?.type
  }

  fun hasOrangeAndSoshBrands(): Boolean {
    return hasBrandContracts(PortfolioItemBrand.ORANGE) && hasBrandContracts(PortfolioItemBrand.SOSH)
  }

  /**
   * True only for a loaded, empty list; with nothing loaded it answers false.
   */
  fun hasNoContractItems(): Boolean {
    return contracts?.contractItems?.isEmpty() ?: false
  }


  fun hasBrandContracts(brand: PortfolioItemBrand?): Boolean {
    return contracts?.hasBrandContracts(brand) ?: false
  }

  /**
   * Unresolved positions give an empty string instead of null, and the same holds for the other
   * string getters below.
   */
  fun getCidAt(position: Int): String {
    return getContractItemAt(position)?.cid ?: ""
  }

  fun getSelectedCid(): String {
    return getSelectedContractItem()?.cid ?: ""
  }

  fun getOfferNameAt(position: Int): String {
    return getContractItemAt(position)?.offerName ?: ""
  }

  fun getSelectedOfferName(): String {
    return getSelectedContractItem()?.offerName ?: ""
  }


  fun getBrandAt(position: Int): PortfolioItemBrand {
    return getContractItemAt(position)?.brand ?: PortfolioItemBrand.UNDEFINED
  }


  fun setSelectedCarrouselItemValue(item: CarrouselItem) {
    this.selectedCarrouselItem = item
  }

  fun findContractItem(cid: String?): ContractItem? {
    return contracts?.getContractItemFromCid(cid)
  }

  fun getContractItem(cid: String?): ContractItem? = findContractItem(cid)

  /** The contract item of [currentContractId]. */
  fun getCurrentContract(): ContractItem? = findContractItem(currentContractId)

  /**
   * Like the other delegating checks, this answers false while no portfolio is loaded.
   */
  fun hasEnCreation(): Boolean {
    return contracts?.hasEnCreation() ?: false
  }

  fun getContractItems(): List<ContractItem>? {
    return contracts?.contractItems
  }

  fun getMembers2(): ArrayList<FamilyMember>? {
    val family: Family? = getFirstFamily()
    return family?.members
  }

  fun findContractByMemberId(memberId: String?): ContractItem? {
    return contracts?.contractItems?.firstOrNull { contractItem ->
      contractItem.associatedFamilyMembers?.firstOrNull { helpers -> helpers.id == memberId } != null
    }
  }

  fun hasMaisonProtegee(): Boolean {
    return contracts?.hasMaisonProtegee() ?: false
  }

  /**
   * Only the first family is consulted by every member lookup in this class.
   */
  fun getFirstFamily(): Family? {
    if (contracts?.families != null && 0 < contracts?.families?.size!!) {
      return contracts?.families!![0]
    }
    return null
  }

  /**
   * Returns a new empty list when nothing is loaded, so callers can index and size it without null
   * checks.
   */
  fun getCarrousel(): List<CarrouselItem> {
    return contracts?.carrousel ?: ArrayList()
  }

  fun isSharedServicesSelected(): Boolean {
    return getSelectedCarouselItem()?.type == CarrouselItemType.sharedServices
  }

  /**
   * Reads the carousel through SessionManager.contractsManager and fixes the first entry as the
   * selection on first use.
   */
  fun getSelectedCarouselItem(): CarrouselItem? {
    val carrousel = SessionManager.contractsManager.getCarrousel()
    if (selectedCarrouselItem == null && carrousel.size > 0) {
      selectedCarrouselItem = carrousel[0]
    }
    return selectedCarrouselItem
  }

  fun isActive(position: Int): Boolean {
    return getContractItemAt(position)?.status == ContractItemStatus.ACTIF
  }

  fun isAddItem(position: Int): Boolean {
    return SessionManager.contractsManager.contracts?.carrousel?.getOrNull(position)?.type == CarrouselItemType.add
  }

  fun isSuggested(position: Int): Boolean {
    return getContractItemAt(position)?.telco?.state == PortfolioItemState.SUGGESTED
  }

  /**
   * Returns false only when a LOGGED contract exists, another contract differs from it as manager,
   * user, HELD or DELEGATED, and no contract is VIM_ELIGIBLE; every other case, including no
   * LOGGED contract, returns true.
   */
  fun needsContractSelection(): Boolean {
    val loggedItem = contracts?.contractItems?.firstOrNull { it.telco?.state == PortfolioItemState.LOGGED }
    if (loggedItem != null &&
        (areDifferentContracts(contracts?.contractItems?.firstOrNull { it.role == ContractItemRole.Gestionnaire }, loggedItem) ||
        areDifferentContracts(contracts?.contractItems?.firstOrNull { it.role == ContractItemRole.Utilisateur }, loggedItem) ||
        areDifferentContracts(contracts?.contractItems?.firstOrNull { it.telco?.state == PortfolioItemState.HELD }, loggedItem) ||
        areDifferentContracts(contracts?.contractItems?.firstOrNull { it.telco?.state == PortfolioItemState.DELEGATED }, loggedItem)) &&
        !hasVimEligibleState()) {
      return false
    }
    return true
  }

  fun hasV2Security(contractItem: ContractItem?): Boolean {
    return contractItem?.security != null && contractItem.security?.version == "2"
  }

  fun hasNonV2Security(contractItem: ContractItem?): Boolean {
    return contractItem?.security != null && contractItem.security?.version != "2"
  }


  fun isObsMarket(contractItem: ContractItem?): Boolean {
    return contractItem?.telco?.marketType == TelcoMarketType.OBS
  }

  fun isProMarket(contractItem: ContractItem?): Boolean {
    return contractItem?.telco?.marketType == TelcoMarketType.PRO
  }


  /**
   * Security data with a version other than "2" overrides the telco type: such items report
   * TYPE_MP.
   */
  fun getContractTypeName(contractItem: ContractItem?): String? {
    if (hasNonV2Security(contractItem)) {
      return TYPE_MP
    }
    return contractItem?.telco?.type?.typeName
  }

  /**
   * Finds the entry appended by contractsMap; findLast picks the final one if several exist.
   */
  fun getAddCarrouselItem(): CarrouselItem? =
    contracts?.carrousel?.findLast { carrouselItem ->
      carrouselItem.type == CarrouselItemType.add
    }

  fun isParnasse(contractItem: ContractItem?): Boolean {
    return contractItem?.telco?.subType == PortfolioItemType.PARNASSE
  }

  fun hasFamilies(): Boolean {
    return !contracts?.families.isNullOrEmpty()
  }

  fun getDisplayableContractItems(): List<ContractItem>? {
    return contracts?.displayableContracts
  }

  fun getVimEligibleContractItems(): List<ContractItem>? {
    return contracts?.vimEligibleContracts
  }

  fun getWidgetContractItems(): List<ContractItem>? {
    return contracts?.displayableContractsForWidget
  }

  /**
   * Member entries have no contract id, so their member id serves as the identifier.
   */
  fun getSelectedCarouselId(): String? {
    return selectedCarrouselItem?.contractId ?: selectedCarrouselItem?.memberId
  }

  /**
   * Uses selectedContractId, so with no selection it returns the default contract item.
   */
  fun getDefaultContractItem(): ContractItem? {
    return contracts?.getContractItemFromCid(selectedContractId)
  }


  /**
   * False both when the profile is absent and when no identity or profiles were loaded.
   */
  fun hasCaraibeProfile(): Boolean {
    val profiles = contracts?.identity?.profiles
    return profiles?.contains(PortfolioType.CARAIBE) ?: false
  }

  /**
   * Looks for the contract whose MLB service has an instance with this external id; a null cfsid
   * never matches because instances need a non-null external id.
   */
  fun findContractIdByCfsId(cfsid: String?): String? {
    return contracts?.contractItems?.find { contractItem ->
      contractItem.services?.find { service ->
        service.code == SERVICE_CODE_MLB
      }?.instances?.find {
        it?.externalId != null && it.externalId == cfsid
      } != null
    }?.cid
  }


  /**
   * Takes the first non-null external id of the MLB service in the contract with this cid.
   */
  fun getMlbExternalId(cid: String?): String? {
    return contracts?.contractItems?.find {
      it.cid == cid
    }?.services?.find {
      it.code == SERVICE_CODE_MLB
    }?.instances?.find {
      it?.externalId != null
    }?.externalId
  }

  fun buildCartolanLink(cid: String?): Link {

    val cartolanLink = Link()
    cartolanLink.webview = Webview()
    cartolanLink.webview!!.title = appContext.getString(StringIds.cartolanTitle)
    // When no MLB external id is found, nothing is appended to the URL.
    cartolanLink.webview!!.url = AppRequestContext.cartolanUrl + (getMlbExternalId(cid) ?: "")
    cartolanLink.webview!!.cid = cid

    return cartolanLink
  }

  /**
   * Returns the avatar of the first member in the first family who has one.
   */
  fun getFamilyAvatar(): Avatar? =
    getFirstFamily()?.members?.find {
      it.avatar != null
    }?.avatar

  fun isVimEligible(): Boolean = contracts?.isVimEligible == true

  /** The portfolio is managed elsewhere: its identity carries a redirect link. */
  fun isCalypso(): Boolean = contracts?.identity?.redirect != null

  /**
   * True as soon as any contract item is VIM_ELIGIBLE; false with nothing loaded.
   */
  fun hasVimEligibleState(): Boolean {
    return contracts?.contractItems?.any { contractItem ->
      contractItem.telco?.state == PortfolioItemState.VIM_ELIGIBLE
    } == true
  }

  /**
   * Matches a contract that owns the given number in any of its telco lines.
   */
  fun findContractByLineNumber(lineNumber: String?): ContractItem? {
    return contracts?.contractItems?.firstOrNull { contractItem ->
      contractItem.telco?.lineList?.any { line -> line.lineNumber == lineNumber } == true
    }
  }

  fun getLoggedContractId(): String? {
    return contracts?.contractItems?.firstOrNull { it.telco?.state == PortfolioItemState.LOGGED }?.cid
  }

  // Logged, held or delegated contract without security data
  fun isUnprotectedContract(contractItem: ContractItem?): Boolean {
    return (contractItem?.telco?.state == PortfolioItemState.LOGGED || contractItem?.telco?.state == PortfolioItemState.HELD || contractItem?.telco?.state == PortfolioItemState.DELEGATED) && contractItem?.security == null
  }

  /**
   * Takes the last contract with this id that has associated members, then finds the last family
   * and member whose id equals that contract's first associated member id.
   */
  fun getMemberFirstName(contractId: String?): String? {
    val contractItem =
      contracts?.contractItems?.lastOrNull { it.cid == contractId && it.associatedFamilyMembers?.isNullOrEmpty() == false }
    val family =
      contracts?.families?.lastOrNull { family ->
        family.members?.lastOrNull { it.id == (contractItem?.associatedFamilyMembers?.get(
          0
        )?.id ?: 0) } != null
      }
    val familyMember =
      family?.members?.lastOrNull { it.id == (contractItem?.associatedFamilyMembers?.get(0)?.id ?: 0) }
    return familyMember?.firstName
  }

  fun getMemberForCarrouselItem(carrouselItem: CarrouselItem?): FamilyMember? =
    getFirstFamily()?.members?.firstOrNull {
      it.id == carrouselItem?.memberId
    }

  /**
   * Restores the portfolio saved by contractsMap so that queries can answer before any network
   * load finishes.
   */
  override suspend fun onCacheReady() {
    super.onCacheReady()
    contracts = getCached("ID_CONTRACTS", Contracts::class.java)
  }

  /**
   * The include flags only take effect when a new LiveData is created; a reused one keeps the
   * flags from its first creation.
   */
  fun loadContracts(
    includeContracts: Boolean? = true,
    includeFamilies: Boolean? = true,
    includeServices: Boolean? = true
  ): LiveData<LoadResult<Contracts>> {
    if (contractsData == null || shouldReload) {
      contractsData = createLiveData(
        ::contracts,
        ::contractsMap
      ) {
        service.getPortfolio(
          includeContracts = includeContracts,
          includeFamilies = includeFamilies,
          includeServices = includeServices
        )
      }
    }

    return contractsData!!
  }

  fun requestContracts() {
    // Set before the coroutine so that loadContracts builds a new LiveData instead of returning
    // the old one.
    shouldReload = true
    MainScope().launch {
      // The observer is tied to the process lifecycle, so it stays active for as long as the app
      // process is in a started state.
      // Only the previous request's own observer is removed: ExtraProcess observes the same
      // LiveData with the same owner.
      requested?.removeObserver(requestObserver)
      // loadContracts is called with its default flags, so this request always includes contracts,
      // families and services.
      requested = loadContracts().also { it.observe(ProcessLifecycleOwner.get(), requestObserver) }
    }
  }

  /**
   * Picks the entry with the contract's id, else the member entry of the contract's first member
   * with a non-empty id, else keeps the current selection.
   */
  fun selectCarrouselItemForContract(contract: ContractItem) {
    selectedCarrouselItem = contracts?.carrousel?.find {
      it.contractId == contract.cid
    } ?: contracts?.carrousel?.find {
      it.memberId != null && it.memberId == contract.associatedFamilyMembers?.find { helpers ->
        helpers.id?.isNotEmpty() == true
      }?.id
    } ?: selectedCarrouselItem
  }

  /**
   * False when either side is null, so a missing manager or user contract never counts as
   * different.
   */
  fun areDifferentContracts(contract1: ContractItem?, contract2: ContractItem?): Boolean {
    return contract1 != null && contract2 != null && contract1.cid != contract2.cid
  }

  /**
   * sortedWith returns a new list and leaves contractItems in its loaded order.
   */
  fun getSortedContracts(): List<ContractItem>? {
    return contracts?.contractItems?.sortedWith(SpecialUseCaseComparator())
  }

  /**
   * The sorts are stable, so the second makes brand the main key and keeps special use cases first
   * within each brand: with A(other brand, special) and B(preferred brand, plain), the result is B
   * then A.
   */
  fun getSortedContractsByBrand(): List<ContractItem>? {
    return contracts?.contractItems?.sortedWith(SpecialUseCaseOrderComparator())
      ?.sortedWith(BrandPriorityComparator())
  }

  fun getUsages(usageType: String): List<ContractUsage>? {
    return contracts?.getUsages(usageType)
  }

  companion object {
    private const val TYPE_MP = "mp"
    private const val SERVICE_CODE_MLB = "mlb"
  }
}
