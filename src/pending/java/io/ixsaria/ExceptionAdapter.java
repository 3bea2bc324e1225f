/*
 * Turns Throwables into the error results of k_2, a_2 and t. Errors that are or contain an
 * RxCacheException map to a_2.c(). Composite errors have PlaceHolderLoader entries stripped before
 * being rethrown.
 */
package io.ixsaria;

import io.reactivex.exceptions.CompositeException;
import io.rx_cache2.RxCacheException;

import java.util.List;

import k.b.a_2;
import k.b.k_2;
import k.b.t;

public final class ExceptionAdapter {

    /**
     * The PlaceHolderLoader error made here is the one that f removes from composite errors.
     */
    public <E> k_2<E> e() {
        return k_2.error(new PlaceHolderLoader());
    }

    public a_2 a(Throwable throwable) {
        // An RxCacheException nested anywhere in a CompositeException counts the same as a bare
        // one.
        if (throwable instanceof CompositeException) {
            List<Throwable> throwables = ((CompositeException) throwable).getExceptions();
            for (Throwable th : throwables) {
                if (th instanceof RxCacheException) {
                    return a_2.c();
                }
            }
        }
        if (throwable instanceof RxCacheException) {
            return a_2.c();
        }
        return a_2.e(throwable);
    }

    public <E> t<E> f(Throwable throwable) {
        // Non-composite errors pass straight to t.f. Composite ones are filtered, and a single
        // survivor is rethrown on its own, while several are wrapped in a new CompositeException.
        if (!(throwable instanceof CompositeException)) {
            return t.f(throwable);
        }
        List<Throwable> throwables = ((CompositeException) throwable).getExceptions();
        // Drops the placeholder errors and rethrows what remains
        return t.i(
                k_2.just(throwables)
                        .flatMapIterable(errors -> errors)
                        .filter(error -> !(error instanceof PlaceHolderLoader))
                        .toList()
                        .p()
                        .flatMap(errors -> errors.size() == 1
                                ? k_2.error(errors.get(0))
                                : k_2.error(new CompositeException(errors)))
        );
    }

    /**
     * Marker exception with no message, used only so that f can recognise and drop these errors.
     */
    public static class PlaceHolderLoader extends Exception {
    }
}
