/*
 * Producer side of a task: owns a TaskImpl, hands it out as a Task2 and completes it through
 * setResult or setException.
 */
package app.tasks3;

import tasks.TaskImpl;

public class TaskCompletionSource<TResult> {
	public final TaskImpl<TResult> task = new TaskImpl<>();

	public TaskCompletionSource() {
	}

	public TaskCompletionSource(final CancellationToken cancellationToken) {
		// Registers a Runnable with the token that calls trySetCancelled on this source's task.
		cancellationToken.register(new Runnable() {
			@Override
			public void run() {
				getTaskSource(TaskCompletionSource.this).trySetCancelled();
			}
		});
	}

	public static TaskImpl getTaskSource(TaskCompletionSource taskSource) {
		return taskSource.task;
	}

	public Task2<TResult> getTask() {
		return task;
	}

	public void setException(Exception e) {
		task.setException(e);
	}

	public void setResult(TResult result) {
		task.setResult(result);
	}
}
