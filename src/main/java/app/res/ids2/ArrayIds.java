/*
 * Declares int constants; static final primitives are inlined into the code that reads them.
 */
package app.res.ids2;

public final class ArrayIds {
    public static final int firstArrayId = 2131886087;

    public static final int storeLocatorMapStyle = 2131886088;
}
