/*
 * Immutable pair of a SIM slot index and a subscription id; the one-argument constructor leaves
 * the subscription id null.
 */
package voice.kpi;

public class SimSlot {

    public final Integer subscriptionId;
    public final int slotIndex;

    public SimSlot(int slotIndex) {
        this(slotIndex, null);
    }

    public SimSlot(int slotIndex, Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
        this.slotIndex = slotIndex;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }
}
