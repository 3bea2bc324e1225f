/*
 * Builds page-name labels for equipment statistics from three parts: a build tag, an equipment
 * family chosen by usage-code prefix, and a push priority name. buildEquipmentCode calls
 * getPushLabel first, then maps the prefix to a family. Unknown inputs in either step give empty
 * strings, not errors.
 */
package app.equipment

import app.core.resources.AbstractCoreSettings
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import kotlin.jvm.JvmStatic

/**
 * Api to build pagename labels to be sent with stats
 */
object EquipmentLabels {
    /**
     * Build specific formated pagename for equipment custom stats
     * @return result String
     */
    @JvmStatic
    fun buildEquipmentCode(usageCode: String, equipmentKeyId: String): String {
        // Release builds use SOSH-APP, others APP. For example, prefix 11 with the favourite push
        // id on a release build gives CARE-DIGITAL_EQPT-LIVBOX-SOSH-APP_LIVBOX_FAVORITE.
        val models = if (AbstractCoreSettings.isReleaseBuild()) "SOSH-APP" else "APP"
        val subArgument: String = getPushLabel(equipmentKeyId)
        val prefix = Equipment.getUsageCodePrefixString(usageCode)
        // Several prefixes share one family label: 43 and 44 give MSIM, 51 to 53 give RTC, and 54
        // to 56 give VOIP.
        when (prefix) {
            "11" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "LIVBOX" + "-" + models + "_LIVBOX_" + subArgument)
            "21" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "TV" + "-" + models + "_DECODEUR_" + subArgument)
            "22" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "CLETV" + "-" + models + "_CLETV_" + subArgument)
            "31" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "MOBILE" + "-" + models + "_MOBILE_" + subArgument)
            "41" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "CLE3G" + "-" + models + "_CLE3G_" + subArgument)
            "43", "44" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "MSIM" + "-" + models + "_MSIM_" + subArgument)
            "45" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "AIRBOX" + "-" + models + "_AIRBOX_" + subArgument)
            "46" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "FLYBOX" + "-" + models + "_FLYBOX_" + subArgument)
            "51", "52", "53" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "RTC" + "-" + models + "_RTC_" + subArgument)
            "54", "55", "56" -> return ("CARE" + "-" + "DIGITAL_EQPT" + "-" + "VOIP" + "-" + models + "_VOIP_" + subArgument)
        }
        // Any prefix not listed yields an empty label, even when the push id was recognised.
        return ""
    }

    /**
     * Matches the id against three EquipmentKey push entries. Any other id gives an empty string,
     * so the built label then ends right after the family's trailing underscore.
     */
    fun getPushLabel(equipmentKeyId: String): String {
        return when (equipmentKeyId) {
            EquipmentKey.ID_PUSH_FAVORITE.getId() -> {
                "FAVORITE"
            }
            EquipmentKey.ID_PUSH_HIGH_PRIORITY.getId() -> {
                "HIGHPRIORITY"
            }
            EquipmentKey.ID_PUSH_LOW_PRIORITY.getId() -> {
                "LOWPRIORITY"
            }
            else -> ""
        }
    }
}
