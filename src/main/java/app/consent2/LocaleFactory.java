/*
 * Supplies the LocaleChangeReceiver that a ContextHolder's getLanguageReceiver() returns, read
 * again each time get() runs.
 */
package app.consent2;

import function2.ValueSupplier;

import java.util.Objects;

public final class LocaleFactory implements ValueSupplier<LocaleChangeReceiver> {
    public final ContextHolder source;

    public LocaleFactory(ContextHolder context) {
        this.source = context;
    }

    public static LocaleFactory newInstance(ContextHolder context) {
        return new LocaleFactory(context);
    }

    /**
     * A null receiver from the holder ends in NullPointerException rather than a null result.
     */
    public static LocaleChangeReceiver create(ContextHolder context) {
        return Objects.requireNonNull(context.getLanguageReceiver());
    }

    @Override
    public LocaleChangeReceiver get() {
        return create(source);
    }
}
