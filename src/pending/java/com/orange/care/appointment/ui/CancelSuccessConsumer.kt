/*
 * Tells the fragment the cancel request succeeded; the emitted value is ignored.
 */
package com.orange.care.appointment.ui

import io.reactivex.functions.Consumer

internal class CancelSuccessConsumer(private val fragment: AppointmentSellerCancelFragment) : Consumer<Void?> {
    override fun accept(t: Void?) {
        fragment.onCancelSuccess()
    }
}
