/*
 * Holds three fixed integer identifiers, each assigned once in the static initializer and exposed
 * as a public constant.
 */
package app.ids3;

public final class ResourceIds
{

    public static final int idPrimary;

    public static final int idSecondary;

    public static final int idTertiary;

    static 
    {
        idPrimary = 2131363196;
        idSecondary = 2131365082;
        idTertiary = 2131365519;
    }
}
