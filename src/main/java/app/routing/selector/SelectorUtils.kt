/*
 * Resolves in-app deep-link paths to routes and launches usage links, deciding when a contract or
 * usage selector page must be shown before the target. resolveRoute splits the URL path and tries
 * each candidate route's patterns, usage-code patterns first. Patterns with a usage code go
 * through matchesRouteWithContracts and resolveUsageRoute, and cid-only patterns go through
 * matchesContractSelector and applyPotentialCid. Contract lookups go through the session's
 * contracts manager, and findContract and filterContracts narrow the candidates by query
 * parameters. Several paths change shared state: they select the carousel item for a matched
 * contract and write titles, pending deeplinks or a potential cid onto Route objects held by
 * InAppRouter.
 */
package app.routing.selector

import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.core.resources.AbstractCoreSettings
import app.core.resources.StringIds
import com.orange.care.app.data.common.link.App
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.link.InAppRouter.Route
import com.orange.care.core.ui.selector.SelectorType
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.ContractVertical
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState

object SelectorUtils {
    /**
     * Turns a usage deeplink into a link, reports the choice to analytics, makes the contract
     * current in the session and starts the link. The :cid, :usageCode and :noroutableCid
     * placeholders are filled first, so "conso/:cid/:usageCode" with cid 42 and usage code 10001
     * becomes "conso/42/10001".
     */
    @JvmStatic
    fun openUsageLink(fragment: Fragment, portfolioItemBrand: PortfolioItemBrand, cid: String, usageCode: String, deeplink: String, startForResult: Boolean) {
        val equipementsPattern = UsageSelectorUtils.toEquipementsPattern(deeplink)
        val patternFromDeeplink = equipementsPattern.replace(":cid", cid).replace(":usageCode", usageCode).replace(":noroutableCid", cid)
        // The cid is appended only when no placeholder was replaced and the pattern starts with
        // "elbedex". For example, "elbedex/wifi" with cid 123 becomes "elbedex/wifi/123".
        val deeplinkFinal: String = if (patternFromDeeplink != equipementsPattern || !patternFromDeeplink.startsWith("elbedex")) {
            patternFromDeeplink
        } else {
            "$patternFromDeeplink/$cid"
        }

        // hasAppData is set only when the link carries an App with a store URL and a scheme, and
        // it later rules out the start-for-result path.
        val link: BasicLink
        var hasAppData = false

        // The two brand branches mirror each other. For this brand, release builds get a plain
        // in-app link and other builds get the external app. Every other brand gets the in-app
        // link outside release builds and the external app in release builds.
        if (portfolioItemBrand == PortfolioItemBrand.SOSH) {
            link = if (AbstractCoreSettings.isReleaseBuild) {
                Link(null, null, deeplinkFinal.replace(":cid", cid).replace(":usageCode", usageCode))
            } else {
                hasAppData = true
                val app = App()
                app.urlStore = fragment.getString(StringIds.apk_prod_url_store_sosh)
                app.urlScheme = "${fragment.getString(StringIds.apk_prod_intent_schema_sosh)}://${deeplinkFinal.replace(":cid", cid).replace(":usageCode", usageCode)}"
                Link(app)
            }
        } else {
            link = if (!AbstractCoreSettings.isReleaseBuild) {
                Link(null, null, deeplinkFinal.replace(":cid", cid).replace(":usageCode", usageCode))
            } else {
                hasAppData = true
                val app = App()
                app.urlStore = fragment.getString(StringIds.apk_prod_url_store_orange)
                app.urlScheme = "${fragment.getString(StringIds.apk_prod_intent_schema_orange)}://${deeplinkFinal.replace(":cid", cid).replace(":usageCode", usageCode)}"
                Link(app)
            }
        }

        // Falls back from the app scheme to the in-app path and finally to an empty string, so
        // this value is never null.
        val itemCategoryForAnalytics = link.app?.urlScheme ?: link.inApp ?: ""

        // Analytics is sent only for a non-empty usage code. The item name comes from the in-app
        // link's category when there is one, otherwise from the scheme string with its first cid
        // replaced by LinkUtils.
        if (usageCode.isNotEmpty()) {
            AnalyticsManager.sendSelectContent(
                contentType = "selecteur_usage",
                itemId = "selectionner_usage",
                itemCategory = "selecteur_usage",
                itemName = if (link.inApp != null) link.inApp?.let { LinkUtils.getItemCategoryInAppLink(it) } else LinkUtils.replaceFirstCidFromString(itemCategoryForAnalytics),
                cid = cid
            )
        }

        // When the contracts manager knows the cid, that contract becomes both the carousel
        // selection and the selected contract id before the link starts. An unknown cid leaves the
        // session untouched.
        val item = SessionManager.getContractsManager().findContractItem(cid)
        item?.let {
            SessionManager.getContractsManager().selectCarrouselItemForContract(it)
            SessionManager.getContractsManager().selectedContractId = cid
        }

        // Only in-app links can be started for a result, with request code 133. An external-app
        // link always goes through launch, even when startForResult is true.
        if (startForResult && !hasAppData) {
            LinkProvider(link).buildFirstIntent(fragment.requireContext()).run {
                fragment.startActivityForResult(this, 133)
            }
        } else {
            LinkProvider(link).launch(fragment.requireContext(), cid = cid)
        }
    }

