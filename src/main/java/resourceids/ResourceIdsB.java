/*
 * Holds two integer resource ID constants for other code to reference.
 */
package resourceids;

public final class ResourceIdsB {

	// Resource IDs
	public static final int FIRST_ID = 2131099747;
	public static final int SECOND_ID = 2131099748;
}
