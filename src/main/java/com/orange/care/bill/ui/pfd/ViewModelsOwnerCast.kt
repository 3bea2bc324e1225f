/*
 * Wraps an owner-producing function and returns whatever that function produces on each call.
 */
package com.orange.care.bill.ui.pfd

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerCast(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
