/*
 * Describes the navigation action from the Mobile Connect confirmation screen to the reset screen,
 * which carries a single url argument.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

class ConfirmationAuthenticationMobileConnectFragmentDirections private constructor() {
    companion object {
        fun actionToResetMc(url: String) : NavDirections =

            ActionCamcFragmentToResetMcFragment(
                url
            )
    }

    class ActionCamcFragmentToResetMcFragment(
        private val url: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_camc_fragment_to_reset_mc_fragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Each call returns a fresh Bundle that holds url under the "url" key.
                result.putString("url", this.url)
                return result
            }

        /**
         * Equality and hashCode depend only on url, so two actions to the same url compare equal.
         * The class check rejects null and any other class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionCamcFragmentToResetMcFragment

            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }

        override fun toString(): String {
            return "ActionCamcFragmentToResetMcFragment(url=$url)"
        }
    }
}
