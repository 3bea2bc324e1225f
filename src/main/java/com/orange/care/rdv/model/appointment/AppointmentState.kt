package com.orange.care.rdv.model.appointment

/**
 * Constants are matched by name to the JSON strings, so renaming one breaks parsing of that state.
 */
enum class AppointmentState {
    planned,
    imminent,
    inprogress,
    passed,
    closed,
    cancelled,
    customerCancel, // the customer withdraw the appointment
    technicalIssueCancel, // Technical reason
    unreachableCustomer // Close with state unreachable customer
}
