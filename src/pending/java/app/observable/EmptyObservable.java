/*
 * Completes each subscriber immediately without items. EMPTY is a shared instance, and get()
 * returns null as its scalar value.
 */
package app.observable;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import observables.Observable;
import observables.Observer;
import suppliers.ScalarSupplier;

public final class EmptyObservable extends Observable<Object> implements ScalarSupplier<Object> {

    public static final Observable<Object> EMPTY = new EmptyObservable();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object get() {
        return null;
    }
}
