package com.v3d.zalveren.external.manager.message;

/**
 * Possible status a message can have on device
 */
public enum EQMessageStatus {
    /**
     * Default state for a new message never read in the local device message queue
     */
    MESSAGE_NEW_STATUS(0),

    /**
     * Ordinals equal keys here; parceling relies on ordinal, so keep the declaration order when
     * adding constants.
     */
    MESSAGE_NOT_READ_STATUS(1),

    /**
     * Default state for a new message read in the local device message queue
     */
    MESSAGE_READ_STATUS(2),

    /**
     * Status after a Delete
     */
    MESSAGE_DELETED_STATUS(3);

    /**
     * Key
     */
    private int mKey;

    /**
     * Constructor
     * @param key The key
     */
    EQMessageStatus(int key) {
        // The key is stored separately from the ordinal and is not what EQMessageImp writes to a
        // Parcel.
        mKey = key;
    }

    /**
     * Returns the key
     * @return int The key
     */
    public int getKey() {
        return mKey;
    }
}
