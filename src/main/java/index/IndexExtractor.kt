package index

import telephony5.SignalStrengthExtractor

/**
 * An extractor that reads one numbered field of the signal strength's text form.
 */
typealias IndexExtractor<T> = SignalStrengthExtractor<T>
