/*
 * Turns in-app link paths, such as "conso/42" or "/contrat/mes-documents/assurances?infos=x", into
 * Android Intents for the app's screens. The shared INSTANCE holds an ordered list of Route
 * entries, each pairing path patterns with a lambda that builds the Intent, plus a Schema table
 * that checks named ":placeholder" segments and supplies their defaults. resolve reads the query,
 * then picks the first fitting route by trying SelectorUtils, exact paths, an "?infos=" variant
 * and segment patterns, first on the raw url and then on the query-free url, and falls back to
 * routes[0]. fillParams then fills missing placeholders, and RouteMatch.createIntent runs the
 * chosen lambda. Some lambdas call buildIntent again with a rewritten url, so one resolution can
 * nest inside another.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import android.util.Log
import app.core.resources.StringIds
import app.common3.ContractIdUtils
import app.core.resources.SpeedTestHolder
import app.galdadex.GaldadexActivity
import com.orange.care.account.ui.AccountActivity
import com.orange.care.account.ui.AccountChangeCivilityActivity
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.account.ui.account.AccountEditAddressActivity
import com.orange.care.account.ui.account.AccountEditContactActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.confidentiality.AccountConfidentialityActivity
import com.orange.care.account.ui.premium.PremiumServicesActivity
import com.orange.care.account.ui.profile.NewProfileActivity
import com.orange.care.account.ui.profile.ProfileActivity
import com.orange.care.family.ui.advantages.FamilyAdvantageActivity
import com.orange.care.applications.ui.ApplicationSynthesisActivity
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.bill.ui.BillListActivity
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.compref.ui.ElneTraActivity
import com.orange.care.conso.ui.mecn.MecnMainActivity
import com.orange.care.consumptionreport.ui.BillBDCHomeActivity
import com.orange.care.core.ui.MockAppActivity
import com.orange.care.core.ui.rating.RatingActivity
import com.orange.care.core.ui.settings.SettingsFragmentActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.contractoptions.ContractOptionActivity
import com.orange.care.documents.ui.DocumentsActivity
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.care.equipment.ui.puk.PukActivity
import com.orange.care.equipment.ui.simactivate.SimActivateActivity
import com.orange.care.equipment.ui.simchange.SimChangeActivity
import com.orange.care.equipment.ui.simunlock.SimUnlockWelcomeActivity
import com.orange.care.equipment.ui.wifizen.WifiZenActivity
import com.orange.care.evvalor.ui.BillParamActivity
import com.orange.care.evvalor.ui.BillSubscribeHomeActivity
import com.orange.care.family.ui.member.FamilyAssociateMemberContractActivity
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.mlb.ui.zenlania.deeplink.ZenlaniaDeeplinkActivity
import com.orange.care.mlb.ui.zenlania.install.ZenlaniaInstallActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalEnergyConsumptionHistoActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyChangeActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalVeilleActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalWifiActivity
import com.orange.care.mlb.ui.zenlania.parentalcontrol.ParentalControlDevicesActivity
import com.orange.care.mlb.ui.zenlania.tuto.MlbInstallTutoActivity
import com.orange.care.mlb.ui.zenlania.wanko.WanKoActivity
import com.orange.care.notification.ui.NotifCenterActivity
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
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity
import com.orange.care.shop.ui.ShopActivity
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisActivity
import app.routing.selector.SelectorUtils
import routingSupport.RoutingOperations
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import java.io.Serializable
import java.net.URI
import java.net.URLDecoder

/**
 * routes is ordered and shared. Every step of resolve takes the first route that fits, so a
 * pattern listed in two routes belongs to the earlier one, and routes[0] is returned when nothing
 * fits. schema is keyed by the placeholder name without its colon, so "cid" covers ":cid". A
 * placeholder name with no entry is captured without checks and defaults to an empty string.
 */
