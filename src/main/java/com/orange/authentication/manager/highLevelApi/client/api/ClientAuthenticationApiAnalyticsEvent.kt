/*
 * Declares the vocabulary for analytics reporting. EventName lists the event identifiers, EventKey
 * the parameter keys, and the smaller enums the values those keys can take. Extension functions in
 * the companion Kt file classify an EventName and turn it into a Bundle, using each constant's
 * name as the string that is sent. Each was_leave_* entry overrides evenName to return the name of
 * its paired screen entry. As a result, a leave event reports the screen being left as its
 * screen_name.
 */
package com.orange.authentication.manager.highLevelApi.client.api

class ClientAuthenticationApiAnalyticsEvent {

    enum class EventName {
        empty, root_check, was_a1_premiere_connexion,

        /**
         * For was_leave_a4, getType gives leave_application and evenName gives "was_a4", so the
         * bundle gets screen_name = "was_a4".
         */
        was_a4, was_leave_a4 {override fun evenName(): String { return was_a4.name } },
        was_a4_mobile_creer_mdp,
        was_a4_internet_login,
        was_a4_internet_creer_mdp,
        was_a4_fixe_creer_nsru,
        was_a1, was_leave_a1 {override fun evenName(): String { return was_a1.name } },
        was_a2, was_leave_a2 {override fun evenName(): String { return was_a2.name } }, was_etid1,
        was_reauth1_desactiver,

        was_a0_bback, was_a1_bback, was_a1_rester_identifie, was_a1_bcontinuer, was_a1_nsru,
        was_a1_appui_long_compte, was_a1_supprime, was_appuilong_supprime_ok, was_appuilong_supprime_non, was_a0_osback, was_a1_osback,

        // A2
        was_a2_bback, was_a2_baffichermdp, was_a2_bsidentifier, was_a2_bmdpoublie, was_a2_bempreinte, was_a2_osback,
        /**
         * The multi-screen leave entries follow the same pattern and map to was_a2_mc and
         * was_a3_mc respectively.
         */
        was_a2_mc, was_a3_mc, was_leave_a2_mc {override fun evenName(): String { return was_a2_mc.name } }, was_leave_a3_mc {override fun evenName(): String { return was_a3_mc.name } },
        was_a2_mc_codeoublie, was_a2_mc_fallbackmotdepasse, was_a2_mc_connect, was_mc_authok, was_mc_authko, was_mc_erreur,

        // Empreinte
        was_etid1_bvalider, was_etid1_bplustard, was_etid1_authempreinte, was_etid1_erreur_authempreinte,
        was_etid1_bannuler_sans_essai, was_etid1_ressayer_authempreinte, was_etid1_bannuler,

        // REAUTH
        was_reauth1_compte, was_reauth1_bannuler, was_reauth1_bmotdepasse,
        was_reauthent_bback, was_appuilong_compte, was_reauth1_desactiver_bdeactive, was_reauth1_desactiver_bannuler, was_reauth1_desactiver_bback,

        // ERROR POP UP
        was_a1_champerreur, was_a2_champerreur, erreur_empreinte,
        was_reauthent1_erreur,

        was_auth_error,
        was_auth_success,
        was_leave_app,

        // New Cookie
        was_new_cookie,

        // Certificate Pinning
        was_cp_expected, cp_trust_evaluate_failed, cp_auth_method_not_server_trust,

        // Backend Event
        was_mdp_temporaire, was_mdp_temporaire_expire, was_mdp_non_conformite_cnil, was_backend_ko,

        // A5
        was_a5_disconnect_api,
        was_a5_disconnect_confirm_api,
        was_a5_disconnect_cancel_api,
        /**
         * was_leave_a0 is declared before was_a0. Reading was_a0.name inside its body still works,
         * because the body only runs when evenName is called, after all entries exist.
         */
        was_leave_a0 {override fun evenName(): String { return was_a0.name } }, was_a0, was_leave_a5 {override fun evenName(): String { return was_a5.name } }, was_a5, was_a5_osback, was_a0_deconnecter, was_appuilong_deconnecter_ok, was_appuilong_deconnecter_non, was_a0_gerer_compte, was_a5_deconnecter, was_a5_deconnecter_confirme, was_a5_deconnecter_annule, was_a5_supprimer, was_a5_supprimer_confirme, was_a5_supprimer_annule,

        /**
         * Each was_leave_ca* entry returns its matching was_ca* name, which keeps it in line with
         * the view_item entries in getType.
         */
        was_ca10, was_ca20, was_ca30, was_ca31, was_leave_ca10 {override fun evenName(): String { return was_ca10.name } }, was_leave_ca20 {override fun evenName(): String { return was_ca20.name } }, was_leave_ca30 {override fun evenName(): String { return was_ca30.name } }, was_leave_ca31 {override fun evenName(): String { return was_ca31.name } }, was_ca20_baffichermdp, was_ca20_bsidentifier,
        was_ca30_codeoublie, was_ca30_bsidentifier_mc, was_ca31_brelancer_mc,
        /**
         * The semicolon ends the entry list, which Kotlin requires before the enum declares a
         * member function.
         */
        ;

        /**
         * Every entry without an override reports its own constant name.
         */
        open fun evenName(): String {
            return name
        }
    }

    /**
     * Constant names are used directly as Bundle keys via name, so renaming a constant changes the
     * key that is sent.
     */
    enum class EventKey {
        dom, canal, couleur, univers, env,
        connexion_type,
        identifiant,
        rester_identifie,
        filtre,
        nbre_mail, nbre_msisdn,
        screen_name,
        status,
        empreinte,
        authent_type,
        message,
        methode,
        delai_mc,
        sdk,
        item_name, number_of_characters, lower_case, upper_case, special_characters,
        item_id, hash, info, aide, mdp_visible,
        version,
        new_cookie,
        sdk_version,
        root_check
    }

    enum class EventWidgetPassword { yes, no }
    enum class EventWidgetHelp { ouvert, ferme }
    enum class EventWidgetStatus { on, off, not_display }
    enum class EventMethode { fingerPrint, login_mdp, sso, mobile_connect, last_identity,
        given_identity, stored, force_update, implicit_elbedex, autre, ca_login_mdp, ca_mobile_connect }
    enum class EventAuthenticationStatus { ok, error }
    /**
     * Kept as deprecated declarations even though nothing is marked as using them.
     */
    @Deprecated("no more used")
    enum class EventCanal { mobile_and }
    @Deprecated("no more used")
    enum class EventEnv { prod, test }
    @Deprecated("no more used")
    enum class EventCouleur { orange, sosh }
    enum class EventConnexionType { wifi, mobile, other, none}
    enum class EventLoginType { mail, msisdn, autre, vide, alias}
    @Deprecated("no more used")
    enum class EventValue { appauthent, sdkauthent}
    enum class EventSdkName {authent}
    /**
     * getType returns these names as strings, and getParams compares them as strings, not as enum
     * values.
     */
    enum class EventType {view_item, or_error, select_content, authentification, leave_application, checkSafety}
}
