package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Large pictogram of an editorial content: the image URL for high-density screens, and the one
 * of the Sosh brand.
 */
data class LargePicto(
        @SerializedName("retina_size")
        var retinaSize: String? = null,

        @SerializedName("retina_size_sosh")
        var retinaSizeSosh: String? = null
) : Serializable
