/*
 * Turns in-app link strings into Android Intents by matching their path against an ordered list of
 * route patterns and then building the target screen from the captured values and the query.
 * resolveRoute drives the flow: it tries each Route's patterns through matchesRoute, which splits
 * the trimmed URI path into segments and checks ":name" placeholders against the Schema regex for
 * that name. It then fills missing placeholders from Schema defaults and decodes the query string.
 * The resulting RouteMatch holds everything toIntent needs to run the route's intent lambda later.
 * The companion supplies a ready router whose first route doubles as the fallback when nothing
 * matches.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.business.SessionManager
import com.orange.care.core.common.data.link.Link
import java.io.Serializable
import java.net.URI
import java.net.URLDecoder

/**
 * routes is read in list order and its first element is the fallback, so entries added through
 * addRoutes win only when no earlier route matches. schema is keyed by the placeholder name
 * without its colon, for example "cid".
 */
class InAppRouter(val routes: MutableList<Route>, private val schema: Map<String, Schema>) {

  /**
   * Validation rule and default source for one placeholder name. An empty regex accepts any
   * segment, and defaultValue is evaluated again each time a default is needed.
   */
  class Schema(private val regex: String, private val defaultValue: () -> String) {
    enum class Type(val regex: String) {
      /**
       * Accepts an optional sign followed by digits, so "123" and "-7" pass, while "abc" or ""
       * make the whole pattern fail.
       */
      INT("^[-+]?[0-9]+$"),
      /**
       * matchParam treats this empty pattern as accept-anything instead of compiling it.
       */
      STRING("")
    }

    constructor(type: Type, defaultValue: () -> String) : this(type.regex, defaultValue)
    fun getRegex() = regex
    fun getDefaultValue() = defaultValue
  }

  /**
   * needDashboard defaults to true when any pattern text contains "equipement", "mobile" or
   * "conso", so "equipements/:cid/..." also counts. authenticated is only carried here, for
   * callers that read it through RouteMatch.getRoute.
   */
  class Route(
          val pattern: List<String>,
          val authenticated: Boolean,
          val intent: (context: Context, anr: Map<String, String>, query: Map<String, String>) -> Intent,
          val needDashboard: () -> Boolean = { pattern.any {path -> path.contains("equipement") || path.contains("mobile") || path.contains("conso") } }
  ) : Serializable

  /**
   * Snapshot of one resolution: params holds the captured and defaulted placeholder values, and
   * query holds the decoded query pairs.
   */
  class RouteMatch(private val route: Route, val params: Map<String, String>, val query: Map<String, String>) {
    fun getRoute() = route

    fun toIntent(context: Context): Intent {
      val intent = route.intent(context, params, query)
      // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance of the target activity
      // forward instead of stacking a second one.
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
      return intent
    }
  }

  fun addRoutes(list: List<Route>) {
    routes.addAll(list)
  }

  /**
   * Returns null when the name has no Schema, and the caller then substitutes an empty string.
   */
  private fun getDefaultValue(type: String): String? = schema[type]?.getDefaultValue()?.invoke()

  /**
   * Walks every pattern of the chosen route, not only the one that matched, so placeholders from
   * longer alternatives get values too. For "conso" the result is cid from the dashboard default
   * and usageCode as "". Defaults are not checked against the Schema regex.
   */
  private fun addSchemaDefaults(params: MutableMap<String, String>, route: Route) =
          route.pattern.forEach { it ->
            it.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .filter { it.startsWith(":") }
                    .map {it.substring(1)}
                    .forEach { if (!params.containsKey(it)) params[it] = getDefaultValue(it) ?: "" }
          }

  /**
   * item.first is the URL segment and item.second is the ":name" pattern segment. Returns false
   * only when a Schema regex exists, is non-empty and rejects the segment.
   */
  private fun matchParam(item: Pair<String, String>, params: MutableMap<String, String>): Boolean {
    val key = item.second.substring(1)
    // getRegex never returns null, so this only checks whether the name has a Schema entry. Names
    // without one capture any segment.
    if(schema[key]?.getRegex() != null) {
      val regex = schema.getValue(key).getRegex()
      // The regex is compiled on every call, and matches requires the whole segment to fit.
      if(regex.isEmpty() || regex.toRegex().matches(item.first))
        params[key] = item.first
      else
        return false
    } else {
      params[key] = item.first
    }
    return true
  }