    /**
     * Splits on every slash and keeps empty pieces, so "/a/b" gives ["", "a", "b"] and "a//b"
     * gives ["a", "", "b"].
     */
    @JvmStatic
    fun splitPath(s: String) = s.split('/').toList()

    /**
     * Returns the session contracts left after applying each filter found in the query. A missing
     * key skips its filter, and a null contract list from the manager yields an empty list.
     */
    fun filterContracts(query: Map<String, String?>): List<ContractItem>{
        val marque = query["marque"]
        val brand = marque?.let { PortfolioItemBrand.fromString(it) }
        val universe = query["universe"]
        // A comma-separated universe such as "a,b" becomes one SelectorType per value that
        // fromString recognises. Unknown values are dropped, and if none is recognised the list is
        // empty and no universe filter is applied.
        val universeList = universe?.let { universeToEnum ->
            val listType = ArrayList<SelectorType>()
            if (universeToEnum.contains(",")) {
                universe.split(",").forEach {
                    SelectorType.fromString(it)?.let { enum -> listType.add(enum) }
                }
            } else {
                SelectorType.fromString(universeToEnum)?.let { enum -> listType.add(enum) }
            }
            listType
        }
        val userStatus = query["status"]
        val status = userStatus?.let { ContractItemStatus.fromString(it) }
        val verticale = query["verticale"]
        val type = query["marketType"]
        // Parsed like universe: each comma-separated value that TelcoMarketType recognises is
        // kept, and an empty result disables the filter.
        val marketType = type?.let { marketType ->
            val listMarketType = ArrayList<TelcoMarketType>()
            if (marketType.contains(",")) {
                type.split(",").forEach {
                    TelcoMarketType.fromString(it)?.let { enum -> listMarketType.add(enum) }
                }
            } else {
                TelcoMarketType.fromString(marketType)?.let { enum -> listMarketType.add(enum) }
            }
            listMarketType
        }
        // Only the exact value displayable_contracts_filter_yes switches the base list to the
        // displayable contracts. Any other value, or a missing key, uses all contract items.
        val includeBlockedContract = query["displayable_contracts_filter"]?.let { it == "displayable_contracts_filter_yes" } ?: false
        val listContract = if (includeBlockedContract) {
            SessionManager.getContractsManager().getDisplayableContractItems()
        } else {
            SessionManager.getContractsManager().getContractItems()?.toList()
        }?.filter {
            it.telco == null || (it.telco?.state == PortfolioItemState.HELD || it.telco?.state == PortfolioItemState.LOGGED || it.telco?.state == PortfolioItemState.DELEGATED)
        }?.toMutableList()
        listContract?.let { list ->
            brand?.let {
                // An UNDEFINED brand disables the brand filter rather than matching nothing.
                if(it != PortfolioItemBrand.UNDEFINED) {
                    list.retainAll { it.brand == brand }
                }
            }
            universeList?.let {
                if (it.isNotEmpty()) {
                    list.retainAll { contract -> universeList.any { it == contract.selectorType } }
                }
            }
            status?.let { list.retainAll{ it.status == status }}
            when{
                // Only "security" and "telco" narrow by vertical, and telco keeps HOME and MOBILE
                // contracts. Any other verticale value leaves the list unchanged.
                verticale == "security" -> list.retainAll{ it.vertical == ContractVertical.SECURITE }
                verticale == "telco" -> list.retainAll{ it.vertical == ContractVertical.HOME || it.vertical == ContractVertical.MOBILE }
            }
            marketType?.let {
                if (it.isNotEmpty()) {
                    list.retainAll { contract -> marketType.any { it == contract.telco?.marketType } }
                }
            }
        }
        return listContract ?:  emptyList<ContractItem>()
    }

