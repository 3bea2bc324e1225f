/*
 * Abstract base for observables of U that hold an upstream ObservableSource of T.
 */
package app.observable;

import observables.Observable;
import observables.ObservableSource;

public abstract class SourceObservable<T, U> extends Observable<U> {

    public final ObservableSource<T> source;

    public SourceObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
