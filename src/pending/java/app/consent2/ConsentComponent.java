/*
 * Builds the consent SDK's object graph and hands its objects to Didomi and to UI targets.
 * Builder.build takes module objects, creates defaults for the optional ones and checks the
 * required ones, then the constructor calls initialize. initialize assigns every provider field in
 * dependency order, mostly through ProviderCache.wrap. Each ConsentInjector inject overload
 * forwards to an injectX method, which reads get() on these shared provider fields and passes the
 * values to static setter helpers on the target. createConsentDataSource and
 * createSupportDependencies build a new aggregate object on each call.
 */
package app.consent2;

import android.content.Context;
import android.content.SharedPreferences;

import app.res.ids.Preconditions;
import app.res.ids.ProviderCache;
import function2.ValueSupplier;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.i5_2;
import io.didomi.sdk.o6_2;
import io.didomi.sdk.o9_2;
import io.didomi.sdk.p0_2;
import io.didomi.sdk.p4_2;
import io.didomi.sdk.r1_2;
import io.didomi.sdk.RemoteFilesHelper;
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.x6_2;
import io.didomi.sdk.z6_2;

/**
 * The provider fields are public but are assigned only in initialize, so they stay null until the
 * constructor has run it; every inject method depends on that.
 */
public final class ConsentComponent implements ConsentInjector {
  /**
   * Built from the ContextHolder module and read by the context helper, connectivity, remote
   * files, configuration, localized resources and device storage providers, so it must be assigned
   * before any of them.
   */
  public ValueSupplier<Context> contextProvider;

  /**
   * Comes from ConsentDependencies, feeds the context helper and configuration repository
   * providers, and is also set directly on Didomi as its initialize parameters.
   */
  public ValueSupplier<DidomiInitializeParameters> initializeParametersProvider;

  public ValueSupplier<io.didomi.sdk.ContextHelper> contextHelperProvider;

  public ValueSupplier<ConnectivityReceiver> connectivityHelperProvider;

  public ValueSupplier<UserAgent> userAgentProvider;

  /**
   * Built from the VendorsListener module plus the user agent provider; the network helper,
   * country code resolver, consent core and UI controller providers all take it, and injectDidomi
   * passes its value to setHttpRequestHelper.
   */
  public ValueSupplier<HttpRequestSender> storageProvider;

  public ValueSupplier<RemoteFilesHelper> networkHelperProvider;

  /**
   * Almost every provider created after it takes this one as an input, so it sits early in
   * initialize, right after the context, context helper, initialize parameters and network helper
   * providers it needs.
   */
  public ValueSupplier<ConfigurationRepository> configurationRepositoryProvider;

  public ValueSupplier<SharedPreferences> sharedPreferencesProvider;

  public ValueSupplier<LocalizedResources> localizedResourcesProvider;

  public ValueSupplier<io.didomi.sdk.LanguagesHelper> languagesHelperProvider;

  public ValueSupplier<VendorRepository> vendorRepositoryProvider;

  public ValueSupplier<ConsentStorage> stateStoreProvider;

  public ValueSupplier<io.didomi.sdk.ConsentRepository> consentRepositoryProvider;

  public ValueSupplier<NullableHolder> textsHelperProvider;

  public ValueSupplier<UserRepository> userRepositoryProvider;

  /**
   * Its only consumer in this class is the country code resolver provider; no inject method reads
   * it.
   */
  public ValueSupplier<LocationHelper> deviceStorageProvider;

  public ValueSupplier<CountryCodeResolver> countryCodeResolverProvider;

  /**
   * Its only consumer is the consent core provider; nothing else in this class calls get on it.
   */
  public ValueSupplier<ApiEventFactory> preferencesRepositoryProvider;

  /**
   * Read by the UI controller, view model and data processing providers, passed to Didomi through
   * setApiEventsRepository, and read again on every createConsentDataSource and
   * createSupportDependencies call.
   */
  public ValueSupplier<io.didomi.sdk.l_2> consentCoreProvider;

  public ValueSupplier<LocaleChangeReceiver> consentManagerProvider;

  public ValueSupplier<EventsRepository> eventsRepositoryProvider;

  public ValueSupplier<o6_2> uiControllerProvider;

  public ValueSupplier<UIStateRepository> resourceManagerProvider;

  /**
   * Built from the ModelFactory module and the context helper; most UI inject methods set it on
   * their target next to one repository or view model.
   */
  public ValueSupplier<ConsentStateHolder> consentStateHolderProvider;

