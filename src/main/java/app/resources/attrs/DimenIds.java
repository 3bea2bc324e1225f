/*
 * Dimension resource identifier; the value must match the packaged resource table.
 */
package app.resources.attrs;

public final class DimenIds {

    public static final int dimenDefault = 0x7f0701e6;

}
