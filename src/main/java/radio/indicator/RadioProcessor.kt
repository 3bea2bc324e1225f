package radio.indicator

/**
 * The processors of the cell location and signal strength sets are the same indicator
 * specifications as the cell info sets.
 */
typealias RadioProcessor<S, I, O> = IndicatorSpec<S, I, O>

