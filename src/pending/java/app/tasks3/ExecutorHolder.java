/*
 * Singleton holding three executors for the task code: a thread pool from TaskExecutors, an
 * executor that runs work on the calling thread, and TaskExecutors' main executor offered as the
 * lightweight one. The static getters all read from INSTANCE, created when the class is
 * initialized.
 */
package app.tasks3;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import tasks.TaskExecutors;

public final class ExecutorHolder {
	public static final ExecutorHolder INSTANCE = new ExecutorHolder();
	public final ExecutorService threadPool;
	public final Executor immediateExecutor;
	public final Executor lightweightExecutor;

	public ExecutorHolder() {
		threadPool = TaskExecutors.newThreadPool();
		immediateExecutor = new ImmediateExecutor();
		lightweightExecutor = TaskExecutors.getMainExecutor();
	}

	public static ExecutorService getThreadPool() {
		return INSTANCE.threadPool;
	}

	public static Executor getImmediateExecutor() {
		return INSTANCE.immediateExecutor;
	}

	public static Executor getLightweightExecutor() {
		return INSTANCE.lightweightExecutor;
	}

	public static final class ImmediateExecutor implements Executor {
		@Override
		public final void execute(Runnable runnable) {
			// Runs synchronously on the caller's thread, so the work has finished when execute
			// returns.
			runnable.run();
		}
	}
}
