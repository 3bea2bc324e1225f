/*
 * Turns an incoming deeplink plus up to three identifiers into a chain of in-app links, launches
 * that chain and finishes the host activity. onCreate copies the arguments into fields, and
 * onResume picks the route: a serial number starts a cfsid lookup, a line number starts a contract
 * load, a contract id goes straight to routeByCid, and with none of them the raw deeplink is
 * launched directly. routeByCid and onCfsidSuccess write the shared cfsid and deeplinkValue
 * fields, and routeToContract later reads them to find the contract id and the target screen.
 * Lookup failures open the bills screen from SpeedTestHolder.uiContext instead.
 */
package com.orange.care.mlb.ui.zenlania.deeplink

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.core.resources.SpeedTestHolder
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.selector.UsageSelectorActivity
import com.orange.care.mlb.model.CfsidValue
import com.orange.care.mlb.model.vm.CfsidVM
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.ui.viewmodel.ContractsVM

/**
 * Holds no view of its own for routing; every successful route builds a list of Link objects whose
 * order is the order the screens are chained.
 */
class ZenlaniaDeeplinkFragment : BaseFragment() {

    /**
     * Both view models are scoped to this fragment, so their results live only as long as it does.
     */
    private val contractsVM: ContractsVM by viewModels()
    private val cfsidVM: CfsidVM by viewModels()

    /**
     * A non-null value selects the cfsid path; routeByCid also sets it to "" so that
     * routeToContract enters its serial-number branch.
     */
    private var serialNumber: String? = null
    /**
     * A non-null value selects the path that resolves the contract by line number.
     */
    private var lineNumber: String? = null
    private var contractId: String? = null
    /**
     * Not final: routeByCid trims a trailing "/<cid>" from it before routeToContract matches on
     * it.
     */
    private var deeplinkValue : String? = null
    /**
     * Filled either from the cfsid lookup or from the contract's external id; routeToContract uses
     * it to find the cid and appends it to assistance webview URLs.
     */
    private var cfsid: String? = null

    /**
     * Reads the fields before super.onCreate; requireArguments throws if the fragment was created
     * without an arguments bundle, while missing keys just leave a field null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        serialNumber = requireArguments().getString(EXTRA_SERIAL_NUMBER)
        lineNumber = requireArguments().getString(EXTRA_LINE_NUMBER)
        contractId = requireArguments().getString(EXTRA_CONTRACT_ID)
        deeplinkValue = requireArguments().getString(EXTRA_DEEPLINK)
        AppLogger.verbose(TAG, "serialNumber : $serialNumber")
        AppLogger.verbose(TAG, "lineNumber : $lineNumber")
        AppLogger.verbose(TAG, "contractId : $contractId")
        AppLogger.verbose(TAG, "deeplink : $deeplinkValue")
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs on every resume, so each time the lookups are requested again and new observers are
     * attached.
     */
    override fun onResume() {

        setToolbarVisible(false)

        // The cfsid result drives the rest: success goes to onCfsidSuccess, failure to the bills
        // fallback, and Loading only logs.
        serialNumber?.let{ cfsidVM.getCfsid(it)
            cfsidVM.cfsidValue.observe(viewLifecycleOwner) {
                when (it){
                    is LoadResult.Loading -> {
                        AppLogger.verbose(TAG, "waiting for cfsid answer")
                    }
                    is LoadResult.Success -> onCfsidSuccess(it.data)
                    is LoadResult.Failure -> onCfsidError(it.exception)
                }
            }
        }

        // This observer uses the fragment itself as lifecycle owner, unlike the cfsid observer,
        // which uses the view lifecycle.
        lineNumber?.let {
            contractsVM.loadContracts()
            contractsVM.contracts.observe(this) {
                when (it) {
                    is LoadResult.Loading -> {
                        AppLogger.verbose(TAG, "waiting for contract answer")
                    }
                    is LoadResult.Success -> {
                        routeToContract(it.data)
                    }
                    is LoadResult.Failure -> onContractsError(it.exception)
                }
            }
        }

        // These checks do not exclude the serial and line branches above, so with several
        // identifiers more than one route can start in the same call.
        if (contractId != null) {
            routeByCid(contractId)
        } else if (serialNumber == null && lineNumber == null) { // no identifier given: route the deeplink value directly
            deeplinkValue?.let {
                // Matches the value with or without a leading slash and sends it to the "facture"
                // screen.
                if (deeplinkValue == "facture-paiement" || deeplinkValue == "/facture-paiement") {// bill payment deeplink
                    val payLink = InAppRouter.buildLink("facture")
                    LinkProvider(payLink).launch(requireActivity())
                } else {
                    AppLogger.verbose(TAG, "Test deeplink, we should not be here, if deeplink starts with elbedex")
                    // A value starting with elbedex opens the home screen and then the usage
                    // selector, which receives the raw value.
                    if (deeplinkValue.orEmpty().startsWith("elbedex")) {
                        AppLogger.verbose(TAG, "Test deeplink, route to default home, use usage selector")
                        LinkProvider(InAppRouter.buildLink("accueil")).launch(requireContext())
                        startActivity(
                            UsageSelectorActivity.buildIntent(requireContext(), deeplinkValue.orEmpty())
                        )
                    } else {
                        AppLogger.verbose(TAG, "Test deeplink, try to execute deeplink $deeplinkValue")
                        LinkProvider(InAppRouter.buildLink(deeplinkValue.orEmpty())).launch(requireActivity())
                    }
                }
                // Reached after any of the three direct launches, so this branch always closes the
                // host activity.
                requireActivity().finish()
            }
        }
        super.onResume()
    }

