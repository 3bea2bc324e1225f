/*
 * Holds one subscriber device read from JSON under Gson field names, with a required type that
 * drives icon choice. The two icon properties are recomputed on every read by passing the current
 * type to the companion mappers, which return AttrIds attribute ids. Because the mappers are
 * @JvmStatic, Java code can also call them directly for a bare type.
 */
package com.orange.care.summary.model

import app.core.resources.AttrIds
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Device(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("idSuiviConso")
    var idSuiviConso: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("type")
    var type: TypeEnum,
    @SerializedName("typeLabel")
    var typeLabel: String? = null,
    @SerializedName("descriptionLabel")
    var descriptionLabel: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("lineNumber")
    var lineNumber: String? = null,
    @SerializedName("actionLabel")
    var actionLabel: String? = null,
    @SerializedName("actionLink")
    var actionLink: Link? = null,
    @SerializedName("sections")
    var sections: List<Section>? = null,
    @SerializedName("usageCode")
    var usageCode: String? = null
) : Serializable {

    /**
     * Constant names are the exact JSON strings Gson matches, so renaming one changes which input
     * values map to it.
     */
    enum class TypeEnum {
        airbox,
        flybox,
        elbedex,
        tv,
        sim,
        eMultiSim,
        multiSimI,
        multiSimIA,
        voip,
        rtc,
        mobile,
        smartphone
    }

    /**
     * Nothing is cached here, so the result follows any later change to the mutable type.
     */
    val bigResourceIconId: Int
        get() = getBigResIconId(type)

    val smallResourceIconId: Int
        get() = getSmallResIconId(type)

    companion object {

        @JvmStatic
        fun getBigResIconId(deviceType: TypeEnum?): Int {
            // Null and unlisted types fall back to defaultIcon. smartphone is not listed, so it
            // gets defaultIcon here but mobileIcon from getSmallResIconId. flybox shares simIcon
            // with sim.
            return when (deviceType) {
                TypeEnum.airbox -> AttrIds.airboxIcon
                TypeEnum.elbedex -> AttrIds.elbedexIcon
                TypeEnum.sim, TypeEnum.flybox -> AttrIds.simIcon
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> AttrIds.multiSimIcon
                TypeEnum.eMultiSim -> AttrIds.eMultiSimIcon
                TypeEnum.mobile -> AttrIds.mobileIcon
                TypeEnum.voip, TypeEnum.rtc -> AttrIds.fixedLineIcon
                TypeEnum.tv -> AttrIds.tvIcon
                else -> AttrIds.defaultIcon
            }
        }

        @JvmStatic
        fun getSmallResIconId(deviceType: TypeEnum?): Int {
            // Matches the big mapping, except that smartphone joins mobile on mobileIcon. Null and
            // any other type get defaultIcon.
            return when (deviceType) {
                TypeEnum.airbox -> AttrIds.airboxIcon
                TypeEnum.elbedex -> AttrIds.elbedexIcon
                TypeEnum.sim, TypeEnum.flybox -> AttrIds.simIcon
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> AttrIds.multiSimIcon
                TypeEnum.eMultiSim -> AttrIds.eMultiSimIcon
                TypeEnum.mobile, TypeEnum.smartphone -> AttrIds.mobileIcon
                TypeEnum.voip, TypeEnum.rtc -> AttrIds.fixedLineIcon
                TypeEnum.tv -> AttrIds.tvIcon
                else -> AttrIds.defaultIcon
            }
        }

        @JvmStatic
        fun getSmallResIconIdForUsage(deviceType: TypeEnum?): Int {
            // Unlike the two mappings above, sim maps to multiSimIcon here. flybox and tv are not
            // listed, so they fall to defaultIcon.
            return when (deviceType) {
                TypeEnum.airbox -> AttrIds.airboxIcon
                TypeEnum.elbedex -> AttrIds.elbedexIcon
                TypeEnum.sim -> AttrIds.multiSimIcon
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> AttrIds.multiSimIcon
                TypeEnum.eMultiSim -> AttrIds.eMultiSimIcon
                TypeEnum.mobile, TypeEnum.smartphone -> AttrIds.mobileIcon
                TypeEnum.voip, TypeEnum.rtc -> AttrIds.fixedLineIcon
                else -> AttrIds.defaultIcon
            }
        }
    }
}
