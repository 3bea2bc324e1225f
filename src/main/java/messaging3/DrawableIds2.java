/*
 * Defines three int constants with consecutive values, inlined wherever referenced.
 */
package messaging3;

public final class DrawableIds2 {
    public static final int drawableIdA  = 2131623941;
    public static final int drawableIdB  = 2131623942;
    public static final int drawableIdC  = 2131623943;
}
