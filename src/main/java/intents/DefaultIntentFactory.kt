/*
 * Maps each IntentFactory entry point onto one concrete screen by calling that Activity's own
 * static or companion factory and returning the resulting Intent. Each override passes the
 * interface's arguments along, sometimes adding fixed flags, step codes or type constants. The
 * class holds no fields. Shared runtime state is read in only two places: intentCidOverview asks
 * the session's contracts manager for a link on every call, and intentHelpMe checks a
 * remote-config switch on every call. intentEquipment is the only override that chooses between
 * two factories from an argument's value. Being abstract, the class is instantiated only through a
 * subclass.
 */
package intents

import android.content.Context
import android.content.Intent
import app.analytics.LinkProvider
import com.orange.care.account.ui.AccountActivity
import com.orange.care.account.ui.AccountChangeCivilityActivity
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.account.ui.account.AccountEditAddressActivity
import com.orange.care.account.ui.account.AccountEditContactActivity
import com.orange.care.account.ui.confidentiality.AccountConfidentialityActivity
import com.orange.care.account.ui.premium.PremiumServicesActivity
import com.orange.care.account.ui.profile.ProfileActivity
import com.orange.care.applications.ui.ApplicationSynthesisActivity
import com.orange.care.aster.ui.AsterActivity
import com.orange.care.evvalor.ui.BillParamActivity
import com.orange.care.evvalor.ui.BillSubscribeHomeActivity
import com.orange.care.compref.ui.ElneTraActivity
import com.orange.care.compref.ui.consent.ConsentInstantPartnerActivity
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.conso.ui.useractivity.detail.UserActivityDetailCraActivity
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.MockAppActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.core.ui.selector.UsageSelectorActivity
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.UpdateApplicationActivity
import com.orange.care.dashboard.ui.contractoptions.ContractOptionActivity
import com.orange.care.documents.ui.DocumentsActivity
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkRepairActivity
import com.orange.care.equipment.ui.puk.PukActivity
import com.orange.care.equipment.ui.simactivate.SimActivateControlActivity
import com.orange.care.equipment.ui.simchange.SimChangeActivity
import com.orange.care.equipment.ui.simunlock.SimUnlockWelcomeActivity
import com.orange.care.equipment.ui.wifizen.WifiZenActivity
import com.orange.care.family.ui.member.FamilyAssociateMemberContractActivity
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity
import com.orange.care.family.ui.member.FamilyEditMemberIdentityFragment
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.helpme.ui.HelpmeActivity
import com.orange.care.helpme.ui.helpus.HelpusActivity
import com.orange.care.mlb.ui.zenlania.deeplink.ZenlaniaDeeplinkActivity
import com.orange.care.mlb.ui.zenlania.install.ZenlaniaInstallActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalEnergyConsumptionHistoActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalEnergyConsumptionInfoActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyChangeActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyReasonActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalVeilleActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalWifiActivity
import com.orange.care.mlb.ui.zenlania.parentalcontrol.ParentalControlDeviceActivity
import com.orange.care.mlb.ui.zenlania.parentalcontrol.ParentalControlDevicesActivity
import com.orange.care.mlb.ui.zenlania.parentalcontrol.advise.ParentalControlAdviseActivity
import com.orange.care.mlb.ui.zenlania.schedule.addedit.ZenlaniaSchedulingAddEditActivity
import com.orange.care.mlb.ui.zenlania.schedule.day.ZenlaniaSchedulingDayActivity
import com.orange.care.mlb.ui.zenlania.schedule.days.ZenlaniaSchedulingDaysActivity
import com.orange.care.mlb.ui.zenlania.securitykey.ShareWifiKeyActivity
import com.orange.care.mlb.ui.zenlania.securitykey.qrcode.WifiQrCodeActivity
import com.orange.care.mlb.ui.zenlania.tuto.MlbInstallTutoActivity
import com.orange.care.mlb.ui.zenlania.wanko.WanKoActivity
import com.orange.care.notifpanel.NotifPanelActivity
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import com.orange.care.o2.ui.o2.detail.O2OfferDetailActivity
import com.orange.care.o2.ui.o2.discountremove.O2DiscountRemoveActivity
import com.orange.care.o2.ui.o2.discountrights.O2DiscountRightsActivity
import com.orange.care.o2.ui.o2.familyadvantage.O2AdvantagesActivity
import com.orange.care.o2.ui.o2.globetrotter.O2GlobeTrotterResultActivity
import com.orange.care.o2.ui.o2.globetrotter.O2GlobeTrotterSearchActivity
import com.orange.care.o2.ui.o2.option.O2OptionActivity
import com.orange.care.o2.ui.o2.service.O2ServiceActivity
import com.orange.care.o2.ui.o2.synthesis.O2OfferActivity
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisActivity
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisMultiActivity
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity
import com.orange.care.shop.ui.ShopActivity
import navigation.IntentFactory

