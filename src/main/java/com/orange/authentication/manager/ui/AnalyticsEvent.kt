/*
 * Turns analytics events from the authentication screens into Bundles and hands them to the
 * analytics listener held by ClientAuthenticationApiImplTwoScreen. Each AnalyticsEvent subclass
 * fixes an event name and carries EventParameters that the caller fills. track and dispatch map
 * that name to an event type and copy the known, non-empty parameters into a fresh Bundle.
 * addSdkParams then appends SDK, connection, account-count and filter keys. sendEvent is a second
 * path that takes an EventName and starts from event.params(ctx). Both paths send only while
 * WassupActivity.isAnalyticsEnabled is true and a listener is set; otherwise the event is silently
 * dropped.
 */
package com.orange.authentication.manager.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import com.orange.authentication.manager.AuthenticationFlow
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule
import com.orange.authentication.manager.highLevelApi.client.api.params
import com.orange.authentication.manager.highLevelApi.client.api.getType
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import java.util.Arrays

/**
 * Closed hierarchy, so every event kind is one of the subclasses below. The output of dispatch
 * depends only on eventName and on the string values in parameters.bundle.
 */
sealed class AnalyticsEvent {
    abstract val parameters: EventParameters
    abstract val eventName: String

    /**
     * Mutable holder that the caller fills before tracking. dispatch reads only String values
     * stored under EventKey names, so a value put with another Bundle type, or under another key,
     * is ignored.
     */
    class EventParameters {
        var bundle: Bundle = Bundle()
        private var text: String = ""
    }

