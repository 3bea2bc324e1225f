/*
 * Holds one party's civility, names, phone and email under the listed JSON keys, with per-field
 * checks that isValid combines into a single result.
 */
package com.orange.care.rdv.model.appointment

import android.text.TextUtils
import app.common3.CommonUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentParty(
        @SerializedName("civility") val civility: AppointmentPartyCivility? = null,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("phoneContact") var phoneContact: String?,
        @SerializedName("email") var email: String? = null): Serializable {

    fun isCivilityValid(): Boolean {
        return civility != null
    }

    fun isEmailValid(): Boolean {
        return CommonUtils.isValidEmail(this.email)
    }

    fun isFirstNameValid(): Boolean {
        // Trimming first makes a name of only spaces, such as "  ", empty, so it fails, and a null
        // name fails too.
        return !TextUtils.isEmpty(this.firstName?.trim())
    }

    fun isLastNameValid(): Boolean {
        return !TextUtils.isEmpty(this.lastName?.trim())
    }

    fun isPhoneValid(): Boolean {
        return CommonUtils.isValidPhoneNumber(this.phoneContact)
    }

    /**
     * Email is left out of this check, and evaluation stops at the first field that fails.
     */
    fun isValid(): Boolean {
        return isFirstNameValid() && isLastNameValid() && isPhoneValid() && isCivilityValid()
    }

}