abstract class DefaultIntentFactory : IntentFactory {

    /**
     * Nothing is cached in this factory, so SessionManager.getContractsManager() is consulted
     * again on each call. The result therefore reflects the session's contracts at the moment the
     * intent is requested, not when the factory was created.
     */
    override fun intentCidOverview(context: Context?, contractId: String?): Intent {
        // A contract id that matches no contract is passed straight into LinkProvider. How the
        // provider behaves with it is decided there; the fallback route on the next line only
        // covers a null result from buildFirstIntent.
        val linkProvider = LinkProvider(SessionManager.getContractsManager().buildCartolanLink(contractId))
        // The contract is looked up from contractId and its first link is built into an intent.
        // If the provider yields no intent, the in-app route "/accueil" is built instead, so a caller always receives an
        // intent. The context is force-unwrapped here, so a null context throws before either
        // branch is reached.
        return linkProvider.buildFirstIntent(context!!) ?: InAppRouter.INSTANCE.buildIntent("/accueil", context)
    }

    /**
     * The screen is decided by the factory call, not by the override's name. Here intentBills
     * opens DashboardActivity. DashboardActivity is reached through five different factories in
     * this class (createIntent, createLinksIntent, createAuthentIntent,
     * createIntentWithNextIntent, createCidIntent), so a change must go to the specific factory.
     */
    override fun intentBills(context: Context) = DashboardActivity.createIntent(context)
    override fun intentCatalog(context: Context) = PremiumServicesActivity.createIntent(context)
    // The Int argument selects which kind of documents DocumentsActivity shows
    override fun intentOrders(context: Context) = DocumentsActivity.createIntentForType(context, 8)
    override fun intentMenu(context: Context) = NotifPanelActivity.createIntent(context)
    override fun intentSettings(context: Context) = ElneTraActivity.newIntent(context)
    /**
     * A null chainedLinks list is forwarded unchanged. DashboardActivity.createLinksIntent decides
     * how a missing list is treated.
     */
    override fun intentChainedLinks(context: Context, chainedLinks: List<Link>?) = DashboardActivity.createLinksIntent(context, chainedLinks)
    /**
     * The literal step code "O_1" sets where the install flow begins. The sibling factories pass
     * "I_1" and "DONE", and zenlaniaInstallIntent passes no step at all.
     */
    override fun intentTypeList(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, "O_1", type)
    /**
     * Both context and cid are nullable and reach ShareWifiKeyActivity.newIntent unchecked, unlike
     * intentCidOverview, which force-unwraps its context.
     */
    override fun intentCidBilling(context: Context?, cid: String?): Intent = ShareWifiKeyActivity.newIntent(context, cid)
    /**
     * selectedDay is a nullable Int and is passed on as is, so "no day selected" travels as null
     * into the scheduling add/edit screen rather than as a sentinel number.
     */
    override fun intentAppointmentSlot(context: Context?, cid: String?, slotId: String?, selectedDay: Int?, isInternetRestriction: Boolean) =
        ZenlaniaSchedulingAddEditActivity.newIntent(context, cid, slotId, selectedDay, isInternetRestriction)

