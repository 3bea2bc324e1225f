package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Données pour l'affichage du bloc graphe des enveloppes consommées repliable.
 */
data class BundleCollapsible(
        /**
         * Titre principal du bloc.
         * Optionnel.
         */
        @SerializedName("title")
        var title: String? = null,
        /**
         * Montant total.
         * Optionnel.
         */
        @SerializedName("totalAmount")
        var amount: String? = null,
        /**
         * Pour savoir si le bloc est repliable.
         * Optionnel.
         */
        @SerializedName("collapsible")
        var isCollapsible: Boolean = false,
        /**
         * Pour savoir si le graphe doit être affiché dans le cas d’un bloc
         * repliable ou ouvert de base.
         * Optionnel.
         */
        @SerializedName("displayGraph")
        var isDisplayGraph: Boolean = false,
        /**
         * Eléments pour le graphe des enveloppes.
         * Optionnel.
         */
        @SerializedName("items")
        var items: ArrayList<BundleCollapsibleItem>? = null,
        /**
         * Bouton pour l’action de rafraichissement ou de navigation au clic.
         * Optionnel.
         */
        @SerializedName("button")
        var buttonElement: ButtonElement? = null) : Serializable
