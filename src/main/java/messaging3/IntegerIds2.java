/*
 * Holds one int constant, alertDialogTheme, inlined by the compiler wherever read.
 */
package messaging3;

public final class IntegerIds2 {
    public static final int alertDialogTheme  = 2132017526;
}
