/*
 * Holds one service entry of a dashboard item's contract section, filled by Gson from the
 * annotated JSON keys and Serializable. It can carry both an imageId and an imageUrl. The
 * companion turns a service code into a bundled drawable id.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import com.orange.orangeetmoi.R.drawable as Drawables
import java.io.Serializable

/**
 *   Object representing a pair topic type + action link displayed in the "Contract" part of a dashboard item
 */
data class DashboardItemContractService(
        @SerializedName("imageId") var imageId: String? = null,
        @SerializedName("imageUrl") var imageUrl: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("detail") var detail: String? = null,
        @SerializedName("link") var link: Link? = null,
        @SerializedName("cid") var cid: String? = null

) : Serializable {
	companion object {
		/**
		 * TVORANGE maps to a different drawable here than in the equipment mapping. DEEZER and
		 * DEEZER_PREMIUM share one icon.
		 */
		@JvmStatic
		fun getIconForId(id: String?): Int {
			when (id) {
				"TVORANGE" -> return Drawables.ico_m_tv_orange
				"IZNEO" -> return Drawables.ico_m_izneo
				"GALDADEX" -> return Drawables.ico_m_galdadex
				"EPRESS" -> return Drawables.ico_m_e_presse
				"KOBOBYFNAC" -> return Drawables.ico_m_kobo
				"DEEZER_PREMIUM" -> return Drawables.ico_m_deezer
				"DEEZER" -> return Drawables.ico_m_deezer
				"DEEZER_FAMILLE" -> return Drawables.ico_m_deezer_famille
			}
			// Unknown or null codes end here; 0 is not a valid resource id.
			return 0
		}
	}
}
