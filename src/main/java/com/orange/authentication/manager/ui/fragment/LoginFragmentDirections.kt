/*
 * Describes the navigation moves out of the login screen, each pairing a navigation action id with
 * the arguments its destination receives. Callers get a NavDirections from a companion factory, or
 * build the lost-fragment class directly, and hand it to the NavController, which reads
 * getActionId and getArguments. The Bundle keys written here are the contract with the
 * destination's argument parser, so a renamed key breaks that screen at runtime rather than at
 * compile time.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.orange.authentication.manager.R

/**
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * direction types and the companion factories.
 */
class LoginFragmentDirections private constructor() {
    /**
     * As a data class, two instances holding the same five values compare equal. Its Bundle
     * carries the same five keys that MobileConnectFragmentArgs.fromBundle reads back.
     */
    data class ActionLoginFragmentToMcFragment(
        private val login: String,
        private val mclogin: String,
        private val isRemember: Boolean,
        private val isTablet: Boolean,
        private val isEnforced: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_fragment_to_mc_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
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

    /**
     * The factory below passes its parameters in the same order as this constructor, so swapping
     * two Boolean parameters here would silently swap their values.
     */
    data class ActionLoginFragmentToPasswordFragment(
        private val login: String,
        private val isRemember: Boolean,
        private val isEnforced: Boolean,
        private val isConfirmation: Boolean,
        private val isTablet: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_fragment_to_password_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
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

    /**
     * The companion has no factory for this move, so callers construct it directly with the url
     * and login to carry.
     */
    public data class ActionLoginFragmentToLostFragment(
        private val url: String,
        private val login: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_fragment_to_lost_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("url", this.url)
                result.putString("login", this.login)
                return result
            }
    }

    public companion object {
        /**
         * This move carries no arguments, so the plain action wrapper is enough.
         */
        public fun actionLoginFragmentToFirstFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_login_fragment_to_first_fragment)

        public fun actionLoginFragmentToMcFragment(
            login: String,
            mclogin: String,
            isRemember: Boolean,
            isTablet: Boolean,
            isEnforced: Boolean,
        ): NavDirections = ActionLoginFragmentToMcFragment(login, mclogin, isRemember, isTablet,
                isEnforced)

        public fun actionLoginFragmentToPasswordFragment(
            login: String,
            isRemember: Boolean,
            isEnforced: Boolean,
            isConfirmation: Boolean,
            isTablet: Boolean,
        ): NavDirections = ActionLoginFragmentToPasswordFragment(login, isRemember, isEnforced,
                isConfirmation, isTablet)
    }
}
