package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

/**
 * The navigation action that leaves the enforcement screen for the password screen.
 */
class EnforcementFragmentDirections private constructor() {
    /**
     * Arguments as PasswordFragmentArgs reads them.
     */
    data class ActionEnforcementFragmentToPasswordFragment(
        private val login: String,
        private val isRemember: Boolean,
        private val isEnforced: Boolean,
        private val isConfirmation: Boolean,
        private val isTablet: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_enforcement_fragment_to_password_fragment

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
        fun actionEnforcement(
            login: String,
            isRemember: Boolean,
            isEnforced: Boolean,
            isConfirmation: Boolean,
            isTablet: Boolean,
        ): NavDirections = ActionEnforcementFragmentToPasswordFragment(login, isRemember, isEnforced, isConfirmation, isTablet)
    }
}
