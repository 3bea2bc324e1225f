/*
 * Builds a new io.didomi.sdk.LanguagesHelper from a ConfigurationRepository and
 * LocalizedResources, both resolved from suppliers.
 */
package app.consent2;

import function2.ValueSupplier;

public final class FormatHelperFactory implements ValueSupplier<io.didomi.sdk.LanguagesHelper> {
    public final ValueSupplier<ConfigurationRepository> consentProvider;

    public final ValueSupplier<LocalizedResources> resourcesProvider;

    public FormatHelperFactory(ValueSupplier<ConfigurationRepository> consentProvider, ValueSupplier<LocalizedResources> resourcesProvider) {
        this.consentProvider = consentProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static FormatHelperFactory newInstance(ValueSupplier<ConfigurationRepository> consentProvider, ValueSupplier<LocalizedResources> resourcesProvider) {
        return new FormatHelperFactory(consentProvider, resourcesProvider);
    }

    /**
     * Static so a LanguagesHelper can be made from values that are already resolved. It performs
     * no null checks and returns a fresh object on each call.
     */
    public static io.didomi.sdk.LanguagesHelper create(ConfigurationRepository consentRepository, LocalizedResources localizedResources) {
        return new io.didomi.sdk.LanguagesHelper(consentRepository, localizedResources);
    }

    /**
     * Resolves the configuration before the resources, because Java evaluates arguments left to
     * right, and then builds a new helper.
     */
    @Override
    public io.didomi.sdk.LanguagesHelper get() {
        return create(consentProvider.get(), resourcesProvider.get());
    }
}
