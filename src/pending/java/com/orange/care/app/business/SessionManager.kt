/*
 * Keeps one process-wide session as a singleton that hands out managers built lazily from a shared
 * application context. Per-line managers are cached in maps keyed by msisdn, single managers in
 * nullable backing fields, and externally built managers are registered by name in a separate map.
 * start must run before any getter that creates a manager, because every constructor reads
 * context. mustReload asks every registered or already created manager to reload, while
 * cleanAllData clears registered managers and caches and drops created instances so the next
 * access builds fresh ones.
 */
package com.orange.care.app.business

import android.app.Application
import android.content.Context
import com.orange.care.app.business.notification.NotifCenterManager
import com.orange.care.app.business.stat.StatManager
import com.orange.care.core.retrofit.persistence.PocketReactiveCacheManager
import lib.care.modules.app.managers.aster.AsterManager
import lib.care.modules.app.managers.bills.BillsAndPaymentManager
import lib.care.modules.app.managers.billpdf.BillPdfManager
import lib.care.modules.app.managers.billpdf.cache.CacheHolder
import lib.care.modules.app.managers.billsummaries.BillSummariesManager
import lib.care.modules.app.managers.consumption.ConsumptionReportManager
import lib.care.modules.app.managers.contracts.ContractsManager
import lib.care.modules.app.managers.dashboard.DashboardManager
import lib.care.modules.app.managers.family.FamilyAdvantageManager
import lib.care.modules.app.managers.family.FamilyManager
import lib.care.modules.app.managers.helpme.HelpmeManager
import lib.care.modules.app.managers.pdf.PdfManager
import lib.care.modules.app.managers.messaging.MessagingSettings
import lib.care.modules.app.managers.pcm.PcmManager
import lib.care.modules.app.managers.portfolio.DialogHelper
import lib.care.modules.app.managers.portfolio.PortfolioAddManager
import lib.care.modules.app.managers.portfolio.PortfolioDeleteManager
import lib.care.modules.app.managers.pushnotif.PushNotifManager
import lib.care.modules.app.managers.reco.ContractsRecoManager
import lib.care.modules.app.managers.reco.SoshNewsManager
import lib.care.modules.app.managers.start.StartManager
import lib.care.modules.app.managers.useractivity.UserActivityManager
import lib.care.modules.app.utils.PreferencesHelper
import lib.care.modules.core.manager.Manager

/**
 * Manages the session and the lazily created managers it is made of.
 */
object SessionManager: Manager {
	override fun getName(): String {
		return "session"
	}

	/**
	 * Registered managers receive mustReload and created ones receive reload; safe calls and map
	 * loops skip anything not yet built, so nothing is created here. Managers not listed here,
	 * such as the family advantage, push notification and stat managers, are left as they are.
	 */
	override fun mustReload() {
		for((key, value) in managers.entries){
			value.mustReload()
		}
		_startManager?.reload()
		_dashboardManager?.reload()
		_portfolioManager?.reload()
		for (bm in userActivityManagers) {
			bm.value.reload()
		}
		for (bm in billManagers) {
			bm.value.reload()
		}
		for (bm in consumptionReportManagers) {
			bm.value.reload()
		}
		for (bm in soshNewsManagers) {
			bm.value.reload()
		}
		for (bm in asterManagers) {
			bm.value.reload()
		}
		for (bm in portfolioDeleteManagers) {
			bm.value.reload()
		}
		for (bm in pcmManagers) {
			bm.value.reload()
		}
		_familyManager?.reload()
		_billPdfManager?.reload()
		_pdfManager?.reload()
		_helpmeManager?.reload()
		_portfolioAddManager?.reload()
		_messagingManager?.reload()
		_notifCenterManager?.reload()
		_contractsManager?.reload()
		_billSummariesManager?.reload()
		_contractsRecoManager?.reload()
	}

	/**
	 * Registered managers keep their registration and are only told to clean, while every manager
	 * this object built is dropped. For example, after this call getBillsAndPaymentManager("A")
	 * builds a new instance instead of returning the old one.
	 */
	override fun cleanAllData() {
		for( (key, value) in managers.entries){
			value.cleanAllData()
		}
		CacheHolder.getInstance().clear()
		PocketReactiveCacheManager.cleanAllData()
		PreferencesHelper.putString(context, "implicitMSISDN", "")
		// The start manager is cleaned before its reference is dropped; the other created managers
		// are only dereferenced.
		_startManager?.clean()
		_startManager = null
		_billSummariesManager = null
		_contractsManager = null
		_dashboardManager = null
		_portfolioManager = null
		_contractsRecoManager = null
		userActivityManagers.clear()
		billManagers.clear()
		consumptionReportManagers.clear()
		pcmManagers.clear()
		asterManagers.clear()
		portfolioDeleteManagers.clear()
		soshNewsManagers.clear()
		_familyManager = null
		_familyAdvantageManager = null
		_billPdfManager = null
		_pdfManager = null
		_pushNotifManager = null
		_statManager = null
		_helpmeManager = null
		_portfolioAddManager = null
		_messagingManager = null
		_notifCenterManager = null
	}

