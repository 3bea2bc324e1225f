/*
 * Builds object pools that create a new object through a factory when the underlying pool is
 * empty, and run a resetter on each object as it is released. Objects implementing Poolable have
 * their pool state set to not in pool on acquire and to in pool on release. createListPool and
 * createBoundedListPool pool ArrayLists that are cleared on release, with a default capacity of
 * 20.
 */
package util.pool;

import app.util.result.Pool;
import app.util.result.SynchronizedPool;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * A shared resetter that leaves objects unchanged. noOpResetter casts it to any type, which is
     * harmless because it never touches its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public interface Factory<T> {
        T create();
    }

    public static final class ResettingPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        public ResettingPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the wrapped pool means it is empty, so a new object comes from the
            // factory instead.
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setInPool(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setInPool(true);
            }
            // The reset runs before the hand-back, so it happens even when the wrapped pool
            // refuses the object and release returns false.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    @NonNull
    public static <T extends Poolable> Pool<T> createPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory) {
       return createResettingPool(pool, factory, noOpResetter());
    }

    @NonNull
    public static <T> Pool<T> createResettingPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    public static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    @NonNull
    public static <T extends Poolable> Pool<T> createBoundedPool(int size, Factory<T> factory) {
        // The size is the SynchronizedPool's capacity, and objects are not reset on release.
        return createPool(new SynchronizedPool<>(size), factory);
    }

    @NonNull
    public static <T> Pool<List<T>> createListPool() {
        return createBoundedListPool(20);
    }

    @NonNull
    public static <T> Pool<List<T>> createBoundedListPool(int size) {
        return createResettingPool(new SynchronizedPool<>(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // Clearing on release means every reacquired list starts empty.
                object.clear();
            }
        });
    }
}