  /**
   * An empty path gives one empty segment, so an empty URL can only match an empty pattern.
   */
  private fun splitPath(path: String) = path.split('/').toTypedArray()

  // Strips one leading and one trailing slash; input that cannot be parsed yields an empty URI
  private fun parseUri(url: String) = url.run {
    // Only one slash is removed at each end, and the trailing check sees the query too, so
    // "conso/?x=1" keeps its slash.
    val trimLeading = if (startsWith('/')) { drop(1) } else { this }
    val trimTrailing = if (trimLeading.endsWith('/')) { trimLeading.dropLast(1) } else { trimLeading }
    // URI.create throws on illegal characters such as spaces. The empty URI used instead yields
    // path "" and no query.
    try { URI.create(trimTrailing) } catch (t: Exception) { URI.create("") }
  }

  private fun matchesRoute(url: String, pattern: String, params: MutableMap<String, String>): Boolean {
    val parsedUrl = parseUri(url)
    val parsedPattern = parseUri(pattern)
    val urlParts = splitPath(parsedUrl.path)
    val patternParts = splitPath(parsedPattern.path)
    // Segment counts must be equal, so "conso" and "conso/:cid" never match the same URL and
    // optional segments need their own pattern.
    // Segments are captured into a separate map that is copied to params only when the whole
    // pattern matches.
    val captured = mutableMapOf<String, String>()
    // Example: "conso/123" against "conso/:cid" compares "conso" literally and checks "123" with
    // the INT regex, then writes cid=123 into params.
    return if(patternParts.size == urlParts.size) { urlParts.zip(patternParts).all {
      if (it.second.startsWith(':')) matchParam(it, captured)
      else it.first == it.second
    }.also { if (it) params.putAll(captured) }
    }
    else false
  }

