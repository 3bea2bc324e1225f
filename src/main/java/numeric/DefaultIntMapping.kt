/*
 * Adds nothing to ThreeDigitFormatter; all conversion behavior is inherited from it.
 */
package numeric

import text.ThreeDigitFormatter

class DefaultIntMapping<S : Any> : ThreeDigitFormatter<S>()
