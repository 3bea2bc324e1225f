package engagement.keys

/**
 * The identity a host passes to the monitoring calls; with no consumer id it stands for the
 * unauthenticated consumer of the device.
 */
class MonitoringIdentity @JvmOverloads constructor(
    private val consumerId: String? = null,
    private val issuer: String? = null
) : Identity {

    override fun getSub(): String? = consumerId

    override fun getIss(): String? = issuer

    override fun toString(): String {
        return "MonitoringIdentity(consumerId=$consumerId, issuer=$issuer)"
    }
}