class InAppRouter(
        val routes: MutableList<Route>,
        val schema: Map<String, Schema>) {

    /**
     * The companion holds the single router that links are resolved against, and the string
     * helpers that resolve and matchesPattern use to trim urls and read queries.
     */
    companion object {

        /**
         * The lambdas in this list refer to INSTANCE. That works because they run only when an
         * Intent is built, after INSTANCE has been assigned. Order matters: the first route opens
         * DashboardActivity and is also the fallback in resolve. When two routes share a pattern,
         * such as "facture-paiement/:cid", the first one listed wins. JvmStatic exposes INSTANCE
         * to Java as a static getter.
         */
        @JvmStatic
        val INSTANCE: InAppRouter = InAppRouter(
                mutableListOf(Route(pattern = listOf(
                        "accueil"
                        , "home"
                        , "page-accueil"
                        , "elbedex/accueil"
                        , "espace-client-accueil"
                ), resTitle = StringIds.homeTitle, authenticated = false, useContractSelector = false, intent = { context, params, _, _, _ ->
                    Intent(context, DashboardActivity::class.java)
                }),

                Route(pattern = listOf("accueil/:cid"), resTitle = StringIds.homeTitle, authenticated = false, useContractSelector = false, intent = { context, params, _, _, _ ->
                    Intent(context, DashboardActivity::class.java)
                }),
                Route(pattern = listOf("selecteur-contrat"), resTitle = StringIds.contractSelectorTitle, authenticated = true, intent = { context, params, query, deeplinkToExecuteAfterSelector, rawUrl ->
                    val cid = params["cid"]
                    if (cid == null && deeplinkToExecuteAfterSelector.isNullOrEmpty()) {
                        // Without a picked contract and without a queued link there is nothing to
                        // continue to, so the user lands on the dashboard. This pattern declares
                        // no ":cid", so matching never captures "cid". It is only present when
                        // something else put it in the params, such as potentialCid in fillParams.
                        return@Route Intent(context, DashboardActivity::class.java)
                    }

                    if (deeplinkToExecuteAfterSelector.isNullOrEmpty()) {
                        // The selector segment and its contract id are cut out of the raw url, so
                        // the rest can be resolved as an ordinary link. Longer forms are removed
                        // first, because removing bare "selecteur-contrat" first would leave
                        // "/123" behind. Example: with cid "123", "/selecteur-contrat/123/conso"
                        // becomes "/conso", and then "conso" after removePrefix.
                        val url = rawUrl.replace("/selecteur-contrat/" + cid, "")
                                .replace("selecteur-contrat/" + cid, "")
                                .replace("/selecteur-contrat", "")
                                .replace("selecteur-contrat", "").removePrefix("/")
                        // The remaining path is resolved from scratch, with its own query and its
                        // own placeholder defaults. "conso" ends on the consumption route, and
                        // because the stripped url holds no id, fillParams takes "cid" from
                        // potentialCid or from the dashboard default. If nothing remains, the
                        // empty path fits no pattern, and resolve returns routes[0] unless
                        // SelectorUtils returns a route for it.
                        return@Route INSTANCE.buildIntent(url, context = context)
                    } else {
                        // A queued deeplink (a pattern whose :cid the user picks) opens the
                        // contract selector with the route's filters; resolving it again came
                        // back here without end.
                        SpeedTestHolder.uiContext!!.intentContractSelector(context, deeplinkToExecuteAfterSelector.removePrefix("/"), query["marque"], query["status"], query["verticale"], query["universe"], rawUrl, query["marketType"], null, startForResult = false)
                    }
                }),
                Route(pattern = listOf("selecteur-usage"), resTitle = StringIds.usageSelectorTitle, authenticated = true, intent = { context, params, query, deeplinkToExecuteAfterSelector, rawUrl ->
                    if (params["cid"] == null && deeplinkToExecuteAfterSelector.isNullOrEmpty()) {
                        // The message is logged under the tag "inAppRouter", and then the same
                        // dashboard fallback as in the contract selector applies.
                        Log.e("inAppRouter", "missing cid param -> redirect to dashboard")
                        return@Route Intent(context, DashboardActivity::class.java)
                    }

                    if (deeplinkToExecuteAfterSelector.isNullOrEmpty()) {
                        // Same stripping as in the contract selector, keyed on "selecteur-usage".
                        // Example: with cid "5", "selecteur-usage/5/equipements" becomes
                        // "/equipements" after the second replace, and "equipements" after
                        // removePrefix.
                        val url = rawUrl.replace("/selecteur-usage/" + params["cid"], "")
                                .replace("selecteur-usage/" + params["cid"], "")
                                .replace("/selecteur-usage", "")
                                .replace("selecteur-usage", "").removePrefix("/")
                        // Resolved as a new link. The equipment route then gets "cid" from
                        // potentialCid or the dashboard default, and gets "usageCode" as "",
                        // because no schema entry gives that name a default.
                        return@Route INSTANCE.buildIntent(url, context = context)
                    } else {
                        // A queued deeplink (a pattern whose :cid and :usageCode the user picks)
                        // opens the usage selector (inappOfferDetails); resolving it again came
                        // back here without end.
                        inappOfferDetails(context, params, query, deeplinkToExecuteAfterSelector.removePrefix("/"), rawUrl)
                    }
                }),
                Route(pattern = listOf("aiguilleur", "help", "help/:help_cid", "help/:cid"), resTitle = StringIds.helpTitle, authenticated = true, useContractSelector = false, intent = { context, params, query, _, _ ->
                    // "userInput" is the question the help opens with (the track-procedures rows send
                    // "help?userInput=..."), as helpmeHomeRoute reads it.
                    SpeedTestHolder.uiContext!!.intentHelpMe(context, cid = params["help_cid"] ?: params["cid"], userInput = query["userInput"])
                }),
                Route(pattern = listOf("compte/suivi-demarches"), resTitle = StringIds.requestTrackingTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    ProfileActivity.newIntent(context, "trackProceduresFragmentTag")
                }),
                Route(pattern = listOf("ajout-c"), resTitle = StringIds.addContractTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    val intent = Intent(
                            context,
                            ContractCredentialsActivity::class.java
                    )
                    intent.putExtra("animation", false)
                    intent.putExtra("PortfolioModeVisitor", "PortfolioModeVisitor")
                    intent
                }),

                Route(pattern = listOf("apps"), resTitle = StringIds.appsTitle, authenticated = false, intent = { context, params, _, _, _ ->
                    ApplicationSynthesisActivity.createIntent(context)
                }),
                Route(pattern = listOf("avantage", "avantage/:cid",
                        "offre-options/avantages", "offre-options/avantages/:cid"
                ), resTitle = StringIds.advantagesTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    val intent = Intent(
                            context,
                            O2AdvantagesActivity::class.java
                    )
                    if (params["cid"] != null)
                        ContractIdUtils.putContractIdInIntent(intent, params["cid"])
                    intent
                }),
                Route(pattern = listOf("discount-rights", "discount-rights/:cid",
                        "offre-options/avantages-clients-orange/gerer-forfaits-remises", "offre-options/avantages-clients-orange/gerer-forfaits-remises/:cid"
                ), resTitle = StringIds.discountRightsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, O2DiscountRightsActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf("discount-rights/:cid/supprimer-remise"), resTitle = StringIds.discountRightsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context,
                            O2DiscountRemoveActivity::class.java,
                            params["cid"])
                }),
                Route(pattern = listOf("offre-options/avantages-clients-orange", "offre-options/avantages-clients-orange/:cid"), resTitle = StringIds.advantagesTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, O2AdvantagesActivity::class.java, params["cid"])
                }),

                Route(pattern = listOf(
                        "bilan", "bilan/:cid",
                        "facture-paiement/:cid/bilan-des-communications"), resTitle = StringIds.communicationsSummaryTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, BillBDCHomeActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf("carrefour-o", "contrats-options"), resTitle = StringIds.contractsOptionsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    Intent(context, ContractOptionActivity::class.java).apply {
                        // "animation" is set to false, as the "ajout-c" route also does for
                        // ContractCredentialsActivity.
                        putExtra("animation", false)
                        // The key is present with an empty string as its value. "ajout-c" instead
                        // puts the key's own name as the value of "PortfolioModeVisitor".
                        putExtra("PortfolioModeOption", "")
                    }
                }),
                Route(pattern = listOf("galdadex"), resTitle = StringIds.galdadexTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    GaldadexActivity.createIntent(context)
                }),
                Route(pattern = listOf("code-puk",
                        "code-puk/:cid",
                        "code-puk/:cid/:usageCode",
                        "equipements/:cid/:usageCode/obtenir-votre-puk",
                        "equipements/:cid/obtenir-votre-puk",
                        "equipements/obtenir-votre-puk"), resTitle = StringIds.pukCodeTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    PukActivity.createIntent(context, params.getValue("cid"), params["usageCode"])
                }),
                Route(pattern = listOf("communications", "compte/communications"), resTitle = StringIds.communicationsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, ElneTraActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf("compte"), resTitle = StringIds.accountTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    val intent = Intent(context, AccountActivity::class.java)
                    params["cid"]?.let {
                        // "compte" declares no ":cid", so matching captures nothing and fillParams
                        // adds no dashboard default. The contract id goes into the intent only
                        // when potentialCid or another step put "cid" in the params. Otherwise the
                        // intent carries no contract.
                        ContractIdUtils.putContractIdInIntent(intent, it)
                    }
                    intent
                }),
                Route(pattern = listOf("compte/confidentialite", "elbedex/installation/confidentialite"), resTitle = StringIds.confidentialityTitle, authenticated = true, intent = { context, _, _, _, _ ->
                    AccountConfidentialityActivity.newIntent(context)
                }),
                Route(pattern = listOf("compte-mc", "compte/modification-moyens-contact"), resTitle = StringIds.contactMeansTitle, authenticated = true, intent = { context, _, _, _, _ ->
                    AccountEditContactActivity.createIntent(context)
                }),
                Route(pattern = listOf("compte/verification-moyens-contact"), resTitle = StringIds.contactMeansTitle, authenticated = true, intent = { context, _, _, _, _ ->
                    AccountCheckActivity.createIntent(context)
                }),
                Route(pattern = listOf("compte/changer-de-nom-prenom-civilite", "compte/etat-civil", "compte/etat-civil/modification"), resTitle = StringIds.civilStatusTitle, authenticated = true, intent = { context, _, _, _, _ ->
                    val intent = Intent(context, AccountChangeCivilityActivity::class.java)
                    intent.putExtra("requestTypeForUpdate", "modificateAll")
                    intent
                }),
                Route(pattern = listOf("compte/association-contrat/:cid"), resTitle = StringIds.contractAssociationTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    FamilyAssociateMemberContractActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("compte/creation-profil"), resTitle = StringIds.profileCreationTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    NewProfileActivity.createIntent(context)
                }),

                Route(pattern = listOf("conso",
                        "conso/:cid",
                        "conso/:cid/:equipementId",
                        "conso/:cid/equipement/equipement-principal"), resTitle = StringIds.consumptionTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    ConsumptionActivity.newIntent(context, params["cid"], params["equipementId"])
                }),
                Route(pattern = listOf("conso/suivre-ma-consommation",
                        "conso/:cid/equipement/equipement-principal/:usageCode"), resTitle = StringIds.consumptionTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    MecnMainActivity.createIntent(context, params["cid"], null, null, params["usageCode"], null)
                }),
                Route(pattern = listOf("desim",
                        "equipements/:cid/:usageCode/desimlocker-votre-mobile",
                        "equipements/:cid/desimlocker-votre-mobile",
                        "equipements/desimlocker-votre-mobile"), resTitle = StringIds.desimlockTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    SimUnlockWelcomeActivity.createIntent(context, params.getValue("cid"), params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/carte-sim",
                        "equipements/:cid/carte-sim",
                        "equipements/carte-sim",
                        "espace-client-renouveler-sim",
                        "commander-carte-sim"), resTitle = StringIds.simCardTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    SimChangeActivity.createIntent(context, params.getValue("cid"), params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/activer-carte-sim",
                        "equipements/:cid/activer-carte-sim",
                        "equipements/:cid/:usageCode/activer-sim",
                        "equipements/:cid/activer-sim",
                        "equipements/activer-sim",
                        "activer-sim/:cid",
                        "equipements/activer-carte-sim",
                        "activer-sim",
                        "espace-client-activer-sim"
                ), resTitle = StringIds.simActivationTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    SimActivateActivity.createIntent(context, params.getValue("cid"), params["usageCode"])
                }),
                Route(pattern = listOf("equipements",
                        "equipements/:cid",
                        "equipements/:cid/:usageCode",
                        "equipement",
                        "equipement/:cid",
                        "equipement/:cid/:usageCode"
                ), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/internet",
                        "equipements/:cid/internet",
                        "equipements/internet"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/decodeur-tv",
                        "equipements/:cid/decodeur-tv",
                        "equipements/decodeur-tv"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/mobile",
                        "equipements/:cid/mobile",
                        "equipements/mobile"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    // The equipment screen shows the line of any usage code, the mobile one included.
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/cle-tv",
                        "equipements/:cid/cle-tv",
                        "equipements/cle-tv"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/tablette-cle",
                        "equipements/:cid/tablette-cle",
                        "equipements/tablette-cle"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/esim",
                        "equipements/:cid/esim",
                        "equipements/esim"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/multisim",
                        "equipements/:cid/multisim",
                        "equipements/multisim"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])

                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/airbox",
                        "equipements/:cid/airbox",
                        "equipements/airbox"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/flybox",
                        "equipements/:cid/flybox",
                        "equipements/flybox"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])

                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/tel-fixe",
                        "equipements/:cid/tel-fixe",
                        "equipements/tel-fixe"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/tel-voip",
                        "equipements/:cid/tel-voip",
                        "equipements/tel-voip",
                        "services-telephoniques-fixe",
                        "services-telephoniques-fixe/:cid"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("equipements/:cid/:usageCode/fixe",
                        "equipements/:cid/fixe",
                        "equipements/fixe"), resTitle = StringIds.equipmentsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    EquipmentActivity.createIntent(context, params["cid"], params["usageCode"])
                }),
                Route(pattern = listOf("factures-paiement", "factures-paiement/:cid",
                        "carrefour-f",
                        "factures-e",
                        "factures-s",
                        "payer-ma-facture-en-ligne",
                        "consulter-ma-facture",
                        "factures-f",
                        "factures-svi",
                        "espace-client-factures",
                        "facture",
                        "facture/:cid",
                        "facture-paiement/:cid",
                        "facture-d",
                        "facture-d/:cid"), resTitle = StringIds.billsPaymentTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, BillHomeActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf(
                        "facture-e", "facture-e/:cid"), resTitle = StringIds.electronicBillTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    BillSubscribeHomeActivity.createIntent(context, params["cid"], false)
                }),
                Route(pattern = listOf("facture-h", "facture-h/:cid", "facture-paiement/:cid/historique-des-factures"), resTitle = StringIds.billHistoryTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, BillListActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf("famille",
                        "famille/:cid"), resTitle = StringIds.advantagesTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, FamilyAdvantageActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf("info-perso",
                        "compte/infos-perso"), resTitle = StringIds.personalInfoTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    AccountActivity.createIntent(context)
                }),

                Route(pattern = listOf("adresse"), resTitle = StringIds.addressTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, AccountEditAddressActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf("mlb",
                        "mlb/install",
                        "elbedex/installation/demarrer-installation"), authenticated = false, intent = { context, params, _, _, _ ->
                    ZenlaniaInstallActivity.newInstance(context, type = null)
                }),
                Route(pattern = listOf("mlb/optic", "elbedex/installation/branchement-fibre"), authenticated = false, intent = { context, params, _, _, _ ->
                    ZenlaniaInstallActivity.newInstance(context, "O_1", null)
                }),
                Route(pattern = listOf("mlb/ident", "elbedex/installation/pnp-ko"), authenticated = false, intent = { context, params, _, _, _ ->
                    ZenlaniaInstallActivity.newInstance(context, "I_1", null)
                }),
                Route(pattern = listOf("mlb/end"), authenticated = false, intent = { context, params, _, _, _ ->
                    ZenlaniaInstallActivity.newInstance(context, "DONE", null)
                }),
                Route(pattern = listOf("mlb/tuto-install"), authenticated = false, intent = { context, params, _, _, _ ->
                    MlbInstallTutoActivity.newIntent(context, false)
                }),
                Route(pattern = listOf("mlb/tuto-install-allowed"), authenticated = false, intent = { context, params, _, _, _ ->
                    MlbInstallTutoActivity.newIntent(context, true)
                }),
                Route(pattern = listOf("mlb/standby/:cid"), authenticated = false, intent = { context, params, _, _, _ ->
                    // The box id is taken from the "cid" path parameter. Because these mlb routes
                    // are unauthenticated, the value is not looked up among the session's
                    // contracts here.
                    ZenlaniaNominalVeilleActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("mlb/standbychange/:cid"), authenticated = false, intent = { context, params, _, _, _ ->
                    ZenlaniaNominalStandbyChangeActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("mlb/parental/:cid"), authenticated = false, intent = { context, params, _, _, _ ->
                    ParentalControlDevicesActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("mlb/wifi/:cid"), authenticated = false, intent = { context, params, _, _, _ ->
                    ZenlaniaNominalWifiActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("mlb/energyconso/:cid"), authenticated = false, intent = { context, params, _, _, _ ->
                    ZenlaniaNominalEnergyConsumptionHistoActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("mlb/map/:cid"), authenticated = false, intent = { context, params, _, _, _ ->
                    ParentalControlDevicesActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("elbedex/equipement/internet",
                        "elbedex/equipement/internet/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/equipement/internet")
                }),
                Route(pattern = listOf("elbedex/assistance-internet-lenteurs",
                        "elbedex/assistance-internet-lenteurs/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/assistance-internet-lenteurs")
                }),
                Route(pattern = listOf("elbedex/assistance-internet-ko",
                        "elbedex/assistance-internet-ko/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/assistance-internet-ko")
                }),
                Route(pattern = listOf("elbedex/assistance-internet-ok",
                        "elbedex/assistance-internet-ok/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/assistance-internet-ok")
                }),
                Route(pattern = listOf("elbedex/assistance-internet-pb-wifi",
                        "elbedex/assistance-internet-pb-wifi/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/assistance-internet-pb-wifi")
                }),
                Route(pattern = listOf("elbedex/assistance-telephone-ko",
                        "elbedex/assistance-telephone-ko/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/assistance-telephone-ko")
                }),
                Route(pattern = listOf("elbedex/wifi",
                        "elbedex/wifi/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/wifi")
                }),
                Route(pattern = listOf("elbedex/carte-equipement",
                        "elbedex/carte-equipement/:noroutableCid"), authenticated = true, intent = { context, params, _, _, _ ->
                    ZenlaniaDeeplinkActivity.buildIntent(context, null, null, params["noroutableCid"], "elbedex/carte-equipement")
                }),
                Route(pattern = listOf("elbedex/veille",
                        "elbedex/veille/:noroutableCid"), authenticated = true, useContractSelector = false, intent = { context, params, _, _, _ ->
                    ZenlaniaNominalVeilleActivity.createIntent(context, params["noroutableCid"])
                }),
                Route(pattern = listOf("controle-parental",
                        "controle-parental/:noroutableCid"), authenticated = true, useContractSelector = false, intent = { context, params, _, _, _ ->
                    ParentalControlDevicesActivity.createIntent(context, params["noroutableCid"])
                }),
                Route(pattern = listOf(
                        "facture-paiement",
                        "facture-paiement/:cid"), authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, BillHomeActivity::class.java, params["cid"])
                }),

                Route(pattern = listOf("messaging"), resTitle = StringIds.messagingTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    MessagingActivity.buildIntent(context, null)
                }),
                Route(pattern = listOf("messaging/:cid"), resTitle = StringIds.messagingTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    MessagingActivity.buildIntent(context, params["cid"])
                }),
                Route(pattern = listOf("messagingHistory"), resTitle = StringIds.messagingHistoryTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    MessagingActivity.buildHistoryIntent(context, null, true)
                }),
                Route(pattern = listOf("messagingHistory/:cid"), resTitle = StringIds.messagingHistoryTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    MessagingActivity.buildHistoryIntent(context, params["cid"], true)
                }),

                Route(pattern = listOf("mobile", "mobile/:cid"), resTitle = StringIds.mobileTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    INSTANCE.buildIntent("equipements/" + params["cid"] + "/mobile", context = context)
                }),
                Route(pattern = listOf("networkQuality",
                        "networkQuality/:cid",
                        "networkQuality/:cid/:usageCode"), resTitle = StringIds.networkQualityTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    MobileNetworkHomeActivity.newIntent(context, params.getValue("cid"))
                }),

                Route(pattern = listOf("noter"), resTitle = StringIds.ratingTitle, authenticated = false, intent = { context, params, _, _, _ ->
                    RatingActivity.createIntent(context)
                }),
                Route(pattern = listOf("notif"), resTitle = StringIds.notificationsTitle, authenticated = true, intent = NotifCenterRoute),
                Route(pattern = listOf("offre-options",
                        "offre-options/:cid",
                        "espace-client-offre-options"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    val intent = O2OfferActivity.createIntent(context, params["cid"], null, false)
                    intent
                }),
                Route(pattern =
                listOf("resilier-mon-option", "resilier-mon-option/:cid"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    O2OfferActivity.createIntent(context, params["cid"], null, true)
                }),
                Route(pattern = listOf("offre-options/:cid/:optionCode/details-option"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ -> O2OptionActivity.newIntent(context, params["cid"], params["optionCode"]) }),
                Route(pattern = listOf("offre-options/:cid/:optionCode/resilier-option"), resTitle = StringIds.cancelOptionTitle, authenticated = true, intent = { context, params, _, _, _ -> O2CancellationOptionActivity.createIntent(context, params["cid"], params["optionCode"]) }),
                Route(pattern = listOf("offre-options/:cid/:optionCode/annuler-resiliation-option"), resTitle = StringIds.undoOptionCancellationTitle, authenticated = true, intent = { context, params, _, _, _ -> O2CancellationOptionActivity.createIntent(context, params["cid"], params["optionCode"], true) }),
                Route(pattern = listOf("offre-options/:cid/:serviceCode/details-service"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ -> O2ServiceActivity.createOptionIntent(context, params["cid"], params["serviceCode"]) }),
                Route(pattern = listOf(
                        "offre-f",
                        "offre-f/:cid"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    O2OfferDetailActivity.createIntent(context, params["cid"], "FIXE")
                }),
                Route(pattern = listOf(
                        "offre-m", "offre-m/:cid"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    O2OfferDetailActivity.createIntent(context, params["cid"], "MOBILE")
                }),
                Route(pattern = listOf(
                        "offre-i", "offre-i/:cid"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    O2OfferDetailActivity.createIntent(context, params["cid"], "HOME")
                }),
                Route(pattern = listOf(
                        "offre-4g-h", "offre-4g-h/:cid"), resTitle = StringIds.offerOptionsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    O2OfferDetailActivity.createIntent(context, params["cid"], "4GHOME")
                }),
                Route(pattern = listOf("offre-options/etranger",
                        "offre-options/etranger/:cid",
                        "offre-options/tarifs-international",
                        "tarifs-international"), resTitle = StringIds.internationalTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    O2GlobeTrotterSearchActivity.createIntent(context, params["cid"])
                }),
                Route(pattern = listOf("offre-options/etranger/:from/:to",
                        "offre-options/etranger/:cid/:from/:to",
                        "offre-options/tarifs-international/:from/:to"), resTitle = StringIds.internationalTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    O2GlobeTrotterResultActivity.createIntent(context, params.getValue("cid"), params["from"] ?: "zone+1", params["to"] ?: "_")
                }),
                Route(pattern = listOf(
                        "paiement-g",
                        "facture-paiement/moyens-de-paiement",
                        "modpai"), resTitle = StringIds.paymentMeansTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ -> routingSupport.RoutingOperations.newIntentWithCid(context, SoldeNixSynthesisActivity::class.java, params["cid"]) }),
                Route(pattern =
                listOf("paiement-g/:cid", "facture-paiement/:cid/moyen-de-paiement"), resTitle = StringIds.paymentMeansTitle, authenticated = true, intent = { context, params, _, _, _ -> routingSupport.RoutingOperations.newIntentWithCid(context, SoldeNixSynthesisActivity::class.java, params["cid"]) }),

                Route(pattern = listOf("param"), resTitle = StringIds.settingsTitle, authenticated = false, intent = { context, params, _, _, _ ->
                    SettingsFragmentActivity.createIntent(context)
                }),
                Route(pattern = listOf(
                        "param-f",
                        "param-f/:cid",
                        "facture-paiement/:cid/parametres-des-factures"), resTitle = StringIds.settingsTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    routingSupport.RoutingOperations.newIntentWithCid(context, BillParamActivity::class.java, params["cid"])
                }),
                Route(pattern = listOf("premium"), resTitle = StringIds.premiumTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    PremiumServicesActivity.createIntent(context)
                }),
                Route(pattern = listOf(
                        "equipements/:cid/:usageCode/internet/wifi-serenite",
                        "equipements/:cid/internet/wifi-serenite",
                        "equipements/internet/wifi-serenite"), resTitle = StringIds.wifiSerenityTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    WifiZenActivity.createIntent(context, params["cid"], params["usageCode"])
                }),

                Route(pattern = listOf("store"), resTitle = StringIds.storeTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    ShopActivity.createIntent(context, false, null, null, null, null, null)
                }),
                Route(pattern = listOf("rdv/creation"), resTitle = StringIds.appointmentCreationTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    StoreAppointmentActivity.createIntent(context, params["cid"], "")
                }),

                Route(pattern = listOf("usage",
                        "usage/:cid"), resTitle = StringIds.usageTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    ConsumptionActivity.newIntent(context, params["cid"], null)
                }),
                Route(pattern = listOf("verif"), resTitle = StringIds.verificationTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    AccountCheckActivity.createIntent(context)
                }),

                Route(pattern = listOf("contrat/mes-documents", "documents"), resTitle = StringIds.documentsTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntent(context)
                }),
                Route(pattern = listOf("contrat/mes-documents/contrats-et-avenants"), resTitle = StringIds.contractsAndAmendmentsTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 0)
                }),
                Route(pattern = listOf("contrat/mes-documents/contrats-et-avenants?infos="), resTitle = StringIds.contractsAndAmendmentsTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 5)

                }),

                Route(pattern = listOf("contrat/mes-documents/justificatifs-achat-mobile"), resTitle = StringIds.mobilePurchaseProofsTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 1)
                }),
                Route(pattern = listOf("contrat/mes-documents/justificatifs-achat-mobile?infos="), resTitle = StringIds.mobilePurchaseProofsTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 6)
                }),
                Route(pattern = listOf("contrat/mes-documents/etalement-mobile"), resTitle = StringIds.mobileInstalmentsTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 2)
                }),
                Route(pattern = listOf("contrat/mes-documents/etalement-mobile?infos="), resTitle = StringIds.mobileInstalmentsTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 7)
                }),

                Route(pattern = listOf("contrat/mes-documents/assurances"), resTitle = StringIds.insurancesTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 3)
                }),
                Route(pattern = listOf("contrat/mes-documents/assurances?infos="), resTitle = StringIds.insurancesTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 8)
                }),

                Route(pattern = listOf("contrat/mes-documents/diagnostic-travaux"), resTitle = StringIds.worksDiagnosticTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 10)
                }),
                Route(pattern = listOf("contrat/mes-documents/diagnostic-travaux?infos="), resTitle = StringIds.worksDiagnosticTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 12)
                }),

                Route(pattern = listOf("contrat/mes-documents/bon-transport"), resTitle = StringIds.transportVoucherTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 9)
                }),
                Route(pattern = listOf("contrat/mes-documents/bon-transport?infos="), resTitle = StringIds.transportVoucherTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 11)
                }),

                Route(pattern = listOf("contrat/mes-documents/attestation-contrat"), resTitle = StringIds.contractCertificateTitle, authenticated = true, needDashboard = { false }, intent = { context, params, _, _, _ ->
                    DocumentsActivity.createIntentForType(context, 4)
                }),


                Route(pattern = listOf(
                        "retirer-contrat"), resTitle = StringIds.removeContractTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    PortfolioDeleteActivity.createIntentWithContractId(context, params["cid"])
                }),
                Route(pattern = listOf("retirer-contrat/:cid"), resTitle = StringIds.removeContractTitle, authenticated = true, intent = { context, params, _, _, _ ->
                    PortfolioDeleteActivity.createIntentWithContractId(context, params["cid"])
                }),
                Route(pattern = listOf("mockapp"), authenticated = false, intent = { context, _, query, _, _ -> MockAppActivity.createIntent(context, query["scenario"]) }),

                //Wanko test
                Route(pattern = listOf("wanko_test_interne", "wanko_test_interne/:cid"), authenticated = true, intent = { context, params, _, _, _ -> WanKoActivity.newIntent(context, params["cid"], null, "", null)}),

                Route(pattern = listOf("boutique/mobile", "boutique/mobile/:cid"), authenticated = true, intent = { context, params, _, _, _ -> ShopActivity.createIntent(context, true, null, null, null, null, null, params["cid"]) }, resTitle = StringIds.storeTitle, useContractSelectorPocPhygital = true),
                Route(pattern = listOf("boutique/mobile/prospect"), authenticated = true, intent = { context, params, _, _, _ -> ShopActivity.createIntent(context, true, null, null, null, null, null, params["cid"], true) }, resTitle = StringIds.storeTitle),
                //Selecteur de contrats phygital
                Route(pattern = listOf("selecteur-contrat-phygital"), resTitle = StringIds.contractSelectorTitle, authenticated = true, intent = { context, params, _, deeplinkToExecuteAfterSelector, rawUrl ->
                    val cid = params["cid"]
                    deeplinkToExecuteAfterSelector ?: return@Route Intent(context, DashboardActivity::class.java)
                    if (cid == null) {
                        // The previous line sends a missing queued link to the dashboard. With a
                        // queued link but no contract, the queued link is resolved exactly as
                        // stored. With a contract, the phygital selector segment and its id are
                        // first stripped from the queued link, not from rawUrl, longest form first
                        // as in the contract selector.
                        return@Route INSTANCE.buildIntent(deeplinkToExecuteAfterSelector, context = context)
                    }
                    INSTANCE.buildIntent(deeplinkToExecuteAfterSelector.replace("/selecteur-contrat-phygital/" + cid, "")
                            .replace("selecteur-contrat-phygital/" + cid, "")
                            .replace("/selecteur-contrat-phygital", "")
                            .replace("selecteur-contrat-phygital", "").removePrefix("/"), context = context)
                })
        ),

        hashMapOf("cid" to Schema(Schema.Type.INT, {
            // The default is a lambda, so the dashboard id is read from SessionManager each time
            // fillParams needs it, not once when INSTANCE is built. Under Type.INT, a ":cid"
            // segment only matches signed digits.
            currentDashboardId()
        })))

        /** @param urlParam url to parse, one leading and one trailing slash are removed
         * @return URI instance, an empty one if the url cannot be parsed
         */
        fun toUri(urlParam: String): URI {
            // Kotlin parameters are read-only, so the trimming works on a local copy.
            var url = urlParam
            // Only one slash is removed at each end. "//conso//" becomes "/conso/", whose path
            // splits into "", "conso" and "" in matchesPattern, so it fits no one-segment pattern.
            if (url.startsWith('/')) {
                url = url.substring(1)
            }
            // Removing the trailing slash makes "compte/" and "compte" split into the same
            // segments and exposes the same query.
            if (url.endsWith('/')) {
                url = url.substring(0, url.length - 1)
            }
            // URI.create reports malformed text, such as a raw space in the path, as an
            // IllegalArgumentException, which is caught below.
            return try {
                URI.create(url)
            } catch (e: Exception) {
                // An empty URI has an empty path and no query. For such input resolve therefore
                // gets "" as cleanUrl, and parseQuery returns an empty map.
                URI.create("")
            }
        }

        /** @param urlParam url to strip, one leading and one trailing slash are removed
         * @return String url without its query
         */
        fun stripQuery(urlParam: String): String {
            // Works on plain text without parsing, so unlike toUri it cannot fail on malformed
            // input.
            var url = urlParam
            if (url.startsWith('/')) {
                url = url.substring(1)
            }
            if (url.endsWith('/')) {
                url = url.substring(0, url.length - 1)
            }
            // Everything from the first "?" onward is dropped.
            // "/contrat/mes-documents/assurances?infos=1" becomes
            // "contrat/mes-documents/assurances", which resolve then extends with "?infos=".
            return url.split("?")[0]
        }

        /** @return String scheme and host of the url, or the url itself if it cannot be parsed
         */
        fun originOf(url: String): String {
            // The input is returned unchanged when the URI constructor rejects it or when it lacks
            // a scheme or a host.
            var result = url
            try {
                val uri = URI(url)
                // Only the scheme and host are kept, joined by "://", so port, path, query and
                // fragment are dropped. A relative path such as "conso/42" has no scheme and comes
                // back as given.
                if (uri.scheme != null && uri.host != null) result = "${uri.scheme}://${uri.host}"
            } catch (e: Exception) {

            }
            return result
        }

        /**
         * Builds a slash-joined in-app path that always starts with a slash, which toUri and
         * stripQuery remove again when the link is resolved. Each branch adds one more part,
         * checking from the last part backwards.
         */
        fun buildLink(path: String, contractId: String? = null, lastPath: String? = null, lastSuffix: String? = null): Link {
            return if (lastSuffix.isNullOrEmpty() && lastPath.isNullOrEmpty() && contractId.isNullOrEmpty())
                // With every optional part empty, only the path is used: ("conso") gives "/conso".
                Link(inApp = "/$path")
            else if (lastSuffix.isNullOrEmpty() && lastPath.isNullOrEmpty())
                // Reached only when contractId is set and both trailing parts are empty: ("conso",
                // "42") gives "/conso/42".
                Link(inApp = "/$path/$contractId")
            else if (lastSuffix.isNullOrEmpty())
                // ("equipements", "42", "mobile") gives "/equipements/42/mobile". A non-empty
                // lastSuffix adds a fourth segment in the branch below.
                Link(inApp = "/$path/$contractId/$lastPath")
            else
                Link(inApp = "/$path/$contractId/$lastPath/$lastSuffix")
        }

        /**
         * JvmStatic lets Java callers use this as a static method on InAppRouter.
         */
        @JvmStatic
        fun parseQuery(url: String): MutableMap<String, String> {
            // Keys and values are stored decoded. A key that repeats keeps all of its values,
            // joined by commas.
            val queryParam = mutableMapOf<String, String>()
            // The raw, still-encoded query is split, so an encoded "&" or "=" inside a value is
            // not taken as a separator. Each piece is decoded only after splitting.
            toUri(url).rawQuery?.split("&")?.forEach {
                val index = it.indexOf("=")
                // A piece needs an "=" with at least one character after it. "infos=" and a bare
                // "flag" add nothing, while "=x" is kept under the empty key.
                if (index >= 0 && index + 1 < it.length) {
                    // URLDecoder turns "+" into a space and "%xx" escapes into UTF-8 characters,
                    // so "zone+1" in a query arrives as "zone 1".
                    val key = URLDecoder.decode(it.substring(0, index), "UTF-8")
                    val value = URLDecoder.decode(it.substring(index + 1), "UTF-8")
                    // Example: "a=1&a=2" gives "1,2" under "a". The first value is stored as is,
                    // and each later value is appended after a comma.
                    queryParam.put(key, queryParam[key]?.plus("," + value) ?: value)
                }
            }
            return queryParam
        }

        /**
         * Supplies the "cid" default for the schema in INSTANCE, read fresh from the session at
         * each call.
         */
        private fun currentDashboardId(): String {
            return SessionManager.dashboardManager.dashboardId
        }
    }

    /**
     * A placeholder rule. regex is what a captured segment must fully match, and an empty regex
     * means any segment. defaultValue gives the value when a route's pattern declares the
     * placeholder but the url did not supply it.
     */
    class Schema constructor(val regex: String, val defaultValue: () -> String) {
        /**
         * Lets the table in INSTANCE name a Type instead of spelling out a regex.
         */
        internal constructor(type: Type, defaultValue: () -> String) : this(type.regex, defaultValue)

        /**
         * STRING carries an empty regex, which matchSegment treats as accepting any segment.
         */
        @Suppress("Unused")
        enum class Type(val regex: String) {
            // An optional sign followed by one or more digits, anchored at both ends. "42" and
            // "-7" match, while "" and "12a" do not, so "equipements/mobile" never reads "mobile"
            // as a cid.
            INT("^[-+]?[0-9]+$"),
            STRING("");

            // An empty companion, so extension members can be declared on Type.
            companion object
        }
    }

    /**
     * Runs after a route is chosen, so param already holds what matching captured. It adds
     * defaults for every placeholder declared by any of the route's patterns, not only the pattern
     * that matched. Example: "mobile" matched exactly still gets "cid", because the same route
     * lists "mobile/:cid", and that route then resolves "equipements/<dashboard id>/mobile".
     */
    fun fillParams(param: MutableMap<String, String>, route: Route) {
        // The route's potentialCid overrides any cid captured from the url. For "conso/42" with
        // potentialCid "7", "cid" ends as "7".
        if (!route.potentialCid.isNullOrEmpty()) {
            // potentialCid is a var property, which Kotlin cannot smart-cast after the null check,
            // hence the !!.
            param["cid"] = route.potentialCid!!
            // The id is also looked up among the session's contracts. Only a found item changes
            // the session's selected contract, and it is set to that item's cid. An id that is not
            // found still goes into the params.
            val result = SessionManager.contractsManager.findContractItem(route.potentialCid)
            if (result != null)
                SessionManager.contractsManager.selectedContractId = result.cid
        }
        // Placeholders are the segments that start with ":" in each pattern. For the "code-puk"
        // route matched exactly, "cid" gets the dashboard id and "usageCode" gets "", which is why
        // getValue("cid") in that lambda finds a value.
        route.pattern.forEach { pattern ->
            pattern.split(Regex("/"))
                    .filter { it.startsWith(":") }.map { it.substring(1) }
                    .forEach {
                        // Values captured from the url, or set from potentialCid, are never
                        // replaced by defaults.
                        if (!param.containsKey(it)) {
                            val schema = this.schema[it]
                            // Names with no schema entry, such as "usageCode", "equipementId" or
                            // "noroutableCid", get "" instead of staying absent. A lambda
                            // therefore sees "" rather than null, so "elbedex/equipement/internet"
                            // passes "" as noroutableCid.
                            param[it] =
                                    (schema?.defaultValue?.invoke()
                                            ?: "")
                        }
                    }
        }
    }

    /**
     * One entry of the routing table. pattern lists the accepted url forms, and intent receives
     * the context, the path params, the decoded query, the queued link and the raw url. The three
     * vars live on a Route object shared through INSTANCE, so a value written to them stays for
     * later resolutions, since nothing in this class clears them. authenticated and the selector
     * flags are not consulted by resolve, so matching is the same for every route. needDashboard
     * defaults to true for any route with at least one pattern.
     */
    class Route constructor(
            var potentialCid: String? = null,
            var resTitle: Int? = null,
            var deeplinkToExecuteAfterSelector: String? = null,
            val pattern: List<String>,
            val authenticated: Boolean,
            val intent: (context: Context, params: Map<String, String>, queryParam: Map<String, String>, deeplinkToExecuteAfterSelector: String?, rawUrl: String) -> Intent,
            val needDashboard: () -> Boolean = { pattern.isNotEmpty() },
            val useContractSelector: Boolean = true,
            val useContractSelectorPocPhygital: Boolean = false) : Serializable {
        // Shows only the login flag and the patterns, for example "Authent : true, Patterns :
        // [compte]". Title, vars and lambdas are left out.
        override fun toString(): String {
            return "Authent : $authenticated, Patterns : $pattern"
        }
    }

    /**
     * The result of resolve: the chosen route, its filled params, the decoded query and the url
     * exactly as passed in. The selector lambdas edit that url with string replaces, which is why
     * its leading slash is kept.
     */
    class RouteMatch(val route: Route, var param: Map<String, String>, val query: Map<String, String>, private val rawUrl: String) {
        fun createIntent(context: Context): Intent {
            // The queued link is read from the shared route, not from this match, so it is
            // whatever was last written to that route.
            val intent = route.intent(context, param, query, route.deeplinkToExecuteAfterSelector, rawUrl)
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance of the target activity that is
            // already in the task to the front, instead of starting another one. Every routed
            // intent gets it, including those built through nested buildIntent calls.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }
    }

    /**
     * Compares path segments after the slash trimming of toUri, with the query dropped. Segment
     * counts must be equal, so there are no optional or wildcard parts. "conso/42/7" against
     * "conso/:cid/:equipementId" gives cid "42" and equipementId "7". Against
     * "conso/:cid/equipement/equipement-principal" it fails on the count.
     */
    fun matchesPattern(urlParam: String, pattern: String, param: MutableMap<String, String>): Boolean {
        // Only the path of the parsed url is used, so "conso?from=x" is compared as "conso".
        val uri = toUri(urlParam)
        val routeUri = toUri(pattern)
        val split = splitPath(uri.path)
        val tSplit = splitPath(routeUri.path)
        if (tSplit.size != split.size) {
            return false
        }
        // all() stops at the first failing segment. Segments are captured into a separate map
        // that is copied to param only when the whole pattern matches.
        val captured = mutableMapOf<String, String>()
        // Literal segments must be equal strings, so the comparison is case-sensitive and "Conso"
        // does not fit "conso". Placeholder segments go through the schema check.
        val matched = split.zip(tSplit).all { if (it.second.startsWith(':')) matchSegment(it, captured) else it.first == it.second }
        // Writing only on a full match keeps values from a half-matched pattern out of the params
        // that resolve shares across every pattern it tries.
        if (matched) param.putAll(captured)
        return matched
    }

    /**
     * pair.first is the url segment and pair.second the pattern segment with its leading colon.
     * The captured value is written into param only when the segment is accepted.
     */
    fun matchSegment(pair: Pair<String, String>, param: MutableMap<String, String>): Boolean {
        // Drops the colon, so ":cid" is looked up in the schema as "cid".
        val paramName = pair.second.substring(1)
        val schema = this.schema[paramName]
        // The nested ifs give three cases. A name with no schema is captured as is, and a schema
        // with an empty regex also captures as is. A schema with a regex captures only when the
        // whole segment matches, and otherwise returns false, which rejects the pattern: under
        // INT, "equipements/abc" fails ":cid".
        if (schema != null)
            if (schema.regex.isNotEmpty())
                if (Regex(schema.regex).matches(pair.first)) {
                    param[paramName] = pair.first
                } else return false
        else
            param[paramName] = pair.first
        else
            param[paramName] = pair.first
        // Reached for every accepted segment, whichever branch stored it.
        return true
    }

    /**
     * String.split keeps empty pieces: "" gives one empty segment, and "/conso" gives "" and
     * "conso". Those empty pieces count as segments in matchesPattern.
     */
    fun splitPath(s: String) = s.split("/").toTypedArray()

    /**
     * Resolves and builds the Intent in one call. Route lambdas use it to hand a rewritten url
     * back to the router, as the "mobile" route does with "equipements/42/mobile" when cid is
     * "42".
     */
    fun buildIntent(url: String, context: Context) = resolve(url).createIntent(context)

    /**
     * New routes are appended after every existing one. They win only for urls that no earlier
     * route matches, and never become the routes[0] fallback.
     */
    fun addRoutes(list: List<Route>) {
        routes.addAll(list)
    }

    fun resolve(url: String): RouteMatch {
        // Shared by every matching attempt below. Only a full pattern match writes into it, and
        // fillParams completes it afterwards.
        val params = mutableMapOf<String, String>()
        // The query is read from the full url before anything is cleaned, so even a url that ends
        // on the fallback route keeps its query.
        val query = parseQuery(url)
        // The path without its query, with one leading and one trailing slash trimmed:
        // "/conso/42?x=1" gives "conso/42". Unparseable input gives "".
        val cleanUrl = toUri(url).path

        val route =
                SelectorUtils.resolveRoute(url, params, query) ?:
                SelectorUtils.resolveRoute(cleanUrl, params, query) ?:

                        /* Exact path */

                        routes.firstOrNull {
                            // This step compares the untouched url, query included, so a url
                            // ending exactly in "contrat/mes-documents/assurances?infos=" reaches
                            // its "?infos=" route here, while "/conso" with its slash does not.
                            // The next step maps "contrat/mes-documents/assurances?infos=x&y=1"
                            // through stripQuery to the same "?infos=" route.
                            it.pattern.contains(url)
                        } ?:

                        // A link whose query carries infos, with or without a value, takes the
                        // "...?infos=" variant of its path.
                        (stripQuery(url) + "?infos=").takeIf { toUri(url).rawQuery?.split("&")?.any { q -> q.startsWith("infos=") } == true }
                            ?.let { infos -> routes.firstOrNull { it.pattern.contains(infos) } } ?:

                                /* Pattern */

                                routes.firstOrNull() { route ->
                                    route.pattern.any { matchesPattern(url, it, params) }
                                } ?:

                                        /* Exact path */

                                        routes.firstOrNull {
                                            // Plain string equality against the trimmed,
                                            // query-free path, followed by segment patterns on
                                            // that same path, before the last-resort routes[0].
                                            it.pattern.contains(cleanUrl)
                                        } ?:

                                                /* Pattern */

                                                routes.firstOrNull() { route ->
                                                    route.pattern.any { matchesPattern(cleanUrl, it, params) }
                                                } ?:

                                                        routes[0]

        // Defaults depend on which route was chosen, so they are applied only now. When the route
        // has a potentialCid, this step can also change the session's selected contract.
        fillParams(params, route)
        // rawUrl keeps the url as given, leading slash and query included, for the lambdas that
        // strip selector segments from it.
        return RouteMatch(route, params, query, url)
    }
}
