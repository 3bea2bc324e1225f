/*
 * Holds a consumer's authentication data, with equality and hashing based only on consumerId.
 */
package consumer

import com.evdedex.infra.LPAuthenticationParams

class Consumer(val lpAuthenticationParams: LPAuthenticationParams?,
               val brandId: String?,
               val consumerId: String?,
               val originalConsumerId: String?,
               val lpToken: String?) {

    /**
     * Consumers with the same consumerId are equal even when their tokens or brands differ, and
     * two null ids count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Consumer) && consumerId == other.consumerId
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, consistent with equals.
        return consumerId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Consumer(lpAuthenticationParams=$lpAuthenticationParams, brandId=$brandId, consumerId=$consumerId, originalConsumerId=$originalConsumerId, lpToken=$lpToken)"
    }
}
