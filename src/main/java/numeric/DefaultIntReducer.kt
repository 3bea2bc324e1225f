/*
 * Adds nothing to TwoDigitFormatter; all conversion behavior is inherited from it.
 */
package numeric

import text.TwoDigitFormatter

class DefaultIntReducer<S : Any> : TwoDigitFormatter<S>()
