/*
 * Attribute resource identifiers; each value must match the packaged resource table.
 */
package app.resources.attrs;

public final class AttrIds {

    public static final int attrPrimary = 0x7f01002e;
    public static final int attrSecondary = 0x7f01002f;

}
