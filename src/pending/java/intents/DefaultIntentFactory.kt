package intents

import android.content.Context
import android.content.Intent
import app.analytics.LinkProvider
import com.orange.care.account.ui.account.AccountActivity
import com.orange.care.account.ui.account.AccountChangeCivilityActivity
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

/**
 * Each method only builds an Intent and never starts it. Launching, flags and result handling are
 * left to the caller. Most entries forward their arguments unchanged to the target activity's
 * factory. The exceptions that add logic are contract landing, help and equipment.
 */
class DefaultIntentFactory : IntentFactory {

    override fun contractLandingIntent(context: Context?, contractId: String?): Intent {
        // A contract id that matches no contract is passed straight into LinkProvider. How the
        // provider behaves with it is decided there; the fallback route on the next line only
        // covers a null result from resolveIntent.
        val linkProvider = LinkProvider(SessionManager.getContractsManager().getContract(contractId))
        // The contract is looked up from contractId and its link is resolved with the
        // splash-screen flag set and the notification flag cleared. If the provider yields no
        // intent, the in-app route "/accueil" is built instead, so a caller always receives an
        // intent. The context is force-unwrapped here, so a null context throws before either
        // branch is reached.
        return linkProvider.resolveIntent(context!!, addFromNotif = false, addFromSplashscreen = true) ?: InAppRouter.instance().buildIntent("/accueil", context)
    }

