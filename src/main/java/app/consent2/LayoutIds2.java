/*
 * Holds a single int constant whose name repeats its value.
 */
package app.consent2;

public final class LayoutIds2 {
    public static final int ID_2131427347 = 2131427347;
}
