package com.fendavel.common.ints;

/**
 * ID of a role.
 * 
 */
public class RoleId extends AbstractInt<RoleId> {

    /**
     * NONE value of the ID.
     */
    public static final RoleId NONE = new RoleId(-1);

    /**
     * Default value of the ID.
     */
    public static final RoleId DEFAULT = new RoleId(0);

    /**
     * @param i value
     */
    @Deprecated
    public RoleId(final int i) {
        // Deprecated but still public, so any int, negatives included, can become a RoleId.
        super(i);
    }

}