	/**
	 * Returns null when no manager has been registered under the name "account".
	 */
	fun getAccountManager(): Manager? {
		return managers["account"]
	}

	// Application local context shared by all managers
	private var _context: Context? = null
	/**
	 * Throws if read before start has stored a context, so any lazy getter that builds a manager
	 * fails in that state.
	 */
	val context: Context
		get() {
			return _context!!
		}

	/**
	 * Holds one manager per msisdn, kept in insertion order so reload visits them in creation
	 * order.
	 */
	private val billManagers = LinkedHashMap<String, BillsAndPaymentManager>()
	/**
	 * The first call with "A" builds and stores a manager and later calls with "A" return that
	 * same instance, while "B" gets its own. A null msisdn is never found in the map, so the
	 * non-null assertion throws instead of creating an entry.
	 */
	fun getBillsAndPaymentManager(msisdn: String?): BillsAndPaymentManager {
		if (billManagers[msisdn] == null) {
			billManagers[msisdn!!] = BillsAndPaymentManager(context, msisdn)
		}
		return billManagers[msisdn]!!
	}

	/**
	 * Uses the same per-msisdn caching as the bills map, cleared by cleanAllData and reloaded by
	 * mustReload.
	 */
	private val consumptionReportManagers = LinkedHashMap<String, ConsumptionReportManager>()
	fun getConsumptionReportManager(msisdn: String?): ConsumptionReportManager {
		if (consumptionReportManagers[msisdn] == null) {
			consumptionReportManagers[msisdn!!] = ConsumptionReportManager(context, msisdn)
		}
		return consumptionReportManagers[msisdn]!!
	}

	private val userActivityManagers = LinkedHashMap<String, UserActivityManager>()
	/**
	 * Unlike the other per-msisdn managers, this constructor takes the msisdn before the context.
	 */
	fun getUserActivityManager(msisdn: String?): UserActivityManager{
		if (userActivityManagers[msisdn] == null) {
			userActivityManagers[msisdn!!] = UserActivityManager(msisdn, context)
		}
		return userActivityManagers[msisdn]!!
	}

	private val soshNewsManagers = LinkedHashMap<String, SoshNewsManager>()
	fun getSoshNewsManager(msisdn: String?): SoshNewsManager{
		if (soshNewsManagers[msisdn] == null) {
			soshNewsManagers[msisdn!!] = SoshNewsManager(context, msisdn)
		}
		return soshNewsManagers[msisdn]!!
	}

	/**
	 * A null msisdn throws here as well, since the lookup misses and the assertion runs.
	 */
	private val pcmManagers = LinkedHashMap<String, PcmManager>()
	fun getPcmManager(msisdn: String?): PcmManager{
		if (pcmManagers[msisdn] == null) {
			pcmManagers[msisdn!!] = PcmManager(context, msisdn)
		}
		return pcmManagers[msisdn]!!
	}

	/**
	 * Emptied by cleanAllData, so the next call per msisdn builds a fresh manager.
	 */
	private val asterManagers = LinkedHashMap<String,AsterManager>()
	fun getAsterManager(msisdn: String?): AsterManager {
		if(asterManagers[msisdn] == null){
			asterManagers[msisdn!!] = AsterManager(context, msisdn)
		}
		return asterManagers[msisdn]!!
	}

	private val portfolioDeleteManagers = LinkedHashMap<String, PortfolioDeleteManager>()
	fun getPortfolioDeleteManager(msisdn: String?): PortfolioDeleteManager {
		if (portfolioDeleteManagers[msisdn] == null) {
			portfolioDeleteManagers[msisdn!!] = PortfolioDeleteManager(context, msisdn)
		}
		return portfolioDeleteManagers[msisdn]!!
	}

	/**
	 * A null backing field means not yet built or dropped by cleanAllData; the getter below then
	 * rebuilds it from context.
	 */
	private var _billSummariesManager: BillSummariesManager? = null
	val billSummariesManager: BillSummariesManager
		get() {
			if (_billSummariesManager == null) {
				_billSummariesManager = BillSummariesManager(context)
			}
			return _billSummariesManager!!
		}

	private var _contractsManager: ContractsManager? = null
	val contractsManager: ContractsManager
		get() {
			if (_contractsManager == null) {
				_contractsManager = ContractsManager(context)
			}
			return _contractsManager!!
		}

	private var _contractsRecoManager: ContractsRecoManager? = null
	val contractsRecoManager: ContractsRecoManager
		get() {
			if (_contractsRecoManager == null) {
				_contractsRecoManager = ContractsRecoManager(context)
			}
			return _contractsRecoManager!!
		}

