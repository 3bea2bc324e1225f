/*
 * Holds the authentication settings used by the low-level API and sets up process-wide state when
 * it is built. The constructor initialises and publishes the device id, installs a RootDetector as
 * the security checker, loads the backend SSO config from the context, and sets the defaults,
 * including the default platform. Selecting a platform resolves a backend config from the platform
 * and the loaded backendConfig and stores it in shared platform state, so backendConfig must be
 * loaded before setLowLevelAuthenticationPlatform runs. trustManagerServerCheckEnabled is static,
 * so disabling it through one instance turns it off for all of them.
 */
package com.orange.authentication.lowLevelApi.impl;

import android.content.Context;

import app.auth.network.RootDetector;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiExtraProcess;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform;
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType;
import com.orange.authentication.lowLevelApi.api.LowLevelUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LowLevelAuthenticationConfigurationImpl implements LowLevelAuthenticationConfiguration {
    public static final LowLevelAuthenticationPlatform defaultPlatform =  LowLevelAuthenticationPlatform.PROD_FR;

    public LowLevelAuthenticationPlatform platform;
    public static boolean trustManagerServerCheckEnabled = true;
    public boolean allowLongTermCookie;
    public ArrayList<String> extraAuthenticationParameters;
    public String mobileCountryOperator;
    public String countryCode;
    public final String userAgent;
    public String serviceId;
    public SsoConfig backendConfig;
    public LowLevelAuthenticationApiExtraProcess extraProcess;

    public LowLevelFilterType[] filterTypes;

    public LowLevelAuthenticationConfigurationImpl(Context context) {

        // The device id must be initialised from the context before it is read and handed to the
        // configuration companion.
        SsoDeviceId.Companion ssoDeviceId = SsoDeviceId.Companion;
        ssoDeviceId.initDeviceId(context);
        LowLevelAuthenticationConfiguration.Companion.setDeviceID(ssoDeviceId.getDeviceIdOrMessage());

        LowLevelUtils.Companion.setSecurityCheker(new RootDetector(context));

        // This must run before setLowLevelAuthenticationPlatform below, which reads backendConfig
        // to resolve the platform config.
        backendConfig = LowLevelBackendConfigImpl.Companion.loadSsoConfig(context);

        this.serviceId = "SDKAPI";
        this.mobileCountryOperator = "OFR";

        allowLongTermCookie = true;
        setLowLevelAuthenticationPlatform(defaultPlatform);
        countryCode = "33";
        extraAuthenticationParameters = null;
        // userAgent is final and assigned only here, so it stays fixed for the life of the object.
        userAgent = RequestSupport.Companion.buildUserAgent(context);
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String getMobileCountryOperator() {
        return mobileCountryOperator;
    }

    @Override
    public void setMobileCountryOperator(String mobileCountryOperator) {
        this.mobileCountryOperator = mobileCountryOperator;
    }

    @Override
    public void setLowLevelAuthenticationPlatform(LowLevelAuthenticationPlatform platform) {
        this.platform= platform;

        // The resolved config goes into shared platform state, so the last call on any instance
        // decides the config in effect.
        LowLevelAuthenticationPlatform.Companion.setConfig(
                LowLevelBackendConfigImpl.Companion.resolveConfig(
                        platform,
                        backendConfig
                )
        );
    }

    @Override
    public String getLowLevelApiVersion() {
        return "10.6.2-1";
    }

    @Override
    public LowLevelAuthenticationPlatform getLowLevelAuthenticationPlatform() {
        return platform;
    }

    @Override
    public void disableLowLevelTrustManagerServerCheck() {
        // Nothing in this class sets the flag back to true, so once disabled it stays off for the
        // process.
        trustManagerServerCheckEnabled = false;
    }

    @Override
    @Nullable
    public String[] getExpectedMcFPs() {
        // No expected fingerprints are configured here, and this getter and getExpectedFPs always
        // return null.
        return null;
    }

    @Override
    @Nullable
    public String[] getExpectedFPs() {
        return null;
    }

    @Override
    public String[] getAvailablePlatforms() {
        List<String> platforms = new ArrayList<>();

        // values() yields the platform constants in declaration order, so the returned names
        // follow that order.
        for (LowLevelAuthenticationPlatform platform : LowLevelAuthenticationPlatform.values()) {
            platforms.add(platform.name());
        }

        return platforms.toArray(new String[platforms.size()]);
    }

    @Override
    public boolean hasAllowLongTermCookie() {
        return allowLongTermCookie;
    }

    @Override
    public void setAllowLongTermCookie(boolean allowLongTermCookie) {
        this.allowLongTermCookie = allowLongTermCookie;
    }

    /**
     * The argument is ignored, and isCPEnforced always returns false whatever was passed here.
     */
    @Override
    public void setCPEnforced(boolean cpEnforced) {
    }

    @Override
    public boolean isCPEnforced() {
        return false;
    }

    @Override
    public void addExtraAuthenticationParameter(String paramName) {
        // The list is created on first use. A name is added only if it is not already present and
        // is not one of the signed request's own parameter names, so duplicates and built-in names
        // are dropped without notice; adding the same name twice leaves one entry.
        if (this.extraAuthenticationParameters == null) {
            this.extraAuthenticationParameters = new ArrayList<>();
        }
        if (!this.extraAuthenticationParameters.contains(paramName) && !SignedFormRequest.RequestUtils.getParameterNames().contains(paramName))
            this.extraAuthenticationParameters.add(paramName);
    }

    @Override
    public void removeAllExtraAuthenticationParameter() {
        if (this.extraAuthenticationParameters != null) {
            this.extraAuthenticationParameters.clear();
        }
        // Afterwards getExtraAuthenticationParameters returns null rather than an empty list, as
        // right after construction.
        this.extraAuthenticationParameters = null;
    }

    @Override
    public ArrayList<String> getExtraAuthenticationParameters() {
        // The field itself is returned, not a copy, so changes made by a caller change this
        // configuration; it may be null.
        return this.extraAuthenticationParameters;
    }

    @Override
    public void setExtraProcess(LowLevelAuthenticationApiExtraProcess extraProcess) {
        this.extraProcess = extraProcess;
    }

    @Override
    public LowLevelAuthenticationApiExtraProcess getExtraProcess() {
        return extraProcess;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getLowLevelUserAgent() {
        return userAgent;
    }

    @Override
    public void  setCountryCode(@NotNull String countryCode) {
        this.countryCode = countryCode;
    }

    @Nullable
    @Override
    public LowLevelFilterType[] getFilterTypes() {
        return filterTypes;
    }

    @Override
    public void  setFilterTypes(@Nullable LowLevelFilterType[] filterTypes) {
        this.filterTypes = filterTypes;
    }
}
