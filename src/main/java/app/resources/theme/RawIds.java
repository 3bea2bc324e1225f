/*
 * Raw resource identifier; the value must match the packaged resource table.
 */
package app.resources.theme;

public final class RawIds {

    public static final int rawPrimary = 0x7f0b0065;

}
