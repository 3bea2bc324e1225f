package app.contract

/**
 * Posted on the bus when the contract portfolio must be reloaded.
 */
class PortfolioRefreshEvent
