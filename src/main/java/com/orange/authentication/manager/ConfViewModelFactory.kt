/*
 * A ViewModel factory that ignores the requested class and returns the LoginViewModel that
 * getOrCreate yields for the given configuration, cast to the requested type.
 */
package com.orange.authentication.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ConfViewModelFactory(
    private val conf: ClientAuthenticationApiConfigurationImpl,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoginViewModel.getOrCreate(conf) as T
    }
}