    override fun dashboardIntent(context: Context) = DashboardActivity.newInstance(context)
    override fun premiumServicesIntent(context: Context) = PremiumServicesActivity.newInstance(context)
    // The Int argument selects which kind of documents DocumentsActivity shows
    override fun documentsType8Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 8)
    override fun notifPanelIntent(context: Context) = NotifPanelActivity.newInstance(context)
    override fun consentInstantPartnerIntent(context: Context) = ConsentInstantPartnerActivity.newInstance(context)
    /**
     * chainedLinks may be null, and it is forwarded to newIntent unchanged.
     */
    override fun dashboardWithLinksIntent(context: Context, chainedLinks: List<Link>?) = DashboardActivity.newIntent(context, chainedLinks)
    /**
     * The literal step code "O_1" sets where the install flow begins. The sibling factories pass
     * "I_1" and "DONE", and zenlaniaInstallIntent passes no step at all.
     */
    override fun zenlaniaInstallStepO1Intent(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, "O_1", type)
    override fun shareWifiKeyIntent(context: Context?, cid: String?): Intent = ShareWifiKeyActivity.newInstance(context, cid)
    /**
     * slotId and selectedDay are nullable and forwarded unchanged, so the same entry point serves
     * both adding and editing a slot.
     */
    override fun zenlaniaSchedulingAddEditIntent(context: Context?, cid: String?, slotId: String?, selectedDay: Int?, isInternetRestriction: Boolean) =
        ZenlaniaSchedulingAddEditActivity.newInstance(context, cid, slotId, selectedDay, isInternetRestriction)

    // Compte
    override fun accountEditAddressIntent(context: Context): Intent = AccountEditAddressActivity.newInstance(context)
    override fun accountEditContactIntent(context: Context) = AccountEditContactActivity.newInstance(context)
    override fun accountChangeCivilityIntent(context: Context) = AccountChangeCivilityActivity.newInstance(context)
    override fun accountConfidentialityIntent(context: Context): Intent = AccountConfidentialityActivity.newInstance(context)
    override fun accountIntent(context: Context): Intent = AccountActivity.newInstance(context)

    /**
     * Each documentsTypeN method maps to the constant N given to newInstanceForType. The Int
     * argument selects which kind of documents DocumentsActivity shows. Adding a new kind means
     * adding a method that passes its constant.
     */
    override fun documentsType1Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 1)
    override fun documentsType0Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 0)
    override fun documentsType2Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 2)
    override fun profileIntent(context: Context, fragmentTag: String?) = ProfileActivity.newInstance(context, fragmentTag)
    override fun elneTraIntent(context: Context) = ElneTraActivity.newInstance(context)
    override fun updateApplicationIntent(context: Context) = UpdateApplicationActivity.newInstance(context)
    override fun contractOptionIntent(context: Context) = ContractOptionActivity.newInstance(context)
    override fun dashboardWithAuthentIntent(context: Context, doAuthent: Boolean) = DashboardActivity.newInstanceWithAuthent(context, doAuthent)
    override fun mockAccess(context: Context, scenario: String?) = MockAppActivity.newInstance(context, scenario)
    /**
     * nextIntent is handed to the dashboard along with the authentication flag. The dashboard
     * decides when to launch it.
     */
    override fun dashboardWithNextIntent(context: Context, nextIntent: Intent?, doAuthent: Boolean) = DashboardActivity.newInstanceWithNextIntent(context, nextIntent, doAuthent)
    override fun asterIntent(context: Context, contractId: String?) = AsterActivity.newInstance(context, contractId)

    override fun o2OptionIntent(context: Context, contractId: String, optionCode: String?) =
        O2OptionActivity.newInstance(context, contractId, optionCode)
    /**
     * suspendedReason may be null. autoScrollOptions is forwarded to the offer screen unchanged.
     */
    override fun o2OfferIntent(context: Context, contractId: String, suspendedReason: DashboardSuspendedReason?, autoScrollOptions: Boolean) =
        O2OfferActivity.newInstance(context, contractId, suspendedReason, autoScrollOptions)
    override fun o2AdvantagesIntent(context: Context, contractId: String) = O2AdvantagesActivity.newInstance(context, contractId)
    override fun o2ServiceIntent(context: Context, contractId: String, optionCode: String?) =
        O2ServiceActivity.newInstance(context, contractId, optionCode)
    override fun o2DiscountRightsIntent(context: Context, contractId: String) =
        O2DiscountRightsActivity.newInstance(context, contractId)

    override fun o2DiscountRemoveIntent(context: Context, contractId: String) =
        O2DiscountRemoveActivity.newInstance((context), contractId)
    override fun portfolioDeleteIntent(context: Context, contractId: String) = PortfolioDeleteActivity.newInstance(context, contractId)
    override fun o2GlobeTrotterResultIntent(context: Context, contractId: String, from: String, to: String) =
        O2GlobeTrotterResultActivity.newInstance(context, contractId, from, to)
    override fun o2GlobeTrotterSearchIntent(context: Context, contractId: String) = O2GlobeTrotterSearchActivity.newInstance(context, contractId)

    override fun o2OfferDetailIntent(context: Context, contractId: String, type: String?) =
        O2OfferDetailActivity.newInstance(context, contractId, type)
    override fun billParamIntent(context: Context, contractId: String) = BillParamActivity.newInstance(context, contractId)
    override fun billSubscribeHomeIntent(context: Context, contractId: String, isFromHome: Boolean) =
        BillSubscribeHomeActivity.newInstance(context, contractId, isFromHome)

    /**
     * This goes through startFromLink rather than newInstance, and a null contract id is passed
     * through as is.
     */
    override fun dashboardForContractIntent(context: Context, contractId: String?) = DashboardActivity.startFromLink(context, contractId)
    /**
     * Two parameters are reordered when forwarded: the declaration lists rawUrl before
     * marketTypeFilter, but the call passes marketTypeFilter first. Both are strings, so a swap
     * would still compile, and any edit must keep each value in the slot ContractSelectorActivity
     * expects.
     */
    override fun contractSelectorIntent(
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
        ContractSelectorActivity.newInstance(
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
    override fun simActivateControlIntent(context: Context, contractId: String, usageCode: String?) = SimActivateControlActivity.newInstance(context, contractId, usageCode)
    /**
     * The same reordering happens here: marketTypeFilter is passed before rawUrl to
     * UsageSelectorActivity. Keep the order matched to that activity's signature.
     */
    override fun usageSelectorIntent(
        context: Context,
        deeplink: String,
        brandFilter: String?,
        statusFilter: String?,
        verticalFilter: String?,
        contractSelectorTypeFilter: String?,
        rawUrl: String,
        marketTypeFilter: String?
    ) =
        UsageSelectorActivity.newInstance(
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
    override fun consumptionIntent(context: Context, contractId: String, usageCode: String?): Intent = ConsumptionActivity.newInstance(context, contractId, usageCode)

    // HelpUs/Helpme
    override fun helpIntent(context: Context, helpmeContext: HelpmeContext?, cid: String?, userInput: String?): Intent {
        // The remote-config flag decides which assistance screen opens. The flag is read on each
        // call, so a config change takes effect on the next intent. Both screens receive the same
        // four arguments, so callers need not know which one they get.
        return if (AppRemoteConfig.isNewAssistance(context)) {
            HelpusActivity.newInstance(context, helpmeContext, cid, userInput)
        } else {
            HelpmeActivity.newInstance(context, helpmeContext, cid, userInput)
        }
    }

    // Famille
    override fun familyAssociateMemberContractIntent(context: Context, contractId: String?) = FamilyAssociateMemberContractActivity.newInstance(context, contractId)
    /**
     * Adding a member starts from an empty identity. The two null arguments and the
     * ADD_FROM_SCRATCH mode go together, so this entry point never carries an existing member.
     */
    override fun familyAddMemberIntent(context: Context) = FamilyEditMemberIdentityActivity.newInstance(context, null, FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_FROM_SCRATCH, null)

    override fun o2OptionCancellationIntent(context: Context, contractId: String, optionCode: String) = O2CancellationOptionActivity.newInstance(context, contractId, optionCode)
    /**
     * This is the same activity as option cancellation. The trailing true is the only difference,
     * and it switches the screen to cancelling the offer instead of a single option.
     */
    override fun o2OfferCancellationIntent(context: Context, contractId: String, optionCode: String) = O2CancellationOptionActivity.newInstance(context, contractId, optionCode, true)
    override fun accountCheckIntent(context: Context) = AccountCheckActivity.newInstance(context)
    override fun documentsType4Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 4)
    override fun soldeNixSynthesisIntent(context: Context, contractId: String) = SoldeNixSynthesisActivity.newInstance(context, contractId)
    override fun soldeNixSynthesisMultiIntent(context: Context) = SoldeNixSynthesisMultiActivity.newInstance(context)

    // Applications
    override fun applicationSynthesisIntent(context: Context) = ApplicationSynthesisActivity.newInstance(context)
    override fun documentsType6Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 6)
    override fun documentsType12Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 12)
    override fun documentsType11Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 11)
    override fun documentsType5Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 5)
    override fun zenlaniaDeeplinkIntent(context: Context?, serialNumber: String?, lineNumber: String?, contractId: String?, deeplink: String?) =
        ZenlaniaDeeplinkActivity.newInstance(context, serialNumber, lineNumber, contractId, deeplink)
    override fun documentsType9Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 9)
    override fun documentsType10Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 10)
    override fun documentsType7Intent(context: Context) = DocumentsActivity.newInstanceForType(context, 7)
    override fun documentsType3Intent(context: Context): Intent = DocumentsActivity.newInstanceForType(context, 3)
    /**
     * Without a type constant, DocumentsActivity falls back to its untyped newInstance entry.
     */
    override fun documentsIntent(context: Context) = DocumentsActivity.newInstance(context)

    override fun mobileNetworkRepairIntent(context: Context, contractId: String?): Intent = MobileNetworkRepairActivity.newInstance(context, contractId)

    override fun pukIntent(context: Context, contractId: String, usageCode: String?) = PukActivity.newInstance(context, contractId, usageCode)

    /**
     * The context is nullable here, while contractId and equipmentType are required.
     */
    override fun userActivityDetailCraIntent(context: Context?, idTransaction: String?, contractId: String, equipmentType: String) =
        UserActivityDetailCraActivity.newInstance(context, idTransaction, contractId, equipmentType)

    override fun mobileNetworkHomeIntent(context: Context, contractId: String): Intent = MobileNetworkHomeActivity.newInstance(context, contractId)

    override fun simUnlockWelcomeIntent(context: Context, contractId: String, usageCode: String?) = SimUnlockWelcomeActivity.newInstance(context, contractId, usageCode)

    // Equipement
    override fun equipmentIntent(context: Context, contractId: String, usageCode: String?, action: String?): Intent {
        // Only a usage code that starts with 11, 21, 54, 55 or 56 opens the usage-specific
        // equipment screen through newInstanceForUsage, and that variant receives no action. A
        // null code, or any other prefix, goes through the general newInstance, which still
        // receives the action. The prefix test is textual, so "110" and "2199" both match while
        // "12" does not.
        if (usageCode == null || !(usageCode.startsWith("11") || usageCode.startsWith("21") || usageCode.startsWith("54") || usageCode.startsWith("55") || usageCode.startsWith("56")))
            return EquipmentActivity.newInstance(context, contractId, usageCode, action)
        return EquipmentActivity.newInstanceForUsage(context, contractId, usageCode)
    }

    override fun simChangeIntent(context: Context, contractId: String, usageCode: String?): Intent = SimChangeActivity.newInstance(context, contractId, usageCode)

    // WANKO
    override fun wanKoIntent(context: Context?, contractId: String?, screenId: String?, diagExitCode: String, isLb3CapabilitiesError: Boolean?) = WanKoActivity.newInstance(context, contractId, screenId, diagExitCode, isLb3CapabilitiesError)

    // Mlb
    override fun mlbInstallTutoIntent(context: Context?, isAllowed: Boolean) = MlbInstallTutoActivity.newInstance(context, isAllowed)

    override fun parentalControlDeviceIntent(context: Context?, cid: String?, deviceId: String) = ParentalControlDeviceActivity.newInstance(context, cid, deviceId)

    override fun parentalControlDevicesIntent(context: Context?, cid: String?) = ParentalControlDevicesActivity.newInstance(context, cid)
    override fun parentalControlAdviseIntent(context: Context?, cid: String?) = ParentalControlAdviseActivity.newInstance(context, cid)

    /**
     * No step is given here, so ZenlaniaInstallActivity uses its own default for the step argument.
     * Only type is forwarded, by name.
     */
    override fun zenlaniaInstallIntent(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, type = type)

    override fun zenlaniaEnergyConsumptionInfoIntent(context: Context?) = ZenlaniaNominalEnergyConsumptionInfoActivity.newInstance(context)

    override fun zenlaniaNominalStandbyReasonIntent(context: Context?) = ZenlaniaNominalStandbyReasonActivity.newInstance(context)
    /**
     * This starts the install flow at step "I_1", for the same type as the other install entries.
     */
    override fun zenlaniaInstallStepI1Intent(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, "I_1", type)
    override fun zenlaniaNominalVeilleIntent(context: Context?, cid: String?) = ZenlaniaNominalVeilleActivity.newInstance(context, cid)
    override fun zenlaniaNominalWifiIntent(context: Context?, cid: String?) = ZenlaniaNominalWifiActivity.newInstance(context, cid)
    override fun zenlaniaNominalStandbyChangeIntent(context: Context?, cid: String?) = ZenlaniaNominalStandbyChangeActivity.newInstance(context, cid)
    /**
     * The SSID, security key and mode are forwarded as given for the QR code screen, and any of
     * them may be null.
     */
    override fun wifiQrCodeIntent(context: Context?, ssid: String?, securityKey: String?, securityMode: String?) = WifiQrCodeActivity.newInstance(context, ssid, securityKey, securityMode)
    /**
     * This opens the install flow directly on its "DONE" step.
     */
    override fun zenlaniaInstallDoneIntent(context: Context?, type: String?) = ZenlaniaInstallActivity.newInstance(context, "DONE", type)

    override fun zenlaniaEnergyConsumptionHistoIntent(context: Context?, cid: String?) = ZenlaniaNominalEnergyConsumptionHistoActivity.newInstance(context, cid)

    override fun zenlaniaSchedulingDaysIntent(context: Context?, cid: String?) = ZenlaniaSchedulingDaysActivity.newInstance(context, cid)
    /**
     * dayOfWeek is a non-null Int forwarded as given. No range check is done here.
     */
    override fun zenlaniaSchedulingDayIntent(context: Context?, cid: String?, dayOfWeek: Int, isInternetRestriction: Boolean) = ZenlaniaSchedulingDayActivity.newInstance(context, cid, dayOfWeek, isInternetRestriction)

    /**
     * This is the untracked shop entry. The false flag goes together with all tracking fields
     * being null.
     */
    override fun shopIntent(context: Context) = ShopActivity.newInstance(context, false, null, null, null, null, null)
    /**
     * The tracked entry passes true and forwards every UTM field and the customer data as given.
     * Any of these values may be null.
     */
    override fun shopWithTrackingIntent(
        context: Context,
        utmSource: String?,
        utmCampaign: String?,
        utmMedium: String?,
        utmSupport: String?,
        mobile: String?,
        cid: String?,
        isProspect: Boolean?
    ) = ShopActivity.newInstance(context, true, utmSource, utmCampaign, utmMedium, utmSupport, mobile, cid, isProspect)

    // WifiZen
    override fun wifiZenIntent(context: Context, contractId: String, usageCode: String?) = WifiZenActivity.newInstance(context, contractId, usageCode)
}
