/*
 * Static entry points over tasks.Tasks: callAsync passes a Callable to impl.runAsync on the shared
 * thread pool unless an executor is given, and await blocks a background thread until a Task2
 * completes or the timeout passes.
 */
package app.tasks3;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Tasks {
	public static tasks.Tasks impl = new tasks.Tasks();

	public static <TResult> TResult await(final Task2<TResult> task, final long timeout, final TimeUnit unit)
			throws ExecutionException, InterruptedException, TimeoutException {
		tasks.Tasks.assertNotMainThread("await must not be called on the UI thread");
		if (!task.isComplete()) {
			tasks.Tasks.LatchWaiter waiter = new tasks.Tasks.LatchWaiter<TResult>();
			// The same waiter is attached as both success and failure listener, and a false return
			// from its latch's timed await is reported as a TimeoutException.
			task.addOnSuccessListener(waiter).addOnFailureListener(waiter);
			if (!waiter.latch.await(timeout, unit)) {
				throw new TimeoutException("Timed out waiting for Task");
			}
		}

		// A task that was already complete skips the wait and goes straight here.
		return tasks.Tasks.getResult(task);
	}

	public static <TResult> Task2<TResult> callAsync(final Callable<TResult> task) {
		return impl.runAsync(ExecutorHolder.getThreadPool(), task);
	}

	public static <TResult> Task2<TResult> callAsync(final Executor executor, final Callable<TResult> task) {
		return impl.runAsync(executor, task);
	}
}
