/*
 * Holds three public int constants with fixed values and nothing else.
 */
package app.theme;

public final class ResourceIdsE {

    public static final int idOne = 2131231988;
    public static final int idTwo = 2131232795;
    public static final int idThree = 2131233398;
}