    /**
     * Finds the route for a URL and returns the target route, a selector route to show first, or
     * null. Candidate routes are those with any pattern containing the path's first segment as a
     * substring. The first pattern accepted by the checks below ends the search with a return, so
     * a null from applyPotentialCid stops resolution without trying later patterns or routes.
     * param receives cid and usageCode when a usage route resolves to a single contract.
     */
    fun resolveRoute(
        url: String,
        param: MutableMap<String, String>,
        query: Map<String, String?>
    ): Route? {
        val uri = InAppRouter.toUri(url)
        val rawPath = InAppRouter.INSTANCE.splitPath(uri.path)
        // A path with no segments matches nothing.
        if (rawPath.isEmpty()) return null
        InAppRouter.INSTANCE.routes.filter { route ->
            route.pattern.any { it.contains(rawPath[0]) }
        }.forEach { routeSplitPath ->
            // Patterns with a usage code are tried first
            val sortedPatterns = routeSplitPath.pattern.sortedWith(UsageCodeOrderComparator())
            sortedPatterns.forEach { pattern: String ->
                val routePattern = splitPath(InAppRouter.toUri(pattern).path)
                when {
                    // A pattern with both placeholders is handled as a usage route.
                    // resolveUsageRoute runs when matchesRouteWithContracts returns true, and the
                    // usage list gathered for the path feeds both that check and the later
                    // narrowing.
                    pattern.contains(":usageCode") && pattern.contains(":cid") -> {
                        val contractsUsageListByRoute = UsageSelectorUtils.getUsagesForRoute(pattern, uri.path, routePattern)

                        val routePatternArray: Array<String> = routePattern.toTypedArray()

                        if (matchesRouteWithContracts(routePatternArray, rawPath, sortedPatterns, uri.path, contractsUsageListByRoute.size)) {
                            return resolveUsageRoute(contractsUsageListByRoute, pattern, routeSplitPath, param, routePatternArray, rawPath)
                        }
                    }
                    // Cid-only patterns take this branch when matchesContractSelector returns
                    // true, which happens when the contract cannot be settled from the path alone.
                    pattern.contains(":cid") -> {
                        val routePatternArray: Array<String> = routePattern.toTypedArray()
                        val isRoutePatternMatchingPath = matchesContractSelector(routePatternArray, rawPath, sortedPatterns, uri.path, query)
                        if (isRoutePatternMatchingPath) {
                            var potentialCidFromLineNumber: String? = null
                            // A lineNumber query parameter picks the first session contract whose
                            // telco lines include that number. Its cid is then passed to
                            // applyPotentialCid so the contract selector can be skipped, and no
                            // match leaves the cid null.
                            if (query.containsKey("lineNumber")) {
                                val lineNumber = query["lineNumber"]
                                SessionManager.getContractsManager().getContractItems()?.let { contractList ->
                                    if (contractList.isNotEmpty()) {
                                        potentialCidFromLineNumber = contractList.firstOrNull { contractItemList -> contractItemList.telco?.lineList?.any { it.lineNumber == lineNumber } == true }?.cid
                                    }
                                }
                            }
                            return applyPotentialCid(potentialCidFromLineNumber, pattern, routeSplitPath)
                        }
                    }
                }
            }
        }
        return null
    }

