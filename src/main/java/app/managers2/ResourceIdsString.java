/*
 * Holds one integer constant declared as a resource identifier.
 */
package app.managers2;

public final class ResourceIdsString {
    public static final int appNameResource = 2132017587;
}
