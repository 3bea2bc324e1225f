package app.dashboard.contractoptions.item

/**
 * Row of the contracts list drawn as an empty separator between two contracts.
 */
class SeparatorItem
