package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Elément pour la barre de progression.
 */
data class BundleCollapsibleItem(
        /**
         * Texte à afficher.
         * Optionnel.
         */
        @SerializedName("text")
        var text: String? = null,
        /**
         * Montant à afficher.
         * Optionnel.
         */
        @SerializedName("amount")
        var amount: String? = null,
        /**
         * Pourcentage à utiliser pour la barre de progression.
         * Optionnel / valeur par défaut = -1.
         */
        @SerializedName("percent")
        var percent: Int = -1,
        /**
         * Widget couleur de l’élément de la barre de progression.
         * Optionnel.
         */
        @SerializedName("colorCode")
        var colorCode: String? = null) : Serializable
