/*
 * Rebuilds the navigation arguments of the Mobile Connect confirmation screen from a Bundle. Each
 * key is read by name, and a missing required argument makes the method throw
 * IllegalArgumentException at once.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmationAuthenticationMobileConnectFragmentArgs(
    val login: String,
    val mclogin: String,
    val isRemember : Boolean,
    val isTablet: Boolean,
    val isEnforced: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationAuthenticationMobileConnectFragmentArgs {
            bundle.setClassLoader(ConfirmationAuthenticationMobileConnectFragmentArgs::class.java.getClassLoader())
            // login and mclogin must be present and non-null. A missing key and a key stored as
            // null throw with different messages.
            val __login : String?
            if (bundle.containsKey("login")) {
                __login = bundle.getString("login")
                if (__login == null) {
                    throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
            }
            val __mclogin: String?
            if (bundle.containsKey("mclogin")) {
                __mclogin = bundle.getString("mclogin")
                if (__mclogin == null) {
                    throw IllegalArgumentException("Argument \"mclogin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mclogin\" is missing and does not have an android:defaultValue")
            }
            // Each missing boolean key throws, except isEnforced, which defaults to false.
            val isRemember: Boolean
            if (bundle.containsKey("isRemember")) {
                isRemember = bundle.getBoolean("isRemember");
            } else {
                throw IllegalArgumentException("Required argument \"isRemember\" is missing and does not have an android:defaultValue")
            }
            val isEnforced : Boolean
            isEnforced = if (bundle.containsKey("isEnforced"))
                bundle.getBoolean("isEnforced"); else false;
            val isTablet: Boolean
            if (bundle.containsKey("isTablet")) {
                isTablet = bundle.getBoolean("isTablet");
            } else {
                throw IllegalArgumentException("Required argument \"isTablet\" is missing and does not have an android:defaultValue")
            }
            // Example: login="a", mclogin="b", isRemember=true, isTablet=true and no isEnforced
            // give Args("a", "b", true, true, false). Arguments follow the constructor order, with
            // isTablet before isEnforced, not the order they are read.
            return ConfirmationAuthenticationMobileConnectFragmentArgs(__login, __mclogin, isRemember, isTablet, isEnforced)
        }
    }


}
