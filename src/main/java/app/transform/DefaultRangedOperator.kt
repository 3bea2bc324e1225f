/*
 * A final subclass of RangedOperator that inherits its conversion unchanged.
 */
package app.transform

class DefaultRangedOperator<S> : RangedOperator<S>()
