/*
 * Passes each error from the cancel request to the fragment's onCancelError handler.
 */
package com.orange.care.appointment.ui

import io.reactivex.functions.Consumer

internal class CancelErrorConsumer(private val fragment: AppointmentSellerCancelFragment) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        fragment.onCancelError(throwable)
    }
}
