/*
 * Defines three int constants with consecutive values, inlined wherever referenced.
 */
package messaging3;

public final class LayoutIds {
    public static final int layoutIdA  = 2130903045;
    public static final int layoutIdB  = 2130903046;
    public static final int layoutIdC  = 2130903047;
}