    // Compte
    override fun intentBox(context: Context): Intent = AccountEditAddressActivity.createIntent(context)
    /**
     * The account entries at 116–119 each open a different account screen with a context-only
     * factory, so no contract or user data is attached by this class.
     */
    override fun intentMyAccount(context: Context) = AccountEditContactActivity.createIntent(context)
    override fun intentLogin(context: Context) = AccountChangeCivilityActivity.createIntent(context)
    override fun intentSearch(context: Context): Intent = AccountConfidentialityActivity.newIntent(context)
    override fun intentSplash(context: Context): Intent = AccountActivity.createIntent(context)

    /**
     * Each documentsTypeN method maps to the constant N given to createIntentForType. The Int
     * argument selects which kind of documents DocumentsActivity shows. Adding a new kind means
     * adding a method that passes its constant.
     */
    override fun intentQuickAccess(context: Context) = DocumentsActivity.createIntentForType(context, 1)
    /**
     * Across this class the DocumentsActivity type constants 0 through 12 are each passed exactly
     * once. No two overrides open the same document type, and reusing a value would make two entry
     * points land on the same screen. For example, 0 is passed here and 1 by intentQuickAccess
     * just above.
     */
    override fun intentAbout(context: Context) = DocumentsActivity.createIntentForType(context, 0)
    /**
     * The constant 2 is used only here; see the note on the type constants above.
     */
    override fun intentRating(context: Context) = DocumentsActivity.createIntentForType(context, 2)
    /**
     * fragmentTag may be null and is forwarded to ProfileActivity, which then starts without a
     * specific fragment request from this class.
     */
    override fun intentFragment(context: Context, fragmentTag: String?) = ProfileActivity.newIntent(context, fragmentTag)
    // the start-up redirect that needsOnboarding (the instant-partner consent flag) asks for
    override fun intentTutorial(context: Context) = ConsentInstantPartnerActivity.createIntent(context)
    /**
     * Context-only entry to UpdateApplicationActivity; no version data is attached here.
     */
    override fun intentLegal(context: Context) = UpdateApplicationActivity.createIntent(context)
    override fun intentOffers(context: Context) = ContractOptionActivity.createIntent(context)
    /**
     * doAuthent is passed straight through, so whether authentication runs is decided entirely by
     * the caller's flag.
     */
    override fun intentAuthentication(context: Context, doAuthent: Boolean) = DashboardActivity.createAuthentIntent(context, doAuthent)
    /**
     * The scenario string, possibly null, is the only data MockAppActivity receives from this
     * factory.
     */
    override fun intentScenario(context: Context, scenario: String?) = MockAppActivity.createIntent(context, scenario)
    /**
     * nextIntent, if not null, is wrapped inside the dashboard intent together with doAuthent. A
     * null nextIntent still yields a dashboard intent.
     */
    override fun intentDashboard(context: Context, nextIntent: Intent?, doAuthent: Boolean) = DashboardActivity.createIntentWithNextIntent(context, nextIntent, doAuthent)
    /**
     * Unlike intentCidOverview, this override does not look the contract up; contractId, possibly
     * null, is handed directly to AsterActivity.
     */
    override fun intentCid(context: Context, contractId: String?) = AsterActivity.newIntent(context, contractId)

