/*
 * Empty abstract base type, covariant in T, with no members.
 */
package radio.indicator

abstract class IndicatorKind<out T>
