/*
 * Supplies ConsentStorage by resolving a ConfigurationRepository and passing it to
 * ComponentFactory.provideConsentStorage. The configuration is fetched from its supplier on every
 * get(), before the storage call.
 */
package app.consent2;

import function2.ValueSupplier;

import java.util.Objects;

public final class RepositoryFactory implements ValueSupplier<ConsentStorage> {
    public final ComponentFactory sourceProvider;

    public final ValueSupplier<ConfigurationRepository> configProvider;

    public RepositoryFactory(ComponentFactory sourceProvider, ValueSupplier<ConfigurationRepository> configProvider) {
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
    }

    public static RepositoryFactory newInstance(ComponentFactory sourceProvider, ValueSupplier<ConfigurationRepository> configProvider) {
        return new RepositoryFactory(sourceProvider, configProvider);
    }

    /**
     * Throws NullPointerException if the factory yields null, so get() either returns a non-null
     * storage or fails.
     */
    public static ConsentStorage create(ComponentFactory source, ConfigurationRepository config) {
        return Objects.requireNonNull(source.provideConsentStorage(config));
    }

    @Override
    public ConsentStorage get() {
        return create(sourceProvider, configProvider.get());
    }
}
