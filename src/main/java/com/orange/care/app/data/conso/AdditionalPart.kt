package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Kotlin name state maps to the JSON key "stateText". All properties are mutable, so instances
 * may change after parsing.
 */
data class AdditionalPart(
        /**
         * Etat du consommé.
         * Optionnel.
         */
        @SerializedName("stateText")
        var state: String? = null,
        /**
         * Texte principal à afficher.
         * Optionnel.
         */
        @SerializedName("mainText")
        var mainText: String? = null,
        /**
         * Texte additionnel à afficher.
         * Optionnel.
         */
        @SerializedName("additionalText")
        var additionalText: String? = null) : Serializable
