package app.dashboard.contractoptions.item

/**
 * Row of the contracts list in remove mode: the header that explains how to remove a contract.
 */
class RemoveModeItem
