/*
 * Holds two int constants, each named after its own value and assigned in a static block.
 */
package app.consent2;

public final class StringIds {
    public static final int ID_2131953079;
    public static final int ID_2131953137;

    static {
        ID_2131953079 = 2131953079;
        ID_2131953137 = 2131953137;
    }
}
