/*
 * Abstract token that reports whether cancellation was requested and accepts Runnable listeners.
 */
package app.tasks3;

public abstract class CancellationToken {
	public abstract boolean isCancellationRequested();

	public abstract CancellationToken register(Runnable listener);
}
