/*
 * Holds one store as read by Gson from the JSON keys named in each SerializedName, and is
 * Serializable so it can be passed whole. The copy constructor assigns every field from another
 * Store, so lists and nested objects end up shared between the two instances. renovation returns
 * the first exceptional event whose type matches the RENOVATION id. isRenovation then checks
 * whether the current time falls strictly between that event's parsed start and end dates.
 * hasReason looks up an appointment reason by id.
 */
package com.orange.care.rdv.model.store

import android.text.TextUtils
import app.common3.CommonUtils
import com.google.gson.annotations.SerializedName
import com.orange.care.rdv.model.appointment.AppointmentReason
import java.io.Serializable
import java.util.Date

@SuppressWarnings("SENSITIVE_DATA_LEAKAGE")
open class Store(): Serializable {

    @SerializedName("codeEdo")
    var codeEdo: String? = null

    @SerializedName("erdCode")
    var erdCode: String? = null

    @SerializedName("advCode")
    var advCode: String? = null

    @SerializedName("isPremium")
    var isPremium: Boolean = false

    @SerializedName("name")
    var name: String? = null

    @SerializedName("permanentClosure")
    var permanentClosure: String? = null

    @SerializedName("location")
    var storeLocation: StoreLocation? = null

    @SerializedName("operationalHours")
    var operationalHours: OperationalHours? = null

    @SerializedName("exceptionalEvents")
    var exceptionalEvents: ArrayList<ExceptionalEvent>? = null

    @SerializedName("services")
    var services: ArrayList<String>? = null

    @SerializedName("reasons")
    var reasons: List<AppointmentReason>? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("isPilot")
    var isPilot: Boolean = false

    @SerializedName("urlImage")
    var urlImage: String? = null


    /**
     * Copies field by field; list and object fields are assigned by reference, so changing the
     * copy's exceptionalEvents or services list also changes the source store's list.
     */
    constructor( store: Store ) : this() {
        this.codeEdo = store.codeEdo
        this.erdCode = store.erdCode
        this.advCode = store.advCode
        this.isPremium = store.isPremium
        this.name = store.name
        this.permanentClosure = store.permanentClosure
        this.storeLocation = store.storeLocation
        this.operationalHours = store.operationalHours
        this.exceptionalEvents = store.exceptionalEvents
        this.services = store.services
        this.reasons = store.reasons
        this.phone = store.phone
        this.isPilot = store.isPilot
        this.urlImage = store.urlImage
    }

    val renovation: ExceptionalEvent?
        get() {
            // A null list yields null, and when several events are renovations only the first in
            // list order is returned.
            exceptionalEvents?.forEach {
                if (it.type.equals(ExceptionalEvent.Type.RENOVATION.id)) {
                    return it
                }
            }
            return null
        }

    val isRenovation: Boolean
        get() {
            return renovation?.let {
                // Both dates must be non-empty to parse; a missing date gives false, and no
                // renovation event gives false through the elvis.
                if (!TextUtils.isEmpty(it.startDate) && !TextUtils.isEmpty(it.endDate)) {
                    val renovationStartDate = CommonUtils.parseIso8601Date(it.startDate)
                    val renovationEndDate = CommonUtils.parseIso8601Date(it.endDate)
                    val currentDate = Date(System.currentTimeMillis());
                    // before and after are strict, so a renovation whose start equals the current
                    // instant is not yet in progress.
                    return renovationStartDate.before(currentDate) && renovationEndDate.after(currentDate)
                } else {
                    false
                }

            } ?: false
        }

    fun hasReason( idReason: String? = null) : Boolean {
        // A null idReason means no filter and always passes; with an id, a null reasons list makes
        // find yield null, so the result is false.
        return if(idReason != null) reasons?.find { it.id == idReason } != null else true
    }
}
