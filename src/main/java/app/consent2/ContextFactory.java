/*
 * Supplies a non-null Context taken from a ContextHolder on each get().
 */
package app.consent2;

import android.content.Context;

import function2.ValueSupplier;

import java.util.Objects;

public final class ContextFactory implements ValueSupplier<Context> {
    public final ContextHolder source;

    public ContextFactory(ContextHolder source) {
        this.source = source;
    }

    public static ContextFactory create(ContextHolder source) {
        return new ContextFactory(source);
    }

    /**
     * Rejects a null Context from the holder with NullPointerException instead of passing it on.
     */
    public static Context provideContext(ContextHolder source) {
        return Objects.requireNonNull(source.getContext());
    }

    @Override
    public Context get() {
        return provideContext(this.source);
    }
}
