/*
 * Callback that receives the Exception a task failed with.
 */
package app.tasks3;

public interface OnFailureListener {
	void onFailure(Exception exception);
}
