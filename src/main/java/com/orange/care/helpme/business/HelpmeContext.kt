/*
 * Describes the screen from which the help assistant is opened and turns it into strings for
 * requests. Each UseCase constant carries its own string, which its toString returns. The class's
 * toString joins that string with an optional generic suffix. buildParams maps the use case onto
 * five coarse Context buckets and builds the ordered Param list sent with a help request.
 */
package com.orange.care.helpme.business

import android.text.TextUtils
import com.orange.care.stat.model.Param
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * useCase may be null; toString then emits only the generic part, and buildParams puts it in the
 * OTHER bucket.
 */
class HelpmeContext(val useCase: UseCase?) : Serializable {

    private var genericContext: String? = null

    enum class UseCase(private val mainContext: String) {
        ACCOUNT("mon_compte"),
        HOME("accueil"),
        GALDADEX("galdadex"),
        ADVANTAGES("avantages_Orange"),
        BILL("facture"),
        CONSUMPTION_REPORT("bilan_communications"),
        LAST_BILL("dernière_facture"),
        LAST_BILL_ZOOM("dernière_facture_details"),
        BILL_HISTO("historique_facture"),
        CONSUMPTION("suivi_conso"),
        OFFER("gestion_offre"),
        OFFER_DETAIL("forfait_en_détail"),
        PCM("changer_mobile"),
        ROAMING("roaming"),
        ORDER("suivi_de_commande"),
        OFFER_OPTION("fiche_option_en_détail"),
        OFFER_SERVICE("fiche_service_en_détail"),
        PREMIUM("avantages_premium"),
        ASTER("maitriser_usage"),
        EQUIPMENTS("équipements"),
        FAMILY("famille"),
        ADD_CONTRACT("rattacher_contrat"),
        HORS_FORFAIT("hors_forfait"),
        DESIMLOCKAGE("désimlockage"),
        EQUIPMENT("équipement"),
        /**
         * Because this string is empty, a WEBVIEW context prints no use-case part and no "_"
         * separator.
         */
        WEBVIEW(""),
        GENERIC("generic");

        /**
         * String templates therefore produce the wire value rather than the constant name, for
         * example "facture" for BILL.
         */
        override fun toString(): String {
            return mainContext
        }
    }

    /**
     * These are coarse buckets sent as the "context" param, and id is the value written into it.
     */
    enum class Context(internal val id: String) {
        HOME("accueil"),
        CONSUMPTION("suivi conso"),
        BILL("facture"),
        OFFER("offres & options"),
        OTHER("autres rubriques")
    }

    enum class HelpmeType(internal val id: String) {
        AIGUILLEUR("aiguilleur"),
        MESSAGING("messaging")
    }

    /**
     * Examples: BILL with genericContext "x" gives "facture_x", BILL with a null generic part
     * gives "facture", and a null useCase gives only the generic part, or "" if that is also null.
     */
    override fun toString(): String {
        val context = useCase?.toString() ?: ""
        val separator = if (!TextUtils.isEmpty(context) && !TextUtils.isEmpty(genericContext)) "_" else ""
        val generic = genericContext ?: ""

        return "$context$separator$generic"
    }

    companion object {
        /**
         * Build extra params for Helpme context
         * @param helpmeType can be [HelpmeType.AIGUILLEUR] or [HelpmeType.MESSAGING]
         * @param helpmeContext current helpme context from client
         * @param solutionContact solutionContact parameter
         * @param idParcours sent as the "commentaire" parameter
         * @return params
         */
        @JvmStatic
        fun buildParams(helpmeType: HelpmeType, helpmeContext: HelpmeContext?, solutionContact: String?, idParcours: String? = null): List<Param> {

            // Every use case other than HOME, BILL, CONSUMPTION and OFFER falls back to OTHER; only
            // a null helpmeContext omits the context param.
            val helpmeContextType = helpmeContext?.let {
                when (it.useCase) {
                    UseCase.HOME -> Context.HOME
                    UseCase.BILL -> Context.BILL
                    UseCase.CONSUMPTION -> Context.CONSUMPTION
                    UseCase.OFFER -> Context.OFFER
                    else -> Context.OTHER
                }
            }

            // The order is fixed: helpmeType comes first, then context, solutionContact and
            // commentaire, each left out when null. Example: AIGUILLEUR with useCase ROAMING and
            // no other values gives helpmeType=aiguilleur and context=autres rubriques.
            val result = mutableListOf<Param>().apply {
                add(Param("helpmeType", helpmeType.id))
                helpmeContextType?.let { add(Param("context", it.id)) }
                solutionContact?.let { add(Param("solutionContact", it)) }
                idParcours?.let { add(Param("commentaire", it)) }
            }

            return result
        }
    }
}
