package gauge

/**
 * class representing infos for gauge view
 */
data class GaugeUIInfo(var percent: Int, var color: String?, var colorInt: Int?)
