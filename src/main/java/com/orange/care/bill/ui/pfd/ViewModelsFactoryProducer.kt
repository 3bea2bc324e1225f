/*
 * Produces the ViewModel factory for a lazily resolved owner. It uses the owner's own default
 * factory when the owner offers one, and otherwise falls back to the fragment's default factory.
 */
package com.orange.care.bill.ui.pfd

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner at the moment the factory is requested.
        val owner = ownerDelegate.value
        val default = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory else null
        return default ?: thisViewModels.defaultViewModelProviderFactory
    }
}
