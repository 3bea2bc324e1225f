/*
 * Holds one cancellation option that Gson reads from JSON using the serialized key names. soCode,
 * price, programmedCancellation and rollBackCancellation have no SerializedName, so Gson maps them
 * by their property names. Because the class is Serializable, Java serialization of an instance
 * also needs every non-null nested object to be serializable.
 */
package com.orange.care.o2.model.o2.cancellation

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, its generated equals and hashCode use every constructor property, unlike
 * isEqualTo. The eligibility flags, nested objects and equipmentsReturn have no defaults, so
 * Kotlin callers must pass them.
 */
data class O2CancellationOption(
        @SerializedName("name")
        var name: String? = null,

        @SerializedName("category")
        var category: String? = null,

        @SerializedName("digitalEligibility")
        var digitalEligibility: Boolean?,

        @SerializedName("clientEligibility")
        var clientEligibility: Boolean?,

        @SerializedName("notEligibleReason")
        var notEligibleReason: O2NotEligibleReason?,

        @SerializedName("commitment")
        var commitment: O2Commitment?,

        @SerializedName("cancellationDate")
        var cancellationDate: O2CancellationDate?,

        @SerializedName("antiChurn")
        var antiChurn: O2AntiChurn?,

        @SerializedName("refund")
        var refund: O2Refund?,

        @SerializedName("specificMessage")
        var specificMessage: String? = null,

        @SerializedName("equipmentsReturn")
        var equipmentsReturn: ArrayList<O2EquipmentReturn>?,

        @SerializedName("holderEmail")
        var holderEmail: String? = null,

        @SerializedName("holderMobilePhone")
        var holderMobilePhone: String? = null,

        var soCode: String? = null,

        var price: String? = null,

        val programmedCancellation: ProgrammedCancellation? = null,

        val rollBackCancellation: RollBackCancellation? = null

) : Serializable {


    /**
     * Compares only a subset of the fields; name and the nested objects are ignored.
     */
    fun isEqualTo(other: Any?): Boolean {
        // A null argument, or one of another type, returns false instead of throwing.
        if (other !is O2CancellationOption)
            return false

        // Kotlin's != calls equals and treats two nulls as equal, so a field that is null on both
        // sides passes.
        if (other.category != category)
            return false
        if (other.digitalEligibility != digitalEligibility)
            return false
        if (other.clientEligibility != clientEligibility)
            return false
        if (other.specificMessage != specificMessage)
            return false
        if (other.holderEmail != holderEmail)
            return false
        if (other.holderMobilePhone != holderMobilePhone)
            return false
        if (other.soCode != soCode)
            return false
        if (other.price != price)
            return false

        // Reached only when all eight compared fields match; equipmentsReturn is ignored as well.
        return true
    }


    /**
     * TextUtils.isEmpty is true for a null or zero-length name, so such an option is invalid,
     * while a name of only spaces still counts as valid.
     */
    fun isValidForCache(): Boolean {
        return !TextUtils.isEmpty(name)
    }

}
