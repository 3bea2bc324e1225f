package app.consent2;

import function2.ValueSupplier;

import java.util.Objects;

/**
 * The ContextHelper is resolved from its supplier on each get(), and the module builds a new result each
 * time.
 */
public final class UiProviderFactory implements ValueSupplier<ConsentStateHolder> {
    public final ModelFactory source;

    public final ValueSupplier<io.didomi.sdk.ContextHelper> contextProvider;

    public UiProviderFactory(ModelFactory source, ValueSupplier<io.didomi.sdk.ContextHelper> contextProvider) {
        this.source = source;
        this.contextProvider = contextProvider;
    }

    public static UiProviderFactory create(ModelFactory source, ValueSupplier<io.didomi.sdk.ContextHelper> contextProvider) {
        return new UiProviderFactory(source, contextProvider);
    }

    /**
     * The module receives the resolved ContextHelper as its only input, so any reuse across calls has to
     * happen in the module or in the caller's supplier.
     */
    public static ConsentStateHolder provideUi(ModelFactory source, io.didomi.sdk.ContextHelper context) {
        return Objects.requireNonNull(source.createModel(context));
    }

    @Override
    public ConsentStateHolder get() {
        return provideUi(this.source, this.contextProvider.get());
    }
}
