/*
 * Boolean resource identifier; the value must match the packaged resource table.
 */
package app.resources.theme;

public final class BoolIds {

    public static final int boolPrimary = 0x7f120001;

}
