/*
 * Runs tasks by posting them as Messages to an Android Handler, optionally marked asynchronous.
 * scheduleDirect and each HandlerWorker pass the task through TaskHooks.decorate and wrap it in a
 * ScheduledRunnable. That object is both the Message callback and the Disposable handed back, and
 * disposing it removes it from the handler queue. A worker also tags each of its messages with
 * itself, so dispose can drop all of that worker's pending messages in one call. After disposal
 * the worker returns Disposables.a() instead of posting.
 */
package app.schedulers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import app.disposable.Disposable;
import app.hooks.TaskHooks;
import app.rx.TaskScheduler;
import io.reactivex.disposables.Disposables;

public final class HandlerScheduler extends TaskScheduler {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    @SuppressLint("NewApi")
    public Disposable scheduleDirect(Runnable callable, long delayTime, TimeUnit unit) {
        if (callable == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        Runnable decorated = TaskHooks.decorate(callable);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, decorated);

        Message message = Message.obtain(handler, scheduled);
        // setAsynchronous needs API 22, hence the NewApi suppression. Asynchronous messages are
        // not held back by a synchronization barrier on the looper.
        if (async) {
            message.setAsynchronous(true);
        }
        // toMillis truncates, so for example 1500 microseconds becomes a 1 ms delay.
        handler.sendMessageDelayed(message, unit.toMillis(delayTime));

        return scheduled;
    }

    @Override
    public TaskWorker createWorker() {
        return new HandlerWorker(handler, async);
    }

    public static final class HandlerWorker extends TaskWorker {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public Disposable schedule(Runnable callable, long delayTime, TimeUnit unit) {
            if (callable == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            // A disposed worker posts nothing.
            if (disposed) {
                return Disposables.a();
            }

            Runnable decorated = TaskHooks.decorate(callable);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, decorated);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delayTime));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.a();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before the removal, so a concurrent schedule call sees it on its
            // re-check and removes the message it just posted.
            disposed = true;
            // Removes every pending callback and message whose obj token is this worker, dropping
            // all of its tasks that have not run yet.
            handler.removeCallbacksAndMessages(this);
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable delegate;

        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void dispose() {
            // This only drops a post that has not run yet; a run already under way is not
            // interrupted.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // Failures go to TaskHooks.reportError rather than propagating into the Looper.
                TaskHooks.reportError(t);
            }
        }
    }
}
