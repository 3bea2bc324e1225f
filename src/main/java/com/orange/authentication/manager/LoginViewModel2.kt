/*
 * ViewModel that answers avatar requests from stored data through a LoginRepository, which by
 * default is built on the application context rather than the one passed in.
 */
package com.orange.authentication.manager

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

class LoginViewModel2(
        ctx: Context,
        private val conf: ClientAuthenticationApiConfigurationImpl,
        owner: LifecycleOwner,
        private val repository: LoginRepository = LoginRepository(ctx.applicationContext, conf)
) : ViewModel() {

    fun loadAvatar(givenLogin: String, success:((String) -> Unit)?,
                   placeholder: (() -> Unit)?) {
        // Only the stored avatar is resolved; no network refresh is started, unlike
        // LoginRepository.loadAvatar.
        repository.resolveAvatar(givenLogin, success, placeholder)
    }

}