  public ValueSupplier<DidomiConfig> didomiConfigProvider;

  public ValueSupplier<UserStatusBuilder> userStatusBuilderProvider;

  /**
   * Takes the same eleven provider arguments, in the same order, as
   * dataProcessingRepositoryProvider; only the factory differs.
   */
  public ValueSupplier<ConsentViewModel> consentViewModelProvider;

  /**
   * Takes the same seven inputs as consentStatusProvider, but through a different factory and its
   * own wrap, so the two are separate providers of different types.
   */
  public ValueSupplier<io.didomi.sdk.w8_2> tvViewModelProvider;

  public ValueSupplier<BaseTextRepository> baseTextRepositoryProvider;

  public ValueSupplier<i5_2> dataProcessingRepositoryProvider;

  public ValueSupplier<TextsRepository> textsRepositoryProvider;

  public ValueSupplier<r1_2> purposesRepositoryProvider;

  public ValueSupplier<io.didomi.sdk.q9_2> legIntHelperProvider;

  /**
   * Settings and purpose targets receive this value through their setTextsRepository setters.
   */
  public ValueSupplier<io.didomi.sdk.xa_2> consentStatusProvider;

  /**
   * Only DisclosuresDetailFragment and TvVendorsFragment receive it, through their
   * setTextRepository setters.
   */
  public ValueSupplier<DeviceStorageDisclosureFormatter> deviceStorageFormatterProvider;

  /**
   * Module arguments are expected to be non-null. Builder.build supplies defaults for the optional
   * ones and rejects a missing ContextHolder, ConsentDependencies or EventsRepositoryHolder.
   */
  public ConsentComponent(ServiceFactory contextModuleParam,
      VendorsListener preferencesModuleParam, ContextHolder sdkModuleParam,
      ConsentDependencies consentDependenciesParam, ComponentFactory appModuleParam,
      ConsentInitializerFactory consentInitializerFactoryParam,
      ConsentRepositoryFactory loggingModuleParam, EventsRepositoryHolder dataSourceParam,
      ModelFactory modelFactoryParam, SyncManagerFactory syncManagerFactoryParam) {

    // initialize is public, so calling it again later reassigns every provider field; targets
    // injected before that keep the values they already received.
    initialize(contextModuleParam, preferencesModuleParam, sdkModuleParam, consentDependenciesParam, appModuleParam, consentInitializerFactoryParam, loggingModuleParam, dataSourceParam, modelFactoryParam, syncManagerFactoryParam);
  }