    /**
     * From here to 160, contractId is declared non-null, so callers must already have a contract
     * id; the optional pieces (optionCode, suspendedReason, type) stay nullable.
     */
    override fun intentOptionConfirm(context: Context, contractId: String, optionCode: String?) =
        O2OptionActivity.newIntent(context, contractId, optionCode)
    /**
     * autoScrollOptions and suspendedReason are forwarded together; a null suspendedReason reaches
     * O2OfferActivity as null.
     */
    override fun intentO2Offer(context: Context, contractId: String, suspendedReason: DashboardSuspendedReason?, autoScrollOptions: Boolean) =
        O2OfferActivity.createIntent(context, contractId, suspendedReason, autoScrollOptions)
    override fun intentContractUsage(context: Context, contractId: String) = O2AdvantagesActivity.createIntent(context, contractId)
    override fun intentOptionSelection(context: Context, contractId: String, optionCode: String?) =
        O2ServiceActivity.createOptionIntent(context, contractId, optionCode)
    override fun intentContractAdvisor(context: Context, contractId: String) =
        O2DiscountRightsActivity.createIntent(context, contractId)

    override fun intentContractInvoices(context: Context, contractId: String) =
        O2DiscountRemoveActivity.createIntent((context), contractId)
    /**
     * The only override that reaches PortfolioDeleteActivity, and it does so through the
     * contract-id variant of its factory.
     */
    override fun intentContractAccess(context: Context, contractId: String) = PortfolioDeleteActivity.createIntentWithContractId(context, contractId)
    /**
     * from and to are passed as raw strings; no date parsing or range check happens here, so their
     * format is whatever O2GlobeTrotterResultActivity expects.
     */
    override fun intentDateRange(context: Context, contractId: String, from: String, to: String) =
        O2GlobeTrotterResultActivity.createIntent(context, contractId, from, to)
    override fun intentContractRoaming(context: Context, contractId: String) = O2GlobeTrotterSearchActivity.createIntent(context, contractId)

    override fun intentContractByType(context: Context, contractId: String, type: String?) =
        O2OfferDetailActivity.createIntent(context, contractId, type)
    /**
     * BillParamActivity is opened through its contract-specific factory, newContractIntent, with a
     * non-null contractId.
     */
    override fun intentContractContact(context: Context, contractId: String) = BillParamActivity.newContractIntent(context, contractId)
    /**
     * isFromHome is forwarded to BillSubscribeHomeActivity unchanged.
     */
    override fun intentContractHome(context: Context, contractId: String, isFromHome: Boolean) =
        BillSubscribeHomeActivity.createIntent(context, contractId, isFromHome)

    /**
     * Accepts a nullable contractId, unlike most contract overrides, and passes it to
     * DashboardActivity.createCidIntent.
     */
    override fun intentContractOptions(context: Context, contractId: String?) = DashboardActivity.createCidIntent(context, contractId)
    /**
     * buildIntent receives marketTypeFilter before rawUrl, the reverse of their order in this
     * signature. The call is positional, so the order at the call site must match buildIntent's
     * own parameter list whenever either signature changes.
     */
    override fun intentContractSelector(
        context: Context,
        deeplink: String,
        brandFilter: String?,
        statusFilter: String?,
        verticalFilter: String?,
        contractSelectorTypeFilter: String?,
        rawUrl: String,
        marketTypeFilter: String?,
        link: Link?,
        shouldDisplayFooter: Boolean,
        startForResult: Boolean?,
        fromPocPhygital: Boolean?,
    ) =
        ContractSelectorActivity.buildIntent(
            context,
            deeplink,
            brandFilter,
            statusFilter,
            verticalFilter,
            contractSelectorTypeFilter,
            marketTypeFilter,
            rawUrl,
            link,
            shouldDisplayFooter,
            startForResult,
            fromPocPhygital
        )
    /**
     * SimActivateControlActivity receives the contract and usage code exactly as given; a null
     * usageCode is not filtered out.
     */
    override fun intentUsageCheck(context: Context, contractId: String, usageCode: String?) = SimActivateControlActivity.createIntent(context, contractId, usageCode)
    /**
     * Uses the same positional pattern as intentContractSelector, with marketTypeFilter before
     * rawUrl. It stops after the filters and passes no link, footer, result or origin flags to
     * UsageSelectorActivity.
     */
    override fun intentDeeplinkFilter(
        context: Context,
        deeplink: String,
        brandFilter: String?,
        statusFilter: String?,
        verticalFilter: String?,
        contractSelectorTypeFilter: String?,
        rawUrl: String,
        marketTypeFilter: String?
    ) =
        UsageSelectorActivity.buildIntent(
            context,
            deeplink,
            brandFilter,
            statusFilter,
            verticalFilter,
            contractSelectorTypeFilter,
            marketTypeFilter,
            rawUrl
        )

