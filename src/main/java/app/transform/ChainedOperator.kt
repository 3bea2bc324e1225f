/*
 * A final subclass of TwoDigitFormatter that adds no behaviour of its own.
 */
package app.transform

import text.TwoDigitFormatter

class ChainedOperator<S> : TwoDigitFormatter<S>()
