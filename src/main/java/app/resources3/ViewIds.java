/*
 * Holds a single fixed integer constant, toolbarId, used as a view id.
 */
package app.resources3;

public final class ViewIds {
    public static final int toolbarId = 2131364116;
}
