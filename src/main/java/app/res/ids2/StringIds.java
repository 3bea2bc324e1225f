/*
 * Declares two int constants; static final primitives are inlined into the code that reads them.
 */
package app.res.ids2;

public final class StringIds {
    public static final int firstStringId = 2131623939;

    public static final int secondStringId = 2131623940;
}
