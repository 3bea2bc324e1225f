package com.evdedex.infra.utils

/**
 * Facts about the device the SDK runs on.
 */
class DeviceUtils {
    companion object {
        /** The name of the operating system reported to the servers. */
        @JvmStatic
        fun getOsName(): String = "Android"
    }
}