    // Conso
    override fun intentUsageDetails(context: Context, contractId: String, usageCode: String?): Intent = ConsumptionActivity.newIntent(context, contractId, usageCode)

    // HelpUs/Helpme
    override fun intentHelpMe(context: Context, helpmeContext: HelpmeContext?, cid: String?, userInput: String?): Intent {
        // isNewAssistance is evaluated on every call, so changing the remote config affects the
        // next intent built. Both branches receive the same four arguments, only through
        // differently named factories.
        return if (AppRemoteConfig.isNewAssistance(context)) {
            HelpusActivity.createIntent(context, helpmeContext, cid, userInput)
        } else {
            // Reached whenever the remote flag is false; helpmeContext, cid and userInput may each
            // be null.
            HelpmeActivity.createIntentWithContext(context, helpmeContext, cid, userInput)
        }
    }

    // Famille
    override fun intentContractAlerts(context: Context, contractId: String?) = FamilyAssociateMemberContractActivity.createIntent(context, contractId)
    /**
     * Opens the member-identity editor in ADD_FROM_SCRATCH mode with null for both other
     * arguments, so no existing member data is supplied.
     */
    override fun intentFeedback(context: Context) = FamilyEditMemberIdentityActivity.createIntent(context, null, FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_FROM_SCRATCH, null)

    /**
     * The same factory as the next line, but without the trailing true, so
     * O2CancellationOptionActivity uses its own default for that argument.
     */
    override fun intentOptionDetails(context: Context, contractId: String, optionCode: String) = O2CancellationOptionActivity.createIntent(context, contractId, optionCode)
    /**
     * Differs from intentOptionDetails only by the extra true, which selects the activation
     * variant of the same screen.
     */
    override fun intentOptionActivation(context: Context, contractId: String, optionCode: String) = O2CancellationOptionActivity.createIntent(context, contractId, optionCode, true)
    /**
     * Context-only entry to AccountCheckActivity.
     */
    override fun intentSupportChat(context: Context) = AccountCheckActivity.createIntent(context)
    override fun intentStores(context: Context) = DocumentsActivity.createIntentForType(context, 4)
    /**
     * Single-contract synthesis; the next line opens the multi-contract variant, which takes no
     * contract id.
     */
    override fun intentContractBilling(context: Context, contractId: String) = SoldeNixSynthesisActivity.createIntent(context, contractId)
    override fun intentProfile(context: Context) = SoldeNixSynthesisMultiActivity.createIntent(context)

    // Applications
    override fun intentFaq(context: Context) = ApplicationSynthesisActivity.createIntent(context)
    /**
     * Document type constants 6, 12, 11, 5, 9, 10, 7 and 3 are handed out by the overrides from
     * here to 247.
     */
    override fun intentHome(context: Context) = DocumentsActivity.createIntentForType(context, 6)
    override fun intentAgenda(context: Context) = DocumentsActivity.createIntentForType(context, 12)
    override fun intentRecap(context: Context) = DocumentsActivity.createIntentForType(context, 11)
    override fun intentNetwork(context: Context) = DocumentsActivity.createIntentForType(context, 5)
    /**
     * All five arguments are nullable and forwarded unchecked;
     * ZenlaniaDeeplinkActivity.buildIntent decides what to do with missing serial, line or
     * deeplink values.
     */
    override fun intentLineDevice(context: Context?, serialNumber: String?, lineNumber: String?, contractId: String?, deeplink: String?) =
        ZenlaniaDeeplinkActivity.buildIntent(context, serialNumber, lineNumber, contractId, deeplink)
    override fun intentTickets(context: Context) = DocumentsActivity.createIntentForType(context, 9)
    override fun intentRoaming(context: Context) = DocumentsActivity.createIntentForType(context, 10)
    override fun intentUsage(context: Context) = DocumentsActivity.createIntentForType(context, 7)
    override fun intentHelp(context: Context): Intent = DocumentsActivity.createIntentForType(context, 3)
    /**
     * Without a type constant, DocumentsActivity falls back to its untyped createIntent entry.
     */
    override fun intentInbox(context: Context) = DocumentsActivity.createIntent(context)

