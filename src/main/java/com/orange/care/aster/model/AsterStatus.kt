/*
 * Lists the states a service can be in, each carrying the French label shown to the user for it.
 */
package com.orange.care.aster.model

import java.io.Serializable

enum class AsterStatus(val label: String) : Serializable {
    authorized("Activé"),
    authorization_in_progress("Autorisation en cours"),
    blocked("Désactivé"),
    blocked_by_operator("Bloqué"),
    blocking_in_progress("Blocage en cours"),
    unknown("Information indisponible")
}
