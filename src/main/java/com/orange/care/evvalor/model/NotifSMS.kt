/*
 * Gson-mapped, Serializable model for an SMS notification: texts, eligibility, display and
 * activation flags, plus labels for each activation state.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Flags default to false when keys are absent, but an explicit JSON null still yields null, so
 * compare them against true.
 */
data class NotifSMS (
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("eligibility")
        val isEligibility: Boolean? = false,
        @SerializedName("eligibilityNumMobile")
        val isEligibilityNumMobile: Boolean? = false,
        @SerializedName("display")
        val isDisplay: Boolean? = false,
        @SerializedName("activated")
        val isActivated: Boolean? = false,
        @SerializedName("activatedLabel")
        val activatedLabel: String? = null,
        @SerializedName("notActivatedLabel")
        val notActivatedLabel: String? = null,
        @SerializedName("labelModif")
        val labelModif: String? = null
): Serializable
