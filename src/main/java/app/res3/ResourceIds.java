/*
 * Holds a single resource ID as a compile-time integer constant.
 */
package app.res3;

/**
 * Resource IDs
 */
public final class ResourceIds 
{
	public static final int resourceId = 0x7f050000; 
}