    /**
     * The throwable is only received, not inspected; any failure leads to the same bills screen
     * and then finishes.
     */
    private fun onCfsidError(throwable: Throwable?) {
        AppLogger.warning(TAG, "onCfsidError")
        requireActivity().startActivity(SpeedTestHolder.uiContext?.intentBills(requireContext()))
        requireActivity().finish()
    }

    /**
     * Stores csfid, then routes with the contracts already held by the session manager, loading
     * them first only when none are cached.
     */
    private fun onCfsidSuccess(cfsidValue: CfsidValue?) {
        AppLogger.warning(TAG, "onCfsid success : $cfsidValue")
        cfsidValue?.csfid?.let {
            cfsid = cfsidValue?.csfid
            if (SessionManager.contractsManager.getContracts() != null) {
                routeToContract(SessionManager.contractsManager.getContracts())
            } else {
                contractsVM.loadContracts()
                contractsVM.contracts.observe(viewLifecycleOwner) {
                    when (it) {
                        is LoadResult.Loading -> {
                        }
                        is LoadResult.Success -> {
                            routeToContract(it.data)
                        }
                        is LoadResult.Failure -> onContractsError(it.exception)
                    }
                }
            }
        } ?: run {
            onCfsidError(null)
        }
    }

    /**
     * Same fallback as the cfsid error: open the bills screen and finish.
     */
    private fun onContractsError(throwable: Throwable?) {
        AppLogger.warning(TAG, "onContractsError")
        requireActivity().startActivity(SpeedTestHolder.uiContext?.intentBills(requireContext()))
        requireActivity().finish()
    }

    /**
     * Builds a chain that starts with the dashboard for the given cid and adds equipment screens
     * for the few deeplinks it recognises.
     */
    private fun routeByCid(foundCid: String?) {
        AppLogger.verbose(TAG, "cid in param  : $foundCid")

        // Resolves cfsid here so the unmatched-deeplink case below can hand over to
        // routeToContract.
        cfsid = SessionManager.contractsManager.getMlbExternalId(foundCid)

        val links = ArrayList<Link>()

        // Added first so the following links open on top of the dashboard for this contract.
        val linkInternetTab: Link = InAppRouter.buildLink("accueil", foundCid)
        links.add(linkInternetTab)
        foundCid?.let { cid ->
            val linkEquip11001 = InAppRouter.buildLink("equipement/$cid/11001")
            InAppRouter.buildLink("equipement/$cid/54001")
            // Drops a trailing "/<cid>" so the value can match the fixed cases below. For example,
            // "elbedex/wifi/123" with cid "123" becomes "elbedex/wifi".
            deeplinkValue = deeplinkValue?.removeSuffix("/$cid")
            // Exact string match on the trimmed value; anything else reaches the else branch.
            when (deeplinkValue) {
                "elbedex/equipement/internet" -> links.add(linkEquip11001)
                "elbedex/wifi" -> {
                    links.add(linkEquip11001)
                    links.add(InAppRouter.buildLink("mlb/wifi", foundCid))
                }
                "elbedex/veille" -> {
                    links.add(linkEquip11001)
                    links.add(InAppRouter.buildLink("mlb/standby", foundCid))
                }
                "elbedex/carte-equipement" -> {
                    links.add(linkEquip11001)
                    links.add(InAppRouter.buildLink("mlb/map", foundCid))
                }
                else -> {
                    // Local copy of the mutable field so the null check below gives a smart cast.
                    val cfsid = cfsid

                    // For an unmatched deeplink with a known cfsid, this sets serialNumber to ""
                    // so routeToContract takes its cid-based branch, then returns before launching
                    // here. For example, "elbedex/assistance-internet-ko/42" with cid "42" arrives
                    // there as "elbedex/assistance-internet-ko" and opens the webview case.
                    if (cfsid != null) {
                        serialNumber = ""
                        routeToContract(null)
                        return
                    }
                    // Without a cfsid the chain holds only the dashboard link.
                    AppLogger.warning(TAG, "launching default DashboardIntent")
                }
            }
        }
        // Launches the whole chain as a single intent, then closes the host activity.
        startActivity(SpeedTestHolder.uiContext!!.intentChainedLinks(requireActivity(), links))

        requireActivity().finish()
    }

