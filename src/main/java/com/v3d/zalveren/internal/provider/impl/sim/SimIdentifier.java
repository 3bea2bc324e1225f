/*
 * Immutable, serializable key pairing a SIM slot index with a subscription ID; two identifiers are
 * equal only when both values match.
 */
package com.v3d.zalveren.internal.provider.impl.sim;

import java.io.Serializable;

public class SimIdentifier implements Serializable {

    /**
     * Shared placeholder with both values set to -1.
     */
    public static final SimIdentifier empty = new SimIdentifier(-1,-1);

    private final int mSlotIndex;
    private final int mSubscriptionId;

    public SimIdentifier(int slotIndex, int subscriptionId) {
        mSlotIndex = slotIndex;
        mSubscriptionId = subscriptionId;
    }

    /**
     * Compare this with another object. It is considered equal if and only if
     * {@link #mSlotIndex} and {@link #mSubscriptionId} are equal.
     *
     * @param object The Object to compare with this.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // The exact class check means an instance of a subclass never equals a SimIdentifier.
        if (object == null || SimIdentifier.class != object.getClass()) {
            return false;
        }

        SimIdentifier simIdentifier = (SimIdentifier) object;

        if (mSlotIndex != simIdentifier.mSlotIndex) {
            return false;
        }

        return mSubscriptionId == simIdentifier.mSubscriptionId;
    }

    @Override
    public int hashCode() {
        // Combines both fields; for example slot 1 and subscription 3 give 1 * 31 + 3 = 34. Equal
        // identifiers always hash alike.
        return mSlotIndex * 31 + mSubscriptionId;
    }
    
    public int getSlotIndex() {
        return mSlotIndex;
    }

    public int getSubscriptionId() {
        return mSubscriptionId;
    }

    @Override
    public String toString() {
        return "SimIdentifier{" +
                "mSlotIndex=" + mSlotIndex +
                ", mSubscriptionId=" + mSubscriptionId +
                '}';
    }

}
