/*
 * Holds one integer resource identifier constant, which is inlined into callers at compile time.
 */
package app.resources4;

public final class ResourceIds {
    public static final int resourceRef = 2131231954;
}
