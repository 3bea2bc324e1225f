/*
 * Defines three int constants, inlined by the compiler wherever referenced.
 */
package messaging3;

public final class AnimIds {
    public static final int attrIdA = 2130772009;
    public static final int attrIdB = 2130772012;
    public static final int attrIdC = 2130772013;
}
