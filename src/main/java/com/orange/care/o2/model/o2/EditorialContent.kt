/*
 * Gson maps a JSON object of editorial content onto this data class: @SerializedName ties each
 * property to its snake_case key, or to "@id" for the identifier. Every property is nullable and
 * defaults to null, so a missing key stays null and readers must check each one.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * optionDetails and serviceDetails share one type: each entry is an optional teaser plus optional
 * text strings.
 */
data class EditorialContent(

        @SerializedName("@id")
        var id: String? = null,

        @SerializedName("action_label")
        var actionLabel: String? = null,

        @SerializedName("large_picto")
        var largePicto: LargePicto? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("subtitle")
        var subtitle: String? = null,

        @SerializedName("short_description")
        var shortDescription: String? = null,

        @SerializedName("key_words")
        var keyWords: ArrayList<String>? = null,

        @SerializedName("details_intro")
        var detailsIntro: String? = null,

        @SerializedName("option_details")
        var optionDetails: ArrayList<EditorialContentDetail>? = null,

        @SerializedName("service_details")
        var serviceDetails: ArrayList<EditorialContentDetail>? = null,

        @SerializedName("additional_links")
        var additionalLinks: ArrayList<AdditionalLink>? = null,

        @SerializedName("terms")
        var terms: ArrayList<OptionTerm>? = null,

        @SerializedName("legal_references")
        var legalReferences: ArrayList<String>? = null

) : Serializable