	private var _dashboardManager: DashboardManager? = null
	val dashboardManager: DashboardManager
		get() {
			if (_dashboardManager == null) {
				_dashboardManager = DashboardManager(context)
			}
			return _dashboardManager!!
		}

	/**
	 * Although named as a portfolio manager, this field holds a DialogHelper, and mustReload and
	 * cleanAllData treat it like the other single managers.
	 */
	private var _portfolioManager: DialogHelper? = null
	val portfolioManager: DialogHelper
		get() {
			if (_portfolioManager == null) {
				_portfolioManager = DialogHelper(context)
			}
			return _portfolioManager!!
		}

	private var _familyManager: FamilyManager? = null
	val familyManager: FamilyManager
		get() {
			if (_familyManager == null) {
				_familyManager = FamilyManager(context)
			}
			return _familyManager!!
		}

	private var _billPdfManager: BillPdfManager? = null
	val billPdfManager: BillPdfManager
		get() {
			if (_billPdfManager == null) {
				_billPdfManager = BillPdfManager(context)
			}
			return _billPdfManager!!
		}

	private var _pdfManager: PdfManager? = null

	val pdfManager: PdfManager
		get() {
			if(_pdfManager == null){
				_pdfManager = PdfManager(context)
			}
			return _pdfManager!!
		}

	/**
	 * This manager is rebuilt after cleanAllData but is not part of mustReload.
	 */
	private var _pushNotifManager: PushNotifManager? = null
	val pushNotifManager: PushNotifManager
		get() {
			if (_pushNotifManager == null) {
				_pushNotifManager = PushNotifManager(context)
			}
			return _pushNotifManager!!
		}

	/**
	 * Like the push notification manager, this one is only dropped by cleanAllData and never
	 * reloaded.
	 */
	private var _statManager: StatManager? = null
	val statManager: StatManager
		get() {
			if (_statManager == null) {
				_statManager = StatManager(context)
			}
			return _statManager!!
		}

	/**
	 * The only single manager that also gets clean called on it before cleanAllData drops it.
	 */
	private var _startManager: StartManager? = null
	val startManager: StartManager
		get() {
			if (_startManager == null) {
				_startManager = StartManager(context)
			}
			return _startManager!!
		}

	private var _helpmeManager: HelpmeManager? = null
	val  helpmeManager: HelpmeManager
		get(){
			if(_helpmeManager == null){
				_helpmeManager = HelpmeManager(context)
			}
			return _helpmeManager!!
		}

	private var _portfolioAddManager: PortfolioAddManager? = null
	val portfolioAddManager: PortfolioAddManager
		get() {
			if (_portfolioAddManager == null) {
				_portfolioAddManager = PortfolioAddManager(context)
			}
			return _portfolioAddManager!!
		}

	private var _messagingManager: MessagingSettings? = null
	val messagingManager: MessagingSettings
		get() {
			if (_messagingManager == null) {
				_messagingManager = MessagingSettings(context)
			}
			return _messagingManager!!
		}

	/**
	 * Rebuilt on demand after cleanAllData, but mustReload does not reload it.
	 */
	private var _familyAdvantageManager: FamilyAdvantageManager? = null
	val familyAdvantageManager: FamilyAdvantageManager
		get() {
			if (_familyAdvantageManager == null) {
				_familyAdvantageManager = FamilyAdvantageManager(context)
			}
			return _familyAdvantageManager!!
		}

	private var _notifCenterManager: NotifCenterManager? = null
	val notifCenterManager: NotifCenterManager
		get() {
			if (_notifCenterManager == null) {
				_notifCenterManager = NotifCenterManager(context)
			}
			return _notifCenterManager!!
		}

	/**
	 * Plain session state that neither cleanAllData nor mustReload resets.
	 */
	var currentSelectedTab = 0

	/**
	 * Managers are keyed by their getName result, so registering a second manager with the same
	 * name replaces the first.
	 */
	fun register(manager: Manager){
		managers[manager.getName()] = manager
	}

	/**
	 * Must run before any getter that creates a manager; calling it again replaces the context for
	 * managers built afterwards, while existing instances keep whatever they were given.
	 */
	fun start(context: Context, application: Application){
		this._context = context
		this.application = application
	}

	/**
	 * Stays null until start runs and can only be set through start.
	 */
	var application: Application? = null
		private set
	/**
	 * Another value that cleanAllData leaves unchanged, with no reader or writer in this object
	 * other than callers outside it.
	 */
	var lastClickedTime = 0L

	/**
	 * Holds managers built elsewhere and added through register; cleanAllData and mustReload
	 * forward to them but never remove them.
	 */
	private val managers = HashMap<String, Manager>()

}
