package app.tasks3;

/**
 * Receives the task itself, so the listener checks isSuccessful or getException.
 */
public interface OnCompleteListener<TResult> {
	/**
	 * Complete callback.
	 *
	 * @param task The completed Task
	 */
	void onComplete(Task2<TResult> task);
}
