/*
 * Identifies action kinds, each with a string name equal to its Gson name, and maps each kind to a
 * drawable; fromString turns free text into an id. Unlike ContractCategory, this lookup never
 * returns null, so callers always get a value that has an icon.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.orangeetmoi.R.drawable as Drawables
import java.io.Serializable
import kotlin.jvm.JvmStatic

enum class ActionId constructor(val nameValue: String): Serializable {
    @SerializedName("DEFAULT") DEFAULT("DEFAULT"),
    @SerializedName("ASTER") ASTER("ASTER"),
    @SerializedName("GALDADEX") GALDADEX("GALDADEX"),
    @SerializedName("DIGIPOST") DIGIPOST("DIGIPOST"),
    @SerializedName("ESPACE_DES_PARENTS") ESPACE_DES_PARENTS("ESPACE_DES_PARENTS"),
    @SerializedName("FAMILY_PLACE_AGENDA") FAMILY_PLACE_AGENDA("FAMILY_PLACE_AGENDA"),
    @SerializedName("FAMILY_PLACE") FAMILY_PLACE("FAMILY_PLACE"),
    @SerializedName("INTERNET") INTERNET("INTERNET"),
    @SerializedName("MY_ELBEDEX") MY_ELBEDEX("MY_ELBEDEX"),
    @SerializedName("OPEN_ML") OPEN_ML("OPEN_ML"),
    @SerializedName("PROTECT") PROTECT("PROTECT");

    /**
     * The when covers all eleven constants with no else branch, so adding a constant without a
     * branch stops compilation; FAMILY_PLACE and FAMILY_PLACE_AGENDA share one drawable.
     */
    val iconAttr: Int
        get() = when (this) {
            ASTER -> Drawables.ico_m_balance_save
            GALDADEX ->  Drawables.ico_m_galdadex
            DIGIPOST -> Drawables.ico_m_digiposte
            ESPACE_DES_PARENTS -> Drawables.ico_m_parents_space
            FAMILY_PLACE -> Drawables.ico_m_family_place
            FAMILY_PLACE_AGENDA -> Drawables.ico_m_family_place
            INTERNET -> Drawables.ico_m_tag
            MY_ELBEDEX -> Drawables.ico_m_my_elbedex
            OPEN_ML -> Drawables.ico_m_savings
            PROTECT -> Drawables.ico_s_parent
            DEFAULT -> Drawables.ico_m_rewards

        }
    companion object {
        @JvmStatic
        fun fromString(text: String?): ActionId? {
            if(null != text) {
                for (enum in ActionId.values()) {
                    // Matching ignores case, so "galdadex" and "GALDADEX" both resolve to GALDADEX.
                    if (text.equals(enum.nameValue, ignoreCase = true)) {
                        return enum
                    }
                }
            }
            // Null or unmatched text falls through to DEFAULT, so "unknown" or "open-ml" yields
            // DEFAULT and its drawable.
            return DEFAULT
        }
    }
}
