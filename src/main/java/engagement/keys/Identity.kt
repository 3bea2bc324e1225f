package engagement.keys

/**
 * Who a monitoring request is about: the consumer id (sub) and its issuer (iss). A blank sub means
 * an unauthenticated consumer.
 */
interface Identity {
    fun getSub(): String?
    fun getIss(): String?
}
