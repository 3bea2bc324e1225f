/*
 * Holds the subscription id, slot index and network codes of one SIM, either given directly or
 * read from an Android SubscriptionInfo. Equality and hashing cover all four nullable fields.
 * equals requires the exact same runtime class, so a subclass instance never equals a plain
 * SimInformation with the same values.
 */
package sim

import android.os.Build
import android.telephony.SubscriptionInfo
import app.format.formatZeroPadded

/**
 * Represent [SubscriptionInfo]
 */
open class SimInformation(
    /** Unique identifier of sim */
    val subscriptionId: Int?,
    /** Sim slot index */
    val slotIndex: Int?,
    /** Mcc code */
    val mcc: String?,
    /** Mnc code */
    val mnc: String?
) {
    /**
     * Build [SimInformation] from [subscriptionInfo] information
     */
    constructor(subscriptionInfo: SubscriptionInfo) : this(
        subscriptionId = subscriptionInfo.subscriptionId,
        slotIndex = subscriptionInfo.simSlotIndex,
        mcc = when {
            // Android Q and later expose the code as a string; before that the int getter is used
            // and formatted with length 3, or 2 for the mnc below.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> subscriptionInfo.mccString
            else -> subscriptionInfo.mcc.formatZeroPadded(length = 3)
        },
        mnc = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> subscriptionInfo.mncString
            else -> subscriptionInfo.mnc.formatZeroPadded(length = 2)
        }
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check keeps equality symmetric between this
        // class and its subclasses.
        if (javaClass != other?.javaClass) return false

        other as SimInformation

        if (subscriptionId != other.subscriptionId) return false
        if (slotIndex != other.slotIndex) return false
        if (mcc != other.mcc) return false
        if (mnc != other.mnc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subscriptionId ?: 0
        result = 31 * result + (slotIndex?.hashCode() ?: 0)
        result = 31 * result + (mcc?.hashCode() ?: 0)
        result = 31 * result + (mnc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimInformation(subscriptionId=$subscriptionId, slotIndex=$slotIndex, mcc=$mcc, mnc=$mnc)"
    }
}
