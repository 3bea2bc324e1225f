/*
 * Describes two navigation actions out of the first-connection screen. Each is a data class that
 * pairs a fixed action id with an argument Bundle built from its fields. The companion factories
 * return them typed only as NavDirections.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import com.orange.authentication.manager.R
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion functions as the only way in; the outer class
 * itself is never instantiated.
 */
internal class FirstConnectionFragmentDirections private constructor() {
  data class ActionFirstconnectionFragmentToNsruFragment(
    val url: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_firstconnection_fragment_to_nsru_fragment

    /**
     * A fresh Bundle is built on every call; the destination must read the value under the same
     * "url" key.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  data class ActionFirstconnectionFragmentToLostFragment(
    val url: String,
    val login: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_firstconnection_fragment_to_lost_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        // Both strings go in under separate keys, "url" and "login".
        result.putString("login", this.login)
        return result
      }
  }

  companion object {
    fun actionToNsruFragment(url: String): NavDirections =
        ActionFirstconnectionFragmentToNsruFragment(url)

    fun actionToLostFragment(url: String, login: String): NavDirections =
        ActionFirstconnectionFragmentToLostFragment(url, login)
  }
}
