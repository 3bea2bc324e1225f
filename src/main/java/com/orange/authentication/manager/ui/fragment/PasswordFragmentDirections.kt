/*
 * Builds the one navigation request that leaves PasswordFragment.
 * ActionPasswordFragmentToLostFragment carries its action id and puts "url" and "login" into a
 * fresh Bundle. The outer class cannot be instantiated, so the companion factory is the entry
 * point.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

class PasswordFragmentDirections private constructor() {
  data class ActionPasswordFragmentToLostFragment(
    public val url: String,
    public val login: String,
  ) : NavDirections {
    override public fun getActionId(): Int = R.id.action_password_fragment_to_lost_fragment

    override public fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("login", this.login)
        return result
      }
  }

  public companion object {
    public fun actionPasswordFragmentToLostFragment(url: String, login: String): NavDirections =
        ActionPasswordFragmentToLostFragment(url, login)
  }
}
