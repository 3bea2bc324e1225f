package wf

/**
 * How the widget draws a consumption gauge: the filled part in permille (0 to 1000), the colour as
 * a hex string without '#' (null or empty: no gauge drawn) and the colour as an int (0: use the hex
 * string).
 */
data class GaugeUiInfo(val permille: Int, val color: String?, val colorInt: Int)
