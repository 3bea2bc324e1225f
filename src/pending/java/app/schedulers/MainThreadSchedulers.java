/*
 * Supplies the scheduler for the Android main thread: a HandlerScheduler on the main Looper that
 * posts non-asynchronous messages. It is held in MainThreadHolder, passed through
 * SchedulerPlugins.initScheduler once, and passed through applyResultHook on every mainThread
 * call.
 */
package app.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import app.rx.TaskScheduler;
import app.scheduling.SchedulerPlugins;

public final class MainThreadSchedulers {
    public static final TaskScheduler mainThreadScheduler = SchedulerPlugins.initScheduler(new Callable<TaskScheduler>() {
        @Override
        public TaskScheduler call() throws Exception {
            return MainThreadHolder.scheduler;
        }
    });

    public static TaskScheduler mainThread() {
        return SchedulerPlugins.applyResultHook(mainThreadScheduler);
    }

    public static final class MainThreadHolder {
        public static final TaskScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
