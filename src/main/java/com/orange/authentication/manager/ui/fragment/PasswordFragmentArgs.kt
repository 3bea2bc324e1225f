/*
 * Rebuilds the password screen's arguments from the Bundle written by
 * ActionMcFragmentToPasswordFragment. No key has a default, so any missing key makes the call
 * throw IllegalArgumentException. The keys are checked in declaration order, which means the
 * exception names the first missing key in that order.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PasswordFragmentArgs(
  public val login: String,
  public val isRemember: Boolean,
  public val isEnforced: Boolean,
  public val isConfirmation: Boolean,
  public val isTablet: Boolean,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PasswordFragmentArgs {
      // The class loader is set before any read so the Bundle unparcels its contents with this
      // class's loader.
      bundle.setClassLoader(PasswordFragmentArgs::class.java.classLoader)
      val __login : String?
      if (bundle.containsKey("login")) {
        __login = bundle.getString("login")
        if (__login == null) {
          throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
      }
      val __isRemember : Boolean
      if (bundle.containsKey("isRemember")) {
        // getBoolean would return false for an absent key. This containsKey check is what makes
        // each flag required instead of silently false.
        __isRemember = bundle.getBoolean("isRemember")
      } else {
        throw IllegalArgumentException("Required argument \"isRemember\" is missing and does not have an android:defaultValue")
      }
      val __isEnforced : Boolean
      if (bundle.containsKey("isEnforced")) {
        __isEnforced = bundle.getBoolean("isEnforced")
      } else {
        throw IllegalArgumentException("Required argument \"isEnforced\" is missing and does not have an android:defaultValue")
      }
      val __isConfirmation : Boolean
      if (bundle.containsKey("isConfirmation")) {
        __isConfirmation = bundle.getBoolean("isConfirmation")
      } else {
        throw IllegalArgumentException("Required argument \"isConfirmation\" is missing and does not have an android:defaultValue")
      }
      val __isTablet : Boolean
      if (bundle.containsKey("isTablet")) {
        __isTablet = bundle.getBoolean("isTablet")
      } else {
        throw IllegalArgumentException("Required argument \"isTablet\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all five keys are present and login is non-null.
      return PasswordFragmentArgs(__login, __isRemember, __isEnforced, __isConfirmation, __isTablet)
    }
  }
}
