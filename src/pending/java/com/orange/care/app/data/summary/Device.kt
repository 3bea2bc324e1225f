/*
 * Gson-mapped, serializable record of one customer device, whose type also picks the drawable
 * pictograms shown for it. Three companion lookups turn a type into a drawable resource ID. The
 * two instance properties simply call the big and small lookups with the current type. Each lookup
 * accepts a null type, and any type it does not list, or null, falls back to the generic info
 * pictogram.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import com.orange.orangeetmoi.R.drawable as Drawables
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * _Device_ model
 */
data class Device(
        @SerializedName("id") var id : String? = null,
        @SerializedName("idSuiviConso") var idSuiviConso : String? = null,
        @SerializedName("imageUrl") var imageUrl : String? = null,
        @SerializedName("type") var type : TypeEnum,
        @SerializedName("typeLabel") var typeLabel : String? = null,
        @SerializedName("descriptionLabel") var descriptionLabel : String? = null,
        @SerializedName("name") var name : String? = null,
        @SerializedName("lineNumber") var lineNumber : String? = null,
        @SerializedName("actionLabel") var actionLabel : String? = null,
        @SerializedName("actionLink") var actionLink : Link? = null,
        @SerializedName("sections") var sections : List<Section>? = null,
        @SerializedName("usageCode") var usageCode : String? = null
) : Serializable {

    /**
     * No constant carries a SerializedName, so Gson matches JSON strings to these constants by
     * their exact names, case included.
     */
    enum class TypeEnum {airbox, flybox, elbedex, tv, sim, eMultiSim, multiSimI, multiSimIA, voip, rtc, mobile, smartphone, femtocell}

    /**
     * Has no backing field, so it is recomputed from the current type on every read and is not
     * stored by Gson or Java serialization; reassigning type changes the icon returned.
     */
    val bigResourceIconId: Int
            get() = getBigResIconId(type)

    val smallResourceIconId: Int
            get() = getSmallResIconId(type)

    companion object {
        /**
         * @return a Drawable Resource ID of a pictogram for the given device type
         */
        @JvmStatic
        fun getBigResIconId(deviceType : TypeEnum?) : Int {
            // Each branch returns directly. Types with no branch here, and null, fall through to
            // the generic info pictogram.
            when (deviceType) {
                TypeEnum.airbox -> return Drawables.icon_device_airbox_big
                // A sim and a flybox share the same big mobile-box asset, so both types show the
                // same picture.
                TypeEnum.sim, TypeEnum.flybox -> return Drawables.icon_device_mobile_box_big
                // Elbedex and tv have no big asset, so they reuse their small pictograms.
                TypeEnum.elbedex -> return Drawables.ico_m_elbedex
                TypeEnum.tv -> return Drawables.ico_m_tv
                TypeEnum.eMultiSim -> return Drawables.icon_device_e_multisim_big
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> return Drawables.icon_device_multisim_big
                TypeEnum.voip, TypeEnum.rtc -> return Drawables.icon_device_home_phone_big
                TypeEnum.mobile -> return Drawables.icon_device_mobile_big
                TypeEnum.femtocell -> return Drawables.icon_device_femtocell_big
                else -> return Drawables.ico_m_message_info
            }
        }

        /**
         * @return a Drawable Resource ID of a pictogram for the given device type
         */
        @JvmStatic
        fun getSmallResIconId(deviceType : TypeEnum?) : Int {
            // Small counterpart of getBigResIconId. Here mobile and smartphone share one icon, and
            // unmatched or null types again get the info pictogram.
            when (deviceType) {
                TypeEnum.airbox -> return Drawables.ico_m_airbox
                TypeEnum.sim, TypeEnum.flybox -> return Drawables.ico_m_mobile_box
                TypeEnum.elbedex -> return Drawables.ico_m_elbedex
                TypeEnum.tv -> return Drawables.ico_m_tv
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> return Drawables.ico_m_multisim
                TypeEnum.eMultiSim -> return Drawables.ico_m_e_multisim
                TypeEnum.voip, TypeEnum.rtc -> return Drawables.ico_m_home_phone
                TypeEnum.mobile, TypeEnum.smartphone -> return Drawables.ico_m_mobile
                TypeEnum.femtocell -> return Drawables.ico_m_femtocell
                else -> return Drawables.ico_m_message_info
            }
        }

        // Icon lookup for usage screens, which differs from getSmallResIconId. For example, sim
        // returns the multisim icon instead of the mobile-box icon. Flybox and tv have no branch
        // here, so they return the info pictogram.
        @JvmStatic
        fun getSmallResIconIdForUsage(deviceType : TypeEnum?) : Int {
            when (deviceType) {
                TypeEnum.voip, TypeEnum.rtc -> return Drawables.ico_m_home_phone
                TypeEnum.airbox -> return Drawables.ico_m_airbox
                TypeEnum.elbedex -> return Drawables.ico_m_elbedex
                TypeEnum.sim -> return Drawables.ico_m_multisim
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> return Drawables.ico_m_multisim
                TypeEnum.eMultiSim -> return Drawables.ico_m_e_multisim
                TypeEnum.mobile, TypeEnum.smartphone -> return Drawables.ico_m_mobile
                TypeEnum.femtocell -> return Drawables.ico_m_femtocell
                else -> return Drawables.ico_m_message_info
            }
        }
    }
}
