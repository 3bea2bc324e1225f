/*
 * Holds one lazily built instance of each feature manager for the current session, plus per-key
 * instances for managers tied to a contract or dashboard id, all built with the context passed to
 * start. start must run first, because the building getters and cleanAllData read context, which
 * throws until it is set. Other modules join through register and then get the same cleanAllData,
 * mustReload and reloadApi calls as the built-in managers, always before them. cleanAllData
 * cancels and drops everything so the next getter call builds fresh managers, while mustReload and
 * reloadApi act only on managers that already exist.
 */
package com.orange.care.core.business

import android.app.Application
import android.content.Context
import pdf.cache.PdfPersister
import com.orange.care.bill.business.BillsAndPaymentManager
import com.orange.care.billpdf.business.BillPdfManager
import com.orange.care.billsummaries.business.BillSummariesManager
import com.orange.care.consumptionreport.business.ConsumptionReportManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.dashboard.business.DashboardManager
import com.orange.care.family.business.FamilyAdvantageManager
import com.orange.care.family.business.FamilyManager
import com.orange.care.helpme.business.HelpmeManager
import com.orange.care.pcm.business.PcmManager
import com.orange.care.portfolio.business.ContractsManager
import com.orange.care.portfolio.business.PortfolioAddManager
import com.orange.care.portfolio.business.PortfolioDeleteManager
import com.orange.care.portfolio.business.PortfolioManager
import com.orange.care.reco.business.ContractRecoManager
import com.orange.care.stat.business.StatManager
import app.cache.AppCacheManager
import messaging.MessagingManager
import download.PdfDownloadManager
import pushnotif.PushNotifManager
import app.network.HttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import navigation.ReloadableModule
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.monitor.AppState
import app.monitor.RetentionConfig
import okhttp3.Interceptor
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object SessionManager : ReloadableModule {

    /** The single session, as Kotlin callers name it. */
    val INSTANCE: SessionManager
        get() = this

    // The managers as properties, as most callers read them.
    val contractsManager: ContractsManager @JvmName("contractsManagerValue") get() = getContractsManager()
    val helpmeManager: HelpmeManager @JvmName("helpmeManagerValue") get() = getHelpmeManager()
    val familyManager: FamilyManager @JvmName("familyManagerValue") get() = getFamilyManager()
    val familyAdvantageManager: FamilyAdvantageManager @JvmName("familyAdvantageManagerValue") get() = getFamilyAdvantageManager()
    val messagingManager: MessagingManager @JvmName("messagingManagerValue") get() = getMessagingManager()
    val dashboardManager: DashboardManager @JvmName("dashboardManagerValue") get() = getDashboardManager()
    val pushNotifManager: PushNotifManager @JvmName("pushNotifManagerValue") get() = getPushNotifManager()
    val statManager: StatManager @JvmName("statManagerValue") get() = getStatManager()
    val portfolioManager: PortfolioManager @JvmName("portfolioManagerValue") get() = getPortfolioManager()
    val portfolioAddManager: PortfolioAddManager @JvmName("portfolioAddManagerValue") get() = getPortfolioAddManager()
    val pdfManager: PdfDownloadManager @JvmName("pdfManagerValue") get() = getPdfManager()
    val billSummariesManager: BillSummariesManager @JvmName("billSummariesManagerValue") get() = getBillSummariesManager()
    val contractsRecoManager: ContractRecoManager @JvmName("contractsRecoManagerValue") get() = getContractsRecoManager()
    val attributeCacheManager: AppCacheManager @JvmName("attributeCacheManagerValue") get() = getAttributeCacheManager()
    /**
     * Looks up the module registered under the name "account". The result is null if no such
     * module was registered.
     */
    val accountManager: ReloadableModule? @JvmName("accountManagerValue") get() = getAccountManager()

    var currentSelectedTab : Int = 0;
    var lastClickedTime = 0L;

    override fun getName(): String {
        return "session"
    }

    /**
     * Set only by start and left as is by cleanAllData.
     */
    var application: Application? = null
        private set
    /**
     * Stays null until start. The context getter below uses !!, so any manager built before start
     * throws.
     */
    private var _context: Context? = null
    private var _statManager: StatManager? = null
    private var _portfolioManager: PortfolioManager? = null
    /**
     * Keyed by contractId. Each contract keeps its own manager until cleanAllData cancels its
     * requests and clears the map.
     */
    private val billManagers = ConcurrentHashMap<String, BillsAndPaymentManager>()
    private var _contractsManager: ContractsManager? = null
    private var _contractsRecoManager: ContractRecoManager? = null
    private val consumptionReportManagers = ConcurrentHashMap<String, ConsumptionReportManager>()
    private val pcmManagers = ConcurrentHashMap<String, PcmManager>()
    private val portfolioDeleteManagers = ConcurrentHashMap<String, PortfolioDeleteManager>()
    private var _billSummariesManager: BillSummariesManager? = null
    private var _familyManager: FamilyManager? = null
    private var _familyAdvantageManager: FamilyAdvantageManager? = null
    /**
     * Keyed by carousel or dashboard id. Both getDashboardManager overloads share this map, so the
     * same id returns the same instance from either one.
     */
    private val dashboardManagers = ConcurrentHashMap<String, DashboardManager>()
    private var _billPdfManager: BillPdfManager? = null
    private var _pdfManager: PdfDownloadManager? = null
    private var _helpmeManager: HelpmeManager? = null
    private var _portfolioAddManager: PortfolioAddManager? = null
    private var _messagingManager: MessagingManager? = null
    private var _pushNotifManager : PushNotifManager? = null
    private var _attributeCacheManager: AppCacheManager? = null
    var interceptors: List<Interceptor>? = null
        private set

    /**
     * Keyed by each module's getName(). Registering a second module with the same name replaces
     * the first.
     */
    private val managers = ConcurrentHashMap<String, ReloadableModule>()

    /**
     * Runs in this order: registered modules, the PDF cache, the stored preference, the per-key
     * maps, then the single managers. Each manager gets cancelAllRequests before it is dropped, so
     * no request finishes into a manager that a later getter has replaced.
     */
    override fun cleanAllData() {
        // FIRST STEP : call managers clean all data ===
        managers.forEach { (k, v) -> v.cleanAllData() }
        // The ?. makes this step do nothing when PdfPersister has no instance.
        PdfPersister.getInstance()?.clearCache()
        // Overwrites the stored value so it does not carry into the next session.
        PreferencesUtils.putString(context, "implicitMSISDN", "")
        billManagers.forEach { (k, v) -> v.cancelAllRequests() }
        billManagers.clear()
        consumptionReportManagers.forEach { (k, v) -> v.cancelAllRequests() }
        consumptionReportManagers.clear()
        pcmManagers.forEach { (k, v) -> v.cancelAllRequests() }
        pcmManagers.clear()
        portfolioDeleteManagers.forEach { (k, v) -> v.cancelAllRequests() }
        portfolioDeleteManagers.clear()
        dashboardManagers.forEach { (k, v) -> v.cancelAllRequests() }
        dashboardManagers.clear()
        // Setting each field to null after cancelling is what makes the matching getter build a
        // new manager, bound to the new session, on its next call.
        _billSummariesManager?.cancelAllRequests(); _billSummariesManager = null
        _contractsManager?.cancelAllRequests(); _contractsManager = null
        _portfolioManager?.cancelAllRequests();_portfolioManager = null
        _contractsRecoManager?.cancelAllRequests(); _contractsRecoManager = null
        _familyManager?.cancelAllRequests(); _familyManager = null
        _familyAdvantageManager?.cancelAllRequests(); _familyAdvantageManager = null
        _billPdfManager?.cancelAllRequests(); _billPdfManager = null
        _pdfManager?.cancelAllRequests(); _pdfManager = null
        _pushNotifManager?.cancelAllRequests(); _pushNotifManager = null
        _statManager?.cancelAllRequests(); _statManager = null
        _helpmeManager?.cancelAllRequests(); _helpmeManager = null
        _portfolioAddManager?.cancelAllRequests(); _portfolioAddManager = null
        _messagingManager?.cancelAllRequests(); _messagingManager = null
        // Runs on the same thread, so the decrypted bill files are gone when cleanAllData returns.
        cleanDecryptedPdf(context)
        // This launch is not awaited, so the cache may still be clearing after cleanAllData has
        // returned.
        CoroutineScope(Dispatchers.IO).launch {
            _attributeCacheManager?.clearAll()
            _attributeCacheManager = null
        }
    }

    // Deletes the decrypted bill PDFs ("facture*.pdf") left in the app files directory
    fun cleanDecryptedPdf(context : Context){
        // Only top-level files are checked. For example, "facture_01.pdf" is deleted, but
        // "facture.txt", "invoice.pdf" and a directory named "facture1.pdf" are kept.
        try{
            val filesDir = context.filesDir
            if (filesDir.exists()) {
                val files = filesDir.list()
                var currentFile : File
                for (fileName in files){
                    currentFile = File(filesDir, fileName);
                    if (!currentFile.isDirectory && currentFile.name.startsWith("facture") && currentFile.name.endsWith(".pdf")){
                        AppLogger.verbose("AuthentManager", "Delete File" + currentFile.path)
                        // A failed delete is only logged, and the loop moves on to the next file.
                        if(!currentFile.delete()){
                            AppLogger.verbose("AuthentManager", "DELETE FAIL")
                        }
                    }
                }
            }
        }catch(e: Exception){
            // Any exception thrown inside the try stops the rest of the loop, so files after the
            // failing one stay in place until the next call.
            AppLogger.error("AuthentManager","Error method cleanDecryptedPdf()",e)
        }
    }

    /**
     * Each no-argument getter follows the same pattern: build the manager on first use with the
     * session context, then return the cached one until cleanAllData sets the field back to null.
     */
    fun getBillPdfManager(): BillPdfManager {
        if (_billPdfManager == null) {
            _billPdfManager = BillPdfManager(context)
        }
        return _billPdfManager!!;
    }

    fun getBillSummariesManager(): BillSummariesManager {
        if (_billSummariesManager == null) {
            _billSummariesManager = BillSummariesManager(context)
        }
        return _billSummariesManager!!;
    }

    /**
     * Per-contract getters build one manager for each contractId on first request. Later calls
     * with the same id return that same instance, and a new id adds a new entry.
     */
    fun getBillsAndPaymentManager(contractId: String): BillsAndPaymentManager {
        if (billManagers.get(contractId) == null) {
            billManagers.put(contractId, BillsAndPaymentManager(context, contractId))
        }
        return billManagers.get(contractId)!!;
    }

    fun getConsumptionReportManager(contractId: String): ConsumptionReportManager {
        if (consumptionReportManagers.get(contractId) == null) {
            consumptionReportManagers.put(contractId, ConsumptionReportManager(context, contractId))
        }
        return consumptionReportManagers.get(contractId)!!;
    }

    fun getContractsManager(): ContractsManager {
        if (_contractsManager == null) {
            _contractsManager = ContractsManager(context)
        }
        return _contractsManager!!;
    }

    fun getContractsRecoManager(): ContractRecoManager {
        if (_contractsRecoManager == null) {
            _contractsRecoManager = ContractRecoManager(context)
        }
        return _contractsRecoManager!!;
    }

    fun getDashboardManager(): DashboardManager {
        // The dashboard follows the carousel selected in the contracts manager, so this call can
        // also build the contracts manager.
        val carrouselId: String ? = getContractsManager().getSelectedCarouselId()
        // With no carousel selected, a single shared default key is used. That entry can also be
        // reached through getDashboardManager(dashboardId) with the same key.
        if (carrouselId == null) {
            val defaultKey = ""
            if (dashboardManagers.get(defaultKey) == null) {
                dashboardManagers.put(defaultKey, DashboardManager(context, defaultKey))
            }
            return dashboardManagers.get(defaultKey)!!;
        }
        if (dashboardManagers.get(carrouselId) == null) {
            dashboardManagers.put(carrouselId, DashboardManager(context, carrouselId))
        }
        return dashboardManagers.get(carrouselId)!!;
    }

    /**
     * cleanAllData drops this manager, so the next call builds a fresh one for the new session.
     * mustReload and reloadApi skip it too.
     */
    fun getFamilyAdvantageManager(): FamilyAdvantageManager {
        if (_familyAdvantageManager == null) {
            _familyAdvantageManager = FamilyAdvantageManager(context)
        }
        return _familyAdvantageManager!!;
    }

    fun getFamilyManager(): FamilyManager {
        if (_familyManager == null) {
            _familyManager = FamilyManager(context)
        }
        return _familyManager!!;
    }

    fun getHelpmeManager(): HelpmeManager {
        if (_helpmeManager == null) {
            _helpmeManager = HelpmeManager(context)
        }
        return _helpmeManager!!;
    }

    fun getMessagingManager(): MessagingManager {
        if (_messagingManager == null) {
            _messagingManager = MessagingManager(context)
        }
        return _messagingManager!!;
    }

    fun getPcmManager(contractId: String): PcmManager {
        if (pcmManagers.get(contractId) == null) {
            pcmManagers.put(contractId, PcmManager(context, contractId))
        }
        return pcmManagers.get(contractId)!!;
    }

    fun getPdfManager(): PdfDownloadManager {
        if (_pdfManager == null) {
            _pdfManager = PdfDownloadManager(context)
        }
        return _pdfManager!!;
    }

    fun getPortfolioAddManager(): PortfolioAddManager {
        if (_portfolioAddManager == null) {
            _portfolioAddManager = PortfolioAddManager(context)
        }
        return _portfolioAddManager!!;
    }

    fun getPortfolioDeleteManager(contractId: String): PortfolioDeleteManager {
        if (portfolioDeleteManagers.get(contractId) == null) {
            portfolioDeleteManagers.put(contractId, PortfolioDeleteManager(context, contractId))
        }
        return portfolioDeleteManagers.get(contractId)!!;
    }

    fun getPortfolioManager(): PortfolioManager {
        if (_portfolioManager == null) {
            _portfolioManager = PortfolioManager(context)
        }
        return _portfolioManager!!;
    }

    fun getPushNotifManager(): PushNotifManager {
        if(_pushNotifManager == null){
            _pushNotifManager = PushNotifManager(context)
        }
        return _pushNotifManager!!
    }

    fun getStatManager(): StatManager {
        if (_statManager == null) {
            _statManager = StatManager(context)
        }
        return _statManager!!;
    }

    /**
     * Only managers that already exist are reloaded. Registered modules are handled first, and the
     * stat and push-notification managers are not touched here.
     */
    override fun mustReload() {
        managers.forEach { (k, v) -> v.mustReload() }
        _portfolioManager?.forceReload()
        billManagers.values.forEach { value ->
            value.forceReload()
        }
        consumptionReportManagers.values.forEach { value ->
            value.forceReload()
        }
        portfolioDeleteManagers.values.forEach { value ->
            value.forceReload()
        }
        pcmManagers.values.forEach { value ->
            value.forceReload()
        }
        dashboardManagers.values.forEach { value ->
            value.forceReload()
        }
        _familyManager?.forceReload()
        _billPdfManager?.forceReload()
        _pdfManager?.forceReload()
        _helpmeManager?.forceReload()
        _portfolioAddManager?.forceReload()
        _messagingManager?.forceReload()
        _contractsManager?.forceReload()
        _billSummariesManager?.forceReload()
        _contractsRecoManager?.forceReload()
    }

    /**
     * Reloads just the dashboards, for example after a change that touches only dashboard data.
     * All other managers keep their state.
     */
    fun mustReloadAllDashboards() {
        dashboardManagers.values.forEach { value ->
            value.forceReload()
        }
    }

    // Add managers implement ReloadableModule here ...
    fun register(manager: ReloadableModule) {
        managers.put(manager.getName(), manager)
    }

    /**
     * Gives each existing manager a new HttpClientFactory built from the current AppRequestContext
     * base URL for its area. Bills, consumption, bill PDF and bill summaries use the factures URL;
     * portfolio, portfolio add and delete, contracts and reco use the contrats URL; help-me and
     * messaging share the help-me URL.
     */
    override fun reloadApi() {
        managers.forEach { (k, v) -> v.reloadApi() }
        _portfolioManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl))
        billManagers.values.forEach { value ->
            value.resetService(HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl))
        }
        consumptionReportManagers.values.forEach { value ->
            value.resetService(HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl))
        }
        portfolioDeleteManagers.values.forEach { value ->
            value.resetService(HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl))
        }
        pcmManagers.values.forEach { value ->
            value.resetService(HttpClientFactory(context, AppRequestContext.appErbPcmBaseUrl))
        }
        dashboardManagers.values.forEach { value ->
            value.resetService(HttpClientFactory(context, AppRequestContext.appErbDashboardBaseUrl))
        }
        _familyManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbFamilleBaseUrl))
        _billPdfManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl))
        _pdfManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbBaseUrl))
        _helpmeManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbHelpMeBaseUrl))
        _portfolioAddManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl))
        _messagingManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbHelpMeBaseUrl))
        _contractsManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl))
        _billSummariesManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl))
        _contractsRecoManager?.resetService(HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl))
    }

    fun getDashboardManager(dashboardId: String): DashboardManager {
        if (dashboardManagers.get(dashboardId) == null) {
            dashboardManagers.put(dashboardId, DashboardManager(context, dashboardId))
        }
        return dashboardManagers.get(dashboardId)!!;
    }

    /**
     * Sets the context and application before touching AppState, so later calls made through
     * AppState can already use the getters.
     */
    fun start(context: Context, application: Application) {
        _context = context
        this.application = application
        val retentionConfig = RetentionConfig(context, true)
        AppState.items.add(this)
        AppState.retentionConfig = retentionConfig
        AppState.reset()
    }

    fun getAccountManager(): ReloadableModule? {
        return managers.get("account")
    }

    fun getAttributeCacheManager(): AppCacheManager {
        // When the field is null, each call builds a new AppCacheManager and does not store it.
        return _attributeCacheManager ?: AppCacheManager(context)
    }

    /**
     * Non-null only after start. Reading it earlier throws a NullPointerException.
     */
    val context: Context
        get() {
            return _context!!;
        }

}
