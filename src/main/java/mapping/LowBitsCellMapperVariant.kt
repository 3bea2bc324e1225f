package mapping

import text.TwoDigitFormatter

/**
 * Use [TwoDigitFormatter] for replacing [LowBitsCellMapper]
 */
class LowBitsCellMapperVariant<S> : TwoDigitFormatter<S>()