    /**
     * A null contractId is allowed here and is passed through to MobileNetworkRepairActivity.
     */
    override fun intentContractDetails(context: Context, contractId: String?): Intent = MobileNetworkRepairActivity.newIntent(context, contractId)

    /**
     * PukActivity receives the contract id and the optional usage code.
     */
    override fun intentUsageConfirm(context: Context, contractId: String, usageCode: String?) = PukActivity.createIntent(context, contractId, usageCode)

    /**
     * context and idTransaction may be null, but contractId and equipmentType are required by the
     * signature.
     */
    override fun intentTransactionDetails(context: Context?, idTransaction: String?, contractId: String, equipmentType: String) =
        UserActivityDetailCraActivity.createIntent(context, idTransaction, contractId, equipmentType)

    /**
     * Requires a non-null contractId, while the repair entry above accepts null.
     */
    override fun intentPaymentHistory(context: Context, contractId: String): Intent = MobileNetworkHomeActivity.newIntent(context, contractId)

    /**
     * SimUnlockWelcomeActivity receives the contract id and the optional usage code, like the
     * other usage-scoped overrides.
     */
    override fun intentUsageHistory(context: Context, contractId: String, usageCode: String?) = SimUnlockWelcomeActivity.createIntent(context, contractId, usageCode)

    // Equipement
    override fun intentEquipment(context: Context, contractId: String, usageCode: String?, action: String?): Intent {
        // Only a usage code that starts with 11, 21, 54, 55 or 56 opens the usage-specific
        // equipment screen through createIntent, and that variant receives no action. A
        // null code, or any other prefix, goes through createIntentWithAction, which still
        // receives the action. The prefix test is textual, so "110" and "2199" both match while
        // "12" does not.
        if (usageCode == null || !(usageCode.startsWith("11") || usageCode.startsWith("21") || usageCode.startsWith("54") || usageCode.startsWith("55") || usageCode.startsWith("56")))
            // usageCode == null is tested first and || short-circuits, so a null code reaches this
            // branch without any startsWith call.
            return EquipmentActivity.createIntentWithAction(context, contractId, usageCode, action)
        // For example, usageCode "5601" matches the "56" prefix and lands here, and any action
        // given by the caller is dropped.
        return EquipmentActivity.createIntent(context, contractId, usageCode)
    }

    /**
     * SimChangeActivity is opened with the same three arguments as the other usage-scoped screens.
     */
    override fun intentUsageItem(context: Context, contractId: String, usageCode: String?): Intent = SimChangeActivity.createIntent(context, contractId, usageCode)

    // WANKO
    override fun intentWanKo(context: Context?, contractId: String?, screenId: String?, diagExitCode: String, isLb3CapabilitiesError: Boolean?) = WanKoActivity.newIntent(context, contractId, screenId, diagExitCode, isLb3CapabilitiesError)

    // Mlb
    override fun intentMlbInstallTuto(context: Context?, isAllowed: Boolean) = MlbInstallTutoActivity.newIntent(context, isAllowed)

    /**
     * deviceId is non-null while cid may be null, so a device screen can be requested without a
     * contract id.
     */
    override fun intentCidDevice(context: Context?, cid: String?, deviceId: String) = ParentalControlDeviceActivity.createIntent(context, cid, deviceId)

