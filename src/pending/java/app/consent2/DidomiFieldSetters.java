/*
 * Fills Didomi's dependency fields from outside the instance, with one static setter per field, so
 * that code building the object graph can attach each dependency once it exists. The class holds
 * no state of its own, and every setter only performs a single assignment. No call order is
 * enforced, and setting a field again replaces the earlier value.
 */
package app.consent2;

import android.content.SharedPreferences;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.o6_2;
import io.didomi.sdk.RemoteFilesHelper;

/**
 * Each setter writes a public field of Didomi directly, with no check.
 */
public final class DidomiFieldSetters {
    public static void setSharedPreferences(Didomi didomi, SharedPreferences prefs) {
        // A null argument is stored as is and clears the field, because nothing here checks it.
        didomi.sharedPreferences = prefs;
    }

    public static void setInitializeParameters(Didomi didomi, DidomiInitializeParameters params) {
        didomi.didomiInitializeParameters = params;
    }

    public static void setLanguagesHelper(Didomi didomi, io.didomi.sdk.LanguagesHelper helper) {
        didomi.languagesHelper = helper;
    }

    public static void setApiEventsRepository(Didomi didomi, io.didomi.sdk.l_2 repo) {
        didomi.apiEventsRepository = repo;
    }

    public static void setSyncRepository(Didomi didomi, o6_2 repo) {
        didomi.syncRepository = repo;
    }

    /**
     * Each setter changes only its own field, so a half-filled Didomi can exist between calls.
     */
    public static void setConsentRepository(Didomi didomi, io.didomi.sdk.ConsentRepository repo) {
        didomi.consentRepository = repo;
    }

    public static void setRemoteFilesHelper(Didomi didomi, RemoteFilesHelper helper) {
        didomi.remoteFilesHelper = helper;
    }

    public static void setContextHelper(Didomi didomi, io.didomi.sdk.ContextHelper helper) {
        didomi.contextHelper = helper;
    }

    /**
     * The parameter type CountryCodeResolver must stay assignable to countryHelper.
     */
    public static void setCountryHelper(Didomi didomi, CountryCodeResolver helper) {
        didomi.countryHelper = helper;
    }

    public static void setLanguageReceiver(Didomi didomi, LocaleChangeReceiver receiver) {
        didomi.languageReceiver = receiver;
    }

    public static void setConfigurationRepository(Didomi didomi, ConfigurationRepository repo) {
        didomi.configurationRepository = repo;
    }

    /**
     * The parameter type differs from the field name and must stay assignable to
     * connectivityHelper, or this line stops compiling.
     */
    public static void setConnectivityHelper(Didomi didomi, ConnectivityReceiver helper) {
        didomi.connectivityHelper = helper;
    }

    /**
     * This is the same ConsentStateHolder type that UiSetters and EventSetters assign into other
     * objects.
     */
    public static void setUiProvider(Didomi didomi, ConsentStateHolder provider) {
        didomi.uiProvider = provider;
    }

    public static void setUiStateRepository(Didomi didomi, UIStateRepository repo) {
        didomi.uiStateRepository = repo;
    }

    public static void setVendorRepository(Didomi didomi, VendorRepository repo) {
        didomi.vendorRepository = repo;
    }

    /**
     * DidomiConfig is what fills userChoicesInfoProvider, so swapping in another config type needs
     * the field type to accept it.
     */
    public static void setUserChoicesInfoProvider(Didomi didomi, DidomiConfig provider) {
        didomi.userChoicesInfoProvider = provider;
    }

    public static void setHttpRequestHelper(Didomi didomi, HttpRequestSender helper) {
        didomi.httpRequestHelper = helper;
    }

    /**
     * A ConsentStorage is stored as tcfRepository.
     */
    public static void setTcfRepository(Didomi didomi, ConsentStorage repo) {
        didomi.tcfRepository = repo;
    }

    public static void setUserRepository(Didomi didomi, UserRepository repo) {
        didomi.userRepository = repo;
    }

    /**
     * A UserStatusBuilder is stored as userStatusRepository.
     */
    public static void setUserStatusRepository(Didomi didomi, UserStatusBuilder repo) {
        didomi.userStatusRepository = repo;
    }

    /**
     * This is the last setter, and it follows the same rule: each call overwrites resourcesHelper.
     */
    public static void setResourcesHelper(Didomi didomi, LocalizedResources helper) {
        didomi.resourcesHelper = helper;
    }
}