  /**
   * Returns an empty Builder; build then needs sdkModule, consentDependencies and dataSource,
   * while the other seven modules can be left unset and get new defaults.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates providers in dependency order, because each factory receives the current value of the
   * fields passed to it; moving a line above one of its inputs would hand that factory null.
   * Example: languagesHelperProvider needs configurationRepositoryProvider and
   * localizedResourcesProvider, and both are assigned on the lines just above it.
   */
  public final void initialize(final ServiceFactory contextModuleParam,
      final VendorsListener preferencesModuleParam, final ContextHolder sdkModuleParam,
      final ConsentDependencies consentDependenciesParam, final ComponentFactory appModuleParam,
      final ConsentInitializerFactory consentInitializerFactoryParam,
      final ConsentRepositoryFactory loggingModuleParam, final EventsRepositoryHolder dataSourceParam,
      final ModelFactory modelFactoryParam, final SyncManagerFactory syncManagerFactoryParam) {
    // The same ContextHolder also feeds sharedPreferencesProvider and consentManagerProvider
    // further down.
    this.contextProvider = ProviderCache.wrap(ContextFactory.create(sdkModuleParam));
    this.initializeParametersProvider = ProviderCache.wrap(ParametersFactory.create(consentDependenciesParam));
    this.contextHelperProvider = ProviderCache.wrap(ContextHelperFactory.create(preferencesModuleParam, contextProvider, initializeParametersProvider));
    this.connectivityHelperProvider = ProviderCache.wrap(ConnectivityHelperFactory.newInstance(preferencesModuleParam, contextProvider));
    this.userAgentProvider = ProviderCache.wrap(ScopedServiceFactory.create(consentDependenciesParam));
    this.storageProvider = ProviderCache.wrap(StorageFactory.create(preferencesModuleParam, userAgentProvider));
    // defaultDispatcher is called here once, at initialize time, and the call is repeated for the
    // consent core and UI controller providers.
    this.networkHelperProvider = ProviderCache.wrap(NetworkHelperFactory.create(preferencesModuleParam, contextProvider, connectivityHelperProvider, storageProvider, DispatcherProvider.defaultDispatcher()));
    this.configurationRepositoryProvider = ProviderCache.wrap(ConfigurationRepositoryFactory.create(consentInitializerFactoryParam, contextProvider, contextHelperProvider, initializeParametersProvider, networkHelperProvider));
    // Shared by the consent repository and user repository providers, and also set directly on
    // Didomi.
    this.sharedPreferencesProvider = ProviderCache.wrap(SharedPreferencesFactory.create(sdkModuleParam));
    this.localizedResourcesProvider = ProviderCache.wrap(LocalizedResourcesFactory.create(preferencesModuleParam, contextProvider));
    this.languagesHelperProvider = ProviderCache.wrap(FormatHelperFactory.newInstance(configurationRepositoryProvider, localizedResourcesProvider));
    this.vendorRepositoryProvider = ProviderCache.wrap(VendorRepositoryFactory.create(appModuleParam, configurationRepositoryProvider, languagesHelperProvider));
    this.stateStoreProvider = ProviderCache.wrap(RepositoryFactory.newInstance(appModuleParam, configurationRepositoryProvider));
    // Placed after sharedPreferences, vendor, configuration, state store and languages helper
    // providers, all of which it receives.
    this.consentRepositoryProvider = ProviderCache.wrap(ConsentRepositoryFactory.create(loggingModuleParam, sharedPreferencesProvider, vendorRepositoryProvider, configurationRepositoryProvider, stateStoreProvider, languagesHelperProvider));
    this.textsHelperProvider = ProviderCache.wrap(TextsHelperFactory.create(consentDependenciesParam));
    this.userRepositoryProvider = ProviderCache.wrap(PreferencesFactory.newInstance(sharedPreferencesProvider));
    // Not wrapped in ProviderCache, so each get may build a new LocationHelper. The cached
    // CountryCodeResolver reads from it, so sharing depends on that resolver, not on this field.
    this.deviceStorageProvider = DeviceStorageFactory.create(contextProvider);
    // Receives deviceStorageProvider itself rather than a LocationHelper, so the resolver decides
    // when to call get on it.
    this.countryCodeResolverProvider = ProviderCache.wrap(CountryCodeResolverFactory.create(configurationRepositoryProvider, connectivityHelperProvider, storageProvider, deviceStorageProvider));
    // Also not wrapped: every get on this provider may produce a fresh ApiEventFactory.
    // ConsentCore below is cached, so it keeps whichever one it received on first use.
    this.preferencesRepositoryProvider = PreferencesRepositoryFactory.create(configurationRepositoryProvider, consentRepositoryProvider, textsHelperProvider, userAgentProvider, userRepositoryProvider, contextHelperProvider, countryCodeResolverProvider);
    // Takes the unwrapped preferences repository provider along with the connectivity, context
    // helper and HTTP sender providers; injectDidomi passes its value to setApiEventsRepository.
    this.consentCoreProvider = ProviderCache.wrap(ConsentCoreFactory.create(contextModuleParam, preferencesRepositoryProvider, connectivityHelperProvider, contextHelperProvider, storageProvider, DispatcherProvider.defaultDispatcher()));
    // Didomi receives this value as its language receiver.
    this.consentManagerProvider = ProviderCache.wrap(LocaleFactory.newInstance(sdkModuleParam));
    // Built only from the required EventsRepositoryHolder; the UI controller and most view model
    // providers read it.
    this.eventsRepositoryProvider = ProviderCache.wrap(EventsRepositoryFactory.create(dataSourceParam));
    // Depends on consentCoreProvider, so it has to stay after it; Didomi receives this value as
    // its sync repository.
    this.uiControllerProvider = ProviderCache.wrap(UiControllerFactory.create(syncManagerFactoryParam, configurationRepositoryProvider, storageProvider, consentRepositoryProvider, consentCoreProvider, eventsRepositoryProvider, textsHelperProvider, DispatcherProvider.defaultDispatcher()));
    // Didomi receives this value as its UI state repository, and every createSupportDependencies
    // call includes it.
    this.resourceManagerProvider = ProviderCache.wrap(ResourceManagerFactory.create(appModuleParam));
    this.consentStateHolderProvider = ProviderCache.wrap(UiProviderFactory.create(modelFactoryParam, contextHelperProvider));
    // Didomi receives this value through setUserChoicesInfoProvider; several view model providers
    // below take it as well.
    this.didomiConfigProvider = ProviderCache.wrap(DidomiConfigFactory.create(modelFactoryParam));
    // Needs the consent, user and vendor repository providers, all of which are assigned above.
    this.userStatusBuilderProvider = ProviderCache.wrap(UserStatusBuilderFactory.create(consentRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider));
    this.consentViewModelProvider = ProviderCache.wrap(ConsentViewModelFactory.create(consentCoreProvider, configurationRepositoryProvider, consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider, localizedResourcesProvider, didomiConfigProvider, userStatusBuilderProvider, consentStateHolderProvider, vendorRepositoryProvider));
    // Same seven inputs, in the same order, as consentStatusProvider a few lines below.
    this.tvViewModelProvider = ProviderCache.wrap(TvViewModelFactory.create(consentCoreProvider, configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider, localizedResourcesProvider, didomiConfigProvider, vendorRepositoryProvider));
    // Takes the same three inputs as textsRepositoryProvider, but through a different factory.
    this.baseTextRepositoryProvider = ProviderCache.wrap(TextRepositoryFactory.create(configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider));
    // Its value goes to the consent error, consent and vendor details targets.
    this.dataProcessingRepositoryProvider = ProviderCache.wrap(DataProcessingRepositoryFactory.create(consentCoreProvider, configurationRepositoryProvider, consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider, localizedResourcesProvider, didomiConfigProvider, userStatusBuilderProvider, consentStateHolderProvider, vendorRepositoryProvider));
    this.textsRepositoryProvider = ProviderCache.wrap(TextsRepositoryFactory.create(configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider));
    this.purposesRepositoryProvider = ProviderCache.wrap(PurposesRepositoryFactory.create(configurationRepositoryProvider, languagesHelperProvider, localizedResourcesProvider, vendorRepositoryProvider));
    // Only the purpose list fragment receives this value.
    this.legIntHelperProvider = ProviderCache.wrap(LegIntHelperFactory.create(configurationRepositoryProvider, consentRepositoryProvider, contextHelperProvider, languagesHelperProvider, userRepositoryProvider));
    this.consentStatusProvider = ProviderCache.wrap(ViewStateFactory.create(consentCoreProvider, configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider, localizedResourcesProvider, didomiConfigProvider, vendorRepositoryProvider));
    // Same four inputs as purposesRepositoryProvider, built through a different factory.
    this.deviceStorageFormatterProvider = ProviderCache.wrap(DeviceStorageFormatterFactory.create(configurationRepositoryProvider, languagesHelperProvider, localizedResourcesProvider, vendorRepositoryProvider));
  }

