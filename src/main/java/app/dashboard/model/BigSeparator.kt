package app.dashboard.model

import java.io.Serializable

/**
 * Row of the dashboard drawn as an elevated divider between two sections.
 */
class BigSeparator : Serializable
