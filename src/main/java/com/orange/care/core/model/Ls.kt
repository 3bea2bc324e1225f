/*
 * Lists section keys read from JSON. Each @SerializedName lets Gson map the hyphenated JSON text
 * to a constant, for example "offre-options" to OFFRE_OPTIONS, since hyphens cannot appear in
 * constant names. nameValue holds the same text for code that needs the string. Gson turns a
 * string that matches no annotation into null, so a field of this type can be null even when the
 * key is present.
 */
package com.orange.care.core.model

import com.google.gson.annotations.SerializedName

enum class Ls constructor(val nameValue: String) {

    @SerializedName("homelan")
    HOMELAN("homelan"),
    @SerializedName("offre-options")
    OFFRE_OPTIONS("offre-options"),
    @SerializedName("discount-rights")
    DISCOUNT_RIGHTS("discount-rights"),
    @SerializedName("equipements")
    EQUIPEMENTS("equipements"),
    @SerializedName("dashboard")
    DASHBOARD("dashboard"),
    @SerializedName("logique-mobile")
    LOGIQUE_MOBILE("logique-mobile"),
    @SerializedName("compte")
    COMPTE("compte"),
    @SerializedName("factures")
    FACTURES("factures"),
    @SerializedName("reclamations")
    RECLAMATIONS("reclamations"),
    @SerializedName("capping")
    CAPPING("capping"),
    @SerializedName("famille")
    FAMILLE("famille"),
    @SerializedName("stat-bi")
    STAT_BI("stat-bi"),
    @SerializedName("documents")
    DOCUMENTS("documents"),
    @SerializedName("mon-reseau")
    MON_RESEAU("mon-reseau"),
    @SerializedName("rendez-vous")
    RENDEZ_VOUS("rendez-vous"),
    @SerializedName("usages")
    USAGES("usages"),
    @SerializedName("conso")
    CONSO("conso"),
    @SerializedName("help-me")
    HELP_ME("help-me"),
    @SerializedName("boutique")
    BOUTIQUE("boutique"),
    @SerializedName("contrats")
    CONTRATS("contrats"),
    @SerializedName("edito")
    EDITO("edito"),
    @SerializedName("pushnotif")
    PUSHNOTIF("pushnotif"),
    @SerializedName("pcm")
    PCM("pcm")

}
