/*
 * Holds a store's postal address and coordinates, with latitude and longitude derived from the
 * string fields lt and ln. Each string setter parses its text into the matching Double, using 0.0
 * for null or non-numeric text. Each Double getter re-runs that setter while it still holds 0.0,
 * because Gson writes fields by reflection without calling setters, so the Doubles start at 0.0
 * after deserialization.
 */
package com.orange.care.app.data.storelocator

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StoreLocation : Serializable {

    companion object {
        var TAG = "StoreLocation"
            private set
    }

    @SerializedName("address")
    var postalAddress: String? = null

    @SerializedName("postalCode")
    var postalCode: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("country")
    var country: String? = null

    var latitude: Double = 0.0
        get() {
            if (field == 0.0) {
                // Assigning lt to itself triggers its setter, which stores the parsed value here;
                // a real latitude of exactly 0.0 is reparsed on every read.
                lt = lt
            }

            return field
        }

    @SerializedName("ln")
    var ln: String? = null
        set(ln) {
            field = ln
            longitude = try {
                (ln ?: "").toDouble()
            } catch (e: NumberFormatException) {
                0.0
            }
        }

    var longitude: Double = 0.0
        get() {
            if (field == 0.0) {
                ln = ln
            }

            return field
        }

    @SerializedName("lt")
    var lt: String? = null
        set(lt) {
            field = lt
            latitude = try {
                (lt ?: "").toDouble()
            } catch (e: NumberFormatException) {
                0.0
            }

        }

    /**
     * Puts the street on one line and postal code plus city on the next, then trims characters up
     * to space from both ends; a null postalCode or city appends the text "null".
     */
    fun getAddress(): String {
        val sb = StringBuilder()
                .append(postalAddress ?: "")
                .append("\n")
                .append(postalCode)
                .append(" ")
                .append(city)

        val s = sb.toString()

        var end = s.length
        var start = 0
        var phase = 0

        while (start <= end) {
            // Phase 0 scans forward to the first non-blank; phase 1 decrements end first, so it
            // stops on the last non-blank index. For " ab " start becomes 1 and end 2, giving
            // "ab".
            val index = if (phase == 0) start else --end
            val isBlank = s[index] <= ' '

            if (phase == 0) {
                if (isBlank) {
                    start++
                } else {
                    phase = 1
                }
            } else if (!isBlank) {
                break
            }
        }

        return s.subSequence(start, end + 1).toString()
    }
}
