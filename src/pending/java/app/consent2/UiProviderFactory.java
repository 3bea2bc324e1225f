package app.consent2;

import function2.ValueSupplier;

import checks.NullChecks;

/**
 * The w0_2 is resolved from its supplier on each get(), and the module builds a new result each
 * time.
 */
public final class UiProviderFactory implements ValueSupplier<ConsentStateHolder> {
    public final ModelFactory source;

    public final ValueSupplier<io.didomi.sdk.w0_2> contextProvider;

    public UiProviderFactory(ModelFactory source, ValueSupplier<io.didomi.sdk.w0_2> contextProvider) {
        this.source = source;
        this.contextProvider = contextProvider;
    }

    public static UiProviderFactory create(ModelFactory source, ValueSupplier<io.didomi.sdk.w0_2> contextProvider) {
        return new UiProviderFactory(source, contextProvider);
    }

    /**
     * The module receives the resolved w0_2 as its only input, so any reuse across calls has to
     * happen in the module or in the caller's supplier.
     */
    public static ConsentStateHolder provideUi(ModelFactory source, io.didomi.sdk.w0_2 context) {
        return NullChecks.checkNotNull(source.provideStateHolder(context));
    }

    @Override
    public ConsentStateHolder get() {
        return provideUi(this.source, this.contextProvider.get());
    }
}
