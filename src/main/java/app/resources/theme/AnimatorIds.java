/*
 * Animator resource identifier; the value must match the packaged resource table.
 */
package app.resources.theme;

public final class AnimatorIds {

    public static final int resultListMenu = 0x7f0e0009;

}
