/*
 * Holds one appointment read from JSON through Gson, each annotated property taking the key named
 * in its @SerializedName. The slot, store, party, reasons and controls sit in nullable fields, and
 * the class is Serializable.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so JSON that lacks a key keeps the default, such as marketSegment
 * "R".
 */
data class AppointmentGetResponse(
    @SerializedName("marketSegment")
    val marketSegment: String = "R",
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("state")
    val state: AppointmentState? = null,
    @SerializedName("slot")
    var slot: AppointmentSlot? = null,
    @SerializedName("relatedReasons")
    var relatedReasons: MutableList<AppointmentReason>? = null,
    @SerializedName("noteCustomer")
    var customerNotes: MutableList<String>? = null,
    @SerializedName("notificationReminder")
    var notificationReminder: AppointmentNotificationReminder? = null,
    @SerializedName("relatedAppointmentType")
    var appointmentType: AppointmentType? = null,
    @SerializedName("relatedContract")
    val appointmentContract: AppointmentContract? = null,
    @SerializedName("relatedParty")
    var appointmentParty: AppointmentParty? = null,
    @SerializedName("relatedStore")
    var appointmentStore: AppointmentStore? = null,
    @SerializedName("documentsToBePrepared")
    val appointmentDocuments: List<AppointmentDocument>? = null,
    @SerializedName("@controls")
    val appointmentGetMasonControls: AppointmentGetMasonControls? = null,
    val relatedExternalIds: List<RelatedExternalIds>? = null,
    val cid: String? = null,
    val ndSupport: String? = null
) : Serializable {
    /**
     * It is declared outside the constructor, so equals, hashCode, toString and copy ignore it,
     * and it starts null.
     */
    var phoneContact: String? = null

    /**
     * Each entry is a key and value pair; it is Serializable because the outer class holds a list
     * of them.
     */
    data class RelatedExternalIds(
        var keyName: String? = null,
        var keyValue: String? = null
    ) : Serializable
}
