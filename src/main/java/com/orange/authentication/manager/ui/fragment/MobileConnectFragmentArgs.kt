/*
 * Rebuilds the mobile-connect screen's typed arguments from a Bundle such as the one written by
 * LoginFragmentDirections.ActionLoginFragmentToMcFragment. fromBundle checks each key in turn and
 * throws IllegalArgumentException on the first one that is missing, or, for login and mclogin,
 * also on a null value. Only isEnforced is optional and falls back to false. For example, a bundle
 * with every key but isEnforced yields isEnforced = false, while one lacking isTablet fails even
 * when the other four are present.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle

import androidx.navigation.NavArgs

public data class MobileConnectFragmentArgs(
    public val login: String,
    public val mclogin: String,
    public val isRemember: Boolean,
    public val isTablet: Boolean,
    public val isEnforced: Boolean,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): MobileConnectFragmentArgs {
            // Setting the class loader before any read lets the bundle unparcel values whose
            // classes it could not otherwise resolve.
            bundle.setClassLoader(MobileConnectFragmentArgs::class.java.classLoader)
            val __login : String?
            if (bundle.containsKey("login")) {
                __login = bundle.getString("login")
                if (__login == null) {
                    throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
            }
            val __mclogin : String?
            if (bundle.containsKey("mclogin")) {
                __mclogin = bundle.getString("mclogin")
                if (__mclogin == null) {
                    throw IllegalArgumentException("Argument \"mclogin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mclogin\" is missing and does not have an android:defaultValue")
            }
            val __isRemember : Boolean
            // containsKey is checked first because getBoolean returns false for an absent key,
            // which would hide a missing required argument.
            if (bundle.containsKey("isRemember")) {
                __isRemember = bundle.getBoolean("isRemember")
            } else {
                throw IllegalArgumentException("Required argument \"isRemember\" is missing and does not have an android:defaultValue")
            }
            val __isEnforced : Boolean
            if (bundle.containsKey("isEnforced")) {
                __isEnforced = bundle.getBoolean("isEnforced")
            } else {
                __isEnforced = false
            }
            val __isTablet : Boolean
            if (bundle.containsKey("isTablet")) {
                __isTablet = bundle.getBoolean("isTablet")
            } else {
                throw IllegalArgumentException("Required argument \"isTablet\" is missing and does not have an android:defaultValue")
            }
            return MobileConnectFragmentArgs(__login, __mclogin, __isRemember, __isTablet,
                    __isEnforced)
        }
    }
}
