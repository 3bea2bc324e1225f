/*
 * Pairs an appointment type with the external ids related to it.
 */
package com.orange.care.rdv.model.appointment

data class PostAppointmentIntent(
        val relatedAppointmentType: AppointmentType,
        val relatedExternalIds: List<AppointmentGetResponse.RelatedExternalIds>)
