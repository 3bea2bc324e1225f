/*
 * Groups the messages for an option's lifecycle stages, such as activation, cancellation and
 * renewal, each read by Gson from the JSON key named in its annotation.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A key missing from the JSON leaves its property null, so callers must check each one before use.
 */
data class OptionMessages(
        @SerializedName("activation")
        var activation: OptionMessage? = null,
        @SerializedName("cancellation")
        var cancellation: OptionMessage? = null,
        @SerializedName("commitment")
        var commitment: OptionMessage? = null,
        @SerializedName("discount")
        var discount: OptionMessage? = null,
        @SerializedName("usage")
        var usage: OptionMessage? = null,
        @SerializedName("setupFees")
        var setupFees: OptionMessage? = null,
        @SerializedName("renewal")
        var renewal: OptionMessage? = null
) : Serializable
