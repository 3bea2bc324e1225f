/*
 * Enumerates the action kinds read from JSON, and each constant is serialized under a name equal
 * to its nameValue. getIconAttr maps every constant to a theme attribute for its icon, and both
 * family place variants share one icon. fromString matches text against nameValue
 * case-insensitively and falls back to DEFAULT for null or unmatched text. Although its return
 * type is nullable, it never returns null.
 */
package com.orange.care.family.model

import android.annotation.SuppressLint
import androidx.annotation.AttrRes
import app.core.resources.AttrIds
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressLint("DefaultLocale")
enum class ActionId(val nameValue: String) : Serializable {
    @SerializedName("DEFAULT") DEFAULT("DEFAULT"), // used when no other id applies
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

    @AttrRes
    fun getIconAttr(): Int {
        // The when has no else branch, so adding a constant fails compilation until it is given an
        // icon here.
        return when (this) {
            ASTER -> AttrIds.iconAster
            GALDADEX -> AttrIds.iconGaldadex
            DIGIPOST -> AttrIds.iconDigipost
            ESPACE_DES_PARENTS -> AttrIds.iconEspaceDesParents
            FAMILY_PLACE -> AttrIds.iconFamilyPlace
            FAMILY_PLACE_AGENDA -> AttrIds.iconFamilyPlace
            INTERNET -> AttrIds.iconInternet
            MY_ELBEDEX -> AttrIds.iconMyElbedex
            OPEN_ML -> AttrIds.iconOpenMl
            PROTECT -> AttrIds.iconProtect
            DEFAULT -> AttrIds.iconDefault
        }
    }

    companion object {
        @JvmStatic
        fun fromString(text: String?): ActionId? {
            text?.let {
                for (key in ActionId.values()) {
                    if (text.equals(key.nameValue, ignoreCase = true)) {
                        return key
                    }
                }
            }
            // For example, "digipost" returns DIGIPOST from the loop, while "unknown" or null
            // reaches this line and returns DEFAULT.
            return ActionId.DEFAULT
        }
    }
}
