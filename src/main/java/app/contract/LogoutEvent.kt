package app.contract

/**
 * Posted on the bus when the user logs out.
 */
class LogoutEvent
