/*
 * Models a claim as a Gson-mapped, serializable data class whose defaults describe a new open mail
 * contestation with empty contact and content; setReason copies one of the offered reasons into
 * that content.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import com.ob1.core.file.AttachmentsRequirements

import java.io.Serializable

data class Claim (
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("cid")
    var cid: String? = null,
    @SerializedName("type")
    var type: String? = "CONTESTATION",
    @SerializedName("channel")
    var channel: String? = "MAIL",
    @SerializedName("status")
    var status: String? = "OPEN",
    @SerializedName("creationDate")
    var creationDate: String? = "",
    @SerializedName("closingDate")
    var closingDate: String? = "",
    @SerializedName("contact")
    var contact: ClaimContact = ClaimContact(),
    @SerializedName("reasons")
    var reasons: ArrayList<ClaimReason>? = ArrayList(),
    @SerializedName("content")
    var content: ClaimContent = ClaimContent(),
    @SerializedName("attachments")
    var attachments: ClaimUploadAttachments? = null,
    @SerializedName("attachmentsRequirements")
    var attachmentsRequirements: AttachmentsRequirements? = null
) : Serializable {

    /**
     * Matches motif against each reason code ignoring case and keeps the first hit, e.g. "billing"
     * selects code "BILLING"; with null reasons or no match, content.reason stays unchanged.
     */
    fun setReason(motif: String?) {
        reasons?.firstOrNull { it.code.equals(motif, true) }?.let {
            content.reason = it
        }
    }
}
