/*
 * Declares a factory of navigation intents: each method takes a Context plus the identifiers a
 * destination needs and returns an Intent for the caller to start. Which activity and extras each
 * Intent carries is left to implementations. No state is shared and no call order is required.
 * Parameters are split between non-null and nullable, and several carry defaults that Kotlin
 * callers may omit while implementations must still accept every value.
 */
package navigation

import android.content.Context
import android.content.Intent
import com.orange.care.core.model.link.Link
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.helpme.business.HelpmeContext

/**
 * Every member is abstract, so an implementation overrides all of them. Default argument values
 * declared here are inherited by overrides, which may not declare their own.
 */
interface IntentFactory {
    fun intentAbout(context: Context): Intent

    fun intentFaq(context: Context): Intent

    /**
     * The type-based methods take a nullable context and type, so implementations must cope with
     * either being null.
     */
    fun intentTypeList(context: Context?, type: String?): Intent

    fun intentCidOverview(context: Context?, cid: String?): Intent

    fun intentTypeDetails(context: Context?, type: String?): Intent

    fun intentTypeSelection(context: Context?, type: String?): Intent

    fun intentTypeHub(context: Context?, type: String?): Intent

    /**
     * Most contract methods require a non-null contractId; intentContractOptions and
     * intentContractSummary accept null for it.
     */
    fun intentContractAdvisor(context: Context, contractId: String): Intent

    fun intentContractAccess(context: Context, contractId: String): Intent

    fun intentContractOptions(context: Context, contractId: String?): Intent

    fun intentContractBilling(context: Context, contractId: String): Intent

    /**
     * isFromHome has no default, so every caller must choose it.
     */
    fun intentContractHome(context: Context, contractId: String, isFromHome: Boolean): Intent

    fun intentContractSummary(context: Context?, contractId: String?): Intent

    fun intentContractUsage(context: Context, contractId: String): Intent

    /**
     * action defaults to null, so intentEquipment(context, id, code) is a valid call.
     */
    fun intentEquipment(context: Context, contractId: String, usageCode: String?, action: String? = null): Intent

    fun intentOptionDetails(context: Context, contractId: String, optionCode: String): Intent

    fun intentUsageOverview(context: Context, contractId: String, usageCode: String?): Intent

    fun intentUsageDetails(context: Context, contractId: String, usageCode: String?): Intent

    fun intentUsageCheck(context: Context, contractId: String, usageCode: String?): Intent

    fun intentMotifSelection(context: Context, contractId: String?, motif: String?): Intent

    fun intentUsageHistory(context: Context, contractId: String, usageCode: String?): Intent

    fun intentUsageConfirm(context: Context, contractId: String, usageCode: String?): Intent

    fun intentUsageItem(context: Context, contractId: String, usageCode: String?): Intent

    fun intentContractByType(context: Context, contractId: String, type: String?): Intent

    fun intentDateRange(context: Context, contractId: String, from: String, to: String): Intent

    fun intentTutorial(context: Context): Intent

    fun intentQuickAccess(context: Context): Intent

    /**
     * dayOfWeek is a plain Int with no range enforced by the signature.
     */
    fun intentInternetRestrictionSchedule(context: Context?, cid: String?, dayOfWeek: Int, isInternetRestriction: Boolean): Intent

    fun intentPaymentHistory(context: Context, contractId: String): Intent

    fun intentFragment(context: Context, fragmentTag: String?): Intent

    fun intentScenario(context: Context, scenario: String?): Intent

    fun intentWelcome(context: Context?): Intent

    /**
     * All seven parameters after context are nullable, so shouldBeInError has three states: true,
     * false and null.
     */
    fun intentAppointmentSearch(context: Context, productClassification: String?, natureAppointmentType: String?, keyNameExternalId: String?, keyValueExternalId: String?, shouldBeInError: Boolean?, categoryId: String?, from: String?): Intent

    fun intentCallback(context: Context?, cid: String?): Intent

    /**
     * selectedDay may be null while isInternetRestriction must always be given.
     */
    fun intentAppointmentSlot(context: Context?, cid: String?, slotId: String?, selectedDay: Int?, isInternetRestriction: Boolean): Intent

    fun intentStoreAppointment(context: Context, contractId: String?, motif: String?, storeCode: String?): Intent

    fun intentContractContact(context: Context, contractId: String): Intent

    fun intentSearch(context: Context): Intent

    fun intentInbox(context: Context): Intent

    fun intentRating(context: Context): Intent

    fun intentMenu(context: Context): Intent

    fun intentHelp(context: Context): Intent

    fun intentFeedback(context: Context): Intent

    /**
     * isAllowed defaults to false.
     */
    fun intentMlbInstallTuto(context: Context?, isAllowed: Boolean = false): Intent

    fun intentStores(context: Context): Intent

    fun intentNotifications(context: Context?): Intent

    fun intentNetwork(context: Context): Intent

    /**
     * doAuthent defaults to false here, while intentAuthentication requires it; nextIntent may be
     * null.
     */
    fun intentDashboard(context: Context, nextIntent: Intent?, doAuthent: Boolean = false): Intent

    fun intentAuthentication(context: Context, doAuthent: Boolean): Intent

