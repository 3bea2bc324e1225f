/*
 * Emits the single value returned by a Callable to each subscriber, calling the callable anew for
 * every subscription and for every get(). A null result is turned into an error by nullCheck.
 */
package app.observable;

import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

import errors.Exceptions;
import queue.Supplier;
import observables.Observable;
import observables.Observer;
import plugins.RxJavaPlugins;

public final class CallableObservable<T> extends Observable<T> implements Supplier<T> {

    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        DeferredScalarDisposable<T> deferred = new DeferredScalarDisposable<T>(observer);
        observer.onSubscribe(deferred);
        // If the subscriber disposes inside onSubscribe, the callable is never called.
        if (deferred.isDisposed()) return;
        T t;
        try {
            t = ExceptionHelper.nullCheck(callable.call(), "Callable returned a null value.");
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            // A disposed observer must not receive onError, so the error goes to the global
            // RxJavaPlugins handler instead.
            if (!deferred.isDisposed()) {
                observer.onError(throwable);
            } else {
                RxJavaPlugins.onError(throwable);
            }
            return;
        }
        deferred.complete(t);
    }

    @Override
    public T get() throws Throwable {
        return ExceptionHelper.nullCheck(callable.call(), "The Callable returned a null value.");
    }

}
