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
    public static void setSharedPreferences(Didomi obj, SharedPreferences prefs) {
        obj.sharedPreferences = prefs;
    }

    public static void setInitializeParameters(Didomi obj, DidomiInitializeParameters params) {
        obj.didomiInitializeParameters = params;
    }

    public static void setLanguagesHelper(Didomi obj, io.didomi.sdk.LanguagesHelper helper) {
        obj.languagesHelper = helper;
    }

    public static void setApiEventsRepository(Didomi obj, io.didomi.sdk.l_2 repo) {
        obj.apiEventsRepository = repo;
    }

    public static void setSyncRepository(Didomi obj, o6_2 repo) {
        obj.syncRepository = repo;
    }

    public static void setConsentRepository(Didomi obj, io.didomi.sdk.ConsentRepository repo) {
        obj.consentRepository = repo;
    }

    public static void setRemoteFilesHelper(Didomi obj, RemoteFilesHelper helper) {
        obj.remoteFilesHelper = helper;
    }

    public static void setContextHelper(Didomi obj, io.didomi.sdk.ContextHelper helper) {
        obj.contextHelper = helper;
    }

    /**
     * The parameter type CountryCodeResolver must stay assignable to countryHelper.
     */
    public static void setCountryHelper(Didomi obj, CountryCodeResolver helper) {
        obj.countryHelper = helper;
    }

    public static void setLanguageReceiver(Didomi obj, LocaleChangeReceiver receiver) {
        obj.languageReceiver = receiver;
    }

    public static void setConfigurationRepository(Didomi obj, ConfigurationRepository repo) {
        obj.configurationRepository = repo;
    }

    public static void setConnectivityHelper(Didomi obj, ConnectivityReceiver helper) {
        obj.connectivityHelper = helper;
    }

    /**
     * This is the same ConsentStateHolder type that UiSetters and EventSetters assign into other
     * objects.
     */
    public static void setUiProvider(Didomi obj, ConsentStateHolder provider) {
        obj.uiProvider = provider;
    }

    public static void setUiStateRepository(Didomi obj, UIStateRepository repo) {
        obj.uiStateRepository = repo;
    }

    public static void setVendorRepository(Didomi obj, VendorRepository repo) {
        obj.vendorRepository = repo;
    }

    public static void setUserChoicesInfoProvider(Didomi obj, DidomiConfig provider) {
        obj.userChoicesInfoProvider = provider;
    }

    public static void setHttpRequestHelper(Didomi obj, HttpRequestSender helper) {
        obj.httpRequestHelper = helper;
    }

    public static void setTcfRepository(Didomi obj, ConsentStorage repo) {
        obj.tcfRepository = repo;
    }

    public static void setUserRepository(Didomi obj, UserRepository repo) {
        obj.userRepository = repo;
    }

    public static void setUserStatusRepository(Didomi obj, UserStatusBuilder repo) {
        obj.userStatusRepository = repo;
    }

    public static void setResourcesHelper(Didomi obj, LocalizedResources helper) {
        obj.resourcesHelper = helper;
    }
}
