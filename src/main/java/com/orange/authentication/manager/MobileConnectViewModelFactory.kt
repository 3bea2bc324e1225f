/*
 * modelClass is never consulted. Every call returns a new MobileConnectViewModel with the default
 * repository, built from the context, configuration and lifecycle owner given to this factory.
 */
package com.orange.authentication.manager

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MobileConnectViewModelFactory(private val context: Context, private val conf: ClientAuthenticationApiConfigurationImpl, private val owner : LifecycleOwner) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MobileConnectViewModel(context, conf, owner) as T
    }
}
