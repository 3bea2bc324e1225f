/*
 * Signals an error to each subscriber without emitting items, asking the supplier for a fresh
 * Throwable on every subscription.
 */
package app.observable;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import errors.Exceptions;
import queue.Supplier;
import observables.Observable;
import observables.Observer;

public final class ErrorObservable<T> extends Observable<T> {
    public final Supplier<? extends Throwable> supplier;

    public ErrorObservable(Supplier<? extends Throwable> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        Throwable error;
        try {
            error = ExceptionHelper.nullCheck(supplier.get(), "Supplier returned a null Throwable.");
        } catch (Throwable throwable) {
            // If the supplier throws or returns null, that exception becomes the delivered error,
            // unless throwIfFatal rethrows it as fatal.
            error = throwable;
            Exceptions.throwIfFatal(throwable);
        }
        EmptyDisposable.error(error, observer);
    }
}
