/*
 * Returns the wrapped fragment on every call, so it can act as an owner producer.
 */
package com.orange.care.bill.ui.pfd

import androidx.fragment.app.Fragment

class ViewModelsOwnerProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
