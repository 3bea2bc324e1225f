/*
 * Collects disposables so they can be released together. add, delete, size and dispose read the
 * volatile disposed flag first and again inside synchronized(this), which skips the lock once
 * disposal has begun. dispose() detaches the set under the lock and disposes its members outside
 * it. After disposal, add disposes anything passed to it and returns false.
 */
package app.disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import disposables.DisposableContainer;
import exceptions.Exceptions;
import functions.ObjectHelper;
import util.OpenHashSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily on the first add and set to null when the container is disposed.
     */
    public OpenHashSet<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        // Only an item that was actually in the set gets disposed; an unknown item is left alone
        // and false is returned.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    // Removes the disposable without disposing it
    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) return false;
        synchronized (this) {
            if (disposed) return false;
            OpenHashSet<Disposable> set = disposables;
            if (set != null && set.remove(disposable)) return true;
        }
        return false;
    }

    public void dispose(OpenHashSet<Disposable> set) {
        if (set == null) return;
        // The instanceof test below also skips any null entries in the returned key array.
        Object[] array = set.keys();
        List<Throwable> list = null;
        for (Object item : array) {
            if (item instanceof Disposable) {
                try {
                    ((Disposable) item).dispose();
                } catch (Throwable s) {
                    // Fatal errors propagate immediately; other failures are collected and the
                    // loop continues with the remaining members.
                    Exceptions.throwIfFatal(s);
                    if (list == null) {
                        list = new ArrayList<Throwable>();
                    }
                    list.add(s);
                }
            }
        }
        if (list != null) {
            // A single failure is rethrown through wrapOrThrow, while two or more are bundled into
            // a CompositeException.
            if (list.size() == 1) throw ExceptionHelper.wrapOrThrow(list.get(0));
            throw new CompositeException(list);
        }
    }

    @Override
    public void dispose() {
        if (disposed) return;
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) return;
            disposed = true;
            set = disposables;
            // Nulling the field under the lock means a concurrent add or delete sees disposed and
            // never touches the set being disposed.
            disposables = null;
        }
        dispose(set);
    }

    public int size() {
        if (disposed) return 0;
        synchronized (this) {
            if (disposed) return 0;
            OpenHashSet<Disposable> set = disposables;
            return set != null ? set.size() : 0;
        }
    }

    public boolean isDisposed() {
        return disposed;
    }
}