    companion object EventTracker {
        /**
         * The tracker through which the manager and the screens send their events.
         */
        @JvmField
        val dispatcher: EventTracker = this

        /**
         * Thin entry point that forwards to dispatch. A null ctx is allowed; addSdkParams then
         * leaves out the connection type and both account counts.
         */
        fun track(event: AnalyticsEvent, ctx: Context?) = dispatch(event, ctx)

        // Connection type from the deprecated NetworkInfo API.
        private fun legacyConnectionType(cmg: ConnectivityManager): String {
            var type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.none.name
            val networkInfo = cmg.activeNetworkInfo
            if (networkInfo != null) {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.wifi.name
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.mobile.name
                    }
                }
            }
            return type
        }

        /**
         * Path for callers that have an EventName rather than an AnalyticsEvent. The event type
         * comes from event.getType() instead of the when-mapping in dispatch, and addSdkParams is
         * not applied here.
         */
        fun sendEvent(
            event: ClientAuthenticationApiAnalyticsEvent.EventName,
            ctx: Context,
            bundle: Bundle = Bundle()
        ) {
            // Builds the base Bundle from the event itself; ctx is required on this path.
            val paramsBundle = event.params(ctx)

            // putAll runs after params, so any key in the caller's bundle replaces the same key
            // from params. For example, a screen_name in bundle wins over one that params
            // produced.
            paramsBundle.putAll(bundle)

            // The payload is built even when analytics is off; only delivery is gated. A null
            // listener also drops the event through the safe call.
            if (WassupActivity.isAnalyticsEnabled) {
                ClientAuthenticationApiImplTwoScreen.getAnalyticsListener()
                    ?.authenticationEventDidOccur(event.getType(), paramsBundle)
            }
        }

        /**
         * Writes into the Bundle it is given and returns that same instance; it does not make a
         * copy. dispatch relies on this and calls it last, so these keys win over the same keys
         * copied from the event.
         */
        fun addSdkParams(
            bundle: Bundle,
            ctx: Context?,
        ): Bundle {
            // Only lowLevelAuthenticationConfiguration.filterTypes is used, to derive the filtre
            // label below.
            val config = ClientAuthenticationApiImplTwoScreen.getConfiguration()
            bundle.putString(
                ClientAuthenticationApiAnalyticsEvent.EventKey.sdk.name,
                ClientAuthenticationApiAnalyticsEvent.EventSdkName.authent.name
            )
            // Connection type and account counts need a Context, so with a null ctx these three
            // keys are simply absent from the Bundle.
            ctx?.let { context ->
                bundle.putString(
                    ClientAuthenticationApiAnalyticsEvent.EventKey.connexion_type.name,
                    context.connectionType()
                )
                // countAccounts is called with true for nbre_mail and with false for nbre_msisdn;
                // each count is sent as its decimal string, for example "2".
                bundle.putString(
                    ClientAuthenticationApiAnalyticsEvent.EventKey.nbre_mail.name,
                    AuthenticationFlow.countAccounts(true, context).toString()
                )
                bundle.putString(
                    ClientAuthenticationApiAnalyticsEvent.EventKey.nbre_msisdn.name,
                    AuthenticationFlow.countAccounts(false, context).toString()
                )
            }

            // Label of the configured account filter
            val authRule: String = when {
                // Arrays.equals compares element by element, so a rule matches when its
                // filterTypes has the same elements in the same order. The same elements in
                // another order do not match and fall through to the next rule. The first matching
                // rule in this list gives the label.
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.BUSINESS.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "business"
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "internet_or_merged"
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED_NSRU.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "internet_or_merged_nsru"
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "mobile_or_internet_or_merged"
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED_NSRU.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "mobile_or_internet_or_merged_nsru"
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.MOBILE_OR_MERGED.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "mobile_or_merged"
                // NO_RULE and the else branch both produce "all", so the filtre value does not
                // tell a NO_RULE configuration apart from one that matches none of these rules.
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.NO_RULE.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "all"
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.NSRU.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "nsru"
                Arrays.equals(
                    ClientAuthenticationApiFilterRule.NONE.filterTypes,
                    config.lowLevelAuthenticationConfiguration.filterTypes
                ) -> "none"
                else -> "all"
            }
            // The label is always set, because the when above has an else branch.
            bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.filtre.name, authRule)
            // sdk_version and version are filled from the same literal, so both must be changed
            // together when the SDK version changes.
            bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.sdk_version.name, "10.6.2-1")
            bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.version.name, "10.6.2-1")
            return bundle
        }

        /**
         * Reports the transport of the active network as a connection type name: wifi, mobile, or
         * none when the network cannot be classified.
         */
        fun Context.connectionType(): String {
            var type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.none.name
            try {
                // The cast or the service lookup may throw; such failures are handled by the catch
                // below, which returns none.
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // With no active network, the method returns none without asking for capabilities.
                if (cm.activeNetwork == null) {
                    return type
                }

                // getNetworkCapabilities can return null, for example when the network has just
                // gone away; that also gives none.
                val cap = cm.getNetworkCapabilities(cm.activeNetwork) ?: return type
                // Wifi is checked first, so a network that reports both wifi and cellular
                // transports is labelled wifi. A network with neither transport, such as ethernet,
                // stays none.
                if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.wifi.name
                } else if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.mobile.name
                }
            } catch (e: Exception) {
                // Any exception, including the SecurityException Android throws when the
                // network-state permission is missing, gives none instead of breaking event
                // delivery.
                type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.none.name
            }
            return type
        }

        /**
         * Builds a new Bundle rather than forwarding parameters.bundle, so only the keys listed
         * below ever reach the listener.
         */
        fun dispatch(event: AnalyticsEvent, ctx: Context?) {
            // Set by exactly one branch of the when below; it stays null only for names that no
            // branch lists.
            var eventType: String?
            val bundle = Bundle()

            // All values are read up front. Bundle.getString returns null both for a missing key
            // and for a key that holds a non-String value, and both cases are then skipped.
            val identifiant =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name)
            val version =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.version.name)
            val methode = event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.methode.name)
            val screen_name =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.screen_name.name)
            val message =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.message.name)
            val empreinte =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.empreinte.name)
            val mdp_visible =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.mdp_visible.name)
            val aide = event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.aide.name)
            val delai_mc =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.delai_mc.name)
            val status = event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.status.name)
            val lower_case =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.lower_case.name)
            val upper_case =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.upper_case.name)
            val number_of_characters =
                event.parameters.bundle.getString(
                    ClientAuthenticationApiAnalyticsEvent.EventKey.number_of_characters.name
                )
            val special_characters =
                event.parameters.bundle.getString(
                    ClientAuthenticationApiAnalyticsEvent.EventKey.special_characters.name
                )
            val item_name = event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.item_name.name)
            val hash = event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.hash.name)
            val info = event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.info.name)
            val resterIdentifie =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.rester_identifie.name)
            val root_check =
                event.parameters.bundle.getString(ClientAuthenticationApiAnalyticsEvent.EventKey.root_check.name)
            // Chooses the event type from the name. Branches are tested in order and the first
            // that matches wins, so a name listed in two branches takes the earlier one.
            when {
                event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a4.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_compte.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_desactiver.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_mc.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a3_mc.name -> {
                    // Screen-view names become view_item, with the event name itself sent as
                    // item_id.
                    eventType =
                        ClientAuthenticationApiAnalyticsEvent.EventType.view_item.name
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.item_id.name,
                        event.eventName
                    )
                }

                event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_champerreur.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_champerreur.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.erreur_empreinte.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauthent1_erreur.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_erreur_authempreinte.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_mdp_temporaire.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_mdp_temporaire_expire.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_mdp_non_conformite_cnil.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_backend_ko.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_mc_erreur.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.cp_trust_evaluate_failed.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.cp_auth_method_not_server_trust.name -> {
                    // Error names become or_error, with item_id set to the name. This is the only
                    // branch that also copies item_name.
                    eventType = ClientAuthenticationApiAnalyticsEvent.EventType.or_error.name
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.item_id.name,
                        event.eventName
                    )
                    // item_name is forwarded only for error events. For every other branch it is
                    // read above but never sent.
                    item_name?.let {
                        if (!TextUtils.isEmpty(it))
                            bundle.putString(
                                ClientAuthenticationApiAnalyticsEvent.EventKey.item_name.name,
                                it
                            )
                    }
                }
                event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a4_fixe_creer_nsru.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a4_internet_creer_mdp.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a4_internet_login.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a4_mobile_creer_mdp.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_rester_identifie.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_bcontinuer.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_bback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_bback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_osback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_osback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_baffichermdp.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_bsidentifier.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_bmdpoublie.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_bempreinte.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bvalider.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bplustard.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_authempreinte.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bannuler_sans_essai.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_ressayer_authempreinte.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bannuler.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_nsru.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_bannuler.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_bmotdepasse.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauthent_bback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_appui_long_compte.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_supprime.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_appuilong_supprime_ok.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_appuilong_supprime_non.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_desactiver_bdeactive.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_desactiver_bannuler.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_desactiver_bback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_mc_codeoublie.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_mc_fallbackmotdepasse.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_mc_connect.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a5_disconnect_api.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a5_disconnect_confirm_api.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a0_bback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_a0_osback.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_mc_authok.name ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_mc_authko.name -> {
                    // User-action names become select_content, with item_id set to the name. For
                    // example, A2IdentifierEvent with methode "fingerPrint" and an empty
                    // screen_name yields select_content, item_id was_a2_bsidentifier, authent_type
                    // fingerPrint and empreinte on, with no screen_name key.
                    eventType = ClientAuthenticationApiAnalyticsEvent.EventType.select_content.name
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.item_id.name,
                        event.eventName
                    )
                }

                event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_auth_success.name
                        ||
                        event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_auth_error.name
                -> {
                    // Success and error outcomes share the authentification type and carry no
                    // item_id, so only the copied parameters tell them apart.
                    eventType = ClientAuthenticationApiAnalyticsEvent.EventType.authentification.name
                }

                event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.root_check.name
                -> {
                    eventType = ClientAuthenticationApiAnalyticsEvent.EventType.checkSafety.name
                    // root_check is forwarded only for this event name; for other names the value
                    // is read but dropped.
                    root_check?.let { if (!TextUtils.isEmpty(it)) bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.root_check.name, it) }
                }

                event.eventName == ClientAuthenticationApiAnalyticsEvent.EventName.was_leave_app.name
                -> {
                    // No item_id for this type.
                    eventType = ClientAuthenticationApiAnalyticsEvent.EventType.leave_application.name
                }

                else -> {
                    // Any other name, for example that of CpExpectedEvent, falls here. orEmpty
                    // turns the null into an empty event type below.
                    eventType = null
                }
            }


            // From here on, each value is copied for every event, whatever branch matched. Null
            // and empty strings are both skipped, so a key is either absent or non-empty.
            identifiant?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
                        it
                    )
            }

            version?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.version.name,
                        it
                    )
            }

            // methode is sent under the authent_type key, not under its own name, and it also
            // decides a default empreinte value.
            methode?.let {
                if (!TextUtils.isEmpty(it)) {
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.authent_type.name,
                        it
                    )

                    // The comparison is exact and case-sensitive, so only the exact fingerPrint
                    // name gives on; any other non-empty methode gives off.
                    if (it == ClientAuthenticationApiAnalyticsEvent.EventMethode.fingerPrint.name)
                        bundle.putString(
                            ClientAuthenticationApiAnalyticsEvent.EventKey.empreinte.name,
                            ClientAuthenticationApiAnalyticsEvent.EventWidgetStatus.on.name
                        )
                    else {
                        bundle.putString(
                            ClientAuthenticationApiAnalyticsEvent.EventKey.empreinte.name,
                            ClientAuthenticationApiAnalyticsEvent.EventWidgetStatus.off.name
                        )
                    }
                }
            }

            screen_name?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.screen_name.name,
                        it
                    )
            }

            message?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.message.name,
                        it
                    )
            }

            // This copy runs after the methode block, so an explicit empreinte parameter replaces
            // the on/off value derived there. For example, methode fingerPrint with empreinte
            // "off" ends up with off.
            empreinte?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.empreinte.name,
                        it
                    )
            }
            mdp_visible?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.mdp_visible.name,
                        it
                    )
            }
            aide?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.aide.name,
                        it
                    )
            }
            delai_mc?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.delai_mc.name,
                        it
                    )
            }

            status?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.status.name,
                        it
                    )
            }

            lower_case?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.lower_case.name,
                        it
                    )
            }

            upper_case?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.upper_case.name,
                        it
                    )
            }

            number_of_characters?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.number_of_characters.name,
                        it
                    )
            }

            special_characters?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.special_characters.name,
                        it
                    )
            }

            hash?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.hash.name,
                        it
                    )
            }

            // info is not sent as given but wrapped, so a value X arrives as "issuer is (X)".
            info?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.info.name,
                        "issuer is ($it)"
                    )
            }
            resterIdentifie?.let {
                if (!TextUtils.isEmpty(it))
                    bundle.putString(
                        ClientAuthenticationApiAnalyticsEvent.EventKey.rester_identifie.name,
                        it
                    )
            }

            // addSdkParams runs last, so its sdk, connexion_type, account counts, filtre,
            // sdk_version and version keys overwrite any same-named keys copied from the event
            // above. The event's own version value is therefore always replaced. A name that
            // matched no branch is sent with an empty event type.
            if (WassupActivity.isAnalyticsEnabled) {
                // Because the call is a safe call, its arguments are evaluated only when a
                // listener exists. With no listener, addSdkParams, and with it the connection
                // lookup and account counting, does not run at all.
                ClientAuthenticationApiImplTwoScreen.getAnalyticsListener()
                    ?.authenticationEventDidOccur(eventType.orEmpty(), addSdkParams(bundle, ctx))
            }
        }

    }

    /**
     * Each subclass below only fixes eventName; all behaviour comes from the branch of dispatch
     * that lists that name. The caller supplies the parameters.
     */
    class EtId1Event(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1.name
    }

    class Reauth1AccountEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_compte.name
    }

    /**
     * Falls in the select_content branch, as does A0OsBackEvent below.
     */
    class A0BackEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a0_bback.name
    }

    /**
     * Also select_content; a rester_identifie value in its parameters is copied by the generic
     * block in dispatch.
     */
    class A1RestIdentifiedEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a1_rester_identifie.name
    }

    class A0OsBackEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a0_osback.name
    }

    class A2BackEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_bback.name
    }

    class A2IdentifierEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_bsidentifier.name
    }

    /**
     * Tracked as select_content. Its empreinte key is derived from methode unless the parameters
     * carry an empreinte value of their own.
     */
    class A2FingerprintEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_bempreinte.name
    }

    /**
     * Listed in the view_item branch together with A3McEvent, so both are sent as screen views.
     */
    class A2McEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String = ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_mc.name
    }

    class A3McEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String = ClientAuthenticationApiAnalyticsEvent.EventName.was_a3_mc.name
    }

    /**
     * Listed in the or_error branch, so a non-empty item_name in its parameters is forwarded.
     */
    class McErrorEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_mc_erreur.name
    }

    class EtId1ValidateEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bvalider.name
    }

    class EtId1LaterEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bplustard.name
    }

    class EtId1AuthFingerprintEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_authempreinte.name
    }

    class EtId1CancelNoTryEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bannuler_sans_essai.name
    }

    class EtId1CancelEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_etid1_bannuler.name
    }

    class Reauth1CancelEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_reauth1_bannuler.name
    }

    /**
     * Error event, so item_name is forwarded when present; the same branch also lists the A1
     * field-error name.
     */
    class A2FieldErrorEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a2_champerreur.name
    }

    class Reauth1ErrorEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_reauthent1_erreur.name
    }

    /**
     * Mapped to the authentification type shared with AuthSuccessEvent, so no item_id is added.
     */
    class AuthErrorEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_auth_error.name
    }

    class TemporaryPasswordEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_mdp_temporaire.name
    }

    class TemporaryPasswordExpiredEvent(override val parameters: EventParameters) :
        AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_mdp_temporaire_expire.name
    }

    class PasswordNonConformityEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_mdp_non_conformite_cnil.name
    }

    class BackendErrorEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_backend_ko.name
    }

    class AuthSuccessEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_auth_success.name
    }

    /**
     * The only event mapped to leave_application.
     */
    class LeaveAppEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_leave_app.name
    }

    /**
     * was_cp_expected appears in no branch of dispatch, so this event reaches the listener with an
     * empty event type and no item_id, only the copied parameters and the SDK keys.
     */
    class CpExpectedEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.was_cp_expected.name
    }

    /**
     * Mapped to or_error, so item_id is set to cp_trust_evaluate_failed and item_name is
     * forwarded.
     */
    class CpTrustFailedEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.cp_trust_evaluate_failed.name
    }

    class CpAuthMethodNotServerTrustEvent(override val parameters: EventParameters) :
        AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.cp_auth_method_not_server_trust.name
    }

    /**
     * Carries the same event name as CpTrustFailedEvent, so dispatch gives both the same output
     * when their parameters are the same.
     */
    class CpTrustFailedAltEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.cp_trust_evaluate_failed.name
    }

    /**
     * The only event for which dispatch forwards the root_check parameter, under the checkSafety
     * type.
     */
    class RootCheckEvent(override val parameters: EventParameters) : AnalyticsEvent() {
        override val eventName: String =
            ClientAuthenticationApiAnalyticsEvent.EventName.root_check.name
    }
}
