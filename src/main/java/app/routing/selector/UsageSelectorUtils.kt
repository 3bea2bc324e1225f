/*
 * Builds the list of contract usages a route selector can offer, and supplies their display text
 * plus route checks. getUsagesForRoute gathers usages from the session's current contract items,
 * stamps each with its contract's cid and brand, and keeps those whose usageType is among the
 * codes that getUsageCodePrefixesByRoute maps from the route segments. It then passes them to
 * filterUsagesByCid, which narrows them to one contract when the filled URL names a known cid. The
 * other helpers read the same contracts manager to build subtitles and names and to reject unknown
 * numeric cids.
 */
package app.routing.selector

import android.text.TextUtils
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.StringIds
import com.orange.care.core.business.SessionManager
import com.orange.care.portfolio.model.ContractUsage

object UsageSelectorUtils {

    @JvmField
    val TAG = "UsageSelectorUtils"

    @JvmStatic
    fun getUsagesForRoute(deeplink: String?, rawUrl: String?, routeUrlSegmentList : List<String>): List<ContractUsage> {
        // compute list of valid ContractUsage
        val contractUsageList = mutableListOf<ContractUsage>()
        // The usage objects held by the contract items are changed in place; filterUsagesByCid and
        // the cid lookups in the display helpers read the cid written here. If there are no
        // current contracts or items, the result is an empty list.
        SessionManager.contractsManager.currentContracts?.contractItems?.filter { it.usages != null  }
                ?.forEach { contractItem ->
                    contractItem.usages?.forEach { usage ->
                        usage.cid = contractItem.cid
                        usage.contractBrand = contractItem.brand
                        contractUsageList.add(usage)
                    }
                }

        // A copy is passed because getUsageCodePrefixesByRoute removes segments from its argument,
        // and the caller's list must stay intact.
        val usageCodePrefixListByRoute = getUsageCodePrefixesByRoute(routeUrlSegmentList.toMutableList())
        AppLogger.verbose(TAG, "routeUrlSegmentList $routeUrlSegmentList")
        AppLogger.verbose(TAG, "usageCodePrefixListByRoute $usageCodePrefixListByRoute")
        // The match is an exact string match on usageType, so a null or unlisted type drops the
        // usage, and repeated codes in the list are harmless.
        val contractUsageFilteredByRoute = contractUsageList.filter { usageCodePrefixListByRoute.contains(it.usageType) }
        return filterUsagesByCid(deeplink, rawUrl, contractUsageFilteredByRoute)
    }


    @JvmStatic
    fun getUsageCodePrefixesByRoute(routeUrlSegmentList: MutableList<String>): List<String> {
        val usageCodePrefixes : MutableList<String> = mutableListOf()
        //Remove elements that shouldn't have any impact on the usage list generation
        routeUrlSegmentList.remove("equipements")
        routeUrlSegmentList.remove(":cid")
        routeUrlSegmentList.remove(":usageCode")
        routeUrlSegmentList.remove("conso")
        routeUrlSegmentList.remove("equipement")
        routeUrlSegmentList.remove("code-puk")
        routeUrlSegmentList.remove("equipement-principal")
        // An empty list means only generic segments were given; for example, ["conso", ":cid"]
        // yields all sixteen codes.
        if (routeUrlSegmentList.isEmpty()) {
            //All are valid by default if no route is specified
            usageCodePrefixes.addAll(listOf("11","21","22","31","33","41","43","44","45","46","51","52","53","54","55","56"))
        } else {
            // Codes add up per segment with no deduplication, so ["mobile", "carte-sim"] gives
            // ["31", "31", "41"]. A route made only of unknown segments gives an empty list, and
            // so no usages at all.
            for (route in routeUrlSegmentList) {
                val lineTypeList: MutableList<String>
                when (route){
                    "decodeur-tv" -> lineTypeList = mutableListOf("21")
                    "elbedex" -> lineTypeList = mutableListOf("11")
                    "internet" -> lineTypeList = mutableListOf("11")
                    "fixe" -> lineTypeList = mutableListOf("51","52","53","54","55","56")
                    "tel-fixe" -> lineTypeList = mutableListOf("51","52","53")
                    "tel-voip" -> lineTypeList = mutableListOf("54","55","56")
                    "desim" -> lineTypeList = mutableListOf("31","41","43","44","45")
                    "activer-carte-sim" -> lineTypeList = mutableListOf("31","43","44")
                    "activer-sim" -> lineTypeList = mutableListOf("31","43","44")
                    "code-puk" -> lineTypeList = mutableListOf("31","41","43","44","45","46")
                    "multisim" -> lineTypeList = mutableListOf("43","44")
                    "carte-sim" -> lineTypeList = mutableListOf("31","41")
                    "tablette-cle" -> lineTypeList = mutableListOf("41")
                    "obtenir-votre-puk" -> lineTypeList = mutableListOf("31","41","43","44","45","46")
                    "desimlocker-votre-mobile" -> lineTypeList = mutableListOf("31","41","43","44","45")
                    "mobile" -> lineTypeList = mutableListOf("31")
                    "networkQuality" -> lineTypeList = mutableListOf("31")
                    "cle-tv" -> lineTypeList = mutableListOf("22")
                    "airbox" -> lineTypeList = mutableListOf("45")
                    "flybox" -> lineTypeList = mutableListOf("46")
                    else -> {
                        lineTypeList = mutableListOf()
                    }
                }
                usageCodePrefixes.addAll(lineTypeList)
            }
        }
        return usageCodePrefixes

    }

