package tasks;

import android.app.Activity;

import com.huawei.hmf.tasks.a.g_2;

import taskapi.CancellableListener;
import taskapi.OnCompleteListener;
import taskapi.OnFailureListener;
import taskapi.OnSuccessListener2;
import taskapi.RouteHelper;
import taskapi.Task2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Task implementation
 */
public final class TaskImpl<TResult> extends Task2<TResult> {
    /**
     * Exception of the task, if has
     */
    public Exception exception;
    /**
     * Result of this task
     */
    public TResult result;
    /**
     * Is the task has been completed
     */
    public boolean completed;
    /**
     * Monitor
     */
    public final Object lock = new Object();
    /**
     * List of listeners waiting for completion
     */
    public List<CancellableListener<TResult>> listeners = new ArrayList<>();
    /**
     * Is the task canceled
     */
    public volatile boolean canceled;

    /**
     * Return the task completion state
     *
     * @return returns true if the task completed
     */
    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Return success state of the task
     *
     * @return true if success
     */
    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A task that was cancelled counts as complete but never as successful.
            return completed && !isCanceled() && exception == null;
        }
    }

    /**
     * Return task result
     *
     * @return Task result
     */
    @Override
    public final TResult getResult() {
        synchronized (lock) {
            if (exception != null) {
                // The stored exception is wrapped, so callers must check isSuccessful() first to
                // avoid an unchecked throw.
                throw new RuntimeException(this.exception);
            }

            return result;
        }
    }

    /**
     * Return exception of the task, if has
     *
     * @return Exception or null
     */
    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Return interrupted state of the task
     *
     * @return is interrupted state of the task
     */
    @Override
    public final boolean isCanceled() {
        // Read without the lock. The field is volatile, so the latest value is always seen.
        return canceled;
    }

    /**
     * Add listener to specific worker
     *
     * @param listener Process when task has failed
     * @return Task
     */
    @Override
    public final Task2<TResult> addOnFailureListener(
            Executor executor, final OnFailureListener listener) {
        return this.enqueue(new FailureRelay<>(executor, listener));
    }

    /**
     * Add listener to success workers thread
     *
     * @param listener Process when task has done
     * @return Task
     */
    @Override
    public final Task2<TResult> addOnSuccessListener(Executor executor, OnSuccessListener2<TResult> listener) {
        return enqueue(new SuccessRelay<>(executor, listener));
    }

    /**
     * Add a listener to specific success workers thread
     *
     * @param activity Activity the listener is bound to
     * @return Task
     */
    @Override
    public final Task2<TResult> addOnSuccessListener(Activity activity, OnSuccessListener2<TResult> listener) {
        SuccessRelay<TResult> removeRelay = new SuccessRelay<>(RouteHelper.defaultExecutor(), listener);
        // Ties the relay to the activity so it can be cancelled when that activity goes away.
        g_2.c(activity, removeRelay);

        return enqueue(removeRelay);
    }

    /**
     * Add listener to default executor
     *
     * @param listener Process when task has failed
     * @return Task
     */
    @Override
    public final Task2<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(RouteHelper.defaultExecutor(), listener);
    }

    /**
     * Add a listener to success workers thread
     *
     * @param listener Process when task has done
     * @return Task
     */
    @Override
    public final Task2<TResult> addOnSuccessListener(OnSuccessListener2<TResult> listener) {
        return addOnSuccessListener(RouteHelper.defaultExecutor(), listener);
    }

    /**
     * Add a listener to task workers thread
     *
     * @param listener Process when task has done or canceled
     * @return Task
     */
    @Override
    public final Task2<TResult> addOnCompleteListener(
            Executor executor, final OnCompleteListener<TResult> listener) {
        return this.enqueue(new CompleteRelay<>(executor, listener));
    }

    /**
     * Try set to set cancel state
     *
     * @return true if set, false if failed
     */
    public final boolean trySetCancelled() {
        synchronized (lock) {
            // The first completion wins. Later cancel, result or exception calls are ignored.
            if (completed) {
                return false;
            }

            completed = true;
            canceled = true;

            lock.notifyAll();
            // Listeners are called while the lock is held, so each relay should only hand its work
            // to an executor and return.
            notifyListeners();

            return true;
        }
    }

    /**
     * Set result state
     *
     * @param result Result of the task
     */
    public final void setResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return;
            }

            completed = true;
            this.result = result;

            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * Set result exception state
     *
     * @param exception Exception of failure
     */
    public final void setException(Exception exception) {
        synchronized (lock) {
            if (completed) {
                return;
            }

            completed = true;
            this.exception = exception;

            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * Add new listener
     *
     * @param listener Listener to add
     */
    public final Task2<TResult> enqueue(CancellableListener<TResult> listener) {
        boolean wasCompleted;
        synchronized (lock) {
            wasCompleted = isComplete();
            if (!wasCompleted) {
                // A listener added before completion is queued. A listener added after completion
                // runs right away below.
                this.listeners.add(listener);
            }
        }

        if (wasCompleted) {
            // Called outside the lock so a listener that runs directly does not block other
            // threads reading this task.
            listener.onComplete(this);
        }

        return this;
    }

    /**
     * Process all listeners when the task has been finished
     */
    public final void notifyListeners() {
        synchronized (lock) {
            // If one listener throws, the rest are skipped and listeners is never cleared.
            for (CancellableListener<TResult> listener : this.listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException runtimeExc) {
                    throw runtimeExc;
                } catch (Exception exc) {
                    throw new RuntimeException(exc);
                }
            }

            // Nulled because enqueue() no longer adds once completed is true.
            this.listeners = null;
        }
    }
}
