/*
 * Holds one service entry of a contract, deserialized by Gson, and maps a service id to an AttrIds
 * icon value. Null and unknown ids give 0. clickable has no @SerializedName, so Gson matches it by
 * its property name.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import app.core.resources.AttrIds
import java.io.Serializable

data class DashboardItemContractService(
    @SerializedName("imageId") var imageId: String? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("label") var label: String? = null,
    @SerializedName("detail") var detail: String? = null,
    @SerializedName("link") var link: Link? = null,
    @SerializedName("cid") var cid: String? = null,
    var clickable: Boolean? = true) : Serializable {

    companion object {
        /**
         * Has the same value as the first branch of getIconForId, which uses the literal instead
         * of this constant.
         */
        const val SERVICE_ID_TVORANGE = "TVORANGE"

        /**
         * Returns the icon for the given service id, or 0 when no icon matches.
         */
        @JvmStatic
        fun getIconForId(id: String?): Int {
            // DEEZER and DEEZER_PREMIUM share icDeezer, while DEEZER_FAMILLE gets icDeezerFamily.
            return when (id) {
                "TVORANGE" -> AttrIds.icTvService
                "IZNEO" -> AttrIds.icIzneo
                "KOBOBYFNAC" -> AttrIds.icKobo
                "DEEZER", "DEEZER_PREMIUM" -> AttrIds.icDeezer
                "DEEZER_FAMILLE" -> AttrIds.icDeezerFamily
                "EPRESS" -> AttrIds.icEpress
                "GALDADEX" -> AttrIds.icGaldadex
                else -> 0
            }
        }
    }
}
