/*
 * Holds the layout resource id that ProgressFragment inflates as its root view.
 */
package app.progress;

public final class LayoutIds {

	public final static int progressLayout;

	static {
		progressLayout = 2131558920;
	}
}