    /**
     * This and the next line share the same (context, cid) shape but open different
     * parental-control screens.
     */
    override fun intentCidProfile(context: Context?, cid: String?) = ParentalControlDevicesActivity.createIntent(context, cid)
    override fun intentCidLinks(context: Context?, cid: String?) = ParentalControlAdviseActivity.createIntent(context, cid)

    /**
     * No step is given here, so ZenlaniaInstallActivity uses its own default for the step argument.
     * Only type is forwarded, by name.
     */
    override fun intentTypeHub(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, type = type)

    /**
     * Context-only entry, so ZenlaniaNominalEnergyConsumptionInfoActivity receives no contract id
     * from this factory.
     */
    override fun intentWelcome(context: Context?) = ZenlaniaNominalEnergyConsumptionInfoActivity.createIntent(context)

    override fun intentNotifications(context: Context?) = ZenlaniaNominalStandbyReasonActivity.createIntent(context)
    /**
     * Step code "I_1" is one of three literal steps passed to ZenlaniaInstallActivity.newInstance
     * here, next to "O_1" and "DONE".
     */
    override fun intentTypeSelection(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, "I_1", type)
    override fun intentCidPreferences(context: Context?, cid: String?) = ZenlaniaNominalVeilleActivity.createIntent(context, cid)
    override fun intentContractSummary(context: Context?, cid: String?) = ZenlaniaNominalWifiActivity.createIntent(context, cid)
    override fun intentCidSettings(context: Context?, cid: String?) = ZenlaniaNominalStandbyChangeActivity.createIntent(context, cid)
    /**
     * The Wi-Fi credentials are forwarded as plain strings to WifiQrCodeActivity; this class
     * neither stores them nor checks them.
     */
    override fun intentWifiConfig(context: Context?, ssid: String?, securityKey: String?, securityMode: String?) = WifiQrCodeActivity.createIntent(context, ssid, securityKey, securityMode)
    /**
     * Step code "DONE" starts the install screen at its final step; the type argument is forwarded
     * as in the other install entries.
     */
    override fun intentTypeDetails(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, "DONE", type)

    /**
     * Opens the consumption history screen for the given cid, which may be null.
     */
    override fun intentPayment(context: Context?, cid: String?) = ZenlaniaNominalEnergyConsumptionHistoActivity.createIntent(context, cid)

    override fun intentCallback(context: Context?, cid: String?) = ZenlaniaSchedulingDaysActivity.createIntent(context, cid)
    /**
     * dayOfWeek is a non-null Int forwarded without a range check, so its valid values are defined
     * by ZenlaniaSchedulingDayActivity.
     */
    override fun intentInternetRestrictionSchedule(context: Context?, cid: String?, dayOfWeek: Int, isInternetRestriction: Boolean) = ZenlaniaSchedulingDayActivity.newIntent(context, cid, dayOfWeek, isInternetRestriction)

    /**
     * The false flag and five nulls give the plain shop entry. Only seven arguments are passed
     * here against nine in intentPocPhygital, so cid and isProspect come from whichever
     * createIntent signature matches this call.
     */
    override fun intentShop(context: Context) = ShopActivity.createIntent(context, false, null, null, null, null, null)
    /**
     * Passes true as the first flag, followed by the UTM values, mobile, cid and isProspect. The
     * flag is what separates this entry from intentShop.
     */
    override fun intentPocPhygital(
        context: Context,
        utmSource: String?,
        utmCampaign: String?,
        utmMedium: String?,
        utmSupport: String?,
        mobile: String?,
        cid: String?,
        isProspect: Boolean?
    ) = ShopActivity.createIntent(context, true, utmSource, utmCampaign, utmMedium, utmSupport, mobile, cid, isProspect)

    // WifiZen
    override fun intentUsageOverview(context: Context, contractId: String, usageCode: String?) = WifiZenActivity.createIntent(context, contractId, usageCode)
}
