package speedtest.events

/**
 * Event telling that the list of stored speed tests changed.
 */
class SpeedTestListModifiedEvent
