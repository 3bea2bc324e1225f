package mapping

import text.ThreeDigitFormatter

/**
 * Use [ThreeDigitFormatter] for replacing [HighBitsCellMapper]
 */
class HighBitsCellMapperVariant<S> : ThreeDigitFormatter<S>()
