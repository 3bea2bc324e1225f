/*
 * A callback through which a listener receives the chosen period code and type code, either of
 * which may be null.
 */
package app.selection

interface PeriodTypeListener {
    fun onPeriodTypeSelected(periodCode: String?, typeCode: String?)
}
