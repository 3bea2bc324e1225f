package app.contract

/**
 * Posted on the bus when a downloaded PDF has been written to a local file.
 */
class PdfEvent
