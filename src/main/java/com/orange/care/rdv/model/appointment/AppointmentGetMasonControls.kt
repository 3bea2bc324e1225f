/*
 * Holds the optional controls deserialized from an appointment's JSON, each field filled only when
 * its key is present. Every check below depends only on whether controls are non-null, never on
 * their contents.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.MasonControl
import java.io.Serializable

/**
 * Mason controls returned with an appointment, telling which actions are allowed on it.
 */
data class AppointmentGetMasonControls(
    @SerializedName("ecd:modifyFreeSlot")
    val spModifyFreeSlot: MasonControl? = null,

    @SerializedName("ecd:shopModifyComment")
    val modifyComment: MasonControl? = null,

    @SerializedName("ecd:shopModifyContact")
    val spModifyContact: MasonControl? = null,

    @SerializedName("ecd:customerServiceModifyFreeslot")
    val scModifyFreeSlot: MasonControl? = null,

    @SerializedName("ecd:customerServiceModifyContact")
    val scModifyContact: MasonControl? = null,

    @SerializedName("ecd:shopModifyOthers")
    val modifyOthers: MasonControl? = null,

    @SerializedName("ecd:cancelAppointment")
    val cancelAppointment: MasonControl? = null,

    @SerializedName("ecd:createAppointment")
    val createAppointment: MasonControl? = null
) : Serializable {

    /**
     * True when any of the six modify controls is present. Cancel and create are ignored, so a
     * response with only cancelAppointment gives canUpdate false but canCancel true.
     */
    fun canUpdate(): Boolean = spModifyFreeSlot != null
            || modifyComment != null
            || spModifyContact != null
            || modifyOthers != null
            || scModifyFreeSlot != null
            || scModifyContact != null

    fun canCancel(): Boolean = cancelAppointment != null

    /**
     * Either the shop or the customer-service contact control is enough.
     */
    fun canModifyContact(): Boolean = spModifyContact != null || scModifyContact != null

    /**
     * Either the shop or the customer-service free-slot control is enough.
     */
    fun canModifySlots(): Boolean = spModifyFreeSlot != null || scModifyFreeSlot != null
}
