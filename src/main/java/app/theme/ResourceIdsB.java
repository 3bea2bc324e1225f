/*
 * Holds four public int constants with fixed values and no methods or mutable state.
 */
package app.theme;

public final class ResourceIdsB {

    public static final int darkModeKeepColors = 2131034119;
    public static final int darkMode = 2131034135;
    public static final int idThree = 2131034173;
    public static final int idFour = 2131034174;
}