    // True as soon as a digit-matching pattern fails the contract and usage code checks
    private fun matchesContractRoute(routeFilledArray: Array<String>, routePattern: List<String>, contractsUsageListByRouteSize: Int): Boolean {
        // Each of the route's patterns is split and tested in turn, and once routeMismatch is true
        // the remaining patterns are skipped.
        var routeMismatch = false
        routePattern.forEach { pattern: String ->
            if (!routeMismatch) {
                val pathList = InAppRouter.INSTANCE.splitPath(pattern)
                if (matchesDigitPattern(pathList, routeFilledArray)) {
                    var matchedUsageCode = false
                    var contractItem: ContractItem? = null
                    var matchedCid = false
                    var hasUsageCodeInRoute = false
                    pathList.forEachIndexed { index, patternSegment ->
                        if (patternSegment == ":cid") {
                            if (SessionManager.getContractsManager().findContractItem(routeFilledArray[index]) != null) {
                                contractItem = SessionManager.getContractsManager().findContractItem(routeFilledArray[index])
                                matchedCid = true
                            }
                        } else if (patternSegment == ":usageCode") {
                            // The usage code is checked against the contract found at an earlier
                            // :cid segment, so a pattern whose :usageCode comes before :cid never
                            // sets matchedUsageCode.
                            if (contractItem?.hasUsageCode(routeFilledArray[index]) == true) {
                                matchedUsageCode = true
                            }
                            hasUsageCodeInRoute = true
                        }
                    }
                    // For example, pattern x/:cid against path x/123 with contract 123 present
                    // gives matchedCid true and matchedUsageCode false, so routeMismatch becomes
                    // true.
                    routeMismatch = !(matchedUsageCode && matchedCid) ||
                        (matchedCid && !hasUsageCodeInRoute && contractsUsageListByRouteSize == 0) ||
                        (matchedCid && !hasUsageCodeInRoute && contractsUsageListByRouteSize > 1)
                }
            }
        }
        return routeMismatch
    }

    /**
     * Narrows the usages to those whose code appears in the path. This happens only when the
     * :usageCode segment sits past the first position, lies within the path and holds exactly five
     * digits. For example "12345" keeps usages with that code, while "1234" or "abc12" leaves the
     * list untouched.
     */
    private fun filterUsagesByCode(
        contractsUsageListByRoute: List<ContractUsage>,
        routePatternArray: Array<String>,
        routeFilledArray: Array<String>
    ): List<ContractUsage> {
        var filteredUsages = contractsUsageListByRoute
        val indexUsageCode = routePatternArray.indexOf(":usageCode")
        if (indexUsageCode > 0 && indexUsageCode < routeFilledArray.size &&
            routeFilledArray[indexUsageCode].length == 5 && TextUtils.isDigitsOnly(routeFilledArray[indexUsageCode])
        ) {
            filteredUsages = filteredUsages.filter { it.usageCode == routeFilledArray[indexUsageCode] }
        }
        return filteredUsages
    }

    /**
     * Looks for a contract among the query-filtered contracts, or among all session contracts when
     * there is no query. It tries the cid first, then lineNumber, and finally, when neither was
     * given and exactly one candidate remains, returns that contract. A cid equal to the literal
     * ":cid" counts as absent, so an unfilled path segment can still resolve through the query.
     */
    private fun findContract(
        cid: String?,
        queryParameters: Map<String, String?>?
    ): ContractItem? {
        val filterCid = if(cid == ":cid") null else cid
        var result: ContractItem? = null

        // filterContracts never returns null, so the session list is used only when
        // queryParameters itself is null.
        val filterItems = queryParameters?.let {
            filterContracts(queryParameters)
        } ?: SessionManager.getContractsManager().getContractItems()?.toList()

        val lineNumberFilter = queryParameters?.get("lineNumber")

        filterItems?.let { items ->
            if (items.isNotEmpty()) {
                result = if (!TextUtils.isEmpty(filterCid)) {
                    items.firstOrNull { it.cid == filterCid}
                } else null
                if (!TextUtils.isEmpty(lineNumberFilter) && result == null) {
                    result = items.firstOrNull { it.telco?.lineList?.any { it.lineNumber == lineNumberFilter } == true }
                }
            }
        }
        // For example, no cid, no lineNumber and a query that leaves one contract return that
        // contract, while two candidates return null.
        if(result == null && filterItems?.size == 1 && TextUtils.isEmpty(filterCid) && TextUtils.isEmpty(lineNumberFilter)){
            result = filterItems!!.first()
        }
        return result
    }

