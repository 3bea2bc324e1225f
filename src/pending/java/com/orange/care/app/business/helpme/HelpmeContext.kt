/*
 * Describes where a help-me request comes from and builds its tracking parameters. A context holds
 * an optional use case, set at construction, and an optional generic context string, set later.
 * toString joins the two into one label. The companion's buildParams turns a help-me type and a
 * context into a list of Param entries. The Context enum reduces the many use cases to five coarse
 * page labels.
 */
package com.orange.care.app.business.helpme

import android.text.TextUtils
import com.orange.care.app.data.stat.Param
import java.io.Serializable

class HelpmeContext constructor(val useCase: UseCase?) : Serializable {
    enum class HelpmeType(internal var id: String) {
        AIGUILLEUR("aiguilleur"),
        MESSAGING("messaging")
    }

    enum class Context(internal var id: String) {
        HOME("accueil"),
        CONSUMPTION("suivi conso"),
        BILL("facture"),
        OFFER("offres & options"),
        OTHER("autres rubriques")
    }

    /**
     * Optional suffix for toString; null or empty leaves the label as the use case alone.
     */
    private var genericContext: String? = null

    fun setGenericContext(genericContext: String?) {
        this.genericContext = genericContext
    }

    override fun toString(): String {
        var activityCtx = useCase?.toString() ?: ""
        // The underscore goes in only when both parts are non-empty. BILL with "x" gives
        // "facture_x", WEBVIEW with "x" gives "x", and a null use case with no generic context
        // gives "".
        if (!TextUtils.isEmpty(activityCtx) && !TextUtils.isEmpty(genericContext)) {
            activityCtx += "_"
        }
        if (!TextUtils.isEmpty(genericContext)) {
            activityCtx += genericContext
        }
        return activityCtx
    }

    enum class UseCase constructor(val mainContext: String) {
        ACCOUNT("mon_compte"),
        HOME("accueil"),
        GALDADEX("galdadex"),
        ADVANTAGES("avantages_Orange"),
        BILL("facture"),
        CONSUMPTION_REPORT("bilan_communications"),
        LAST_BILL("dernière_facture"),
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
         * The empty label means toString adds no use-case prefix for this case.
         */
        WEBVIEW(""),
        GENERIC("generic");

        override fun toString(): String {
            return mainContext
        }
    }


    /** Stat Tracking  */
    companion object StatParamsFactory {
        @JvmStatic
        fun buildParams(helpmeType: HelpmeType, callContext: HelpmeContext?, solutionContact: String?): MutableList<Param> {
            // Only HOME, BILL, CONSUMPTION and OFFER get their own context. Every other use case,
            // and a null context, falls to OTHER, so LAST_BILL reports "autres rubriques".
            val pageContext: Context = when (callContext?.useCase) {
                UseCase.HOME -> Context.HOME
                UseCase.BILL -> Context.BILL
                UseCase.CONSUMPTION -> Context.CONSUMPTION
                UseCase.OFFER -> Context.OFFER
                else -> Context.OTHER
            }
            val params: MutableList<Param> = ArrayList()
            params.add(Param("helpmeType", helpmeType.id))
            params.add(Param("context", pageContext.id))
            // A null contact leaves the key out entirely, but an empty string is still added.
            if (solutionContact != null) {
                params.add(Param("solutionContact", solutionContact))
            }
            return params
        }
    }
}
