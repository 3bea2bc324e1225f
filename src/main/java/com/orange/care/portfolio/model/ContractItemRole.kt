package com.orange.care.portfolio.model

import java.io.Serializable

/**
 * Three serializable roles a contract item may carry in its role field.
 */
enum class ContractItemRole : Serializable {
    Utilisateur,
    Titulaire,
    Gestionnaire
}
