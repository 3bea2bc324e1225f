/*
 * Typed integer id of a permission, wrapping an int in AbstractInt with shared NONE (-1) and
 * DEFAULT (0) constants.
 */
package com.fendavel.common.ints;

/**
 * ID of a permission.
 * 
 * 
 */
public class PermissionId extends AbstractInt<PermissionId> {

    public static final PermissionId NONE = new PermissionId(-1);

    public static final PermissionId DEFAULT = new PermissionId(0);

    /**
     * @param i value
     */
    @Deprecated
    public PermissionId(final int i) {
        super(i);
    }

}
