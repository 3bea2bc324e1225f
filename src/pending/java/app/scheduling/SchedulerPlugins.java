/*
 * Produces Scheduler instances with two optional, replaceable hooks held in volatile static
 * fields. One hook builds a scheduler from a Callable, and the other transforms any scheduler
 * passed to applyResultHook. With no hook set, initScheduler calls the Callable directly and
 * applyResultHook returns its input unchanged. Both entry points reject a null argument, and a
 * null scheduler from the Callable or from the loader hook becomes a NullPointerException.
 */
package app.scheduling;

import app.reactive.Scheduler;

import app.exceptions.Companion;

import app.functions.ManagerFactory;

import java.util.concurrent.Callable;

public final class SchedulerPlugins
{
    public static volatile ManagerFactory<Callable<Scheduler>, Scheduler> schedulerLoaderHandler;
    public static volatile ManagerFactory<Scheduler, Scheduler> schedulerResultHandler;

    public static <T, R> R applyHook(ManagerFactory<T, R> hook, T value)
    {
        try
        {
            // Any Throwable from the hook, checked or not, is handed to Companion.propagate, and
            // whatever that returns is thrown.
            return hook.apply(value);
        }
        catch (Throwable ex)
        {
            throw Companion.propagate(ex);
        }
    }

    public static Scheduler applySchedulerHook(ManagerFactory<Callable<Scheduler>, Scheduler> hook, Callable<Scheduler> value)
    {
        Scheduler result = applyHook(hook, value);

        if (result == null)
        {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        else
        {
            return result;
        }
    }

    public static Scheduler callScheduler(Callable<Scheduler> schedulerCallable)
    {
        try
        {
            Scheduler scheduler = schedulerCallable.call();

            if (scheduler == null)
            {
                // This exception is thrown inside the try, so it is also caught below and passed
                // through Companion.propagate.
                throw new NullPointerException("Scheduler Callable returned null");
            }
            else
            {
                return scheduler;
            }
        }
        catch (Throwable ex)
        {
            throw Companion.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> schedulerCallable)
    {
        if (schedulerCallable == null)
        {
            throw new NullPointerException("scheduler == null");
        }
        else
        {
            // The volatile field is read once into a local, so the null check and the call use the
            // same hook even if another thread replaces it in between.
            ManagerFactory<Callable<Scheduler>, Scheduler> loadHandler = schedulerLoaderHandler;

            if (loadHandler == null)
            {
                return callScheduler(schedulerCallable);
            }

            return applySchedulerHook(loadHandler, schedulerCallable);
        }
    }

    public static Scheduler applyResultHook(Scheduler s)
    {
        if (s == null)
        {
            throw new NullPointerException("scheduler == null");
        }
        else
        {
            ManagerFactory<Scheduler, Scheduler> hook = schedulerResultHandler;

            if (hook == null)
            {
                return s;
            }

            return applyHook(hook, s);
        }
    }
}
