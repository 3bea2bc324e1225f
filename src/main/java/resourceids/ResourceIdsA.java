/*
 * Holds one integer resource ID constant for other code to reference.
 */
package resourceids;

public final class ResourceIdsA {

	// Resource IDs
	public static final int ID = 2130968754;
}
