/*
 * Drawable resource identifiers; each value must match the packaged resource table.
 */
package app.resources.attrs;

public final class DrawableIds {

    public static final int drawablePrimary = 0x7f080509;
    public static final int drawableSecondary = 0x7f08050a;

}
