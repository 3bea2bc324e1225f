package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

/**
 * The navigation actions that open the confirmation screens: the password confirmation and the
 * Mobile Connect confirmation of an already known login.
 */
class ConfirmationAuthenticationFragmentDirections private constructor() {
    /**
     * Arguments as PasswordFragmentArgs reads them, with isConfirmation set.
     */
    data class ActionConfirmation(private val login: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_confirmation_to_password_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("login", this.login)
            result.putBoolean("isRemember", false)
            result.putBoolean("isEnforced", false)
            result.putBoolean("isConfirmation", true)
            result.putBoolean("isTablet", false)
            return result
        }
    }

    /**
     * Arguments as MobileConnectFragmentArgs reads them.
     */
    data class ActionLoginFragmentToCamcFragment(
        private val login: String,
        private val mclogin: String,
        private val isRemember: Boolean,
        private val isTablet: Boolean,
        private val isEnforced: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_fragment_to_camc_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("login", this.login)
            result.putString("mclogin", this.mclogin)
            result.putBoolean("isRemember", this.isRemember)
            result.putBoolean("isTablet", this.isTablet)
            result.putBoolean("isEnforced", this.isEnforced)
            return result
        }
    }

    companion object {
        fun actionConfirmation(login: String): NavDirections = ActionConfirmation(login)

        fun actionLoginFragmentToCamcFragment(
            login: String,
            mclogin: String,
            isRemember: Boolean,
            isTablet: Boolean,
            isEnforced: Boolean,
        ): NavDirections = ActionLoginFragmentToCamcFragment(login, mclogin, isRemember, isTablet, isEnforced)
    }
}
