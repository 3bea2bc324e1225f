package app.dashboard.model

import java.io.Serializable

/**
 * Row of the dashboard drawn as a thin divider between two items of a section.
 */
class ThinSeparator : Serializable