  /**
   * Sets 21 fields on the given Didomi and returns the same instance. Each argument is a get call,
   * evaluated in the order listed, so this is where those providers are first asked for values if
   * nothing else asked earlier.
   */
  public final Didomi injectDidomi(Didomi instance) {
    // Several setter names here differ from the provider feeding them: consent core goes to the
    // API events repository, UI controller to the sync repository, state store to the TCF
    // repository, resource manager to the UI state repository and the Didomi config to the user
    // choices info provider.
    DidomiFieldSetters.setApiEventsRepository(instance, consentCoreProvider.get());
    DidomiFieldSetters.setConfigurationRepository(instance, configurationRepositoryProvider.get());
    DidomiFieldSetters.setConnectivityHelper(instance, connectivityHelperProvider.get());
    DidomiFieldSetters.setConsentRepository(instance, consentRepositoryProvider.get());
    DidomiFieldSetters.setContextHelper(instance, contextHelperProvider.get());
    DidomiFieldSetters.setCountryHelper(instance, countryCodeResolverProvider.get());
    DidomiFieldSetters.setInitializeParameters(instance, initializeParametersProvider.get());
    DidomiFieldSetters.setHttpRequestHelper(instance, storageProvider.get());
    DidomiFieldSetters.setLanguagesHelper(instance, languagesHelperProvider.get());
    DidomiFieldSetters.setLanguageReceiver(instance, consentManagerProvider.get());
    DidomiFieldSetters.setRemoteFilesHelper(instance, networkHelperProvider.get());
    DidomiFieldSetters.setResourcesHelper(instance, localizedResourcesProvider.get());
    DidomiFieldSetters.setSharedPreferences(instance, sharedPreferencesProvider.get());
    DidomiFieldSetters.setSyncRepository(instance, uiControllerProvider.get());
    DidomiFieldSetters.setTcfRepository(instance, stateStoreProvider.get());
    DidomiFieldSetters.setUiStateRepository(instance, resourceManagerProvider.get());
    DidomiFieldSetters.setUiProvider(instance, consentStateHolderProvider.get());
    DidomiFieldSetters.setUserChoicesInfoProvider(instance, didomiConfigProvider.get());
    DidomiFieldSetters.setUserStatusRepository(instance, userStatusBuilderProvider.get());
    DidomiFieldSetters.setUserRepository(instance, userRepositoryProvider.get());
    DidomiFieldSetters.setVendorRepository(instance, vendorRepositoryProvider.get());
    return instance;
  }

