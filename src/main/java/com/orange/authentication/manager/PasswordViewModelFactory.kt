/*
 * Factory returning the shared PasswordViewModel, which resets its login state on every create
 * call.
 */
package com.orange.authentication.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PasswordViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PasswordViewModel.getInstance() as T
    }

}
