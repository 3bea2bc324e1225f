package com.orange.authentication.manager.highLevelApi.client.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform;

import java.util.ArrayList;

/**
 * A configuration class for the client authentication API.
 */
public interface ClientAuthenticationApiConfiguration {

    /**
     * Login kind choices; the three values must stay distinct because they are compared as plain
     * ints.
     */
    int EMAIL_AND_PHONE_NUMBER = 0;
    int EMAIL_ONLY = 1;
    int PHONE_NUMBER_ONLY = 2;

    /**
     * Selects which low level platform the other platform getters report on.
     */
    void setLowLevelAuthenticationPlatform(@NonNull LowLevelAuthenticationPlatform platform);

    /**
     * @return The low level authentication configuration.
     */
    LowLevelAuthenticationConfiguration getLowLevelAuthenticationConfiguration();

    /**
     * Keys are accumulated until removeAllExtraAuthenticationParameter clears them.
     */
    void addExtraAuthenticationParameter(@NonNull String key);

    /**
     * The list is raw, so callers must cast its elements themselves.
     */
    ArrayList getExtraAuthenticationParameters();

    void removeAllExtraAuthenticationParameter();

    /**
     * The rule decides which low level filter types are accepted; see
     * ClientAuthenticationApiFilterRule.
     */
    void setFilterRule(@NonNull ClientAuthenticationApiFilterRule rule);

    ClientAuthenticationApiFilterRule getFilterRule();

    /**
     * @return the current version of the low level authentication API version.
     */
    @Nullable String getLowLevelApiVersion();

    /**
     * @return the current platform in use
     */
    LowLevelAuthenticationPlatform getLowLevelAuthenticationPlatform();

    /**
     * @return the list of forgotten urls of the current platform.
     */
    @NonNull String[] getAvailableForgottenUrls();

    /**
     * @return the human readable list (for presentation layer) of all supported platforms
     */
    @NonNull String[] getAvailablePlatforms();

    /**
     * Retrieve the user name.
     *
     * @return the login set.
     */
    @Nullable String getLogin();

    /**
     * Set the login to use.
     *
     * @param accountLogin the login to use.
     */
    void setLogin(@Nullable String accountLogin);

    /**
     * Retrieve the range of the account Type of the API.
     *
     * @return the account type.
     */
    @Nullable String getAccountType();

    /**
     * If set to <code>true</code>, cookies will be stored and used for the current platform.
     *
     * @param enforcementWithCookie <code>true</code> if stored, else <code>false</code>.
     */
    void setEnforcementWithCookie(boolean enforcementWithCookie);

    /**
     * Check if the enforcement cookie is actually stored or not ?
     *
     * @return <code>true</code> if stored, else <code>false</code>.
     */
    boolean hasEnforcementWithCookie();

    /**
     * Set the web service id of the server.
     *
     * @param serviceId the web service id of the server.
     */
    void setServiceId(@Nullable String serviceId);

    /**
     * Get the web service id of the server.
     *
     * @return the server id.
     */
    @Nullable String getServiceId();

    /**
     * Returns the message to display for enforcement screen.
     *
     * @return the message to display.
     */
    @Nullable String getEnforcementMessage();

    /**
     * Set the message to be displayed in enforcement screen.
     *
     * @param enforcementMessage the message to display.
     */
    void setEnforcementMessage(@Nullable String enforcementMessage);

    /**
     * Change the default forgotten password URL.
     *
     * @param url the URL to Web-view/Browser.
     */
    void setForgottenUrl(@Nullable String url);

    /**
     * Returns the create password URL.
     */
    @NonNull String getCreatePasswordUrl();

    /**
     * Returns the set forgotten password URL.
     *
     * @return the URL to open.
     */
    @Nullable String getForgottenUrl();

    /**
     * Returns the set warning message to display when a short term token is used.
     *
     * @return the message to display.
     */
    @Nullable String getShortSessionWarning();

    /**
     * Define the warning text message when a short term token is used.
     *
     * @param shortSessionWarning the message to display.
     */
    void setShortSessionWarning(@Nullable String shortSessionWarning);

    /**
     * Define the title to display with the warning message when a short term token is used.
     *
     * @param shortSessionWarningTitle the title to display.
     */
    void setShortSessionWarningTitle(@Nullable String shortSessionWarningTitle);

    /**
     * Returns the title set to display with the warning message when a short term token is used.
     *
     * @return the message to display.
     */
    @Nullable String getShortSessionWarningTitle();

    /**
     * Set whether the stay signed opt-in field is checked by default.
     *
     * @param defaultStaySignedOptIn true if by default checked, else false.
     */
    void setDefaultStaySignedOptIn(boolean defaultStaySignedOptIn);

    /**
     * If set to <code>true</code>, a default opt-in will be automatically checked.
     *
     * @return the opt-in state.
     */
    boolean hasDefaultStaySignedOptIn();

