/*
 * Forwards each call to the wrapped producer, so every call gets a fresh, uncached result.
 */
package com.orange.care.bill.ui.pfd

import androidx.lifecycle.ViewModelStoreOwner

class BillPFDFragmentViewModelsDefault7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
