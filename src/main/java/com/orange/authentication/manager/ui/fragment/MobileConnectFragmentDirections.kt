/*
 * Builds the navigation requests that leave MobileConnectFragment. Each nested data class pairs
 * one action id with its arguments, packed into a Bundle under fixed keys. The companion factories
 * return these as NavDirections, ready to hand to a NavController. The private constructor leaves
 * the companion as the only way to create them.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

class MobileConnectFragmentDirections private constructor() {
  data class ActionMcFragmentToResetMcFragment(
    public val url: String,
  ) : NavDirections {
    override public fun getActionId(): Int = R.id.action_mc_fragment_to_reset_mc_fragment

    /**
     * A new Bundle is built on every call, so a caller can change the returned Bundle without
     * touching this object.
     */
    override public fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  data class ActionMcFragmentToPasswordFragment(
    public val login: String,
    public val isRemember: Boolean,
    public val isEnforced: Boolean,
    public val isConfirmation: Boolean,
    public val isTablet: Boolean,
  ) : NavDirections {
    override public fun getActionId(): Int = R.id.action_mc_fragment_to_password_fragment

    /**
     * These keys are the exact strings that PasswordFragmentArgs.fromBundle checks for. Renaming a
     * key on one side only makes fromBundle throw for a missing argument.
     */
    override public fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("login", this.login)
        result.putBoolean("isRemember", this.isRemember)
        result.putBoolean("isEnforced", this.isEnforced)
        result.putBoolean("isConfirmation", this.isConfirmation)
        result.putBoolean("isTablet", this.isTablet)
        return result
      }
  }

  public companion object {
    public fun actionMcFragmentToResetMcFragment(url: String): NavDirections =
        ActionMcFragmentToResetMcFragment(url)

    /**
     * All five values are positional and four of them are Booleans, so swapping two flags still
     * compiles but sends wrong values.
     */
    public fun actionMcFragmentToPasswordFragment(
      login: String,
      isRemember: Boolean,
      isEnforced: Boolean,
      isConfirmation: Boolean,
      isTablet: Boolean,
    ): NavDirections = ActionMcFragmentToPasswordFragment(login, isRemember, isEnforced,
        isConfirmation, isTablet)
  }
}