    /**
     * Set a new image (URL) to add at the footer of log-in screen.
     *
     * @param iconUrl the URL.
     */
    void setImageFooter(@Nullable String iconUrl);

    /**
     * Returns the current image footer URL of log-in screen.
     *
     * @return the URL to open.
     */
    @Nullable String getImageFooter();

    /**
     * Returns the display help message string.
     *
     * @return the help message.
     */
    String getHelpMessage(Context context);

    /**
     * Set the display help message string.
     *
     * @param helpMessage the help message.
     */
    void setHelpMessage(@Nullable String helpMessage);

    /**
     * Returns whether the help view is open at startup.
     *
     * @return true if the help view is open at startup, else false;
     */
    Boolean isHelpOpenAtStatup();

    /**
     * Set whether the help view is open at startup.
     *
     * @param helpOpenAtStartup set to true to open, false otherwise.
     */
    void setHelpOpenAtStartup(Boolean helpOpenAtStartup);

    /**
     * Set if an authentication with the primary account of the Elbedex is requested.
     *
     * @param loginWithElbedexPrimaryAccount true if the switch is enabled, else false;
     */
    void setLoginWithElbedexPrimaryAccount(boolean loginWithElbedexPrimaryAccount);

    /**
     * @return if an authentication with the primary account of the Elbedex is requested.
     */
    boolean hasLoginWithElbedexPrimaryAccount();

    /**
     * Set whether the brand design is requested.
     *
     * @param orangeDesign true if the brand design is enabled, else false;
     */
    void setOrangeDesign(boolean orangeDesign);

    /**
     * @return whether the brand design is requested.
     */
    boolean hasOrangeDesign();

    /**
     * Disable the server check of the low level trust manager.
     */
    void disableLowLevelTrustManagerServerCheck();

    /**
     * @return true if only the phone number can be used as login.
     */
    boolean hasPhoneNumberLoginOnly();

    /**
     * Sets if the first connection screen should be displayed.
     *
     * @param firstConnection to display or not the screen
     */
    void setFirstConnection(boolean firstConnection);

    /**
     * Returns whether the first connection screen should be displayed.
     */
    boolean hasFirstConnection();

    /**
     * Sets the button Back arrow visibility
     *
     * @param show set to true if you want the visibility to be forced, set to false to hide and if set to null let developer use default settings in SDK.
     */
    void setBackArrowVisibility(Boolean show);

    /**
     * @return backArrowState.
     */
    Boolean isBackArrowVisible();

    /**
     * Sets a custom title.
     */
    void setAlternativeTitle(String alternativeTitle);

    /**
     * Sets the country header.
     */
    void setCountryHeader(String countryHeader);

    /**
     * @return Country header
     */
    String getCountryHeader();

    /**
     * Sets the fingerprint configuration.
     */
    @Deprecated
    void setFPConfiguration(ClientAuthenticationApiFingerPrintConfiguration pFPConfiguration);

    /**
     * Gets the fingerprint configuration.
     */
    @Deprecated
    ClientAuthenticationApiFingerPrintConfiguration getFPConfiguration();

    /**
     * @return Get custom title.
     */
    String getAlternativeTitle();

    /**
     * @return the names of the filter rules.
     */
    String[] getFilterRuleNames();

    /**
     * Sets an Sso configuration type
     */
    @Deprecated
    void setSsoConfiguration(ClientAuthenticationApiSsoConfiguration pSsoConfiguration);

    /**
     * @return the enforcement configuration.
     */
    ClientAuthenticationApiEnforcementConfiguration getEnforcementConfiguration();

    /**
     * Sets the enforcement configuration.
     */
    void setEnforcementConfiguration(ClientAuthenticationApiEnforcementConfiguration pEnforcementConfiguration);

    /**
     * @return Sso configuration type
     */
    @Deprecated
    ClientAuthenticationApiSsoConfiguration getSsoConfiguration();

    /**
     * @return MC configuration
     */
    ClientAuthenticationApiMobileConnectConfiguration getMobileConnectConfiguration();

    /**
     * Sets the mobile connect configuration
     */
    void setMobileConnectConfiguration(ClientAuthenticationApiMobileConnectConfiguration pMobileConnectConfiguration);

    /**
     * Sets the nsru configuration
     */
    void setNsruConfiguration(ClientAuthenticationApiNsruConfiguration pNsruConfiguration);

    /**
     * @return the nsru configuration
     */
    ClientAuthenticationApiNsruConfiguration getNsruConfiguration();

    /**
     * @return ExtraProcess implementation instance
     */
    ClientAuthenticationApiExtraProcess getExtraProcess();

    /**
     * Sets the ExtraProcess implementation instance
     */
    void setExtraProcess(ClientAuthenticationApiExtraProcess pExtraProcess);
}
