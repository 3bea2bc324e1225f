package consumer

import com.evdedex.infra.LPAuthenticationParams

/**
 * Holds the authentication parameters and identifiers for one consumer; every field may be null.
 */
class Consumer(val lpAuthenticationParams: LPAuthenticationParams?,
               val brandId: String?,
               val consumerId: String?,
               val originalConsumerId: String?,
               val lpToken: String?) {

    /**
     * Two consumers are equal whenever their consumerId values match, including when both are
     * null; the other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Consumer) && consumerId == other.consumerId
    }

    override fun hashCode(): Int {
        var result = lpAuthenticationParams?.hashCode() ?: 0
        result = 31 * result + (brandId?.hashCode() ?: 0)
        result = 31 * result + (consumerId?.hashCode() ?: 0)
        result = 31 * result + (originalConsumerId?.hashCode() ?: 0)
        result = 31 * result + (lpToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Consumer(lpAuthenticationParams=$lpAuthenticationParams, brandId=$brandId, consumerId=$consumerId, originalConsumerId=$originalConsumerId, lpToken=$lpToken)"
    }
}
