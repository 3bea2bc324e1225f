/*
 * A final subclass of ThreeDigitFormatter that adds no behaviour of its own.
 */
package app.transform

import text.ThreeDigitFormatter

class WrappedOperator<S> : ThreeDigitFormatter<S>()
