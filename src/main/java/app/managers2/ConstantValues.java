/*
 * Two integer constants, holding the values four and five.
 */
package app.managers2;

public class ConstantValues {
    public static final int valueFour = 4;
    public static final int valueFive = 5;
}
