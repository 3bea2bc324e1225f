/*
 * Factory that hands its stored context, configuration and lifecycle owner to a new
 * LoginViewModel2.
 */
package com.orange.authentication.manager

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LoginViewModelFactory(
        private val context: Context,
        private val conf: ClientAuthenticationApiConfigurationImpl,
        private val owner: LifecycleOwner) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a fresh LoginViewModel2, whatever class modelClass names.
        return LoginViewModel2(context, conf, owner) as T
    }
}