  private fun parseQuery(url: String): MutableMap<String, String> {
      val parameters = mutableMapOf<String, String>()
      // A pair with no '=' is kept as a key with an empty value. Repeated keys keep the last value.
      parseUri(url).rawQuery?.split("&".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.forEach {
        // Splitting on the first '=' keeps any later '=' inside the value, so "a=b=c" gives a ->
        // "b=c".
        val index = it.indexOf("=")
        // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed
        // escape like "%zz". That exception propagates out of resolveRoute.
        val key = URLDecoder.decode(if (index < 0) it else it.substring(0, index), "UTF-8")
        val value = if (index < 0) "" else URLDecoder.decode(it.substring(index + 1), "UTF-8")
        parameters[key] = value
      }
    return parameters
  }

  fun buildIntent(url: String, context: Context): Intent = resolveRoute(url).toIntent(context)

  fun resolveRoute(url: String): RouteMatch {
    // One map is shared by every pattern tried; only a pattern that matches whole writes to it.
    val params = mutableMapOf<String,String>()
    // The first route in list order wins and, inside it, the first matching pattern. With no match
    // at all, routes[0] is used, and an empty list throws IndexOutOfBoundsException. Example:
    // "offre-options/etranger" fails "offre-options/:cid" because "etranger" is not an INT, so the
    // later etranger route is chosen.
    val route = routes.find { route -> route.pattern.any { pattern -> matchesRoute(url, pattern, params) } } ?: routes[0]
    // Runs after matching, so captured values are never overwritten. When the etranger route
    // matches through ":from/:to", cid still receives its default from the five-segment
    // alternative.
    addSchemaDefaults(params, route)
    // The query is parsed from the original url, independently of which pattern matched.
    val query = parseQuery(url)
    return RouteMatch(route, params, query)
  }

  companion object {
    /**
     * Supplies the cid default, and an absent dashboard URL becomes "".
     */
    private fun getDashboardUrl() = SessionManager.getDashboardManager().getDashboardUrl() ?: ""

    /**
     * Produces "/path" or "/path/internalPath", and treats a null internalPath the same as an
     * empty one.
     */
    fun createLink(path: String, internalPath: String? = null) = if (internalPath.isNullOrEmpty()) Link(path = "/$path") else Link(path = "/$path/$internalPath")

    /**
     * List order matters: the first entry is the fallback for unmatched links, and earlier routes
     * shadow later ones with overlapping patterns. Only cid has a Schema, an INT check whose
     * default comes from getDashboardUrl. Every other placeholder accepts any segment and defaults
     * to "".
     */
    val defaultRouter = InAppRouter(
            mutableListOf(
                    Route(listOf("accueil", "home"), authenticated = false, intent = { ctx, _ , _ -> DashboardActivity.newLogInInstance(ctx) }),
                    Route(listOf("aiguilleur", "help", "help/:help_cid"), authenticated = true, intent = { ctx, _ , _ -> MainActivity.newInstance(ctx, true) }),
                    Route(listOf("ajout-c"), authenticated = true, intent = { ctx, anr , _ -> AddLineActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("apps"), authenticated = false, intent = { ctx, _ , _ -> UrlToolActivity.newInstance(ctx, "https://apps.example/catalog") }),
                    Route(listOf("avantage", "avantage/:cid"), authenticated = true, intent = { ctx, anr , _ -> PartnersActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("bilan", "bilan/:cid"), authenticated = true, intent = { ctx, anr , _ -> YearRecapActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("carrefour-f", "factures-paiement"), authenticated = true, intent = { ctx, _ , _ -> ShoppingActivity.newInstance(ctx) }),
                    Route(listOf("carrefour-o"), authenticated = true, intent = { ctx, _ , query -> ShoppingActivity.newInstance(ctx, query["sku"] ?: "") }),
                    Route(listOf("galdadex"), authenticated = true, intent = { ctx, _ , _ -> CinemaActivity.newInstance(ctx) }),
                    Route(listOf("code-puk", "code-puk/:cid", "code-puk/:cid/:usageCode"), authenticated = true, intent = { ctx, anr , _ -> PukCodeActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("communications"), authenticated = true, intent = { ctx, _ , _ -> ServiceCommunicationActivity.newInstance(ctx) }),
                    Route(listOf("compte"), authenticated = true, intent = { ctx, _ , _ -> UserAccountActivity.newInstance(ctx) }),
                    Route(listOf("compte-mc"), authenticated = true, intent = { ctx, _ , _ -> UserAccountActivity.newInstance(ctx) }),
                    Route(listOf("conso", "conso/:cid", "conso/:cid/:usageCode"), authenticated = true, intent = { ctx, anr , query ->
                      UsageActivity.newInstance(ctx, Cid.from(anr), query["year"]?.toIntOrNull(), query["month"]?.toIntOrNull(), query["serviceCode"]) }),
                    Route(listOf("desim"), authenticated = true, intent = { ctx, _ , _ -> UrlToolActivity.newInstance(ctx, "https://support.example/sim-card") }),
                    Route(listOf("equipement", "equipement/:cid", "equipement/:cid/:usageCode"), authenticated = true,
                            intent = { ctx, anr , query -> DeviceActivity.newInstance(ctx, Cid.from(anr), query["type"] ?: lineValue) }),
                    Route(listOf("facture", "facture/:cid", "facture-d", "facture-d/:cid"), authenticated = true, intent = { ctx, anr , _ -> ShoppingActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("facture-e", "facture-e/:cid"), authenticated = true, intent = { ctx, anr , _ -> ElectricityActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("facture-h", "facture-h/:cid"), authenticated = true, intent = { ctx, anr , _ -> HomeActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("famille"), authenticated = true, intent = { ctx, _ , _ -> InviteActivity.newInstance(ctx) }),
                    Route(listOf("info-perso"), authenticated = true, intent = { ctx, _ , _ -> UserDetailActivity.newInstance(ctx) }),
                    Route(listOf("messaging", "messaging/:cid"), authenticated = true, intent = { ctx, anr , _ -> MessagingActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("messagingHistory", "messagingHistory/:cid"), authenticated = true, intent = { ctx, anr , _ -> MessagingArchiveActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("mobile", "mobile/:cid"), authenticated = true, intent = { ctx, anr , _ -> ServiceActivity.newInstance(ctx, Phone.from(anr)) }),
                    Route(listOf("networkQuality", "networkQuality/:cid", "networkQuality/:cid/:usageCode"), authenticated = true, intent = { ctx, anr , _ -> NetworkQualityActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("news", "news/:cid"), authenticated = true, intent = { ctx, anr , _ -> InboxActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("noter"), authenticated = false, intent = { ctx, _ , _ -> UrlToolActivity.newInstance(ctx, "https://play.google.com/store/apps/details?id=com.example.selfcare") }),
                    Route(listOf("notif"), authenticated = true, intent = { ctx, _ , _ -> NotificationCenterActivity.newInstance(ctx) }),
                    Route(listOf("offre-options", "offre-options/:cid"), authenticated = true, intent = { ctx, anr , _ -> OptionsActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("offre-options/:cid/:optionCode/details-option"), authenticated = true, intent = { ctx, anr , query -> OptionDetailsActivity.newInstance(ctx, Cid.from(anr), anr["optionCode"]) }),
                    Route(listOf("offre-options/:cid/:optionCode/resilier-option"), authenticated = true, intent = { ctx, anr , _ -> OptionsActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("offre-options/:cid/:serviceCode/details-service"), authenticated = true, intent = { ctx, anr , query -> ServiceDetailsActivity.newInstance(ctx, Cid.from(anr), anr["serviceCode"]!!) }),
                    Route(listOf("offre-f", "offre-f/:cid"), authenticated = true, intent = { ctx, anr , _ -> RatePlansActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("offre-m", "offre-m/:cid"), authenticated = true, intent = { ctx, anr , _ -> RatePlanChangeActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("offre-i", "offre-i/:cid"), authenticated = true, intent = { ctx, anr , query -> RatePlanPriceChangeActivity.newInstance(ctx, Cid.from(anr), RatePlanPriceChangeService.Params.fromBundle(anr)) }),
                    Route(listOf("offre-4g-h", "offre-4g-h/:cid"), authenticated = true, intent = { ctx, anr , _ -> HomeSelectionActivity.newInstance(ctx, Cid.from(anr), lineValue) }),
                    Route(listOf("offre-options/etranger", "offre-options/etranger/:cid"), authenticated = true, intent = { ctx, anr , _ -> RoamingActivity.newInstance(ctx, Cid.from(anr), lineValue) }),
                    Route(listOf("offre-options/etranger/:from/:to", "offre-options/etranger/:cid/:from/:to"), authenticated = true, intent = { ctx, anr , _ -> RoamingActivity.newInstance(ctx, Cid.from(anr), from = anr["from"]!!, to = anr["to"]!!) }),
                    Route(listOf("paiement-g"), authenticated = true, intent = { ctx, _ , _ -> ShoppingActivity.newInstance(ctx) }, needDashboard = { true }),
                    Route(listOf("paiement-g/:cid"), authenticated = true, intent = { ctx, anr , _ -> ShoppingActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("param"), authenticated = false, intent = { ctx, _ , _ -> ConfigActivity.newInstance(ctx) }),
                    Route(listOf("param-f", "param-f/:cid"), authenticated = true, intent = { ctx, anr , _ -> FramePreferencesActivity.launch(ctx, Cid.from(anr)) }),
                    Route(listOf("premium"), authenticated = true, intent = { ctx, _ , _ -> PremiumActivity.newInstance(ctx) }),
                    Route(listOf("reclamation"), authenticated = true, intent = { ctx, _ , _ -> IssueActivity.newInstance(ctx) }),
                    Route(listOf("equipements/:cid/:usageCode/activer-carte-sim"), authenticated = true, intent = { ctx, anr , _ -> DeviceActivity.newInstance(ctx, Cid.from(anr)) }),
                    Route(listOf("store"), authenticated = true, intent = { ctx, _ , query -> StoreActivity.newInstance(ctx) }),
                    Route(listOf("usage", "usage/:cid"), authenticated = true, intent = { ctx, anr , query -> UsageActivity.newInstance(ctx, Cid.from(anr), query["year"]?.toIntOrNull(), query["month"]?.toIntOrNull(), query["serviceCode"]) }),
                    Route(listOf("verif"), authenticated = true, intent = { ctx, _ , _ -> ParanoiaActivity.newInstance(ctx) })
            ),
            hashMapOf<String, Schema>("cid" to Schema(Schema.Type.INT) { getDashboardUrl() }))
  }
}
