/*
 * Defines three serializable constants for a contract item's role field.
 */
package com.orange.care.app.data.dashboard

import java.io.Serializable

enum class ContractItemRole : Serializable {
    Utilisateur, Titulaire, Gestionnaire
}
