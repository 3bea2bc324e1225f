/*
 * Abstract task that exposes its completion state, result and exception, and accepts success,
 * failure and completion listeners, some with an executor or an Activity. Each add method returns
 * a Task2, so registrations can be chained, as Tasks.await does with one success and one failure
 * listener.
 */
package app.tasks3;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class Task2<TResult> {
	public abstract Task2<TResult> addOnCompleteListener(Executor lightweightExecutor, OnCompleteListener<TResult> listener);

	public abstract boolean isComplete();

	public abstract boolean isSuccessful();

	public abstract boolean isCanceled();

	public abstract TResult getResult();

	public abstract Exception getException();

	public abstract Task2<TResult> addOnSuccessListener(Activity activity, OnSuccessListener2<TResult> listener);

	public abstract Task2<TResult> addOnSuccessListener(OnSuccessListener2<TResult> listener);

	public abstract Task2<TResult> addOnSuccessListener(Executor immediateExecutor, OnSuccessListener2<TResult> listener);

	public abstract Task2<TResult> addOnFailureListener(OnFailureListener listener);

	public abstract Task2<TResult> addOnFailureListener(Executor lightweightExecutor, OnFailureListener listener);
}