    /**
     * Returns true when the path has the pattern's shape, with digits in both placeholders, but
     * the cid or usage code is not found for it. When the shape differs, returns true if the raw
     * path equals one of the route's patterns or matchesContractRoute returns true. When both cid
     * and usage code are found, the contract is selected in the carousel and false is returned.
     */
    private fun matchesRouteWithContracts(
        routePatternArray: Array<String>,
        routeFilledArray: Array<String>,
        routePattern: List<String>,
        rawPath: String,
        contractsUsageListByRouteSize: Int
    ): Boolean {
        var routeMismatch = false
        if (matchesDigitPattern(routePatternArray, routeFilledArray)) {
            var matchedUsageCode = false
            var contractItem: ContractItem? = null
            var matchedCid = false
            // As in matchesContractRoute, the usage code is checked against the contract from an
            // earlier :cid segment.
            routePatternArray.forEachIndexed { index, patternSegment ->
                if (patternSegment == ":cid") {
                    if(SessionManager.getContractsManager().findContractItem(routeFilledArray[index]) != null){
                        contractItem = SessionManager.getContractsManager().findContractItem(routeFilledArray[index])
                        matchedCid = true
                    }
                } else if (patternSegment == ":usageCode") {
                    if (contractItem?.hasUsageCode(routeFilledArray[index]) == true) {
                        matchedUsageCode = true
                    }
                }
            }
            routeMismatch = !(matchedUsageCode && matchedCid)
            if (!routeMismatch && contractItem != null) {
                SessionManager.getContractsManager().selectCarrouselItemForContract(contractItem!!)
            }
        } else {
            routeMismatch = routePattern.contains(rawPath) || matchesContractRoute(routeFilledArray, routePattern, contractsUsageListByRouteSize)
        }
        return routeMismatch
    }
    /**
     * Returns null for routes that don't use the contract selector. Without a cid from the line
     * number, returns the shared selector route, the phygital one when the route asks for it,
     * after overwriting its title and pending deeplink. With a cid, stores it on the original
     * route and returns that route.
     */
    private fun applyPotentialCid(potentialCidFromLineNumber: String?, pattern: String, routeSplitPath: Route): Route? {
        if (routeSplitPath.useContractSelector) {
            if (potentialCidFromLineNumber == null || potentialCidFromLineNumber.isEmpty()) {
                val route = if (routeSplitPath.useContractSelectorPocPhygital) {
                    // pattern holds several strings, so contains tests for an element equal to the
                    // name, and first throws NoSuchElementException when no route has one.
                    InAppRouter.INSTANCE.routes.first { it.pattern.contains("selecteur-contrat-phygital") }
                } else {
                    InAppRouter.INSTANCE.routes.first { it.pattern.contains("selecteur-contrat") }
                }
                route.resTitle = routeSplitPath.resTitle
                route.deeplinkToExecuteAfterSelector = pattern
                return route
            } else {
                routeSplitPath.potentialCid = potentialCidFromLineNumber
            }
        }else{
            return null
        }
        return routeSplitPath
    }
    /**
     * With exactly one usage left after narrowing by code and a route that isRouteValid accepts,
     * fills param with cid and usageCode, selects that contract in the carousel and returns the
     * original route. Otherwise returns the shared usage selector route with its title and pending
     * deeplink overwritten.
     */
    private fun resolveUsageRoute(
        contractsUsageListByRoute: List<ContractUsage>,
        pattern: String,
        routeSplitPath: Route,
        param: MutableMap<String, String>,
        routePatternArray: Array<String>,
        routeFilledArray: Array<String>
    ): Route? {
        var route: Route? = routeSplitPath
        val contractsUsageListByRoute = filterUsagesByCode(contractsUsageListByRoute, routePatternArray, routeFilledArray)

        if (contractsUsageListByRoute.size == 1 && UsageSelectorUtils.isRouteValid(routePatternArray, routeFilledArray, pattern)) {
            // There is only one contract, we don't need to display the selector
            contractsUsageListByRoute[0].cid?.let { param.put("cid", it) }
            contractsUsageListByRoute[0].usageCode?.let { param.put("usageCode", it) }
            val contractItem = SessionManager.getContractsManager().findContractItem(contractsUsageListByRoute[0].cid)
            contractItem?.let { SessionManager.getContractsManager().selectCarrouselItemForContract(it) }
        } else {
            // Show usage selector page
            route = InAppRouter.INSTANCE.routes.first { it.pattern.contains("selecteur-usage") }
            // The original route's title is passed to getPatternTitleRes, or 0 when that title is
            // null.
            route.resTitle = UsageSelectorUtils.getPatternTitleRes(pattern, routeSplitPath.resTitle ?: 0)
            route.deeplinkToExecuteAfterSelector = pattern

        }
        return route
    }