    fun intentHome(context: Context): Intent

    fun intentLegal(context: Context): Intent

    fun intentUsage(context: Context): Intent

    fun intentCid(context: Context, contractId: String?): Intent

    fun intentCidLinks(context: Context?, cid: String?): Intent

    fun intentSettings(context: Context): Intent

    fun intentCidSettings(context: Context?, cid: String?): Intent

    fun intentCatalog(context: Context): Intent

    fun intentOffers(context: Context): Intent

    /**
     * suspendedReason is nullable and autoScrollOptions defaults to false.
     */
    fun intentO2Offer(context: Context, contractId: String, suspendedReason: DashboardSuspendedReason?, autoScrollOptions: Boolean = false): Intent

    fun intentProfile(context: Context): Intent

    fun intentCidProfile(context: Context?, cid: String?): Intent

    fun intentCidPreferences(context: Context?, cid: String?): Intent

    fun intentCidBilling(context: Context?, cid: String?): Intent

    /**
     * deviceId is non-null even though context and cid are nullable.
     */
    fun intentCidDevice(context: Context?, cid: String?, deviceId: String): Intent

    fun intentSplash(context: Context): Intent

    fun intentLogin(context: Context): Intent

    fun intentMyAccount(context: Context): Intent

    /**
     * Takes twelve parameters. shouldDisplayFooter defaults to true and fromPocPhygital to false,
     * but startForResult has no default. Because it follows a defaulted parameter, positional
     * callers must also pass shouldDisplayFooter, or use named arguments.
     */
    fun intentContractSelector(context: Context, deeplink: String, brandFilter: String?, statusFilter: String?, verticalFilter: String?, contractSelectorTypeFilter: String?, rawUrl: String, marketTypeFilter: String?, link: Link?, shouldDisplayFooter: Boolean = true, startForResult: Boolean?, fromPocPhygital: Boolean? = false): Intent

    /**
     * Takes the same first eight parameters as intentContractSelector, with deeplink and rawUrl
     * non-null, but none of its link or flag parameters.
     */
    fun intentDeeplinkFilter(context: Context, deeplink: String, brandFilter: String?, statusFilter: String?, verticalFilter: String?, contractSelectorTypeFilter: String?, rawUrl: String, marketTypeFilter: String?): Intent

    fun intentOptionSelection(context: Context, contractId: String, optionCode: String?): Intent
    fun intentOptionConfirm(context: Context, contractId: String, optionCode: String?): Intent
    /**
     * Every parameter is nullable, including context.
     */
    fun intentLineDevice(context: Context?, serialNumber: String?, lineNumber: String?, contractId: String?, deeplink: String?): Intent
    fun intentOrders(context: Context): Intent
    fun intentBox(context: Context): Intent
    fun intentContractInvoices(context: Context, contractId: String): Intent
    fun intentOptionActivation(context: Context, contractId: String, optionCode: String): Intent
    fun intentBills(context: Context): Intent
    fun intentShop(context: Context): Intent
    fun intentTickets(context: Context): Intent
    fun intentContractAlerts(context: Context, contractId: String?): Intent
    fun intentRoaming(context: Context): Intent
    fun intentContractRoaming(context: Context, contractId: String): Intent
    fun intentRecap(context: Context): Intent
    /**
     * filterPremium and rdvMode must always be passed, while the strings may be null.
     */
    fun intentShopPictures(context: Context, title: String?, urlShopPictures: String?, filterPremium: Boolean, rdvMode: Boolean, idReason: String?): Intent
    fun intentAgenda(context: Context): Intent
    /**
     * ssid, securityKey and securityMode may all be null.
     */
    fun intentWifiConfig(context: Context?, ssid: String?, securityKey: String?, securityMode: String?): Intent
    fun intentContractDetails(context: Context, contractId: String?): Intent
    /**
     * cid defaults to null and isProspect to false, though both types still allow null.
     */
    fun intentPocPhygital(context: Context, utmSource: String?, utmCampaign: String?, utmMedium: String?, utmSupport: String?, mobile: String?, cid: String? = null, isProspect: Boolean? = false): Intent

    /**
     * Every parameter after context has a default, so intentHelpMe(context) is a valid call.
     */
    fun intentHelpMe(context: Context, helpmeContext: HelpmeContext? = null, cid: String? = null, userInput: String? = null): Intent

    /**
     * chainedLinks may be null or an empty list; the signature does not separate the two.
     */
    fun intentChainedLinks(context: Context, chainedLinks: List<Link>?): Intent

    fun intentSupportChat(context: Context): Intent

    fun intentPayment(context: Context?, cid: String?): Intent

    /**
     * diagExitCode is non-null with a default, so implementations never receive null for it;
     * screenId and isLb3CapabilitiesError default to null.
     */
    fun intentWanKo(context: Context?, contractId: String?, screenId: String? = null, diagExitCode: String = "", isLb3CapabilitiesError: Boolean? = null): Intent

    /**
     * contractId and equipmentType are non-null while idTransaction may be null.
     */
    fun intentTransactionDetails(context: Context?, idTransaction: String?, contractId: String, equipmentType: String): Intent

}
