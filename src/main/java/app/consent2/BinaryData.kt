package app.consent2

/**
 * Bits written one after the other (the fields of a consent string), read back as bytes.
 */
interface BinaryData {
    fun toByteArray(): ByteArray
}