    //True for the line types "31", "43", "44", "41", "45", "46"
    @JvmStatic
    fun isNotSimUsage(usageCodePrefix: String?): Boolean {
        // This is exact membership in the list, and null returns false.
        return usageCodePrefix in listOf("31", "43", "44", "41","45","46")
    }

    //Filter it if cid present in route
    fun filterUsagesByCid(deeplink: String?, rawUrl: String?, contractUsageList: List<ContractUsage>?): List<ContractUsage> {
        var contractUsageListFilteredByCid = contractUsageList
        //if cid use as filter in route -> we filter usage list
        val routePatternArray = SelectorUtils.splitPath(deeplink?: "")
        val routeFilledArray = SelectorUtils.splitPath(rawUrl?: "")
        var cid: String? = null
        // If ":cid" occurs more than once, the last occurrence within range wins. If rawUrl is too
        // short, cid stays null and nothing is filtered.
        routePatternArray.forEachIndexed { index, patternElement ->
            if (patternElement == ":cid" && index < routeFilledArray.size) {
                cid = routeFilledArray[index]
            }
        }
        // A cid that matches no usage leaves the list unchanged instead of emptying it, and a null
        // input list becomes an empty list.
        if (cid != null && contractUsageList != null) {
            // if cid exist: we display usages corresponding to the cid, otherwise: display all usages
            if (contractUsageList.any { it.cid == cid }) {
                contractUsageListFilteredByCid = contractUsageList.filter { it.cid == cid }
            }
        }
        return contractUsageListFilteredByCid ?: emptyList()
    }

    fun getUsageDisplayName(contractUsage: ContractUsage): String? {
        // Can return null, when the model or the installation city is missing, and returns "" for
        // unlisted types, so callers must handle both.
        return when (contractUsage.usageType) {
            "11", "21", "22", "43", "44" -> {
                contractUsage.usageModel
            }

            "33", "46" -> {
                SessionManager.contractsManager.findContractItem(contractUsage.cid)?.contractInstallationArea?.city
            }

            "31", "51", "52", "53", "54", "55", "56" -> {
                // A null usageLine is formatted as an empty string.
                UiUtils.formatPhoneNumber(contractUsage.usageLine ?: "")
            }

            else -> ""

        }
    }

    fun getPatternTitleRes(pattern: String, titleRes: Int): Int {
        // Only this exact pattern gets the main-equipment title; any other pattern keeps the
        // titleRes it was given.
        return if (pattern == "conso/:cid/equipement/equipement-principal/:usageCode") {
            StringIds.mainEquipmentTitle
        } else titleRes

    }

    fun toEquipementsPattern(pattern: String): String {
        // The same fixed pattern is rewritten to the equipment list route; any other pattern is
        // returned unchanged.
        return if (pattern == "conso/:cid/equipement/equipement-principal/:usageCode") {
            "equipements/:cid/:usageCode"
        } else pattern
    }

    fun parseUsageCodeNumber(usageCode : String?): Int {
        return try {
            // Reads the characters at indexes 2 to 4 as a number: "AB123XY" gives 123, "AB1" gives
            // -1 because it is too short, and "ABxyz" gives -1 through the catch.
            if (usageCode != null && usageCode.length >= 5)  usageCode.subSequence(2, 5).toString().toInt() else -1
        }
        catch (ex: NumberFormatException) {
            -1
        }
    }

    fun isRouteValid(routePatternArray : Array<String>, routeFilledArray : Array<String>, pattern : String) : Boolean {
        val contractsManager = SessionManager.contractsManager
        return if (pattern == "conso/:cid/equipement/equipement-principal/:usageCode") {
            true
        } else {
            // A route fails only when some ":cid" position holds an all-digit value that the
            // contracts manager cannot find. Non-numeric cids, or cids missing from the filled
            // URL, pass.
            routePatternArray.filterIndexed { index, patternElement ->
                index < routeFilledArray.size && patternElement == ":cid" && TextUtils.isDigitsOnly(routeFilledArray[index])
                        && contractsManager.findContractItem(routeFilledArray[index]) == null
            }.isEmpty()
        }
    }

    fun getUsageSubtitle(contractUsage: ContractUsage): String? {
        // For type "31", the subtitle joins whichever of brand and model are non-empty; for
        // example, brand "X" with a null model gives "X". Line types use the contract's
        // installation city instead, which is null when absent.
        return when (contractUsage.usageType) {
            "11", "21","22", "51", "52","53","54","55","56" -> {
                SessionManager.contractsManager.findContractItem(contractUsage.cid)?.contractInstallationArea?.city
            }
            "31" -> {
                val brand = contractUsage.usageBrand.orEmpty()
                val model = contractUsage.usageModel.orEmpty()
                when {
                    brand.isNotEmpty() && model.isNotEmpty() -> {
                        "$brand $model"
                    }
                    brand.isNotEmpty() -> {
                        brand
                    }
                    model.isNotEmpty() -> {
                        model
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> ""
        }
    }
}
