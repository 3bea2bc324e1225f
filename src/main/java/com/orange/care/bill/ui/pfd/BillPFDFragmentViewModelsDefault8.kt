/*
 * Returns the ViewModelStore of the owner held in the Lazy; the owner resolves when first read
 * here.
 */
package com.orange.care.bill.ui.pfd

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BillPFDFragmentViewModelsDefault8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
