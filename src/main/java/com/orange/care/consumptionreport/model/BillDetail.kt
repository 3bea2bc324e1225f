package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class describe the detail mobile consumption of an equipment
 *
 */
data class BillDetail(
    @SerializedName("periodLabel"       ) var periodLabel       : String?          = null,
    @SerializedName("consumptionLabel"  ) var consumptionLabel  : String?          = null,
    @SerializedName("noConsumption"     ) var noConsumption     : String?          = null,
    @SerializedName("included"          ) var included          : Rate?            = null,
    @SerializedName("beyond"            ) var beyond            : Rate?            = null,
    @SerializedName("outOf"             ) var outOf             : Rate?            = null,
    @SerializedName("electronicBill"    ) var electronicBill    : ElectronicBill?  = null,
    @SerializedName("carbonUnitDetail") var carbonUnitDetail: String? = null,
    @SerializedName("carbonVolumeDetail") var carbonVolumeDetail: Int? = null
): Serializable
