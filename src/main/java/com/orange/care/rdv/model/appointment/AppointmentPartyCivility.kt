/*
 * Two civility values a party may carry; Gson matches them by constant name.
 */
package com.orange.care.rdv.model.appointment

enum class AppointmentPartyCivility {
    M,
    MME
}
