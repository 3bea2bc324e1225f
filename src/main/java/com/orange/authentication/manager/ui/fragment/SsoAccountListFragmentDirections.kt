/*
 * Builds the navigation requests that leave the SSO account list for one of two destinations. Each
 * destination is a data class implementing NavDirections, which pairs a fixed action id with a
 * Bundle of its constructor values. Callers go through the companion factories, which return the
 * plain NavDirections type. The navigation component then reads getActionId and getArguments.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import com.orange.authentication.manager.R
import androidx.navigation.NavDirections

/**
 * The constructor is private, so only the nested classes and the companion factories are used and
 * the outer class is never instantiated.
 */
class SsoAccountListFragmentDirections private constructor() {
    data class ActionSsoFragmentToMcFragment(
        private val login: String,
        private val mclogin: String,
        private val isRemember: Boolean,
        private val isTablet: Boolean,
        private val isEnforced: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sso_fragment_to_mc_fragment

        /**
         * Bundle keys are literal strings equal to the property names, so renaming a property does
         * not change its key. Any reader of this bundle must use the same strings.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("login", this.login)
                result.putString("mclogin", this.mclogin)
                result.putBoolean("isRemember", this.isRemember)
                result.putBoolean("isEnforced", this.isEnforced)
                result.putBoolean("isTablet", this.isTablet)
                return result
            }
    }

    data class ActionSsoFragmentToPasswordFragment(
        private val login: String,
        private val isRemember: Boolean,
        private val isEnforced: Boolean,
        private val isConfirmation: Boolean,
        private val isTablet: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sso_fragment_to_password_fragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("login", this.login)
                result.putBoolean("isRemember", this.isRemember)
                result.putBoolean("isEnforced", this.isEnforced)
                result.putBoolean("isConfirmation", this.isConfirmation)
                result.putBoolean("isTablet", this.isTablet)
                return result
            }
    }

    companion object {
        /**
         * The Boolean parameters are positional, and the two factories order them differently:
         * isTablet comes before isEnforced here but last in actionToPasswordFragment. A swapped
         * argument therefore still compiles.
         */
        fun actionToMcFragment(login: String, mclogin: String, isRemember: Boolean, isTablet: Boolean, isEnforced:Boolean) : NavDirections =
            ActionSsoFragmentToMcFragment(login, mclogin, isRemember, isTablet, isEnforced)

        fun actionToPasswordFragment(login: String, isRemember: Boolean, isEnforced:Boolean, isConfirmation:Boolean, isTablet: Boolean) : NavDirections =
            ActionSsoFragmentToPasswordFragment(login, isRemember, isEnforced, isConfirmation, isTablet)
    }
}
