/*
 * Classifies each EventName into an EventType and builds the Bundle of parameters sent with it.
 * params is the public entry point: getParams asks getType for the event's type, chooses which key
 * to fill from it, and then AnalyticsEvent.addSdkParams adds the SDK parameters using the Context.
 * JvmName fixes the class name that Java callers see for these functions.
 */
@file:JvmName("ClientAuthenticationApiAnalyticsEventKt")

package com.orange.authentication.manager.highLevelApi.client.api

import android.content.Context
import android.os.Bundle
import com.orange.authentication.manager.ui.AnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventKey
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventType

/**
 * The receiver is not read. The bundle holds only item_name and gets no SDK params, unlike params.
 */
fun EventName.addMessage(message: String) : Bundle {
    val params = Bundle()
    params.putString(EventKey.item_name.name, message)
    return params
}

/**
 * Leave events put their evenName under screen_name. View, select and error events put their own
 * name under item_id. Authentification events return an empty bundle.
 */
private fun EventName.getParams(): Bundle {
    val params = Bundle()
    when {
        this.getType() == EventType.leave_application.name -> params.putString(EventKey.screen_name.name, this.evenName())
        this.getType() == EventType.view_item.name ||
                this.getType() == EventType.select_content.name ||
                this.getType() == EventType.or_error.name -> params.putString(EventKey.item_id.name, this.name)
    }
    return params
}

fun EventName.getType(): String {
    // The match is on name strings, so any constant not listed, such as empty, root_check or
    // was_new_cookie, falls through to select_content.
    return when (this.name) {
            EventName.was_leave_a0.name,
            EventName.was_leave_a1.name,
            EventName.was_leave_a2.name,
            EventName.was_leave_a2_mc.name,
            EventName.was_leave_a3_mc.name,
            EventName.was_leave_a4.name,
            EventName.was_leave_a5.name,
            EventName.was_leave_ca10.name,
            EventName.was_leave_ca20.name,
            EventName.was_leave_ca30.name,
            EventName.was_leave_ca31.name -> { EventType.leave_application.name }

            EventName.was_etid1.name,
            EventName.was_a0.name,
            EventName.was_a1.name,
            EventName.was_a2.name,
            EventName.was_a2_mc.name,
            EventName.was_a3_mc.name,
            EventName.was_a4.name,
            EventName.was_a5.name,
            EventName.was_ca10.name,
            EventName.was_ca20.name,
            EventName.was_ca30.name,
            EventName.was_ca31.name -> { EventType.view_item.name }

            // Error and backend failure events are grouped as or_error, and getParams gives them
            // item_id.
            EventName.was_a1_champerreur.name,
            EventName.was_a2_champerreur.name,
            EventName.erreur_empreinte.name,
            EventName.was_reauthent1_erreur.name,
            EventName.was_mc_erreur.name,
            EventName.was_mdp_temporaire.name,
            EventName.was_mdp_temporaire_expire.name,
            EventName.was_mdp_non_conformite_cnil.name,
            EventName.was_backend_ko.name,
            EventName.cp_trust_evaluate_failed.name,
            EventName.cp_auth_method_not_server_trust.name -> { EventType.or_error.name }

            // These two events get no item parameter from getParams.
            EventName.was_auth_success.name,
            EventName.was_auth_error.name -> { EventType.authentification.name }
            else -> { EventType.select_content.name }
        }
    }

fun EventName.params(context: Context): Bundle {
    return AnalyticsEvent.addSdkParams(this.getParams(), context)
}
