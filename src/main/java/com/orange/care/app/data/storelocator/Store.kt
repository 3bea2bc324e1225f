/*
 * Holds one store as Gson maps it from JSON keys. The copy constructor lets AroundStore extend an
 * existing store, and hasMaintenance decides from the raw StoreMaintenance strings whether the
 * current moment falls inside a maintenance window.
 */
package com.orange.care.app.data.storelocator

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

open class Store : Serializable {

    @SerializedName("codeEdo")
    var codeEdo: String? = null

    @SerializedName("erdCode")
    var erdCode: String? = null

    @SerializedName("advCode")
    var advCode: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("location")
    var storeLocation: StoreLocation? = null

    @SerializedName("openingHours")
    var openingHours: ArrayList<String>? = null

    @SerializedName("exceptionalOpening")
    var exceptionalOpening: ArrayList<String>? = null

    @SerializedName("maintenance")
    var storeMaintenance: StoreMaintenance? = null

    @SerializedName("services")
    var services: ArrayList<String>? = null

    @SerializedName("urlImage")
    var urlImage: String? = null

    @SerializedName("isPremium")
    var isPremium: Boolean = false

    constructor()

    /**
     * Copies each field by reference, so the lists, location and maintenance objects stay shared
     * with the source store.
     */
    constructor(store: Store) : this() {
        this.codeEdo = store.codeEdo
        this.erdCode = store.erdCode
        this.advCode = store.advCode
        this.name = store.name
        this.storeLocation = store.storeLocation
        this.openingHours = store.openingHours
        this.exceptionalOpening = store.exceptionalOpening
        this.storeMaintenance = store.storeMaintenance
        this.services = store.services
        this.urlImage = store.urlImage
        this.isPremium = store.isPremium
    }

    /**
     * True only when both dates are non-empty and now is strictly after start and strictly before
     * end; with no maintenance or a blank date it returns false.
     */
    fun hasMaintenance(): Boolean {
        if (storeMaintenance != null && !TextUtils.isEmpty(storeMaintenance!!.start) && !TextUtils.isEmpty(storeMaintenance!!.end)) {

            var startDate: Date
            try {
                val dateString = this.storeMaintenance!!.start
                // The pattern has no time part, so a date parses to midnight at the start of that
                // day; the end day itself therefore already lies outside the window.
                startDate = SimpleDateFormat("dd/MM/yyyy").parse(dateString)
            } catch (e: ParseException) {
                // An unparsable date is replaced by the current time instead of failing.
                startDate = Date()
            }

            var endDate: Date
            try {
                val dateString = this.storeMaintenance!!.end
                endDate = SimpleDateFormat("dd/MM/yyyy").parse(dateString)
            } catch (e: ParseException) {
                endDate = Date()
            }

            val currentDate = Date(System.currentTimeMillis())
            return startDate.before(currentDate) && endDate.after(currentDate)
        }
        return false
    }
}
