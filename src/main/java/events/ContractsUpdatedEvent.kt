package events

/**
 * Posted on the bus when the contract portfolio has been loaded again.
 */
class ContractsUpdatedEvent