    /**
     * Returns true when a contract selector is needed. With an exact shape match, that means a
     * :cid segment is all digits but no contract is found, or the path still holds the literal
     * :cid and none is found. With a different shape, it means the raw path equals one of the
     * route's patterns and the query alone resolves no contract. For example, pattern f/:cid with
     * path f/999 and no contract 999 gives true, while f/123 with contract 123 selects that
     * contract and gives false.
     */
    private fun matchesContractSelector(routePatternArray: Array<String>, routeFilledArray: Array<String>, routePattern: List<String>, rawPath: String, queryParameters: Map<String, String?>): Boolean {
        var routeMismatch = false
        if (matchesPatternExactly(routePatternArray, routeFilledArray)) {
            var matchedCid = false
            var isDigistPatern = false
            var contractItem: ContractItem? = null
            routePatternArray.forEachIndexed { index, s ->
                if (s == ":cid") {
                    if(findContract(routeFilledArray[index], queryParameters) != null){
                        contractItem = SessionManager.getContractsManager().findContractItem(routeFilledArray[index])
                        matchedCid = true
                    }else{
                        AppLogger.debug("SelectorUtils", "contractNull")
                    }
                    if(routeFilledArray[index].matches("[0-9]+".toRegex())){
                        isDigistPatern = true
                    }

                    if (routeFilledArray[index] == s && !matchedCid) {
                        routeMismatch = true
                    }
                }
            }
            routeMismatch = routeMismatch || (!matchedCid && isDigistPatern)
            if (!routeMismatch && contractItem != null) {
                SessionManager.getContractsManager().selectCarrouselItemForContract(contractItem!!)
            }
            AppLogger.verbose("SelectorUtils", "matchContractSelector:" + routeMismatch)
        } else {
            routeMismatch = routePattern.contains(rawPath) && findContract(null,queryParameters)==null
        }
        return routeMismatch
    }

    /**
     * True when both have the same number of segments and every segment except :cid is equal, so
     * a/:cid matches a/xyz but not b/xyz or a/xyz/c.
     */
    private fun matchesPatternExactly(routePatternArray: Array<String>, routeFilledArray: Array<String>): Boolean {
        var routeMismatch = routePatternArray.size != routeFilledArray.size
        if (!routeMismatch) {
            for ((index, s) in routePatternArray.withIndex()) {
                //exact match
                routeMismatch = routeMismatch || (s != ":cid" && s != routeFilledArray[index])
            }
        }
        return !routeMismatch
    }

    /**
     * Like matchesPatternExactly, but :cid and :usageCode segments must also be digits only,
     * judged by TextUtils.isDigitsOnly, so a/:cid/:usageCode matches a/12/34 but not a/12/ab.
     */
    private fun matchesDigitPattern(routePatternArray: Array<String>, routeFilledArray: Array<String>): Boolean {
        var routeMismatch =  routePatternArray.size != routeFilledArray.size
        if(!routeMismatch){
            for((index, s) in routePatternArray.withIndex()){
                routeMismatch = routeMismatch || !((s == ":cid" && TextUtils.isDigitsOnly(routeFilledArray[index])) || (s == ":usageCode" && TextUtils.isDigitsOnly(routeFilledArray[index])) || s == routeFilledArray[index])
            }
        }
        return !routeMismatch
    }

}
