package app.tasks3;

/**
 * Has the same onComplete callback as OnCompleteListener, plus a cancel method.
 */
public interface CancellableCompletionListener<TResult> {
	void cancel();

	/**
	 * Complete callback.
	 *
	 * @param task The completed Task
	 */
	void onComplete(Task2<TResult> task);
}
