package events

/**
 * Posted on the bus when the app switches between the light and the dark theme, so the widgets
 * are drawn again with the matching layouts.
 */
class DarkModeEvent
