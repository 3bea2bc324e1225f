/*
 * Holds one equipment entry of a dashboard item's contract section. Gson fills it from the JSON
 * keys named in the annotations, and the class is Serializable so it can be passed around as one
 * object. Besides label, detail, link and usage codes, it can carry a list of consumption
 * families. The companion maps an equipment type string to a drawable resource id.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import com.orange.orangeetmoi.R.drawable as Drawables
import java.io.Serializable

/**
 *   Object representing a pair (item type + action link) displayed in the "Contract" part of a dasboard item
 */
data class DashboardItemContractEquipment(
        @SerializedName("imageId") var imageId: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("detail") var detail: String? = null,
        @SerializedName("link") var link: Link? = null,
        @SerializedName("cid") var cid: String? = null,

        @SerializedName("idSummaryEquipment") var idSummaryEquipment: String? = null,
        @SerializedName("usageType") var usageType: String? = null,
        @SerializedName("usageCode") var usageCode: String? = null,
        @SerializedName("usageConsoCode") var usageConsoCode: String? = null,
        @SerializedName("consoFamilies") var consoFamilies: ArrayList<DashboardItemConso>? = null,

        @SerializedName("clickable") val clickable: Boolean? = true

) : Serializable {
	companion object {
		/**
		 * Exact, case-sensitive matching: a code like "internet", an unknown code or null reaches
		 * no branch. VOIP and RTC share the same home phone icon.
		 */
		@JvmStatic
		fun getIconForId(id: String?): Int {
			when (id) {
				"INTERNET" -> return Drawables.ico_m_elbedex
				"SETTOPBOX" -> return Drawables.ico_m_device_decoder
				"VOIP" -> return Drawables.ico_m_home_phone
				"RTC" -> return Drawables.ico_m_home_phone
				"TVORANGE" -> return Drawables.ico_m_tv
				"HOMELIVE" -> return Drawables.ico_m_homelive
				"FEMTOCELL" -> return Drawables.ico_m_femtocell
				"FLYBOX" -> return Drawables.ico_m_mobile_box
			}
			// 0 is not a valid Android resource id, so callers can check for it before setting an
			// icon.
			return 0
		}
	}
}
