/*
 * Builds a new io.didomi.sdk.xa_2 from seven dependencies, each drawn from its own supplier. The
 * supplier-taking create overload only stores the suppliers. The value-taking overload receives
 * resolved objects and calls the xa_2 constructor. get() joins the two by resolving every supplier
 * and passing the results in constructor order, and nothing is cached between calls.
 */
package app.consent2;

import function2.ValueSupplier;

public final class ViewStateFactory implements ValueSupplier<io.didomi.sdk.xa_2> {
    /**
     * Each field is fixed at construction, and its supplier is read only inside get().
     */
    public final ValueSupplier<io.didomi.sdk.l_2> apiEventsRepositoryProvider;

    public final ValueSupplier<ConfigurationRepository> configurationRepositoryProvider;

    public final ValueSupplier<EventsRepository> eventsRepositoryProvider;

    public final ValueSupplier<io.didomi.sdk.LanguagesHelper> languageHelperProvider;

    public final ValueSupplier<LocalizedResources> localizedResourcesProvider;

    /**
     * Supplies the DidomiConfig that is passed to xa_2 as its userChoicesInfoProvider argument.
     */
    public final ValueSupplier<DidomiConfig> userChoicesProvider;

    public final ValueSupplier<VendorRepository> vendorRepositoryProvider;

    public ViewStateFactory(ValueSupplier<io.didomi.sdk.l_2> apiEventsRepositoryProvider, ValueSupplier<ConfigurationRepository> configurationRepositoryProvider, ValueSupplier<EventsRepository> eventsRepositoryProvider, ValueSupplier<io.didomi.sdk.LanguagesHelper> languageHelperProvider, ValueSupplier<LocalizedResources> localizedResourcesProvider, ValueSupplier<DidomiConfig> userChoicesProvider, ValueSupplier<VendorRepository> vendorRepositoryProvider) {
        this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.languageHelperProvider = languageHelperProvider;
        this.localizedResourcesProvider = localizedResourcesProvider;
        this.userChoicesProvider = userChoicesProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    /**
     * Returns a factory holding the seven suppliers; none of them is called until get().
     */
    public static ViewStateFactory create(ValueSupplier<io.didomi.sdk.l_2> apiEventsRepositoryProvider, ValueSupplier<ConfigurationRepository> configurationRepositoryProvider, ValueSupplier<EventsRepository> eventsRepositoryProvider, ValueSupplier<io.didomi.sdk.LanguagesHelper> languageHelperProvider, ValueSupplier<LocalizedResources> localizedResourcesProvider, ValueSupplier<DidomiConfig> userChoicesProvider, ValueSupplier<VendorRepository> vendorRepositoryProvider) {
        return new ViewStateFactory(apiEventsRepositoryProvider, configurationRepositoryProvider, eventsRepositoryProvider, languageHelperProvider, localizedResourcesProvider, userChoicesProvider, vendorRepositoryProvider);
    }

    /**
     * Parameters follow the xa_2 constructor's order one for one and reach it unchanged, with no
     * null checks.
     */
    public static io.didomi.sdk.xa_2 create(io.didomi.sdk.l_2 apiEventsRepository, ConfigurationRepository configurationRepository, EventsRepository eventsRepository, io.didomi.sdk.LanguagesHelper languageHelper, LocalizedResources localizedResources, DidomiConfig userChoicesInfoProvider, VendorRepository vendorRepository) {
        return new io.didomi.sdk.xa_2(apiEventsRepository, configurationRepository, eventsRepository, languageHelper, localizedResources, userChoicesInfoProvider, vendorRepository);
    }

    /**
     * Each call resolves all seven suppliers left to right in argument order. Any supplier that
     * builds new objects therefore yields a fresh dependency graph for each new xa_2.
     */
    @Override
    public io.didomi.sdk.xa_2 get() {
        return create(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(),
                eventsRepositoryProvider.get(), languageHelperProvider.get(),
                localizedResourcesProvider.get(), userChoicesProvider.get(), vendorRepositoryProvider.get());
    }
}
