package app.contract

/**
 * Posted on the bus when the push registration has finished.
 */
class RegistrationCompleteEvent
