/*
 * Holds the view ids ProgressFragment looks up for its progress and content containers.
 */
package app.progress;

public final class ViewIds {
	public final static int progressContainerId;
	public final static int contentContainerId;

	static {
		progressContainerId = 2131364778;
		contentContainerId = 2131362612;
	}
}
