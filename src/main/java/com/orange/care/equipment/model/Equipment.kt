/*
 * Serializable equipment model deserialized by Gson, holding an action list and characteristics.
 * Its computed properties and static helpers all key off the characteristics usage code. The
 * helpers split that code into a two-character prefix and a numeric suffix. Most of them pass the
 * prefix to EquipmentScreen for type names, titles, icons and analytics or survey keys. For
 * prefixes "21" and "22", a suffix above 1 picks second-item keys defined here, before any
 * EquipmentScreen lookup.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentScreen
import com.orange.care.mlb.model.ServicesStatus
import java.io.Serializable
import java.util.LinkedList

/**
 * Model Equipment
 */
data class Equipment(
    @SerializedName("actions") val actions: LinkedList<Action>?,
    @SerializedName("characteristics") val characteristics: Characteristics?,
) : Serializable {

    /**
     * Recomputed on every read. A null characteristics or usage code sends prefix "" to
     * EquipmentScreen.
     */
    val type: String
        get() = getType(characteristics?.usageCode)

    /**
     * Derived from the current action list through ServicesStatus on every read.
     */
    val servicesToCall: String?
        get() = ServicesStatus.getServicesFromActions(actions)

    val bigResourceIconId: Int
        get() = getBigResIconId(characteristics?.usageCode)

    fun isValidForCache(): Boolean {
        return true
    }

    companion object {

        const val ID_DEFAULT = "id_default"
        private const val TAG = "Equipment"

        /**
         * Example: "21002" gives prefix "21" and suffix 2, so the second-item name is returned.
         * "21001" has suffix 1, so it falls through to EquipmentScreen with "21".
         */
        @JvmStatic
        fun getAnalyticsItemName(usageCode: String?): String {
            val codePrefix = getUsageCodePrefixString(usageCode)
            val codeSuffix = getUsageCodeSuffixNumber(usageCode)
            when {
                codePrefix == "21" && codeSuffix > 1 -> {
                    return "equip_2nd_decodeur_tv"
                }
                codePrefix == "22" && codeSuffix > 1 -> {
                    return "equipement_2nd_cle_tv"
                }
                else -> return EquipmentScreen.getAnalyticsItemName(codePrefix)
            }
        }

        @JvmStatic
        fun getActivityTitleResId(usageCode: String?): Int {
            return EquipmentScreen.getActivityTitleResId(getUsageCodePrefixString(usageCode))
        }

        /**
         * Prefixes "21" and "22" always get fixed keys here, so EquipmentScreen only sees other
         * prefixes. A suffix of -1 from a short code counts as a first item.
         */
        @JvmStatic
        fun getRemoteConfigKeySurveyData(usageCode: String?): String {
            return when (getUsageCodePrefixString(usageCode)) {
                "21" -> when {
                    getUsageCodeSuffixNumber(usageCode) > 1 -> "survey_equipement_decodeur_tv_second"
                    else -> "survey_equipement_decodeur_tv"
                }

                "22" -> when {
                    getUsageCodeSuffixNumber(usageCode) > 1 -> "survey_equipement_tv_key_second"
                    else -> "survey_equipement_tv_key"
                }

                else -> EquipmentScreen.getRemoteConfigKeySurveyData(getUsageCodePrefixString(usageCode))
            }
        }

        /**
         * Unlike the survey-data lookup, prefix "21" returns a fixed value without checking the
         * suffix.
         */
        @JvmStatic
        fun getRemoteConfigKeySurveyIsEnabled(usageCode: String?): String {
            return when (getUsageCodePrefixString(usageCode)) {
                "21" -> ""
                "22" -> when {
                    getUsageCodeSuffixNumber(usageCode) > 1 -> "survey_equipement_tv_key_second_enabled"
                    else -> "survey_equipement_tv_key_enabled"
                }

                else -> EquipmentScreen.getRemoteConfigKeySurveyIsEnabled(getUsageCodePrefixString(usageCode))
            }
        }

        @JvmStatic
        fun getType(usageCode: String?): String {
            return EquipmentScreen.getType(getUsageCodePrefixString(usageCode))
        }

        /**
         * @return usage code prefix (first two characters), or "" if issue
         */
        @JvmStatic
        fun getUsageCodePrefixString(usageCode: String?): String {
            // Needs more than two characters, so a bare two-character code such as "22" yields ""
            // rather than its prefix. Null and empty codes also give "".
            return if (usageCode?.isNotEmpty() == true && usageCode.length > 2) usageCode.substring(
                0,
                2
            ) else ""
        }

        /**
         * @return usage code suffix number (characters 3 to 5), or -1 if issue
         */
        @JvmStatic
        fun getUsageCodeSuffixNumber(usageCode: String?): Int {
            return try {
                // Parses the characters at indices 2 to 4. "22007" gives 7. "22ab1" throws
                // NumberFormatException, which is caught and turned into -1. Codes shorter than
                // five characters also give -1.
                if (usageCode?.isNotEmpty() == true && usageCode.length >= 5) usageCode.subSequence(
                    2,
                    5
                ).toString().toInt() else -1
            } catch (e: NumberFormatException) {
                -1
            }
        }

        @JvmStatic
        fun getBigResIconId(usageCode: String?): Int {
            // Like getType, a null or too-short code reaches EquipmentScreen as prefix "".
            return EquipmentScreen.getBigResIconId(getUsageCodePrefixString(usageCode))
        }

        @JvmStatic
        fun getSurveyItemNameFromUsageCode(usageCode: String?): String {
            return EquipmentScreen.getSurveyItemName(
                getUsageCodePrefixString(
                    usageCode
                )
            )
        }
    }
}
