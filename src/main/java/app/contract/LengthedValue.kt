/*
 * Pairs an Int value with a Long length.
 */
package app.contract

class LengthedValue(val value: Int, val length: Long)
