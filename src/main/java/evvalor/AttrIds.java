/*
 * Holds one int constant; as a compile-time constant it is inlined into callers, so changing it
 * means recompiling them.
 */
package evvalor;

public final class AttrIds {
    public static final int stringResourceId = 2130970441;
}
