package app.contract

/**
 * Posted on the bus when the session authentication is no longer valid.
 */
class AuthentInvalidateEvent