    /**
     * Resolves the target through SessionManager.contractsManager and the cfsid and deeplinkValue
     * fields rather than from the contracts argument.
     */
    private fun routeToContract(contracts: Contracts?) {
        serialNumber?.let {
            // May be null when no contract matches the cfsid; then only the dashboard link is
            // launched.
            val cid = SessionManager.contractsManager.findContractIdByCfsId(cfsid)
            AppLogger.verbose(TAG, "cid found : $cid")

            val links = ArrayList<Link>()

            // Starts empty and gets a webview only in the assistance cases, where it is appended
            // last.
            val linkInternetTab = Link()
            val linkDashboard: Link = InAppRouter.buildLink("accueil", cid)
            val linkEquip11001 = InAppRouter.buildLink("equipement/$cid/11001")
            val linkEquip54001 = InAppRouter.buildLink("equipement/$cid/54001")

            // The dashboard is always first, even when cid is null.
            links.add(linkDashboard)

            cid?.let {
                deeplinkValue?.let{
                    when (deeplinkValue){
                        "controle-parental" -> {
                            links.add(linkEquip11001)
                            links.add(InAppRouter.buildLink("mlb/parental", cid))
                        }
                        "elbedex/equipement/internet" -> links.add(linkEquip11001)
                        "elbedex/wifi" -> {
                            links.add(linkEquip11001)
                            links.add(InAppRouter.buildLink("mlb/wifi", cid))
                        }
                        "elbedex/veille" -> {
                            links.add(linkEquip11001)
                            links.add(InAppRouter.buildLink("mlb/standby", cid))
                        }
                        "elbedex/carte-equipement" -> {
                            links.add(linkEquip11001)
                            links.add(InAppRouter.buildLink("mlb/map", cid))
                        }
                        "elbedex/assistance-telephone-ko" -> {
                            // The cfsid is appended to the remote-config URL as an extra query
                            // parameter, and the webview carries the cid.
                            linkInternetTab.webview = Webview(AppRemoteConfig.getString("convergence_telephone_ko") + "&cfsid=" + cfsid,
                                    "Problème de téléphonie", cid = cid)
                            // The telephone case chains through the 54001 equipment screen, while
                            // the internet cases use 11001.
                            links.add(linkEquip54001)
                            links.add(linkInternetTab)
                        }
                        "elbedex/assistance-internet-pb-wifi" -> {
                            linkInternetTab.webview = Webview(AppRemoteConfig.getString("convergence_internet_wifi_ko") + "&cfsid=" + cfsid,
                                "Tester et dépanner", cid = cid)
                            links.add(linkEquip11001)
                            links.add(linkInternetTab)
                        }
                        "elbedex/assistance-internet-ko" -> {
                            linkInternetTab.webview = Webview(AppRemoteConfig.getString("convergence_internet_ko") + "&cfsid=" + cfsid,
                                "Tester et dépanner", cid = cid)
                            links.add(linkEquip11001)
                            links.add(linkInternetTab)
                        }
                        "elbedex/assistance-internet-ok" -> {
                            linkInternetTab.webview = Webview(AppRemoteConfig.getString("convergence_internet_ok") + "&cfsid=" + cfsid,
                                "Tester et dépanner", cid = cid)
                            links.add(linkEquip11001)
                            links.add(linkInternetTab)
                        }
                        "elbedex/assistance-internet-lenteurs" -> {
                            linkInternetTab.webview = Webview(AppRemoteConfig.getString("convergence_internet_lenteurs") + "&cfsid=" + cfsid,
                                "Tester et dépanner", cid = cid)
                            links.add(linkEquip11001)
                            links.add(linkInternetTab)
                        }
                        else -> AppLogger.warning(TAG, "launching default DashboardIntent")
                    }
                } ?: run {
                    AppLogger.warning(TAG, "launching default DashboardIntent")
                }
            }
            // Same launch and finish as routeByCid, using the chain built above.
            startActivity(SpeedTestHolder.uiContext!!.intentChainedLinks(requireActivity(), links))

            requireActivity().finish()
        }

        // Runs independently of the serial branch, so if both fields are set, both chains are
        // launched.
        lineNumber?.let {
            val citem = SessionManager.contractsManager.findContractByLineNumber(it)
            AppLogger.verbose(TAG, "citem found : $citem")

            val links = ArrayList<Link>()

            // The raw deeplink becomes the only link, built for the contract found by line number;
            // if none is found, the chain is empty.
            citem?.cid?.let {
                links.add(InAppRouter.buildLink(deeplinkValue.orEmpty(), it))
            }

            startActivity(SpeedTestHolder.uiContext!!.intentChainedLinks(requireActivity(), links))

            requireActivity().finish()
        }
    }

    /**
     * Argument keys read in onCreate; the code that builds this fragment's arguments must use the
     * same strings.
     */
    companion object {
        private const val TAG = "ZenlaniaDeeplinkFragment"
        private const val EXTRA_SERIAL_NUMBER = "serialNumber"
        private const val EXTRA_LINE_NUMBER = "lineNumber"
        private const val EXTRA_CONTRACT_ID = "contractId"
        private const val EXTRA_DEEPLINK = "deeplinkValue"
    }
}
