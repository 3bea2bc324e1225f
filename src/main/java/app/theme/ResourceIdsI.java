/*
 * Holds a single public int constant with a fixed value.
 */
package app.theme;

public final class ResourceIdsI {

    public static final int idOne = 2131820550;
}
