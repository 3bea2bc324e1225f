/*
 * Casts whatever the wrapped producer returns to a view model store owner, throwing
 * ClassCastException if it is not one.
 */
package com.orange.care.o2.ui.o2.globetrotter

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val producer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