  /**
   * Sets a text repository and the state holder; like the other injectX methods, it returns the
   * same instance it was given.
   */
  public final io.didomi.sdk.b_2 injectConnectionState(io.didomi.sdk.b_2 instance) {
    ConnectionStateInjector.setTextRepository(instance, baseTextRepositoryProvider.get());
    ConnectionStateInjector.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  /**
   * Gets the consentStatusProvider value as its texts repository, plus the purposes repository and
   * the state holder.
   */
  public final io.didomi.sdk.fa_2 injectSettings(io.didomi.sdk.fa_2 instance) {
    SettingsInjector.setTextsRepository(instance, consentStatusProvider.get());
    SettingsInjector.setPurposesRepository(instance, purposesRepositoryProvider.get());
    SettingsInjector.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  public final io.didomi.sdk.m0_2 injectLegalTarget(io.didomi.sdk.m0_2 instance) {
    LegalTargetInjector.setStateHolder(instance, consentStateHolderProvider.get());
    // createConsentDataSource builds a new object on each call, so this target and the disclosures
    // fragment never share one.
    LegalTargetInjector.setDependencies(instance, createConsentDataSource());
    return instance;
  }

  public final io.didomi.sdk.o1_2 injectVendorListTarget(io.didomi.sdk.o1_2 instance) {
    // Uses the purposes repository as its model, whereas the purpose detail fragment gets the
    // consent view model.
    UiSetters.setModel(instance, purposesRepositoryProvider.get());
    UiSetters.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  public final p0_2 injectDisclosuresFragment(p0_2 instance) {
    DisclosuresInjector.setStateHolder(instance, consentStateHolderProvider.get());
    // Gets its own new data source, separate from the one given to the legal target.
    DisclosuresInjector.setDependencies(instance, createConsentDataSource());
    return instance;
  }

  public final io.didomi.sdk.qa_2 injectPurposeTarget(io.didomi.sdk.qa_2 instance) {
    PurposeInjector.setTextsRepository(instance, consentStatusProvider.get());
    PurposeInjector.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  public final io.didomi.sdk.s7_2 injectTvDialogTarget(io.didomi.sdk.s7_2 instance) {
    // Sets the consent view model, not the TV view model, along with the state holder.
    EventSetters.setViewModel(instance, consentViewModelProvider.get());
    EventSetters.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  public final io.didomi.sdk.u8_2 injectTvVendorList(io.didomi.sdk.u8_2 instance) {
    TvVendorListInjector.setViewModel(instance, tvViewModelProvider.get());
    TvVendorListInjector.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  /**
   * The only target here that gets both the consent view model and the TV view model.
   */
  public final TVPreferencesDialogActivity injectTVPreferencesDialogActivity(
      TVPreferencesDialogActivity instance) {
    TvPreferencesInjector.setViewModel(instance, consentViewModelProvider.get());
    TvPreferencesInjector.setTvViewModel(instance, tvViewModelProvider.get());
    TvPreferencesInjector.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  public final x6_2 injectTvPreferencesFragment(x6_2 instance) {
    // Support dependencies are rebuilt on each call, including a new UrlBitmapLoader.
    TvPreferencesFragmentInjector.setSupportDependencies(instance, createSupportDependencies());
    TvPreferencesFragmentInjector.setStateHolder(instance, consentStateHolderProvider.get());
    return instance;
  }

  public final DisclosuresDetailFragment injectDisclosuresDetailFragment(
      DisclosuresDetailFragment instance) {
    DisclosuresDetailInjector.setViewModel(instance, tvViewModelProvider.get());
    // Paired with the TV view model; TvVendorsFragment gets the same two values.
    DisclosuresDetailInjector.setTextRepository(instance, deviceStorageFormatterProvider.get());
    return instance;
  }

  public final TvVendorsFragment injectTvVendorsFragment(TvVendorsFragment instance) {
    TvVendorsInjector.setViewModel(instance, tvViewModelProvider.get());
    TvVendorsInjector.setTextRepository(instance, deviceStorageFormatterProvider.get());
    return instance;
  }

  public final ProcessingDetailFragment injectTvDisclosuresFragment(ProcessingDetailFragment instance) {
    TvDisclosuresInjector.setViewModel(instance, consentViewModelProvider.get());
    // Gets the consent view model with the texts repository, not the TV view model.
    TvDisclosuresInjector.setTextsRepository(instance, textsRepositoryProvider.get());
    return instance;
  }

  /**
   * Each inject overload only forwards to its injectX method and drops the returned instance,
   * since the target is changed in place.
   */
  @Override
  public void inject(io.didomi.sdk.o1_2 vendorListTarget) {
    injectVendorListTarget(vendorListTarget);
  }

  @Override
  public void inject(p4_2 vendorDetailsFragment) {
    injectVendorDetailsFragment(vendorDetailsFragment);
  }

  @Override
  public void inject(PurposeDetailFragment purposeDetailFragment) {
    injectPurposeDetailFragment(purposeDetailFragment);
  }

  /**
   * Receives only the TV view model and no state holder.
   */
  public final io.didomi.sdk.c8_2 injectDataProcessingDialog(io.didomi.sdk.c8_2 instance) {
    DataProcessingInjector.setViewModel(instance, tvViewModelProvider.get());
    return instance;
  }

  public final io.didomi.sdk.g5_2 injectConsentErrorTarget(io.didomi.sdk.g5_2 instance) {
    // The consent error, consent and vendor details targets all receive the same
    // dataProcessingRepositoryProvider value.
    ConsentErrorInjector.setDataProcessingRepository(instance, dataProcessingRepositoryProvider.get());
    return instance;
  }

  public final io.didomi.sdk.l4 injectConsentTarget(io.didomi.sdk.l4 instance) {
    ConsentTargetInjector.setDataProcessingRepository(instance, dataProcessingRepositoryProvider.get());
    return instance;
  }

  public final io.didomi.sdk.m7_2 injectConsentDetailsTarget(io.didomi.sdk.m7_2 instance) {
    ConsentDetailsInjector.setViewModel(instance, consentViewModelProvider.get());
    return instance;
  }

  public final o9_2 injectPurposeListFragment(o9_2 instance) {
    // The only reader of legIntHelperProvider.
    PurposeListInjector.setLegIntHelper(instance, legIntHelperProvider.get());
    return instance;
  }

  public final p4_2 injectVendorDetailsFragment(p4_2 instance) {
    VendorDetailsInjector.setDataProcessingRepository(instance, dataProcessingRepositoryProvider.get());
    return instance;
  }

  /**
   * Builds a new r0_2 from six provider values on every call; it is not stored, so each caller
   * gets its own.
   */
  public final io.didomi.sdk.r0_2 createConsentDataSource() {
    return new io.didomi.sdk.r0_2(consentCoreProvider.get(), configurationRepositoryProvider.get(), consentRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), localizedResourcesProvider.get());
  }

  public final EssentialDataFragment injectEssentialDataFragment(EssentialDataFragment instance) {
    // EssentialDataFragment, LegIntToggleFragment, TvVendorSwitchFragment and
    // TvVendorLegalFragment all go through TvFragmentInjector.setViewModel with the
    // tvViewModelProvider value.
    TvFragmentInjector.setViewModel(instance, tvViewModelProvider.get());
    return instance;
  }

  public final LegIntToggleFragment injectLegIntToggleFragment(LegIntToggleFragment instance) {
    TvFragmentInjector.setViewModel(instance, tvViewModelProvider.get());
    return instance;
  }

  public final ConsentDetailsFragment injectTvFeatureFragment(ConsentDetailsFragment instance) {
    // Sets only the purposes repository, with no state holder.
    TvFeatureInjector.setPurposesRepository(instance, purposesRepositoryProvider.get());
    return instance;
  }

  @Override
  public void inject(io.didomi.sdk.s7_2 tvDialogTarget) {
    injectTvDialogTarget(tvDialogTarget);
  }

  public final ModelImageView injectTvConsentFragment(ModelImageView instance) {
    // Gets a new z6_2 from createSupportDependencies, separate from the one built for the TV
    // preferences fragment.
    TvConsentInjector.setSupportDependencies(instance, createSupportDependencies());
    return instance;
  }

  @Override
  public void inject(x6_2 tvPreferencesFragment) {
    injectTvPreferencesFragment(tvPreferencesFragment);
  }

  @Override
  public void inject(LegIntToggleFragment legIntToggleFragment) {
    injectLegIntToggleFragment(legIntToggleFragment);
  }

  @Override
  public void inject(io.didomi.sdk.b_2 connectionState) {
    injectConnectionState(connectionState);
  }

  public final TvVendorSwitchFragment injectTvVendorSwitchFragment(TvVendorSwitchFragment instance) {
    TvFragmentInjector.setViewModel(instance, tvViewModelProvider.get());
    return instance;
  }

  @Override
  public void inject(io.didomi.sdk.c8_2 dataProcessingDialog) {
    injectDataProcessingDialog(dataProcessingDialog);
  }

  public final PurposeDetailFragment injectPurposeDetailFragment(PurposeDetailFragment instance) {
    // Uses UserSetters.setModel with the consent view model.
    UserSetters.setModel(instance, consentViewModelProvider.get());
    return instance;
  }

  @Override
  public void inject(p0_2 disclosuresFragment) {
    injectDisclosuresFragment(disclosuresFragment);
  }

  public final TvPurposeDetailFragment injectTvPurposeDetailFragment(TvPurposeDetailFragment instance) {
    // Sets only the TV view model.
    TvPurposeDetailInjector.setViewModel(instance, tvViewModelProvider.get());
    return instance;
  }

  @Override
  public void inject(TvVendorLegalFragment tvVendorLegalFragment) {
    injectTvVendorLegalFragment(tvVendorLegalFragment);
  }

  public final TvVendorLegalFragment injectTvVendorLegalFragment(TvVendorLegalFragment instance) {
    TvFragmentInjector.setViewModel(instance, tvViewModelProvider.get());
    return instance;
  }

  @Override
  public void inject(ProcessingDetailFragment tvDisclosuresFragment) {
    injectTvDisclosuresFragment(tvDisclosuresFragment);
  }

  public final LogoFragment injectLogoFragment(LogoFragment instance) {
    // Sets only the TV view model, through LogoInjector.
    LogoInjector.setViewModel(instance, tvViewModelProvider.get());
    return instance;
  }

  @Override
  public void inject(io.didomi.sdk.g5_2 consentErrorTarget) {
    injectConsentErrorTarget(consentErrorTarget);
  }

  @Override
  public void inject(io.didomi.sdk.l4 consentTarget) {
    injectConsentTarget(consentTarget);
  }

  /**
   * Returns a new loader on each call, bound to the IO dispatcher rather than the default
   * dispatcher used in initialize.
   */
  public final UrlBitmapLoader createUrlBitmapLoader() {
    return new UrlBitmapLoader(DispatcherProvider.ioDispatcher());
  }

  @Override
  public void inject(io.didomi.sdk.m7_2 consentDetailsTarget) {
    injectConsentDetailsTarget(consentDetailsTarget);
  }

  /**
   * Its first six arguments match those of createConsentDataSource; it adds the resource manager
   * value and a new UrlBitmapLoader, and nothing is cached between calls.
   */
  public final z6_2 createSupportDependencies() {
    return new z6_2(consentCoreProvider.get(), configurationRepositoryProvider.get(), consentRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), localizedResourcesProvider.get(), resourceManagerProvider.get(), createUrlBitmapLoader());
  }

  @Override
  public void inject(TVPreferencesDialogActivity activity) {
    injectTVPreferencesDialogActivity(activity);
  }

  @Override
  public void inject(ConsentDetailsFragment tvFeatureFragment) {
    injectTvFeatureFragment(tvFeatureFragment);
  }

  @Override
  public void inject(io.didomi.sdk.u8_2 tvVendorList) {
    injectTvVendorList(tvVendorList);
  }

  @Override
  public void inject(io.didomi.sdk.m0_2 legalTarget) {
    injectLegalTarget(legalTarget);
  }

  @Override
  public void inject(ModelImageView tvConsentFragment) {
    injectTvConsentFragment(tvConsentFragment);
  }

  @Override
  public void inject(TvVendorsFragment tvVendorsFragment) {
    injectTvVendorsFragment(tvVendorsFragment);
  }

  @Override
  public void inject(EssentialDataFragment essentialDataFragment) {
    injectEssentialDataFragment(essentialDataFragment);
  }

  @Override
  public void inject(io.didomi.sdk.qa_2 purposeTarget) {
    injectPurposeTarget(purposeTarget);
  }

  @Override
  public void inject(io.didomi.sdk.fa_2 settingsTarget) {
    injectSettings(settingsTarget);
  }

  @Override
  public void inject(LogoFragment logoFragment) {
    injectLogoFragment(logoFragment);
  }

  @Override
  public void inject(o9_2 purposeListFragment) {
    injectPurposeListFragment(purposeListFragment);
  }

  @Override
  public void inject(Didomi didomi) {
    // Didomi goes through the same forwarding pattern as the UI targets.
    injectDidomi(didomi);
  }

  @Override
  public void inject(DisclosuresDetailFragment disclosuresDetailFragment) {
    injectDisclosuresDetailFragment(disclosuresDetailFragment);
  }

  @Override
  public void inject(TvVendorSwitchFragment tvVendorSwitchFragment) {
    injectTvVendorSwitchFragment(tvVendorSwitchFragment);
  }

  @Override
  public void inject(TvPurposeDetailFragment tvPurposeDetailFragment) {
    injectTvPurposeDetailFragment(tvPurposeDetailFragment);
  }

  /**
   * Holds module objects until build; the fields are public, so they can also be assigned
   * directly, which skips the checkNotNull done by the setter methods.
   */
  public static final class Builder {
    public ServiceFactory contextModule;

    public VendorsListener preferencesModule;

    public ContextHolder sdkModule;

    public ConsentDependencies consentDependencies;

    public ComponentFactory appModule;

    public ConsentInitializerFactory consentInitializerFactory;

    public ConsentRepositoryFactory loggingModule;

    public EventsRepositoryHolder dataSource;

    /**
     * No setter method exists for this field or syncManagerFactory, so unless they are assigned
     * directly, build gives them defaults.
     */
    public ModelFactory modelFactory;

    public SyncManagerFactory syncManagerFactory;

    /**
     * Fills each optional module left null with a new default, passes the required ones to
     * checkBuilderRequirement and builds the component. Example: a builder given only sdkModule,
     * consentDependencies and dataSource ends up with seven defaulted modules.
     */
    public ConsentInjector build() {
      if (contextModule == null) {
        this.contextModule = new ServiceFactory();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new VendorsListener();
      }
      // The three required modules have no default; two are checked here and dataSource further
      // down, so the checks sit between the defaulting steps.
      Preconditions.checkBuilderRequirement(sdkModule, ContextHolder.class);
      Preconditions.checkBuilderRequirement(consentDependencies, ConsentDependencies.class);
      if (appModule == null) {
        this.appModule = new ComponentFactory();
      }
      if (consentInitializerFactory == null) {
        this.consentInitializerFactory = new ConsentInitializerFactory();
      }
      if (loggingModule == null) {
        this.loggingModule = new ConsentRepositoryFactory();
      }
      Preconditions.checkBuilderRequirement(dataSource, EventsRepositoryHolder.class);
      if (modelFactory == null) {
        this.modelFactory = new ModelFactory();
      }
      if (syncManagerFactory == null) {
        this.syncManagerFactory = new SyncManagerFactory();
      }
      // The result is typed as ConsentInjector, so callers see the inject overloads but not the
      // injectX or create methods.
      return new ConsentComponent(contextModule, preferencesModule, sdkModule, consentDependencies, appModule, consentInitializerFactory, loggingModule, dataSource, modelFactory, syncManagerFactory);
    }

    public Builder() {
    }

    public Builder dataSource(EventsRepositoryHolder dataSourceParam) {
      // A null argument is rejected here, at set time, instead of at build.
      this.dataSource = Preconditions.checkNotNull(dataSourceParam);
      return this;
    }

    public Builder consentInitializerFactory(ConsentInitializerFactory consentInitializerFactoryParam) {
      this.consentInitializerFactory = Preconditions.checkNotNull(consentInitializerFactoryParam);
      return this;
    }

    public Builder contextModule(ServiceFactory contextModuleParam) {
      this.contextModule = Preconditions.checkNotNull(contextModuleParam);
      return this;
    }

    public Builder preferencesModule(VendorsListener preferencesModuleParam) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModuleParam);
      return this;
    }

    public Builder loggingModule(ConsentRepositoryFactory loggingModuleParam) {
      this.loggingModule = Preconditions.checkNotNull(loggingModuleParam);
      return this;
    }

    public Builder consentDependencies(ConsentDependencies consentDependenciesParam) {
      this.consentDependencies = Preconditions.checkNotNull(consentDependenciesParam);
      return this;
    }

    public Builder appModule(ComponentFactory appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public Builder sdkModule(ContextHolder sdkModuleParam) {
      this.sdkModule = Preconditions.checkNotNull(sdkModuleParam);
      return this;
    }
  }
}
