/*
 * Bundles one response: contract flags plus lists of media, bills, permissions and sections, each
 * read from its JSON key and Serializable so the whole object can be passed on.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ElneTra(

    @SerializedName("contractsInformation")
    val contractsInformation: ContractsInformation? = null,

    @SerializedName("media")
    val medias: ArrayList<Media> = ArrayList(),

    @SerializedName("bills")
    val bills: ArrayList<Bill> = ArrayList(),

    @SerializedName("permissions")
    val permissions: ArrayList<Permission> = ArrayList(),

    @SerializedName("sections")
    val sections: ArrayList<Section> = ArrayList()

) : Serializable
