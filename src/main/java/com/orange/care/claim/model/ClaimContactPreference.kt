/*
 * Lists contact preferences with their JSON names; fromString maps free text to one of them.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmStatic

enum class ClaimContactPreference(val nameValue: String) {
    @SerializedName("mail")
    EMAIL("mail"),

    @SerializedName("phone")
    PHONE("phone"),

    @SerializedName("NONE")
    NONE("NONE");

    companion object {

        @JvmStatic
        fun fromString(text: String?) : ClaimContactPreference? {
            // Compares case-insensitively, so "PHONE" gives PHONE; null or unmatched text falls
            // through to NONE, so null is never returned.
            if (null != text) {
                values().forEach {
                    if (text.equals(it.nameValue, true)) {
                        return it
                    }
                }
            }
            return ClaimContactPreference.NONE
        }
    }

}
